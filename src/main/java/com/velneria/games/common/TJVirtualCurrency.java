/*
 * Receives Tapjoy currency-balance responses and keeps the latest balance and currency name in
 * public fields. A failed request only logs, so total and vCurrencyName keep their previous values
 * (0 and null at first).
 */
package com.velneria.games.common;

import android.util.Log;

import com.tapjoy.TJGetCurrencyBalanceListener;

public class TJVirtualCurrency implements TJGetCurrencyBalanceListener
{
	private static final String LOG_TAG = "TJVirtualCurrency";
	
	public int total = 0;
	public String vCurrencyName;
	
	@Override
	public void onGetCurrencyBalanceResponse(String currencyName, int balance) {
		Log.w(LOG_TAG, "getTapPoints succeeded \ngetUpdatePoints returned \n" + currencyName + ": " + balance);
		total = balance;
		vCurrencyName = currencyName;
	}
	
	@Override
	public void onGetCurrencyBalanceResponseFailure(String error) {
		Log.w(LOG_TAG, "getTapPoints failed with error: " + error + "\nUnable to retrieve tap points from server.");
	}
}
