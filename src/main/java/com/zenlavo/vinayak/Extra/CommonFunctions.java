/*
 * Static network check that callers run before sending a request.
 */
package com.zenlavo.vinayak.Extra;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class CommonFunctions {

    // Whether the active network is connected
    public static boolean isNetworkAvailableother(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // A null NetworkInfo means no network is active, so it counts as offline instead of
        // throwing.
        return info != null && info.isConnected();
    }
}
