/* Stand-in for the Tapjoy SDK's com.tapjoy.TJConnectListener (an ad and offer-wall service). */
package com.tapjoy;

public interface TJConnectListener {
	void onConnectSuccess();

	void onConnectFailure();
}
