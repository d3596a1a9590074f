/* Stand-in for the SponsorPay SDK's com.sponsorpay.sdk.android.publisher.mbe.SPBrandEngageRequestListener. */
package com.sponsorpay.sdk.android.publisher.mbe;

import android.content.Intent;

public interface SPBrandEngageRequestListener {
	void onSPBrandEngageOffersAvailable(Intent engagementIntent);

	void onSPBrandEngageOffersNotAvailable();

	void onSPBrandEngageError(String errorMessage);
}
