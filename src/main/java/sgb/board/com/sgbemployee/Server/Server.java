/*
 * Sends the app's HTTP requests through one shared asynchronous client whose timeout and headers
 * persist between calls. It also has a separate client for public fetches and a new blocking
 * client per synchronous post. Each request method either joins a relative path to a base address
 * or takes a full URL, and every final address passes through route. Methods that take a token
 * first add it as a Bearer Authorization header on the shared client, where it stays for later
 * requests. Results reach the caller only through the handler it passes in.
 */
package sgb.board.com.sgbemployee.Server;

import android.content.Context;
import android.util.Log;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpRequest;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.ResponseHandlerInterface;
import com.loopj.android.http.SyncHttpClient;

import cz.msebera.android.httpclient.HttpEntity;
import cz.msebera.android.httpclient.client.methods.HttpUriRequest;
import cz.msebera.android.httpclient.entity.StringEntity;
import cz.msebera.android.httpclient.impl.client.DefaultHttpClient;
import cz.msebera.android.httpclient.protocol.BasicHttpContext;
import cz.msebera.android.httpclient.protocol.HttpContext;

public class Server {

    // Each request gets its own context on top of the client's shared one, so requests running at
    // once don't read each other's connection from it.
    private static AsyncHttpClient client = new AsyncHttpClient() {
        @Override
        protected AsyncHttpRequest newAsyncHttpRequest(DefaultHttpClient client, HttpContext httpContext, HttpUriRequest uriRequest, String contentType, ResponseHandlerInterface responseHandler, Context context) {
            return super.newAsyncHttpRequest(client, new BasicHttpContext(httpContext), uriRequest, contentType, responseHandler, context);
        }
    };

   /**
    * Base for get, post and getAbsoluteUrl; the relative path is appended as is, so "login"
    * becomes the base followed by login, and a leading slash would double it.
    */
   public static final String BASE_URL4="https://erp-api.example/index.php/v1/";
    public static final String PAYSLIP_URL = "https://payslip-api.example/api/";

    /**
     * Base for getNoti and postNoti, via getAbsoluteUrlNoti.
     */
    public static final String BASE_URL3="https://203.0.113.10/";

     public static final String WAITINT_URL = "https://gateway-api.example/Prod/api/";

    private static final String TAG = "server";

    // Public fetches go to hosts outside the board's, so they use a client of their own that never
    // carries the board's Authorization header.
    private static AsyncHttpClient publicClient = new AsyncHttpClient();

    /**
     * With the system property sgb.server set to a base URL (such as http://127.0.0.1:8090/), a
     * request goes there instead, keeping its path and query; unset, the URL stays as written.
     */
    public static String route(String url) {
        // The property is read on every call, so a change takes effect on the next request.
        String server = System.getProperty("sgb.server");
        if (server == null || server.isEmpty()) {
            return url;
        }
        return url.replaceFirst("^[A-Za-z]+://[^/]+/?", server.endsWith("/") ? server : server + "/");
    }


    /**
     * Joins url to the gateway base and sends whatever headers the shared client already holds.
     */
    public static void get2(String jwtToken, RequestParams params, String url, AsyncHttpResponseHandler responseHandler) {
        // The timeout is set on the shared client, so 10 seconds applies to every later request
        // through it until another method resets it.
        client.setTimeout(10*1000);
        client.get(getAbsoluteUrl2(url), params, responseHandler);
        Log.d(TAG, getAbsoluteUrl2(url));
    }

    public static void post2(String url, RequestParams params, AsyncHttpResponseHandler responseHandler) {
        client.setTimeout(10*1000);
        // url must already be absolute; route can only swap its host.
        client.post(route(url), params, responseHandler);
        Log.d(TAG, url);
    }

    public static String getAbsoluteUrl2(String relativeUrl) {
        return route(WAITINT_URL + relativeUrl);
    }

    /**
     * Each call builds a new blocking client, so the handler's callbacks run on the calling thread
     * before this returns. None of the shared client's headers or timeout apply.
     */
    public static void postSync(RequestParams params, String url, JsonHttpResponseHandler responseHandler) {
        try {
            SyncHttpClient client = new SyncHttpClient();
            client.post(getAbsoluteUrl(url), params, responseHandler);
        } catch (Exception e) {
            // errors are ignored
        }
    }

    public static void get(String Jwttoken, RequestParams params, String url, AsyncHttpResponseHandler responseHandler) {
        // Null, empty and the text null in any case, such as NULL, all count as no token; the
        // header an earlier call set then stays in place.
        if (Jwttoken != null && !Jwttoken.equalsIgnoreCase("") && !Jwttoken.equalsIgnoreCase("null")) {
            setHeader(Jwttoken);
        }
        client.setTimeout(10000);
        client.get(getAbsoluteUrl(url), params, responseHandler);
        Log.d(TAG,getAbsoluteUrl(url));
    }

    public static void getList(String Jwttoken, RequestParams params, String url, AsyncHttpResponseHandler responseHandler) {
        if (Jwttoken != null && !Jwttoken.equalsIgnoreCase("") && !Jwttoken.equalsIgnoreCase("null")) {
            setHeader(Jwttoken);
        }
        client.setTimeout(10000);
        client.get(route(url), params, responseHandler);
        Log.d(TAG,url);
    }
    public static void getNoti(String Jwttoken, RequestParams params, String url, AsyncHttpResponseHandler responseHandler) {
        if (Jwttoken != null && !Jwttoken.equalsIgnoreCase("") && !Jwttoken.equalsIgnoreCase("null")) {
            setHeader(Jwttoken);
        }
        client.setTimeout(10000);
        // These requests go to the BASE_URL3 host, still carrying the shared client's Bearer
        // header.
        client.get(getAbsoluteUrlNoti(url), params, responseHandler);
        Log.d(TAG,getAbsoluteUrlNoti(url));
    }

    public static void postNoti(Context context, String Jwttoken, StringEntity params, String url, AsyncHttpResponseHandler responseHandler) {
        if (Jwttoken != null && !Jwttoken.equalsIgnoreCase("") && !Jwttoken.equalsIgnoreCase("null")) {
            setHeader(Jwttoken);
        }
        client.setTimeout(10000);
        client.post(context, getAbsoluteUrlNoti(url), params, "application/json", responseHandler);
        Log.d(TAG,getAbsoluteUrlNoti(url));
    }

    public static void post(Context context, String Jwttoken, StringEntity params, String url, AsyncHttpResponseHandler responseHandler) {
        if (Jwttoken != null && !Jwttoken.equalsIgnoreCase("") && !Jwttoken.equalsIgnoreCase("null")) {
            setHeader(Jwttoken);
        }
        client.setTimeout(10000);
        client.post(context, getAbsoluteUrl(url), params, "application/json", responseHandler);
        Log.e("dataparam...",client.toString());
        Log.d(TAG,getAbsoluteUrl(url));
    }

    public static void post6(Context context, StringEntity params, String url, AsyncHttpResponseHandler responseHandler) {
        client.setTimeout(10000);
        Log.d("server",params.toString());
        // No token step here, so the request carries whatever Authorization header an earlier call
        // left on the shared client.
        client.post(context, route(url), params, "application/json", responseHandler);
    }

    public static String getAbsoluteUrl(String relativeUrl) {
        return route(BASE_URL4 + relativeUrl);
    }

    public static String getAbsoluteUrlNoti(String relativeUrl) {
        return route(BASE_URL3 + relativeUrl);
    }
    public static void getPublic(String firebase_url, final RequestParams params, String url, AsyncHttpResponseHandler responseHandler)
    {
        // A 3-second timeout on the separate client leaves the shared client's 10 seconds
        // untouched.
        publicClient.setTimeout(3000);
        // The request goes to firebase_url; url is used only for the log line.
        publicClient.get(route(firebase_url), params, responseHandler);
        Log.d(TAG,getAbsoluteUrl(url));
    }

    public static void setHeader(String token) {
        // The header stays in the client for all later requests, and a later call with a new token
        // replaces the value under the same name.
        client.addHeader("Authorization", "Bearer " + token);
    }

    public static void setContetntType() {
        client.addHeader("Content-Type", "application/x-www-form-urlencoded");
    }

    public static void postImg(Context context, String Jwttoken, StringEntity params, String url, AsyncHttpResponseHandler responseHandler){
        if (Jwttoken != null && !Jwttoken.equalsIgnoreCase("") && !Jwttoken.equalsIgnoreCase("null")) {
            setHeader(Jwttoken);
        }
        client.setTimeout(10000);
        client.post(context, route(url), params, "application/json", responseHandler);
        Log.d(TAG,url);
    }
    public static void put(Context context, HttpEntity entity, String url, AsyncHttpResponseHandler responseHandler) {
        client.setTimeout(10000);
        client.put(context, route(url),entity, "application/json", responseHandler);
        Log.d(TAG,url);
    }

    public static void postPayslip(Context context, String Jwttoken, StringEntity params, String url, AsyncHttpResponseHandler responseHandler) {
        if (Jwttoken != null && !Jwttoken.equalsIgnoreCase("") && !Jwttoken.equalsIgnoreCase("null")) {
            setHeader(Jwttoken);
        }
        client.setTimeout(10000);
        client.post(context, route(PAYSLIP_URL + url), params, "application/json", responseHandler);
        Log.d(TAG,PAYSLIP_URL + url);
    }
}
