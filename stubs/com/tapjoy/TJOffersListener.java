/* Stand-in for the Tapjoy SDK's com.tapjoy.TJOffersListener (an ad and offer-wall service). */
package com.tapjoy;

public interface TJOffersListener {
	void onOffersResponse();

	void onOffersResponseFailure(String error);
}
