/* Stand-in for the Batch SDK's com.batch.android.BatchUnlockListener (a code-redeem service). */
package com.batch.android;

public interface BatchUnlockListener {
	void onRedeemAutomaticOffer(Offer offer);
}
