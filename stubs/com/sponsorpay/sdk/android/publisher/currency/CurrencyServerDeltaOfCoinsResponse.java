/*
 * Stand-in for the SponsorPay SDK's
 * com.sponsorpay.sdk.android.publisher.currency.CurrencyServerDeltaOfCoinsResponse: the coins
 * earned since the last request, and the latest transaction's id.
 */
package com.sponsorpay.sdk.android.publisher.currency;

public class CurrencyServerDeltaOfCoinsResponse extends CurrencyServerAbstractResponse {
	private final double deltaOfCoins;
	private final String latestTransactionId;

	CurrencyServerDeltaOfCoinsResponse(double deltaOfCoins, String latestTransactionId) {
		super(null, null, null);
		this.deltaOfCoins = deltaOfCoins;
		this.latestTransactionId = latestTransactionId;
	}

	public double getDeltaOfCoins() {
		return deltaOfCoins;
	}

	public String getLatestTransactionId() {
		return latestTransactionId;
	}
}
