/*
 * Shows a PDF named by the launching intent inside a WebView through a web viewer page, with a
 * wait layout and a progress dialog over it, and lets the user save the same file with the system
 * DownloadManager. onCreate asks for storage permissions, wires the download icon and calls init.
 * init reads the intent extras "url", "name" and "Activity", sets up the toolbar and starts the
 * page load. The chrome client's progress callback drives the dialog and calls init a second time
 * after the first complete load; count keeps that reload from repeating. Tapping the download icon
 * runs beginDownload, which saves into a fixed folder under the public Documents directory once
 * the file name is checked to stay inside that folder.
 */
package sgb.board.com.sgbemployee.Activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;

import java.io.File;
import java.io.IOException;

import sgb.board.com.sgbemployee.R;

/**
 * WebViewActivity
 */

public class WebviewActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Filled in init from the extras "url", "name" and "Activity": pdf is both the page source and
     * the download source, Name the saved file name and notification title, Actname the toolbar
     * title.
     */
    String Name = "", pdf, Actname = "";
    WebView webview;
    Toolbar mToolbar;
    LinearLayout lay_wait;
    ProgressDialog progressDialog;
    ProgressBar progressBar_cyclic;
    /**
     * 0 until the first load reaches 100 percent, then 1; onProgressChanged picks its branch from
     * this value, so the reload from that callback happens only once.
     */
    int count = 0;
    File apkStorage = null, outputFile = null;
    Context context;

    private static final String TAG = "Download Task";
    private ImageView downloadIv;
    /**
     * Holds the id that enqueue returned for the latest download request.
     */
    private long downloadId;
    /**
     * Created while the activity is constructed, so runnables posted from the progress callback
     * run on the UI thread; onDestroy removes any still pending.
     */
    private final Handler handler = new Handler();

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        context = this.getApplicationContext();

        // The request does not block: init runs right after it, whatever the user answers.
        ActivityCompat.requestPermissions(this, new String[]{
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE},
                0);

        lay_wait = (LinearLayout) findViewById(R.id.lay_wait);
        // Visible from the start; only the delayed runnable in initWebView hides it, after the
        // reload's complete progress report.
        lay_wait.setVisibility(View.VISIBLE);
        downloadIv = findViewById(R.id.downloadIv);
        downloadIv.setOnClickListener(this);
        init();

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }


    /**
     * Sends the toolbar Up arrow through the same path as the back key.
     */
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return false;
    }

    /**
     * Init
     */
    @SuppressLint("SetJavaScriptEnabled")
    private void init() {
        // Runs twice per screen: once from onCreate and once from onProgressChanged with count
        // already 1. Each run builds a new dialog, rereads the extras, redoes the toolbar, clears
        // the WebView, installs a new chrome client and loads the page again.
        Log.e("Count....", "..." + String.valueOf(count));
        // Not cancelable, so the user cannot close it while a load is reported below 100 percent.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Loading Data...");
        progressDialog.setCancelable(false);
        webview = (WebView) findViewById(R.id.web_view);
        Intent j = getIntent();
        pdf = j.getStringExtra("url");
        Name = j.getStringExtra("name");
        Actname = j.getStringExtra("Activity");
        Log.e("pdf..", ".." + pdf);
        Log.e("Act..", ".." + Actname);

        /**
         * Toolbar
         */
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setTitle(Actname);

        int color = Color.parseColor("#FFFFFF");
        mToolbar.setTitleTextColor(color);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // Clearing the cache and history before each load makes the viewer page fetch fresh
        // content rather than show the earlier copy.
        webview.clearCache(true);
        webview.clearHistory();
        webview.getSettings().setJavaScriptEnabled(true);
        webview.setHorizontalScrollBarEnabled(false);
        webview.getSettings().setPluginState(WebSettings.PluginState.ON);
        // The client must be installed before loadUrl so that progress reports from this load
        // reach it.
        initWebView();
        // WebView cannot show a PDF by itself, so the file at pdf is opened through the Google
        // Docs viewer; pdf is encoded so that its own query stays part of the viewer's url.
        webview.loadUrl("https://docs.google.com/viewer?url=" + Uri.encode(pdf));
    }

    /**
     * Init WebView
     */
    private void initWebView() {
        webview.setWebChromeClient(new WebChromeClient() {
            public void onProgressChanged(WebView view, final int progress) {

                Log.e("prog...", ".." + String.valueOf(progress));

                // Each report below 100 percent keeps the dialog up, including during the reload.
                if (progress < 100) {
                    progressDialog.show();

                } else if (count == 0) {
                    // First complete load: reload once before hiding the wait layout
                    Log.e("Data...1", "....");
                    // The wait layout stays visible while init starts the reload.
                    lay_wait.setVisibility(View.VISIBLE);
                    progressDialog.dismiss();
                    // count is set before init runs, so the reload's own 100 report takes the
                    // delayed branch below instead of reloading again.
                    count = 1;
                    init();
                } else {
                    // On the reload's complete report, the hide is delayed by 7000 ms. progress is
                    // the value captured when the runnable was posted, not the current one.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (progress == 100) {
                                Log.e("Data...2", "....");
                                lay_wait.setVisibility(View.GONE);
                                progressDialog.dismiss();
                            }
                        }
                    }, 7000);
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Only the download icon is registered with this listener, in onCreate.
        if (view.getId() == R.id.downloadIv) {
            beginDownload(pdf, Name);
        }
    }

    /**
     * Builds the target as Documents/MahaSGB FILES/<filename>. For example, "notice.pdf" gives
     * .../Documents/MahaSGB FILES/notice.pdf. A name such as "../x.pdf" resolves outside the
     * folder, and the method returns before any toast or request.
     */
    private void beginDownload(String url, String filename) {
        /*
            Create a DownloadManager.Request with all the information necessary to start the download
         */
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS).getPath() +
                File.separator + "MahaSGB FILES/" + filename);
        File baseDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS).getPath() +
                File.separator + "MahaSGB FILES");
        // Returns without a message, so the user gets no feedback for a rejected name.
        if (!isInsideFolder(baseDir, file)) {
            return;
        }

        apkStorage = new File(
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS).getPath() +
                        "/MahaSGB FILES");
        // mkdir creates only the last folder level, so the public Documents directory must already
        // exist. Both branches show the same toast.
        if (!apkStorage.exists()) {
            apkStorage.mkdir();
            Toast.makeText(getApplicationContext(), "File is in Documents Folder", Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(getApplicationContext(), "File is in Documents Folder", Toast.LENGTH_LONG).show();

        }
        DownloadManager.Request request;
        // setRequiresCharging and setAllowedOverMetered exist only from API 24 (N), so older
        // devices build the request without them.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            request = new DownloadManager
                    .Request(Uri.parse(url))
                    .setTitle(filename)
                    .setDescription("Downloading")
                    .setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI)
                    .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                    .setDestinationUri(Uri.fromFile(file))
                    .setRequiresCharging(false)
                    .setAllowedOverMetered(true)
                    .setAllowedOverRoaming(true);

        } else {
            request = new DownloadManager
                    .Request(Uri.parse(url))
                    .setTitle(filename)
                    .setDescription("Downloading")
                    .setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI)
                    .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                    .setDestinationUri(Uri.fromFile(file))
                    .setAllowedOverRoaming(true);
        }
        /*
            Get the DownloadManager instance
         */
        DownloadManager manager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        // enqueue returns at once; the system service performs the download and shows the
        // completion notification.
        downloadId = manager.enqueue(request);
    }

    /**
     * Compares canonical paths, which resolve "." and ".." and symbolic links. The separator
     * appended to the base keeps a sibling such as "MahaSGB FILES2/a.pdf" from matching by prefix,
     * and the base folder itself does not count as inside. An IOException while resolving gives
     * false.
     */
    private static boolean isInsideFolder(File base, File file) {
        try {
            String basePath = base.getCanonicalPath();
            String filePath = file.getCanonicalPath();
            return filePath.startsWith(basePath + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    protected void onDestroy() {
        // The page load, its progress, the pending hides and the dialog go with the screen.
        webview.stopLoading();
        // Detaching the client keeps a late progress report from calling init or showing the
        // dialog after the screen is gone.
        webview.setWebChromeClient(null);
        handler.removeCallbacksAndMessages(null);
        progressDialog.dismiss();
        super.onDestroy();
    }
}
