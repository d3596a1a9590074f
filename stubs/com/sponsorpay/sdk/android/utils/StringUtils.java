/* Stand-in for the SponsorPay SDK's com.sponsorpay.sdk.android.utils.StringUtils. */
package com.sponsorpay.sdk.android.utils;

public final class StringUtils {
	private StringUtils() {
	}

	public static boolean notNullNorEmpty(String s) {
		return s != null && !s.isEmpty();
	}
}
