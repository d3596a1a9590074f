/* Stand-in for the Tapjoy SDK's com.tapjoy.TJError (an ad and offer-wall service). */
package com.tapjoy;

public class TJError {
	public final String message;

	TJError(String message) {
		this.message = message;
	}
}
