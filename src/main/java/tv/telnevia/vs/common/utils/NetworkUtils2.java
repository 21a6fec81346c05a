/*
 * Checks connectivity through the system ConnectivityManager for a given context. The context
 * overloads sit beside the inherited no-argument isNetworkAvailable.
 */
package tv.telnevia.vs.common.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Network state checks with an explicit context.
 */
public class NetworkUtils2 extends NetworkUtils {

    public static boolean isConnected(Context context) {
        // A null context, a missing ConnectivityManager or no active network all give false rather
        // than an exception.
        if (context == null) {
            return false;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        // Requires the active network to be connected, not just present.
        return info != null && info.isConnected();
    }

    public static boolean isNetworkConnected(Context context) {
        return isConnected(context);
    }

    public static boolean isNetworkAvailable(Context context) {
        return isConnected(context);
    }
}
