/*
 * Sets up a Corona app on the shared BatchCoronaApplication base. It supplies the ad and Tapjoy
 * keys and the Java functions exposed to Lua, and it ties Tapjoy to the activity lifecycle. Tapjoy
 * calls are posted to the UI thread. The connect step reads the activity again inside the posted
 * task and skips the connect if that activity is null.
 */
package com.ixbenix.games.monstermania.brave.sp;

import com.ansca.corona.CoronaActivity;
import com.ansca.corona.CoronaEnvironment;
import com.naef.jnlua.NamedJavaFunction;
import com.tapjoy.Tapjoy;
import com.velneria.games.common.Ads;
import com.velneria.games.common.AdsInit;
import com.velneria.games.common.BatchCoronaApplication;
import com.velneria.games.common.ConnectTJ;
import com.velneria.games.common.ShowRewardVideo;
import com.velneria.games.common.ShowTJOfferWall;
import com.velneria.games.common.TJSetUserInfo;
import com.velneria.games.niya.common.NiyaInit;
import com.velneria.games.niya.common.RedeemCodeBatch;
import com.velneria.games.niya.common.StartBatch;

public class CoronaApplication extends BatchCoronaApplication {
	
	@Override
	public void connectOnLoad() {
	    // Tap Joy connects on the UI thread
	    CoronaEnvironment.getCoronaActivity().runOnUiThread(new Runnable() {
	        public void run()
	        {
	        	// The activity is read again when the task actually runs, because it may have
	        	// become null since the task was posted.
	        	CoronaActivity myActivity = CoronaEnvironment.getCoronaActivity();
				if (myActivity != null) {
					ConnectTJ.connect(myActivity);
				}
	        }

	    });
	}

	@Override
	public NamedJavaFunction[] genLuaFunctions() {
		// Each entry becomes one function Lua can call; this build registers eight, including the
		// offer wall, reward video and user-info calls.
		return new NamedJavaFunction[] 
				{new AdsInit(), new Ads(), new StartBatch(), new RedeemCodeBatch(), new ShowTJOfferWall(), 
				new ShowRewardVideo(), new TJSetUserInfo(), new NiyaInit() };
	}
	
	@Override
	public String getAppodealAppKey() {
		return "YOUR_APPODEAL_APP_KEY";
	}
	
	@Override
	public String getGoogleAppID() {
		return AppConstants.GOOGLE_APP_ID;
	}

	@Override
	public String getTapJoyAppSecretKey() {
		return AppConstants.TJ_SECRET_KEY;
	}

	@Override
	public void onExiting() {
	    // Tapjoy is told the activity stopped before the base class runs its own exit handling.
	    Tapjoy.onActivityStop(CoronaEnvironment.getCoronaActivity());
		super.onExiting();
	}

	@Override
	public void onStarted() {
		// Posted to the UI thread, the same way the connect in connectOnLoad is, and with no null
		// check on the activity.
		CoronaEnvironment.getCoronaActivity().runOnUiThread(new Runnable() {
	        public void run() {
			    Tapjoy.onActivityStart(CoronaEnvironment.getCoronaActivity());	
	        }
	    });
	}

}
