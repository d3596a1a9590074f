package com.velneria.games.common;

import android.util.Log;

import com.ansca.corona.CoronaEnvironment;
import com.ansca.corona.CoronaRuntime;
import com.ansca.corona.CoronaRuntimeTask;
import com.ansca.corona.CoronaRuntimeTaskDispatcher;
import com.naef.jnlua.LuaState;
import com.naef.jnlua.LuaType;
import com.naef.jnlua.NamedJavaFunction;
import com.tapjoy.TJGetCurrencyBalanceListener;
import com.tapjoy.TJSpendCurrencyListener;
import com.tapjoy.Tapjoy;

/**
 * Lua "ShowTJVideo"(callback) shows a video and calls back once with (amount, currency name). All
 * state is static, so a new call replaces the callback and task of a video not yet dismissed.
 */
public class ShowRewardVideo implements NamedJavaFunction,MyTJVideoContentListener {
	
	// ShowRewardVideo log
	private static final String LOG_TAG = "ShowTJVideo";

   
   
    private static final String REWARD_CURRENCY = "Diamonds";
    private static ShowRewardVideo instance = null;
	private static int earnedAmount = 0;
	private static String earnedCurrencyName = "";
	private static CoronaRuntimeTask task = null;
	private static CoronaRuntimeTaskDispatcher dispatcher = null;
	private static TJVirtualCurrency tjvc = new TJVirtualCurrency();
    private static int REWARD_AMMOUNT = 1;

	@Override
	public String getName() {
		return "ShowTJVideo";
	}

	@Override
	public int invoke(LuaState L) {
		try{
         // Cleared first, so an argument error leaves no task from an earlier call behind.
         task = null;
         dispatcher = null;
         // This object becomes the listener passed to showVideo, so onContentDismiss runs here.
         instance = this;
         try
         {
            L.checkType(1, LuaType.FUNCTION);
         }
         catch(Exception e)
         {
            e.printStackTrace();
            return 0;
         }
         L.pushValue(1);
         final int luaFunctionReferenceKey = L.ref(LuaState.REGISTRYINDEX);
			dispatcher = new CoronaRuntimeTaskDispatcher(L);
			CoronaEnvironment.getCoronaActivity().runOnUiThread(new Runnable() {
				@Override
				public void run() {

               task = new CoronaRuntimeTask() {
                  @Override
                  public void executeUsing(CoronaRuntime runtime) {
                     try {
                        LuaState L = runtime.getLuaState();
                        L.rawGet(LuaState.REGISTRYINDEX, luaFunctionReferenceKey);
                        // The key is released as soon as the function is fetched, so each invoke's
                        // task must run at most once.
                        L.unref(LuaState.REGISTRYINDEX, luaFunctionReferenceKey);
                        L.pushInteger(earnedAmount);
                        L.pushString(earnedCurrencyName);
                        L.call(2, 0);
                     } catch (Exception e) {
                        e.printStackTrace();
                     }
                  }
               };
               if(!TJVideoUtil.getInstance().showVideo(instance))
						{
                     // -1 tells Lua the video never showed. The currency name keeps whatever value
                     // it had before.
                     earnedAmount = -1;//canceled before show.
                     dispatcher.send(task);
						}
				}
			});
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
	}

	@Override
	public void onContentDismiss(int earnedAmount,String earnedCurrencyName) {
      ShowRewardVideo.earnedAmount = earnedAmount;
      ShowRewardVideo.earnedCurrencyName = earnedCurrencyName;
		// The reward goes to the call that showed this video, even if another call comes meanwhile.
		final CoronaRuntimeTask task = ShowRewardVideo.task;
		final CoronaRuntimeTaskDispatcher dispatcher = ShowRewardVideo.dispatcher;
		// If no positive reward was reported, it falls back to the Tapjoy balance, which arrives
		// later: the reward is sent once it has. The whole balance is spent, so it is handed to Lua
		// only once.
		if (ShowRewardVideo.earnedAmount <= 0)
		{
			Tapjoy.getCurrencyBalance(new TJGetCurrencyBalanceListener() {
				@Override
				public void onGetCurrencyBalanceResponse(String currencyName, int balance) {
					tjvc.onGetCurrencyBalanceResponse(currencyName, balance);
					if (tjvc.total > 0)
					{
						ShowRewardVideo.earnedAmount = tjvc.total;
						ShowRewardVideo.earnedCurrencyName = tjvc.vCurrencyName;
						Tapjoy.spendCurrency(ShowRewardVideo.earnedAmount, new TJSpendCurrencyListener(){
							@Override
							public void onSpendCurrencyResponse(String currencyName, int offerWallBalance) {
								 Log.w(LOG_TAG, "onSpendCurrencyResponse succeeded \n returned \n" + currencyName + ": " + offerWallBalance);
							}
							@Override
							public void onSpendCurrencyResponseFailure(String error) {
								Log.w(LOG_TAG, "onSpendCurrencyResponseFailure error:" + error);
							}
						});
					}
					sendReward(task, dispatcher);
				}

				@Override
				public void onGetCurrencyBalanceResponseFailure(String error) {
					tjvc.onGetCurrencyBalanceResponseFailure(error);
					sendReward(task, dispatcher);
				}
			});
			return;
		}
		sendReward(task, dispatcher);
	}

	private void sendReward(CoronaRuntimeTask task, CoronaRuntimeTaskDispatcher dispatcher) {
		// If there is still nothing, it reports the default of 1 Diamonds. After a dismissal, Lua
		// always receives a positive amount.
		if (ShowRewardVideo.earnedAmount <= 0)
		{
			// use some default value
			ShowRewardVideo.earnedAmount = REWARD_AMMOUNT;
         ShowRewardVideo.earnedCurrencyName = REWARD_CURRENCY;
		}
      dispatcher.send(task);
	}
}
