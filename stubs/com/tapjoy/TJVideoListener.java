/* Stand-in for the Tapjoy SDK's com.tapjoy.TJVideoListener (an ad and offer-wall service). */
package com.tapjoy;

public interface TJVideoListener {
	void onVideoStart();

	void onVideoError(int statusCode);

	void onVideoComplete();
}
