/* Stand-in for the Batch SDK's com.batch.android.FailReason (a code-redeem service). */
package com.batch.android;

public enum FailReason {
	INVALID_CODE
}
