/*
 * Stand-in for the Appodeal SDK's com.appodeal.ads.Appodeal (an ad service, not rebuilt). No
 * network: ad types are the int flags below, which the caller joins with |; 4 to 64 are the
 * banner's. A cached type is loaded at once and its loaded callback is told; showing a
 * loaded interstitial or video tells its shown and closed callbacks and uses it up, and showing
 * nothing loaded returns false. Each banner type is shown and hidden on its own: the banner view
 * is visible while a type shown is not hidden again.
 */
package com.appodeal.ads;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

public final class Appodeal {
	private static final String TAG = "Appodeal";
	public static final int INTERSTITIAL = 1;
	public static final int SKIPPABLE_VIDEO = 2;
	public static final int BANNER = 4;
	public static final int BANNER_BOTTOM = 8;
	private static final int ANY_BANNER = BANNER | BANNER_BOTTOM | 16 | 32 | 64;

	private static int loaded;
	private static int shownBanners;
	private static BannerView bannerView;
	private static InterstitialCallbacks interstitialCallbacks;
	private static SkippableVideoCallbacks skippableVideoCallbacks;
	private static BannerCallbacks bannerCallbacks;

	private Appodeal() {
	}

	/** Nothing here asks for the location. */
	public static void disableLocationPermissionCheck() {
	}

	/** Nothing here caches on its own, so there is no auto-caching to turn off. */
	public static void setAutoCache(int adTypes, boolean autoCache) {
	}

	public static void disableNetwork(Context context, String network) {
		Log.d(TAG, "network disabled: " + network);
	}

	public static void initialize(Activity activity, String appKey, int adTypes) {
		loaded = 0;
		Log.d(TAG, "initialize " + appKey + " types " + adTypes);
	}

	public static void cache(Activity activity, int adTypes) {
		loaded |= adTypes & (INTERSTITIAL | SKIPPABLE_VIDEO);
		if ((adTypes & INTERSTITIAL) != 0 && interstitialCallbacks != null) {
			interstitialCallbacks.onInterstitialLoaded(false);
		}
		if ((adTypes & SKIPPABLE_VIDEO) != 0 && skippableVideoCallbacks != null) {
			skippableVideoCallbacks.onSkippableVideoLoaded();
		}
	}

	public static boolean isLoaded(int adTypes) {
		return (loaded & adTypes) != 0;
	}

	public static boolean show(Activity activity, int adTypes) {
		if ((adTypes & ANY_BANNER) != 0) {
			BannerView view = getBannerView(activity);
			if (view.getParent() == null) {
				activity.addContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 50));
			}
			shownBanners |= adTypes & ANY_BANNER;
			view.setVisibility(View.VISIBLE);
			if (bannerCallbacks != null) {
				bannerCallbacks.onBannerShown();
			}
			return true;
		}
		if ((loaded & adTypes & INTERSTITIAL) != 0) {
			loaded &= ~INTERSTITIAL;
			if (interstitialCallbacks != null) {
				interstitialCallbacks.onInterstitialShown();
				interstitialCallbacks.onInterstitialClosed();
			}
			return true;
		}
		if ((loaded & adTypes & SKIPPABLE_VIDEO) != 0) {
			loaded &= ~SKIPPABLE_VIDEO;
			if (skippableVideoCallbacks != null) {
				skippableVideoCallbacks.onSkippableVideoShown();
				skippableVideoCallbacks.onSkippableVideoFinished();
				skippableVideoCallbacks.onSkippableVideoClosed(true);
			}
			return true;
		}
		return false;
	}

	/** Interstitials and videos close as soon as they are shown, so only the banner can hide. */
	public static void hide(Activity activity, int adTypes) {
		shownBanners &= ~adTypes;
		if (shownBanners == 0 && bannerView != null) {
			bannerView.setVisibility(View.GONE);
		}
	}

	public static BannerView getBannerView(Activity activity) {
		if (bannerView == null || bannerView.getContext() != activity) {
			bannerView = new BannerView(activity);
		}
		return bannerView;
	}

	public static void setInterstitialCallbacks(InterstitialCallbacks callbacks) {
		interstitialCallbacks = callbacks;
	}

	public static void setSkippableVideoCallbacks(SkippableVideoCallbacks callbacks) {
		skippableVideoCallbacks = callbacks;
	}

	public static void setBannerCallbacks(BannerCallbacks callbacks) {
		bannerCallbacks = callbacks;
	}
}
