/*
 * Wraps a Context so that callers can ask at any moment whether a network is connected. Each call
 * queries ConnectivityManager afresh and caches nothing.
 */
package com.norvirel.marathi_dinvishesh.sharedpreference;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Tells whether the device has a connected network.
 */
public class NetworkConnection {
    private Context context;

    public NetworkConnection(Context context) {
        this.context = context;
    }

    public boolean isNetworkAvailable() {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = manager.getActiveNetworkInfo();
        // A null active network counts as offline, the same as one that exists but is not
        // connected.
        return activeNetwork != null && activeNetwork.isConnected();
    }
}
