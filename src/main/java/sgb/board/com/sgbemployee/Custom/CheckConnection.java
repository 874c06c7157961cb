/*
 * Static connectivity check used before network requests. getActiveNetworkInfo needs the
 * ACCESS_NETWORK_STATE permission.
 */
package sgb.board.com.sgbemployee.Custom;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class CheckConnection {

    /**
     * True when Android reports a connected network (Wi-Fi, mobile or any other).
     */
    public static boolean haveNetworkConnection(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        // No active network yields null, which counts as offline.
        return networkInfo != null && networkInfo.isConnected();
    }
}
