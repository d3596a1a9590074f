/*
 * Lua showTJOfferWall(callback) opens the Tapjoy offer wall and passes (amount, currency name) to
 * the callback each time Tapjoy reports earned currency. invoke stores the callback in the Lua
 * registry. Then, on the UI thread, it builds the task that calls the callback, installs the
 * earned-currency and view listeners, and shows the offers. The task, dispatcher and currency name
 * are static and shared by all instances. The amount and registry key belong to each instance.
 */
package com.velneria.games.common;

import android.util.Log;

import com.ansca.corona.CoronaEnvironment;
import com.ansca.corona.CoronaRuntime;
import com.ansca.corona.CoronaRuntimeTask;
import com.ansca.corona.CoronaRuntimeTaskDispatcher;
import com.naef.jnlua.LuaState;
import com.naef.jnlua.LuaType;
import com.naef.jnlua.NamedJavaFunction;
import com.tapjoy.TJEarnedCurrencyListener;
import com.tapjoy.TJOffersListener;
import com.tapjoy.TJViewListener;
import com.tapjoy.Tapjoy;

/**
 * ShowTJOfferWall.java
 */
public class ShowTJOfferWall implements NamedJavaFunction{
	// ShowTJOfferWall log
	private static final String LOG_TAG = "ShowTJOfferWall";

	@Override
	public String getName() {
		return "showTJOfferWall";
	}
	private static String earnedCurrencyName = "";
	private static CoronaRuntimeTask task = null;
	private static CoronaRuntimeTaskDispatcher dispatcher = null;
	private static TJVirtualCurrency tjvc = new TJVirtualCurrency();
	/**
	 * Written by the earned-currency listener and read by the task, both through this instance.
	 */
	private int earnedAmount = 0;
	/**
	 * The registry key of the latest call's callback. It is kept while Tapjoy's listener may call
	 * it, and released when a later call replaces that listener.
	 */
	private int callbackKey = -1;
	@Override
	public int invoke(LuaState L) {
		try{
         task = null;
         dispatcher = null;
         try
          {
	           L.checkType(1, LuaType.FUNCTION);
          }
          catch(Exception e)
          {
	           e.printStackTrace();
	           // Without a function argument, nothing is shown and the previous callback key is
	           // kept.
	           return 0;
          }
          L.unref(LuaState.REGISTRYINDEX, callbackKey);
          L.pushValue(1);
          // The new key goes into the field, so the next call can release it, and into a final
          // local that the task captures.
          final int luaFunctionReferenceKey = callbackKey = L.ref(LuaState.REGISTRYINDEX);
			dispatcher = new CoronaRuntimeTaskDispatcher(L);
			CoronaEnvironment.getCoronaActivity().runOnUiThread(new Runnable() {
				@Override
				public void run() {

               task = new CoronaRuntimeTask() {
                  @Override
                  public void executeUsing(CoronaRuntime runtime) {
                     try {
                        LuaState L = runtime.getLuaState();
                        // The key is not released here because the same task can be sent for every
                        // earned-currency event until the next call.
                        L.rawGet(LuaState.REGISTRYINDEX, luaFunctionReferenceKey);
                        L.pushInteger(earnedAmount);
                        L.pushString(earnedCurrencyName);
                        L.call(2, 0);
                     } catch (Exception e) {
                        e.printStackTrace();
                     }
                  }
               };
        			Tapjoy.setEarnedCurrencyListener(new TJEarnedCurrencyListener() {
        				@Override
        		     public void onEarnedCurrency(String currencyName, int amount) {
        		    	 // show the name and amount to the user
        		    	 earnedAmount = amount;
        		    	 earnedCurrencyName = currencyName;
                     // Sends whatever task and dispatcher the static fields hold when the event
                     // arrives. The callback then runs on the Corona runtime thread.
                     dispatcher.send(task);
        		    	Log.w(LOG_TAG, "You've just earned " + earnedAmount + " " + earnedCurrencyName);
        		     }
        	       });
        	       
        			Tapjoy.setTapjoyViewListener(new TJViewListener() {

        				@Override
        				public void onViewDidClose(int viewType) {
        					Log.w(LOG_TAG, "Offerwall has closed.");
        					// On close, the balance is requested with tjvc as the listener. The
        					// Lua callback is not called on this path.
        					Tapjoy.getCurrencyBalance(tjvc);
        				}

        				@Override
        				public void onViewDidOpen(int viewType) {
        					Log.w(LOG_TAG, "Offerwall has been shown.");					
        				}

        				@Override
        				public void onViewWillClose(int viewType) {
        					Log.w(LOG_TAG, "Offerwall is about to go away.");					
        				}

        				@Override
        				public void onViewWillOpen(int viewType) {
        					Log.w(LOG_TAG, "Offerwall is about to be shown.");					
        				}
        	    	});

					Log.w(LOG_TAG, "Show TapJoy OfferWall !");
        	    	// Shown last, once both listeners are in place.
        	    	Tapjoy.showOffers(new TJOffersListener() {
                     @Override
                     public void onOffersResponseFailure(String error) {
                        Log.w(LOG_TAG, "Show TapJoy Offers Error: " + error);
                     }

                     @Override
                     public void onOffersResponse() {
                        Log.w(LOG_TAG, "Show TapJoy Offers Succeeded !");
                     }

                  });
				}
			});
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
	}
}
