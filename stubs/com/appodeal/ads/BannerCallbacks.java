/* Stand-in for the Appodeal SDK's com.appodeal.ads.BannerCallbacks (an ad service). */
package com.appodeal.ads;

public interface BannerCallbacks {
	void onBannerLoaded(int height);

	void onBannerFailedToLoad();

	void onBannerShown();

	void onBannerClicked();
}
