/*
 * Stand-in for the SponsorPay SDK's
 * com.sponsorpay.sdk.android.publisher.currency.VirtualCurrencyConnector (a currency service, not
 * rebuilt). No network: the coins waiting on the server start at 0 and only a test's own call
 * (earnCoins) adds to them; a request hands them over once, as a new transaction, and is refused
 * before SponsorPay is started. A toast tells of coins received while notifications are on.
 */
package com.sponsorpay.sdk.android.publisher.currency;

import android.content.Context;
import android.widget.Toast;

import com.sponsorpay.sdk.android.SponsorPay;

public final class VirtualCurrencyConnector {
	private static boolean showToastNotification = true;
	private static double coinsWaiting;
	private static int transactions;

	private VirtualCurrencyConnector() {
	}

	public static void shouldShowToastNotification(boolean show) {
		showToastNotification = show;
	}

	public static void fetchDeltaOfCoins(Context context, SPCurrencyServerListener listener) {
		try {
			SponsorPay.getCurrentCredentials();
		} catch (IllegalStateException e) {
			listener.onSPCurrencyServerError(new CurrencyServerAbstractResponse(
					CurrencyServerAbstractResponse.ErrorType.SERVER_RETURNED_ERROR, "ERROR_NO_CREDENTIALS", e.getMessage()) {
			});
			return;
		}
		double delta = coinsWaiting;
		coinsWaiting = 0;
		if (delta > 0) {
			transactions++;
			if (showToastNotification) {
				Toast.makeText(context, "You have received " + delta + " coins", Toast.LENGTH_LONG).show();
			}
		}
		listener.onSPCurrencyDeltaReceived(new CurrencyServerDeltaOfCoinsResponse(delta, transactions == 0 ? null : "T" + transactions));
	}

	/** For tests, as the currency server: the user earns coins. */
	public static void earnCoins(double coins) {
		coinsWaiting += coins;
	}
}
