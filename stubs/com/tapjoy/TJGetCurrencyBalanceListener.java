/* Stand-in for the Tapjoy SDK's com.tapjoy.TJGetCurrencyBalanceListener (an ad and offer-wall service). */
package com.tapjoy;

public interface TJGetCurrencyBalanceListener {
	void onGetCurrencyBalanceResponse(String currencyName, int balance);

	void onGetCurrencyBalanceResponseFailure(String error);
}
