/* Stand-in for the Batch SDK's com.batch.android.BatchCodeListener (a code-redeem service). */
package com.batch.android;

public interface BatchCodeListener {
	void onRedeemCodeSuccess(String code, Offer offer);

	void onRedeemCodeFailed(String code, FailReason reason, CodeErrorInfo errorInfo);
}
