/* Stand-in for the Tapjoy SDK's com.tapjoy.TJEarnedCurrencyListener (an ad and offer-wall service). */
package com.tapjoy;

public interface TJEarnedCurrencyListener {
	void onEarnedCurrency(String currencyName, int amount);
}
