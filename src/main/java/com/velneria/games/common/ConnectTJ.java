/*
 * Given a Corona activity, connects the Tapjoy SDK using the GCM sender and secret key from the
 * base application, and records the result in a static flag. On success it also calls
 * TJVideoUtil's requestContent. A null activity makes connect do nothing.
 */
package com.velneria.games.common;

import android.util.Log;

import com.ansca.corona.CoronaActivity;
import com.tapjoy.TJConnectListener;
import com.tapjoy.Tapjoy;
import com.velneria.games.niya.common.BaseCoronaApplication;

import java.util.Hashtable;

/**
 * 
 * ConnectTJ.java
 * Connect to TJ Server
 */
public class ConnectTJ {
	// ConnectTJ log
	private static final String LOG_TAG = "ConnectTJ";
	/**
	 * Stays false until the connect listener reports success, and goes back to false on failure.
	 * Callers read it through isConnected.
	 */
	private static boolean isConnected = false;
	public static boolean isConnected(){return isConnected;}
	
	public static void connect(CoronaActivity coronaActivity)
	{
		if(coronaActivity != null)
		{
			// Turns on Tapjoy's own logging for this connection.
			Hashtable<String, String> connectFlags = new Hashtable<String, String>();
			connectFlags.put("TJC_OPTION_ENABLE_LOGGING", "true");
			Log.i(LOG_TAG, "TapJoy setGcmSender:" + BaseCoronaApplication.instance.getGoogleAppID());
			Tapjoy.setGcmSender(BaseCoronaApplication.instance.getGoogleAppID());
			Tapjoy.connect(coronaActivity.getApplicationContext(), BaseCoronaApplication.instance.getTapJoyAppSecretKey(), connectFlags, new TJConnectListener() {
				          
	            @Override
	            public void onConnectSuccess() {
	                Log.w(LOG_TAG, "Connect TapJoy Successfully !");
	                isConnected = true;
	                TJVideoUtil.getInstance().requestContent();
	            }
	            
	            @Override
	            public void onConnectFailure() {
	                Log.w(LOG_TAG, "Failed to connect TapJoy !");
	                isConnected = false;
	            }
	        });
		}
	}
}
