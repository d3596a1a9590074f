/*
 * Stand-in for the Tapjoy SDK's com.tapjoy.TJPlacement (an ad and offer-wall service, not
 * rebuilt). No network: a request made while Tapjoy is connected makes content available and
 * ready at once; showing ready content tells the show, the video listener, then the dismissal,
 * and uses the content up.
 */
package com.tapjoy;

import android.content.Context;

public class TJPlacement {
	private final String name;
	private final TJPlacementListener listener;
	private boolean contentReady;

	public TJPlacement(Context context, String name, TJPlacementListener listener) {
		this.name = name;
		this.listener = listener;
	}

	public void requestContent() {
		if (!Tapjoy.connected) {
			listener.onRequestFailure(this, new TJError("Tapjoy is not connected: " + name));
			return;
		}
		contentReady = true;
		listener.onRequestSuccess(this);
		listener.onContentReady(this);
	}

	public boolean isContentAvailable() {
		return contentReady;
	}

	public boolean isContentReady() {
		return contentReady;
	}

	public void showContent() {
		if (!contentReady) {
			return;
		}
		contentReady = false;
		listener.onContentShow(this);
		if (Tapjoy.videoListener != null) {
			Tapjoy.videoListener.onVideoStart();
			Tapjoy.videoListener.onVideoComplete();
		}
		listener.onContentDismiss(this);
	}
}
