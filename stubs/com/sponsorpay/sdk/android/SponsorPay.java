/*
 * Stand-in for the SponsorPay SDK's com.sponsorpay.sdk.android.SponsorPay (an offer-wall and
 * currency service, not rebuilt). start refuses an empty app id and makes the credentials token
 * from its inputs; before a start there are no credentials, and asking for them throws.
 */
package com.sponsorpay.sdk.android;

import android.app.Activity;

import com.sponsorpay.sdk.android.utils.StringUtils;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public final class SponsorPay {
	private static SPCredentials credentials;

	private SponsorPay() {
	}

	public static String start(String appId, String userId, String securityToken, Activity activity) {
		if (!StringUtils.notNullNorEmpty(appId)) {
			throw new IllegalArgumentException("An app id is required");
		}
		String inputs = appId + "\n" + userId + "\n" + securityToken;
		credentials = new SPCredentials(UUID.nameUUIDFromBytes(inputs.getBytes(StandardCharsets.UTF_8)).toString());
		return credentials.getCredentialsToken();
	}

	public static SPCredentials getCurrentCredentials() {
		if (credentials == null) {
			throw new IllegalStateException("No credentials: SponsorPay has not been started");
		}
		return credentials;
	}

	/** For tests: forgets the credentials, as before the first start. */
	public static void reset() {
		credentials = null;
	}
}
