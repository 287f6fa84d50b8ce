/*
 * Reports connectivity through the application context's ConnectivityManager, so callers need no
 * Context of their own.
 */
package com.telbeza.testzapp.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.telbeza.testzapp.TestZappApplication;

public class ConnectionDetector {

    /**
     * Whether the device's active network is connected.
     */
    public static boolean isConnected() {
        ConnectivityManager connectivityManager = (ConnectivityManager) TestZappApplication.getAppContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
        // No active network gives null, which counts as not connected.
        return activeNetwork != null && activeNetwork.isConnected();
    }
}
