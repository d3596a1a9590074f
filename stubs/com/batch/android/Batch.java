/*
 * Stand-in for the Batch SDK's com.batch.android.Batch and its Unlock API (a code-redeem service,
 * not rebuilt). No network. What only Batch's server decides, which code redeems to which offer
 * and an automatic offer pushed to the unlock listener, starts empty, and only a test's own call
 * (Unlock.addCode, Unlock.deliverAutomaticOffer) sets it. An unknown code fails with
 * INVALID_CODE; restore answers the features of the offers redeemed or delivered before.
 */
package com.batch.android;

import android.app.Activity;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class Batch {
	private static final String TAG = "Batch";
	private static Config config;

	private Batch() {
	}

	public static void setConfig(Config newConfig) {
		config = newConfig;
	}

	public static String getAPIKey() {
		return config == null ? null : config.apiKey;
	}

	public static void onStart(Activity activity) {
		Log.d(TAG, "onStart");
	}

	public static void onDestroy(Activity activity) {
		Log.d(TAG, "onDestroy");
	}

	public static final class Unlock {
		private static final Map<String, Offer> codes = new HashMap<String, Offer>();
		private static final List<Feature> unlockedFeatures = new ArrayList<Feature>();
		private static BatchUnlockListener unlockListener;

		private Unlock() {
		}

		public static void setUnlockListener(BatchUnlockListener listener) {
			unlockListener = listener;
		}

		public static void redeemCode(String code, BatchCodeListener listener) {
			Offer offer = codes.get(code);
			if (offer == null) {
				listener.onRedeemCodeFailed(code, FailReason.INVALID_CODE, new CodeErrorInfo(CodeErrorInfo.Type.INVALID_CODE));
				return;
			}
			unlockedFeatures.addAll(offer.getFeatures());
			listener.onRedeemCodeSuccess(code, offer);
		}

		public static void restore(BatchRestoreListener listener) {
			listener.onRestoreSucceed(new ArrayList<Feature>(unlockedFeatures));
		}

		/** For tests, as Batch's server: code redeems to offer from now on. */
		public static void addCode(String code, Offer offer) {
			codes.put(code, offer);
		}

		/** For tests, as Batch's server: pushes an automatic offer to the unlock listener. */
		public static void deliverAutomaticOffer(Offer offer) {
			unlockedFeatures.addAll(offer.getFeatures());
			if (unlockListener != null) {
				unlockListener.onRedeemAutomaticOffer(offer);
			}
		}

		/** For tests: forgets every code and unlocked feature, as for a new install. */
		public static void reset() {
			codes.clear();
			unlockedFeatures.clear();
		}
	}
}
