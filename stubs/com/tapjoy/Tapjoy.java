/*
 * Stand-in for the Tapjoy SDK's com.tapjoy.Tapjoy (an ad and offer-wall service, not rebuilt). No
 * network: connect succeeds with a non-empty key and fails with an empty one; the offer wall
 * tells the view listener as it opens and closes. The currency balance and what a user earns are
 * the server's: the balance starts at 0 and only a test's own call (earnCurrency) earns currency,
 * telling the earned-currency listener and raising the balance; spending lowers it, and fails
 * when it is short. The balance is answered later, on the main looper, as the server's answer is. What the game tells Tapjoy of its user and activity is logged.
 */
package com.tapjoy;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.Hashtable;

public final class Tapjoy {
	private static final String TAG = "Tapjoy";
	private static final int OFFERWALL_VIEW = 0;

	static boolean connected;
	static TJVideoListener videoListener;
	private static int balance;
	private static String currencyName = "";
	private static TJEarnedCurrencyListener earnedCurrencyListener;
	private static TJViewListener viewListener;

	private Tapjoy() {
	}

	public static void setGcmSender(String senderId) {
		Log.d(TAG, "GCM sender: " + senderId);
	}

	public static void connect(Context context, String sdkKey, Hashtable<String, String> flags, TJConnectListener listener) {
		connected = sdkKey != null && !sdkKey.isEmpty();
		if (connected) {
			listener.onConnectSuccess();
		} else {
			listener.onConnectFailure();
		}
	}

	public static void setUserID(String userId) {
		Log.d(TAG, "user id: " + userId);
	}

	public static void setUserCohortVariable(int index, String value) {
		Log.d(TAG, "cohort " + index + ": " + value);
	}

	public static void setUserLevel(int level) {
		Log.d(TAG, "user level: " + level);
	}

	public static void getCurrencyBalance(TJGetCurrencyBalanceListener listener) {
		new Handler(Looper.getMainLooper()).post(() -> listener.onGetCurrencyBalanceResponse(currencyName, balance));
	}

	public static void spendCurrency(int amount, TJSpendCurrencyListener listener) {
		if (amount > balance) {
			listener.onSpendCurrencyResponseFailure("Balance too low: " + balance);
			return;
		}
		balance -= amount;
		listener.onSpendCurrencyResponse(currencyName, balance);
	}

	public static void setEarnedCurrencyListener(TJEarnedCurrencyListener listener) {
		earnedCurrencyListener = listener;
	}

	public static void setTapjoyViewListener(TJViewListener listener) {
		viewListener = listener;
	}

	public static void setVideoListener(TJVideoListener listener) {
		videoListener = listener;
	}

	public static void showOffers(TJOffersListener listener) {
		if (!connected) {
			listener.onOffersResponseFailure("Tapjoy is not connected");
			return;
		}
		if (viewListener != null) {
			viewListener.onViewWillOpen(OFFERWALL_VIEW);
			viewListener.onViewDidOpen(OFFERWALL_VIEW);
		}
		listener.onOffersResponse();
		if (viewListener != null) {
			viewListener.onViewWillClose(OFFERWALL_VIEW);
			viewListener.onViewDidClose(OFFERWALL_VIEW);
		}
	}

	public static void onActivityStart(Activity activity) {
		Log.d(TAG, "activity started");
	}

	public static void onActivityStop(Activity activity) {
		Log.d(TAG, "activity stopped");
	}

	/** For tests, as Tapjoy's server: the user earns amount of currency name. */
	public static void earnCurrency(String name, int amount) {
		currencyName = name;
		balance += amount;
		if (earnedCurrencyListener != null) {
			earnedCurrencyListener.onEarnedCurrency(name, amount);
		}
	}

	/** For tests, as Tapjoy's server: an empty balance, as for a new user. */
	public static void reset() {
		balance = 0;
		currencyName = "";
	}
}
