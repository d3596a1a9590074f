/*
 * Stand-in for the SponsorPay SDK's com.sponsorpay.sdk.android.utils.SponsorPayLogger: writes to
 * the Android log only while logging is enabled.
 */
package com.sponsorpay.sdk.android.utils;

import android.util.Log;

public final class SponsorPayLogger {
	private static boolean enabled;

	private SponsorPayLogger() {
	}

	public static void enableLogging(boolean enable) {
		enabled = enable;
	}

	public static void e(String tag, String message) {
		if (enabled) {
			Log.e(tag, message);
		}
	}
}
