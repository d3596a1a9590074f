/*
 * Wraps a Tapjoy rewarded-video placement for a Corona game. getInstance creates the single
 * instance and registers earned-currency, view and video listeners; requestContent preloads the
 * "RewardVideo" placement, and showVideo shows it once it is loaded. When Tapjoy reports earned
 * currency, the amount is stored in static fields and spent straight back through
 * Tapjoy.spendCurrency. On the next dismissal that amount and currency name go to the registered
 * MyTJVideoContentListener, and a new video is requested. All state is held in static fields that
 * these callbacks share.
 */
package com.velneria.games.common;

import android.util.Log;

import com.ansca.corona.CoronaEnvironment;
import com.tapjoy.TJActionRequest;
import com.tapjoy.TJEarnedCurrencyListener;
import com.tapjoy.TJError;
import com.tapjoy.TJPlacement;
import com.tapjoy.TJPlacementListener;
import com.tapjoy.TJSpendCurrencyListener;
import com.tapjoy.TJVideoListener;
import com.tapjoy.TJViewListener;
import com.tapjoy.Tapjoy;

public class TJVideoUtil
{
	private static final String LOG_TAG = "TJVideoUtil";
    
	/**
	 * Created lazily by getInstance. onContentDismiss and showVideo call instance.requestContent,
	 * so getInstance must have run before either path is reached.
	 */
	private static TJVideoUtil instance;
    
	/**
	 * Written by the earned-currency callback, reset to 0 by requestContent and read on dismissal.
	 * A dismissal with no earned-currency report since the last request therefore passes 0.
	 */
	private static int earnedAmount = 0;
	/**
	 * requestContent does not reset this, so it keeps the last reported currency name.
	 */
	private static String earnedCurrencyName = ""; 
	
	/**
	 * Receives the balance fetched after each completed video.
	 */
	private static TJVirtualCurrency tjvc = new TJVirtualCurrency();
	/**
	 * Built on the first requestContent call and reused for every later request and show.
	 */
	private static TJPlacement rewardVideoPlacement = null;
	
	static public TJVideoUtil getInstance()
	{
        // init runs only when the instance is first created, so the Tapjoy listeners are
        // registered once.
        if (instance == null) {
        	instance = new TJVideoUtil();
        	instance.init();
        }

        return instance;
    }
	
	/**
	 * Set by setListener or showVideo. When it is null, a dismissal only logs and requests the
	 * next video.
	 */
	private static MyTJVideoContentListener listener = null;
	public static TJPlacementListener placementListener = new TJPlacementListener() {
		@Override
	    public void onRequestSuccess(TJPlacement placement) {
			Log.i(LOG_TAG, "onRequestSuccess");
	    }

	    @Override
	    public void onRequestFailure(TJPlacement placement, TJError error) {
	    	Log.i(LOG_TAG, "onRequestFailure:" + error.message);
	    }

	    @Override
	    public void onContentReady(TJPlacement placement) {
	    	Log.i(LOG_TAG, "on content ready");
	    }

	    @Override
	    public void onContentShow(TJPlacement placement) {
	    	Log.i(LOG_TAG, "onContentShow");
	    }

	    @Override
	    public void onContentDismiss(TJPlacement placement) {
	    	Log.i(LOG_TAG, "onContentDismiss");
	    	// The listener is told before requestContent resets earnedAmount to 0, so it sees the
	    	// amount earned during this video.
	    	if (listener != null)
	    		listener.onContentDismiss(earnedAmount, earnedCurrencyName);
	    	instance.requestContent();
	    }

	    @Override
	    public void onRewardRequest(TJPlacement placement, TJActionRequest request, String itemId, int quantity) {
	    	Log.i(LOG_TAG, "onRewardRequest");
	    }

	    @Override
	    public void onPurchaseRequest(TJPlacement placement, TJActionRequest request, String productId) {
	    	Log.i(LOG_TAG, "onPurchaseRequest");
	    }
	};
	
	public int init()
	{
	    try {
	    	Tapjoy.setEarnedCurrencyListener(new TJEarnedCurrencyListener() {
	    		
	    		@Override
	    		public void onEarnedCurrency(final String currencyName, final int amount) {
	    			earnedAmount = amount;
	    			earnedCurrencyName = currencyName;
	    			Log.w(LOG_TAG, "You've just earned " + earnedAmount + " " + currencyName);
	    			
	    			// Spends the full reported amount. A zero or negative report stores the values
	    			// but skips spending.
	    			if (earnedAmount > 0) {
	    				Tapjoy.spendCurrency(earnedAmount, new TJSpendCurrencyListener() {
	    					
	    					@Override
	    					public void onSpendCurrencyResponseFailure(String error) {
	    						Log.w(LOG_TAG, "onSpendCurrencyResponseFailure error:" + error);
	    						
	    					}
	    					
	    					@Override
	    					public void onSpendCurrencyResponse(String currencyName, int remaining) {
	    						Log.w(LOG_TAG, "onSpendCurrencyResponse succeeded : returned :" + currencyName + ": " + remaining);
	    					}
	    				});
	    			}
	    		}
	    	});
	
	    	//Get notified when a view is about to be shown, is shown, is about to be closed or is closed.
	    	Tapjoy.setTapjoyViewListener(new TJViewListener() {
	    		
	    		@Override
	    		public void onViewWillOpen(int viewType) {
	    			// View will be shown
	    			Log.w(LOG_TAG, "view is about to be shown.");
	    		}
	    		
	    		@Override
	    		public void onViewWillClose(int viewType) {
	    			// View will be closed
	    			Log.w(LOG_TAG, "view is about to go away.");
	    		}
	    		
	    		@Override
	    		public void onViewDidOpen(int viewType) {
	    			// View was shown
	    			Log.w(LOG_TAG, "view has been shown.");
	    		}
	    		
	    		@Override
	    		public void onViewDidClose(int viewType) {
	    			// View was closed
	    			Log.w(LOG_TAG, "view has closed.");
	    		}
	    	});
	
	    	Tapjoy.setVideoListener(new TJVideoListener() {
	    		
	    		@Override
	    		public void onVideoStart() {
	    			Log.i(LOG_TAG, "video has started");
	    		}
	    		
	    		@Override
	    		public void onVideoError(int statusCode) {
	    			Log.i(LOG_TAG, "there was an error with the video: " + statusCode);
	    		}
	    		
	    		@Override
	    		public void onVideoComplete() {
	    			Log.i(LOG_TAG, "video has completed");
	    			// The balance arrives asynchronously in tjvc's callback.
	    			Tapjoy.getCurrencyBalance(tjvc);
	    		}
	    	});
			
		}
		catch (Exception ex) {
			Log.e(LOG_TAG, ex.getLocalizedMessage());
		}
	    
		// Returns 0 whether or not registration threw; a failure is only logged.
		return 0;
	}
	
	public static MyTJVideoContentListener getListener() {
		return listener;
	}

	public static void setListener(MyTJVideoContentListener listener) {
		TJVideoUtil.listener = listener;
	}

	public void requestContent()
	{
	    try {
	    	// Clears the previous reward so the next dismissal reports only what is earned for the
	    	// new video.
	    	earnedAmount = 0;

			// The first call needs the Corona activity to exist.
			if (rewardVideoPlacement == null)
				rewardVideoPlacement = new TJPlacement(CoronaEnvironment.getCoronaActivity(), "RewardVideo", placementListener);
			rewardVideoPlacement.requestContent();
			Log.w(LOG_TAG, "request content.");
			
		}
		catch (Exception ex) {
			Log.e(LOG_TAG, ex.getLocalizedMessage());
		}
	    
	}
	
	/**
	 * Returns true only when showContent was called. If Tapjoy is not connected, it starts
	 * connecting and returns false, so the caller has to try again later. If content is
	 * unavailable it requests more; if content is available but not ready it only logs.
	 */
	public boolean showVideo(MyTJVideoContentListener listener)
	{
		boolean showOK = false;
		// The listener is replaced even when nothing ends up being shown.
		TJVideoUtil.listener = listener;

		if (!ConnectTJ.isConnected()) {
			ConnectTJ.connect(CoronaEnvironment.getCoronaActivity());
		} else {
			if (rewardVideoPlacement != null && rewardVideoPlacement.isContentAvailable()) {
				if (rewardVideoPlacement.isContentReady()) {
					rewardVideoPlacement.showContent();
					showOK = true;
				} else {
					Log.i(LOG_TAG, "content is not ready");
				}
			} else {
				Log.i(LOG_TAG, "content is not available");
				instance.requestContent();
			}
		}
		return showOK;
	}
}
