/*
 * Reports whether a network is connected and what kind it is, using the active NetworkInfo from
 * ConnectivityManager. Both checks treat a missing service or missing info as no connection.
 */
package com.mm.michat.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.mm.michat.app.MiChatApplication;

/**
 * Whether the device has a network connection now.
 */
public class NetworkUtil {

    public static boolean isConnected(Context context) {
        // The service comes from the application context, so any context passed in gives the same
        // answer.
        ConnectivityManager manager = (ConnectivityManager) context.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null manager or null info counts as not connected.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean isNetworkAvailable(Context context) {
        return isConnected(context);
    }

    public static boolean isNetworkConnected() {
        return isConnected(MiChatApplication.getContext());
    }

    /**
     * The kind of connection now: 0 none, 1 Wi-Fi, 2 any other.
     */
    public static int getNetworkType() {
        ConnectivityManager manager = (ConnectivityManager) MiChatApplication.getContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return 0;
        }
        // Only TYPE_WIFI gives 1; mobile data or any other connected type gives 2.
        return info.getType() == ConnectivityManager.TYPE_WIFI ? 1 : 2;
    }
}
