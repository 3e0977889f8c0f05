/*
 * Static helpers that post a progress Message to a Handler and report whether Wi-Fi or mobile data
 * is connected, with ConfigModel test mode always reporting a connection.
 */
package com.pelvedex.app.tcc.util;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Message;

import com.pelvedex.app.tcc.model.ConfigModel;

public final class NetworkUtil {

    private NetworkUtil() {
    }

    /**
     * Uses the handler's pooled message: arg1 carries the rate and what carries the message type
     * for the receiving handler's switch.
     */
    public static void sendProgressMessage(
            Handler progressHandler,
            int currentRate,
            int type) {
        Message mess = progressHandler.obtainMessage();
        mess.arg1 = currentRate;
        mess.what = type;
        progressHandler.sendMessage(mess);
    }

    public static boolean isConnectedToInternet(Application application) {
        boolean connection = true;
        // Test mode skips the ConnectivityManager query entirely.
        if (ConfigModel.getInstance().isTestMode()) {
            connection = true;
        } else {
            ConnectivityManager conn = (ConnectivityManager) application
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo wifi = conn.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            NetworkInfo mobile = conn.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);

            // Devices without a given radio report no NetworkInfo for it
            if (wifi != null && wifi.isAvailable() && wifi.isConnected()) {
                connection = true;
                TruvenLogger.println("WIFI is connected");
            } else if (mobile != null && mobile.isAvailable() && mobile.isConnected()) {
                connection = true;
                TruvenLogger.println("Mobile is connected");
            } else {
                connection = false;
            }
        }
        return connection;
    }

}
