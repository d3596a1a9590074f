/*
 * Sets up the tanks build of the Corona app on the BatchCoronaApplication base. It returns the
 * Appodeal, Google and Tapjoy keys, registers the functions Lua can call, and connects Tapjoy on
 * the UI thread when the app loads. On exit it only notifies Batch that the activity is being
 * destroyed.
 */
package com.ixbenix.games.monstermania.tanks;

import com.ansca.corona.CoronaActivity;
import com.ansca.corona.CoronaEnvironment;
import com.batch.android.Batch;
import com.naef.jnlua.NamedJavaFunction;
import com.velneria.games.common.Ads;
import com.velneria.games.common.AdsInit;
import com.velneria.games.common.BatchCoronaApplication;
import com.velneria.games.common.ConnectTJ;
import com.velneria.games.common.ShowTJOfferWall;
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
	        	// Read again inside the task, so a null activity at run time skips the connect
	        	// instead of passing null on.
	        	CoronaActivity myActivity = CoronaEnvironment.getCoronaActivity();
				if (myActivity != null) {
					ConnectTJ.connect(myActivity);
				}
	        }

	    });
	}

	@Override
	public NamedJavaFunction[] genLuaFunctions() {
		// Six functions are registered here; this list has no reward video or user-info function.
		return new NamedJavaFunction[] 
				{new AdsInit(), new Ads(), new StartBatch(), new RedeemCodeBatch(), new ShowTJOfferWall(),
				new NiyaInit() };
	}
	
	@Override
	public String getAppodealAppKey() {
		return "YOUR_APPODEAL_APP_KEY";
	}

	@Override
	public String getGoogleAppID() {
		return AppConstants.GOOGLE_APP_ID;
	}

	public String getTapJoyAppID() {
		return AppConstants.TJ_APP_ID;
	}

	@Override
	public String getTapJoyAppSecretKey() {
		return AppConstants.TJ_SECRET_KEY;
	}

	@Override
	public void onExiting() {
		// Any exception from Batch.onDestroy is caught and dropped, so exit goes on without it.
		try {
			Batch.onDestroy(CoronaEnvironment.getCoronaActivity());
		} catch(Exception e) {
		}
	}

}
