/*
 * Exposes a Lua function, startBatch, that takes a Lua callback and a Batch API key and reports
 * unlock results back to Lua. It stores the callback in the Lua registry, installs a Batch unlock
 * listener, sets the config, then starts Batch and a restore on an AsyncTask. The offer and
 * restore listeners both write the four instance fields and queue a ResultTask through the static
 * dispatcher. The callback receives the reference, remove-ads flag, coin amount and diamond amount
 * in that order.
 */
package com.velneria.games.niya.common;

import android.os.AsyncTask;
import android.util.Log;

import com.ansca.corona.CoronaEnvironment;
import com.ansca.corona.CoronaRuntime;
import com.ansca.corona.CoronaRuntimeTask;
import com.ansca.corona.CoronaRuntimeTaskDispatcher;
import com.batch.android.Batch;
import com.batch.android.BatchRestoreListener;
import com.batch.android.BatchUnlockListener;
import com.batch.android.Config;
import com.batch.android.FailReason;
import com.batch.android.Feature;
import com.batch.android.Offer;
import com.batch.android.Resource;
import com.naef.jnlua.LuaState;
import com.naef.jnlua.LuaType;
import com.naef.jnlua.NamedJavaFunction;

import java.util.Arrays;
import java.util.List;

public class StartBatch implements NamedJavaFunction {

	private static final String LOG_TAG = "Batch";

	private static final String	featureReference_UnLockBonusLevel	= "UNLOCK_BONUS_LEVEL";
	/**
	 * Feature references are matched exactly as returned, so only upper-case "REMOVEAD" or
	 * "REMOVEADS" sets the remove-ads flag.
	 */
	private static final List<String>	featureReference_RemoveAds	= Arrays.asList("REMOVEAD","REMOVEADS");
	/**
	 * Resource references are upper-cased before this lookup, so "Coins" or "gold" both count as
	 * coins.
	 */
	private static final List<String>	resourceReference_Coin	= Arrays.asList("COIN","COINS","GOLD","GOLDS");
	private static final List<String>	resourceReference_Diamond	= Arrays.asList("DIAMOND","DIAMONDS","GEM","GEMS");

	private static CoronaRuntimeTaskDispatcher dispatcher = null;

	/**
	 * State shared by both listeners and snapshotted by each ResultTask; it is reset before each
	 * offer or restore is read.
	 */
	private String				reference			= "";
	private boolean				removeAds	= false;
	private int 				coinsAmount				= 0;
	private int 				diamondsAmount				= 0;

	@Override
	public String getName() {
		return "startBatch";
	}

	@Override
	public int invoke(final LuaState L) {
		try {
			
			// The static dispatcher and Batch's unlock listener are replaced on every call, so only
			// the most recently registered callback receives automatic offers.
			StartBatch.dispatcher = null;
			
			this.reference			= "";
			this.removeAds	= false;
			this.coinsAmount 	= 0;
			this.diamondsAmount = 0;
			
			try {
				L.checkType(1, LuaType.FUNCTION);
			} catch(Exception e) {
				e.printStackTrace();
				return 0;
			}
			L.pushValue(1);
			// Keeps a registry reference to the callback so ResultTask can fetch it after this
			// call's stack is gone.
			final int luaFunctionReferenceKey = L.ref(LuaState.REGISTRYINDEX);
			
			StartBatch.dispatcher = new CoronaRuntimeTaskDispatcher(L);
			
			// Each send takes the values as they are then, so an offer or restore that resets them
			// before an earlier send has run does not change what that send reports.
			class ResultTask implements CoronaRuntimeTask {
				private final String reference = StartBatch.this.reference;
				private final boolean removeAds = StartBatch.this.removeAds;
				private final int coinsAmount = StartBatch.this.coinsAmount;
				private final int diamondsAmount = StartBatch.this.diamondsAmount;

				@Override
				public void executeUsing(CoronaRuntime runtime) {
					try {
						LuaState state = runtime.getLuaState();
						// Pushes the stored callback, then its four arguments; call(4,0) runs it
						// and discards any return values.
						state.rawGet(LuaState.REGISTRYINDEX, luaFunctionReferenceKey);
						state.pushString(reference);
						state.pushBoolean(removeAds);
						state.pushInteger(coinsAmount);
						state.pushInteger(diamondsAmount);
						state.call(4,0);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
			
			Batch.Unlock.setUnlockListener(new BatchUnlockListener() {

				@Override
				public void onRedeemAutomaticOffer(Offer offer) {
					this.onBatchSuccess(offer);
				}

				private void onBatchSuccess(Offer offer){
					
					// Clearing first keeps coins or diamonds from an earlier offer or restore from
					// showing up when this offer lacks them.
					reference    = "";
					removeAds    = false;
					coinsAmount = 0;
					diamondsAmount = 0;
					reference = offer.getOfferReference();
					Log.w(LOG_TAG, "onRedeemAutomaticOffer  " + reference);
					List<Feature> features = offer.getFeatures();

					for(Feature feature : features) {
						String featureRef = feature.getReference();
						String removealbe = feature.getValue();
						
						if (featureReference_RemoveAds.contains(featureRef)) {
							Log.w(LOG_TAG,"removealbe value" + removealbe);
							removeAds = true;
						} 
					}
					List<Resource> resources = offer.getResources();
					for(Resource resource : resources) {
						String resourceRef = resource.getReference();
						int resourceQty  = resource.getQuantity();
						Log.i(LOG_TAG,"resourceRef is  " + resourceRef);
						if(resourceReference_Coin.contains(resourceRef.toUpperCase())){
							// Each match overwrites rather than adds, so with two coin resources
							// of 10 and 5, the later one, 5, is reported.
							coinsAmount = resourceQty;
						}
						if(resourceReference_Diamond.contains(resourceRef.toUpperCase())){
							diamondsAmount = resourceQty;
						}
					}
					Log.w(LOG_TAG, String.format("Automatically [%1$s]", reference));
					StartBatch.dispatcher.send(new ResultTask());
				}

			});
			// Argument 2 is read only after the listener is installed; a non-string throws to the
			// outer catch, leaving the listener set but Batch neither configured nor started.
			Batch.setConfig(new Config(L.checkString(2)));
			Log.w(LOG_TAG, String.format("Config: %1$s", Batch.getAPIKey()));
			AsyncTask<Void, Void, Boolean> task = new AsyncTask<Void, Void, Boolean>() {

				@Override
				protected Boolean doInBackground(Void... params) {
					// Batch start and restore run in doInBackground, off the thread that called
					// startBatch.
					Batch.onStart(CoronaEnvironment.getCoronaActivity());
					Batch.Unlock.restore(new BatchRestoreListener() {
						@Override
						public void onRestoreFailed(FailReason reason) {
							Log.w(LOG_TAG, "Restore failed: " + reason);
						}

						@Override
						public void onRestoreSucceed(List<Feature> features) {
							// A restore reports only features, so the callback gets an empty
							// reference and zero coins and diamonds, with removeAds true only if a
							// matching feature came back.
							reference    = "";
							removeAds    = false;
							coinsAmount = 0;
							diamondsAmount = 0;
							if (!features.isEmpty()) {
								for (Feature feature : features) {
									if (featureReference_RemoveAds.contains(feature.getReference())) {
										removeAds = true;
									} 
								}
								Log.w(LOG_TAG, "Restore success");
							} else {
								Log.w(LOG_TAG, "Restore success, but features list is empty");
							}
							StartBatch.dispatcher.send(new ResultTask());
						}
					});
					return true;
				}
			};
			task.execute();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return 0;
	}

}
