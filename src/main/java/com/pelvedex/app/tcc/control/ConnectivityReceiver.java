package com.pelvedex.app.tcc.control;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

/**
 * ConnectivityReceiver.
 *
 */

public class ConnectivityReceiver extends BroadcastReceiver {

    /**
     * A fresh event is built for every broadcast. A missing extra is read as false, which the
     * event reports as connected.
     */
    @Override
    public final void onReceive(final Context context, final Intent intent) {

        // read the new connectivity parameters from the intent
        boolean lclNoConnectivity = intent.getBooleanExtra(
                ConnectivityManager.EXTRA_NO_CONNECTIVITY, false);

        // create event and set data
        ConnectivityEvent lclConnectivityEvent = new ConnectivityEvent(ConnectivityEvent.CONNECTIVITY_EVENT);
        lclConnectivityEvent.setNoConnectivity(lclNoConnectivity);

        // dispatch the event
        TCCDispatcher.getInstance().connectivityChanged(lclConnectivityEvent);
    }
}
