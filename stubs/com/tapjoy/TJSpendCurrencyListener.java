/* Stand-in for the Tapjoy SDK's com.tapjoy.TJSpendCurrencyListener (an ad and offer-wall service). */
package com.tapjoy;

public interface TJSpendCurrencyListener {
	void onSpendCurrencyResponse(String currencyName, int balance);

	void onSpendCurrencyResponseFailure(String error);
}
