/*
 * Stand-in for the SponsorPay SDK's com.sponsorpay.sdk.android.publisher.mbe.SPBrandEngageClient
 * (a video-engagement service, not rebuilt). No network: whether the server has an engagement
 * offer starts false and only a test's own call (setOffersAvailable) changes it. A request
 * answers at once, so one can always be made; an engagement can start once a request found an
 * offer. The engagement itself, and the reward it would bring, belong to the real service.
 */
package com.sponsorpay.sdk.android.publisher.mbe;

import android.content.Intent;
import android.util.Log;

public enum SPBrandEngageClient {
	INSTANCE;

	public static final String ENGAGEMENT_ACTION = "com.sponsorpay.sdk.android.ENGAGEMENT";

	private boolean offersOnServer;
	private boolean engagementReady;

	public boolean canRequestOffers() {
		return true;
	}

	public boolean canStartEngagement() {
		return engagementReady;
	}

	public void setShowRewardsNotification(boolean show) {
		Log.d("SponsorPay", "engagement reward notification: " + show);
	}

	public void requestOffers(SPBrandEngageRequestListener listener) {
		engagementReady = offersOnServer;
		if (engagementReady) {
			listener.onSPBrandEngageOffersAvailable(new Intent(ENGAGEMENT_ACTION));
		} else {
			listener.onSPBrandEngageOffersNotAvailable();
		}
	}

	/** For tests, as the server: whether an engagement offer waits for the user. */
	public void setOffersAvailable(boolean available) {
		offersOnServer = available;
	}
}
