/*
 * Stand-in for the SponsorPay SDK's com.sponsorpay.sdk.android.advertiser.SponsorPayAdvertiser (an
 * offer-wall service, not rebuilt): a completed action is reported under the current credentials,
 * here to the log.
 */
package com.sponsorpay.sdk.android.advertiser;

import android.util.Log;

import com.sponsorpay.sdk.android.SponsorPay;

public final class SponsorPayAdvertiser {
	private SponsorPayAdvertiser() {
	}

	public static void reportActionCompletion(String actionId) {
		String token = SponsorPay.getCurrentCredentials().getCredentialsToken();
		Log.d("SponsorPay", "action completed: " + actionId + " for " + token);
	}
}
