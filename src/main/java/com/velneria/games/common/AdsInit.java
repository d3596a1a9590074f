/*
 * Lua adsInit(count) reads an optional interstitial count and returns nothing to Lua. It then
 * starts Appodeal setup on a background AsyncTask, using the Corona activity and the app key from
 * BaseCoronaApplication.
 */
package com.velneria.games.common;

import android.os.AsyncTask;
import android.util.Log;

import com.ansca.corona.CoronaEnvironment;
import com.naef.jnlua.LuaState;
import com.naef.jnlua.LuaType;
import com.naef.jnlua.NamedJavaFunction;
import com.velneria.games.niya.common.BaseCoronaApplication;

public class AdsInit implements NamedJavaFunction {
	protected String TAG = "Appodeal";
	
	 public String getAppodealAppKey()
	  {
		 return BaseCoronaApplication.getInstance().getAppodealAppKey();
	  }
	@Override
	public String getName() {
		return "adsInit";
	}


	@Override
	public int invoke(LuaState L) {
		int interstitialCount =0;
		
		 
	    try
	    {
	    	L.checkType(1, LuaType.NUMBER);
	    	// If the first argument is missing or is not a number, the error is logged and the
	    	// count stays 0. doCache then requests both ad types on every call.
	    	interstitialCount = L.checkInteger(1);
	    	
	    }
		 catch(Exception e)
		 {
			 Log.d(TAG, "checkType error" + e.toString() );
			 e.printStackTrace();
			
		 }
	    final int finalInterstitialCount = interstitialCount;
	    new AsyncTask<Void, Void, Boolean>() {
			@Override
			protected Boolean doInBackground(Void... params) {
				AppodealUtil.getInstance().init(getAppodealAppKey(),CoronaEnvironment.getCoronaActivity(),finalInterstitialCount);
				return true;
			}
		}.execute();
		
		
		return 0;
	}

}
