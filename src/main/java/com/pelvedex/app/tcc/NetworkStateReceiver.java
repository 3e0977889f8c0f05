package com.pelvedex.app.tcc;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

/**
 * Broadcast receiver for the android network connectivity state change from Active to Inactive and Inactive to Active change.
 * The Broadcast will be fired whenever the internet connection state changes.
 *
 */
public class NetworkStateReceiver extends BroadcastReceiver {
    
	/* (non-Javadoc)
	 * @see android.content.BroadcastReceiver#onReceive(android.content.Context, android.content.Intent)
	 * override onReceive method of broadcast receiver to respond to the action when receiver intercepts the broadcast that show toast notification with connection error message.
	 */
	@Override
	public void onReceive(Context context, Intent intent) {
        //check whether there is internet connection or not
		boolean networkFlag = isConnected(context);
        
        Resources resources = context.getResources();
		
        //if there is no internet connection then show toast notification
        if (!networkFlag) {
            // A toast appears only when the connection is lost. Regaining the connection shows
            // nothing.
            Toast.makeText(context,resources.getString(R.string.connection_error), Toast.LENGTH_LONG).show();
        }
        
	}
	
	/**
	 * check whether internet connection is available or not. This method require android.permission.ACCESS_NETWORK_STATE permission.
	 * @param ctx the ctx
	 * @return true, if connected
	 */
	public boolean isConnected(Context ctx){
        // The ACCESS_NETWORK_STATE permission is required for this call.
        ConnectivityManager cm =
            (ConnectivityManager)ctx.getSystemService(Context.CONNECTIVITY_SERVICE);

        //get the active network info.
        //should be used for getting network status, isConnected would return true if internet connection available.
        //isAvailable would return true if connection exists using specific network
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        // A null value means there is no active network. A network that is still connecting counts
        // as connected, so no toast appears while it is connecting.
        if (netInfo != null && netInfo.isConnectedOrConnecting())
            return true;
         
        return false;
    }
}
