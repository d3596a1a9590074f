/*
 * Lua function redeemCodeBatch(callback, code) that redeems a code through Batch Unlock and
 * reports the outcome to Lua asynchronously. invoke resets the result fields, stores the callback
 * in the Lua registry and builds a CoronaRuntimeTask. The Batch listener then fills the fields
 * from the offer or the error and sends the task through a dispatcher, so the callback runs on the
 * Corona runtime. The callback receives nine values: error, reference, removeAds, coins, diamonds,
 * stone type, type, stone amount and channel code.
 */
package com.velneria.games.niya.common;

import android.util.Log;

import com.ansca.corona.CoronaRuntime;
import com.ansca.corona.CoronaRuntimeTask;
import com.ansca.corona.CoronaRuntimeTaskDispatcher;
import com.batch.android.Batch;
import com.batch.android.BatchCodeListener;
import com.batch.android.CodeErrorInfo;
import com.batch.android.FailReason;
import com.batch.android.Feature;
import com.batch.android.Offer;
import com.batch.android.Resource;
import com.naef.jnlua.LuaState;
import com.naef.jnlua.LuaType;
import com.naef.jnlua.NamedJavaFunction;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class RedeemCodeBatch implements NamedJavaFunction
{
	private static final String LOG_TAG = "Batch";
	/**
	 * Coin and diamond references are matched exactly, while hero and soldier references are
	 * uppercased first. So "coins" matches nothing, but "herostone" counts as a hero stone.
	 */
	private static final List<String> resourceReference_Coin = Arrays.asList("COIN", "COINS", "GOLD", "GOLDS");
	private static final List<String> resourceReference_Diamond = Arrays.asList("DIAMOND", "DIAMONDS", "GEM", "GEMS");
	
	private static final List<String> resourceReference_Soldier = Arrays.asList("SOLDIERSTONE");
	private static final List<String> resourceReference_Hero = Arrays.asList("HEROSTONE");
	
	/**
	 * Feature references are matched exactly, with no case change.
	 */
	private static final List<String> featureReference_RemoveAds = Arrays.asList("REMOVEAD", "REMOVEADS");

    @Override
    public String getName()
    {
        return "redeemCodeBatch";
    }
	
	private static CoronaRuntimeTask task = null;
	private static CoronaRuntimeTaskDispatcher dispatcher = null;
	
	private String error = "";
	private String reference = "";
	private boolean removeAds = false;
	private int coinsAmount = 0;
	private int diamondsAmount = 0;
	private String stoneType;
	/**
	 * invoke resets this to "" before each redemption.
	 */
	private String type = "1";
	private int stoneAmount = 0;
	/**
	 * invoke does not reset this, so it keeps "all" or an earlier offer's value when an offer has
	 * no channelCode parameter.
	 */
	private String channelCode = "all";
	
	@Override
	public int invoke(LuaState L) {
		try {
			// Resets every result so values from an earlier redemption are not sent again.
			task = null;
			dispatcher = null;
			
			error = "";
			reference = "";
			removeAds = false;
			coinsAmount = 0;
			diamondsAmount = 0;
			stoneType = "";
			type = "";
			stoneAmount = 0;
			
			Log.d(LOG_TAG, "Redeem Code invoke");

			try
			{
			    // If the first argument is not a function, it returns before any code is redeemed.
			    L.checkType(1, LuaType.FUNCTION);
			}
			catch (Exception ex)
			{
				Log.d(LOG_TAG, "checkType error" + ex.toString());
			    ex.printStackTrace();
			    return 0;
			}
			
			Log.d(LOG_TAG, "Redeem Code invoke2");

			L.pushValue(1);
			
			// 得到 lua 回调函数指针
			final int luaFunctionReferenceKey = L.ref(LuaState.REGISTRYINDEX);
			
			// send queues the task to run on the Corona runtime that owns this Lua state, which is
			// where the callback can be called.
			dispatcher = new CoronaRuntimeTaskDispatcher(L);
			task = new CoronaRuntimeTask() {
			@Override
			public void executeUsing(CoronaRuntime runtime) {
				try {
					// 获取Lua环境
					LuaState L = runtime.getLuaState();
					// Pushes the callback before releasing its reference. The function stays on
					// the stack, and each reference is used once.
					L.rawGet(LuaState.REGISTRYINDEX, luaFunctionReferenceKey);
					L.unref(LuaState.REGISTRYINDEX, luaFunctionReferenceKey);
					
					// A null error, reference or type is passed to Lua as "".
					error = error==null?"":error;
					reference = reference==null?"":reference;
					type = type==null?"":type;
			
			 		L.pushString(error);
					L.pushString(reference);
					L.pushBoolean(removeAds);
					L.pushInteger(coinsAmount);
					L.pushInteger(diamondsAmount);
					L.pushString(stoneType);
					L.pushString(type);
					L.pushInteger(stoneAmount);
					L.pushString(channelCode);
					
					// Nine arguments and no results; the push order above must match the Lua
					// callback's parameters.
					L.call(9, 0);
				}
				catch (Exception ex) {
					Log.e(LOG_TAG, "Redeem Code executeUsing error: " + ex.toString());
					ex.printStackTrace();
				}
			}
			};
			
			// Read after the task is built. If argument 2 is not a string, the exception is caught
			// below and the callback is never called.
			final String code = L.checkString(2);
			Log.d(LOG_TAG, String.format("Redeem Code [%1$s]", code));
			Batch.Unlock.redeemCode(code, new BatchCodeListener() {
			@Override
			public void onRedeemCodeFailed(String _code, FailReason _reason, CodeErrorInfo _errorInfo) {
				Log.e(LOG_TAG, "Redeem Code Failed: " + _code);
				Log.e(LOG_TAG, "FailReason = " + (_reason==null?"null":_reason.toString()));
				Log.e(LOG_TAG, "CodeErrorInfo = " + (_errorInfo==null?"null":_errorInfo.getType()));
				// Gets the error type's name, or "SERVER_ERROR" when no error info is given; every
				// other field keeps its reset value.
				error = _errorInfo==null?"SERVER_ERROR":_errorInfo.getType().toString();
				dispatcher.send(task);
			}
	
			@Override
			public void onRedeemCodeSuccess(String _code, Offer _offer) {
				reference = _offer.getOfferReference();
				
				// removeAds becomes true if any feature matches; features that don't match are
				// ignored.
				for (Feature _feature : _offer.getFeatures()) {
					String featureRef = _feature.getReference();
					if (featureReference_RemoveAds.contains(featureRef)) {
						removeAds = true;
					}
				}
	
				// A later resource in the same category overwrites the earlier quantity. For
				// example, COIN 100 followed by GOLD 50 leaves coinsAmount at 50, and an offer
				// with both hero and soldier stones keeps whichever came last.
				for (Resource _resource : _offer.getResources()) {
					String resourceRef = _resource.getReference();
					int quantity = _resource.getQuantity();
					Log.e(LOG_TAG, "resourceRef is: " + resourceRef);
					if (resourceReference_Coin.contains(resourceRef)) {
						coinsAmount = quantity;
					} else if (resourceReference_Diamond.contains(resourceRef)) {
						diamondsAmount = quantity;
					}		else if (resourceReference_Hero.contains(resourceRef.toUpperCase())) {
						stoneType = "hero";
						stoneAmount = quantity;
						Map<String,String> map = _offer.getOfferAdditionalParameters();
						// type comes from the offer's "type" parameter and is null when that
						// parameter is absent; Lua then gets "".
						type = map.get("type");
					}		else if (resourceReference_Soldier.contains(resourceRef.toUpperCase())) {
						stoneType = "soldier";
						stoneAmount = quantity;
						Map<String,String> map = _offer.getOfferAdditionalParameters();
						type = map.get("type");
					}
				}
				Map<String,String> map = _offer.getOfferAdditionalParameters();
				// channelCode changes only when the offer carries that parameter.
				if(map.containsKey("channelCode"))
				{
				channelCode = map.get("channelCode");
				Log.e(LOG_TAG, "channelCode: " + channelCode);
				}
				Log.e(LOG_TAG, "Redeem Code Success: " + reference);
				dispatcher.send(task);
	
			}});
		}
		catch (Exception ex) {
			Log.e(LOG_TAG, "Redeem Code error: " + ex.toString());
			ex.printStackTrace();
		}
	    
			

		return 0;
	}
}
