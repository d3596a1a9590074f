/*
 * Stand-in for the SponsorPay SDK's com.sponsorpay.sdk.android.publisher.SponsorPayPublisher (an
 * offer-wall and currency service, not rebuilt): the offer wall's intent, and the coin and
 * engagement requests handed to VirtualCurrencyConnector and SPBrandEngageClient.
 */
package com.sponsorpay.sdk.android.publisher;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.sponsorpay.sdk.android.publisher.currency.SPCurrencyServerListener;
import com.sponsorpay.sdk.android.publisher.currency.VirtualCurrencyConnector;
import com.sponsorpay.sdk.android.publisher.mbe.SPBrandEngageClient;
import com.sponsorpay.sdk.android.publisher.mbe.SPBrandEngageRequestListener;

import java.util.HashMap;

public final class SponsorPayPublisher {
	public static final String OFFER_WALL_ACTION = "com.sponsorpay.sdk.android.OFFER_WALL";

	private SponsorPayPublisher() {
	}

	public static Intent getIntentForOfferWallActivity(String credentialsToken, Context context, boolean shouldStayOpen,
			String currencyName, HashMap<String, String> customParameters) {
		return new Intent(OFFER_WALL_ACTION)
				.putExtra("credentials", credentialsToken)
				.putExtra("stayOpen", shouldStayOpen)
				.putExtra("currencyName", currencyName);
	}

	public static void requestNewCoins(Context context, SPCurrencyServerListener listener, String currencyId) {
		VirtualCurrencyConnector.fetchDeltaOfCoins(context, listener);
	}

	/** The engagement's own currency listener is not told here: the engagement never runs. */
	public static void getIntentForMBEActivity(String credentialsToken, Activity activity, SPBrandEngageRequestListener listener,
			String currencyName, HashMap<String, String> customParameters, SPCurrencyServerListener vcsListener) {
		SPBrandEngageClient.INSTANCE.requestOffers(listener);
	}
}
