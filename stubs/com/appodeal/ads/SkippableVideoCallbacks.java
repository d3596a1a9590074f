/* Stand-in for the Appodeal SDK's com.appodeal.ads.SkippableVideoCallbacks (an ad service). */
package com.appodeal.ads;

public interface SkippableVideoCallbacks {
	void onSkippableVideoLoaded();

	void onSkippableVideoFailedToLoad();

	void onSkippableVideoShown();

	void onSkippableVideoFinished();

	void onSkippableVideoClosed(boolean finished);
}
