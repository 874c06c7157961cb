/*
 * Loads a fixed web page in a WebView, keeps every followed link inside that view, and shows a
 * non-cancelable progress dialog from each navigation until onPageFinished dismisses it.
 */
package sgb.board.com.sgbemployee.Activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import sgb.board.com.sgbemployee.R;

public class WebviewDemoActivity extends Activity {
    private WebView webView;
    Activity activity;
    private ProgressDialog progDailog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview_demo);

        activity=this;
        // show creates and displays an indeterminate dialog at once. It is not cancelable, so only
        // onPageFinished closes it.
        progDailog = ProgressDialog.show(this, "Loading","Please wait...", true);
        progDailog.setCancelable(false);
        webView  = (WebView) findViewById(R.id.web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        // Overview mode together with the wide viewport zooms the page out so that its full width
        // fits the screen.
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);

        webView.setWebViewClient(new WebViewClient(){

            // Loading the url here and returning true keeps navigation in this WebView instead of
            // handing links to another app, and the dialog is shown first.
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                progDailog.show();
                view.loadUrl(url);

                return true;
            }
            public void onPageFinished(WebView view, String url) {
                progDailog.dismiss();
            }
        });
        webView.loadUrl("http://www.teluguoneradio.com/rssHostDescr.php?hostId=147");
    }
}
