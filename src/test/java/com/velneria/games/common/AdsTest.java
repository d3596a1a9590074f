/*
 * Runs the Appodeal functions of BulbmanRun from Lua and checks their effects in three places:
 * which ad types Appodeal reports as loaded, the Appodeal log, and the banner view's visibility.
 * It also checks, through rec, what each Lua callback received. Every test calls start first,
 * because lua() needs the Lua state that start captures.
 */
package com.velneria.games.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.appodeal.ads.Appodeal;
import com.appodeal.ads.BannerView;
import com.velneria.games.LuaGameTest;

import org.junit.Test;
import org.robolectric.annotation.Config;

/** googleCall.adsInit and googleCall.ads, run from Lua in BulbmanRun. */
@Config(application = com.velneria.games.BulbmanRun.CoronaApplication.class)
public class AdsTest extends LuaGameTest {

	@Test
	public void adsInitStartsAppodealWithTheGameKeyAndCachesByCount() {
		start();
		lua("googleCall.adsInit(2)");
		assertTrue(logged("Appodeal").contains("initialize YOUR_APPODEAL_APP_KEY"));
		// With a count of 2, the first caching is interstitial only, so the skippable video is not
		// loaded yet.
		assertTrue(Appodeal.isLoaded(Appodeal.INTERSTITIAL));
		assertFalse(Appodeal.isLoaded(Appodeal.SKIPPABLE_VIDEO));
	}

	/** With count 2, doCache caches type 1, 1, then 3: each shown interstitial caches again. */
	@Test
	public void cachingCyclesThroughCountInterstitialsThenBoth() {
		start();
		lua("googleCall.adsInit(2) googleCall.ads('smartwall', false, rec)");
		// The first show caches the second interstitial, so the video is still not loaded. The
		// second show reaches the round that caches the video too. The next two shows use up that
		// video and restart the cycle, so it is unloaded again.
		assertFalse(Appodeal.isLoaded(Appodeal.SKIPPABLE_VIDEO));
		lua("googleCall.ads('smartwall', false, rec)");
		assertTrue(Appodeal.isLoaded(Appodeal.SKIPPABLE_VIDEO));
		lua("googleCall.ads('smartwall', false, rec)");
		lua("googleCall.ads('smartwall', false, rec)");
		assertFalse(Appodeal.isLoaded(Appodeal.SKIPPABLE_VIDEO));
		assertEquals("true;true;true;true", recorded());
	}

	@Test
	public void smartwallShowsVideoBeforeInterstitialAndIsFalseBeforeInit() {
		start();
		// Before adsInit nothing is cached, so this first callback gets false.
		lua("googleCall.ads('smartwall', false, rec)");
		// A count of 0 caches only an interstitial at init. The smartwall that follows still
		// reports true.
		lua("googleCall.adsInit(0) googleCall.ads('smartwall', false, rec)");
		assertFalse(Appodeal.isLoaded(Appodeal.SKIPPABLE_VIDEO));
		assertTrue(Appodeal.isLoaded(Appodeal.INTERSTITIAL));
		lua("googleCall.ads('smartwall', false, rec)");
		assertEquals("false;true;true", recorded());
	}

	@Test
	public void adsShowsAndHidesTheBannerShowsVideoAndCacheOnlyLogs() {
		// Fetches the view that the banner calls show and hide, from the activity that start
		// returns.
		BannerView banner = Appodeal.getBannerView(start());
		lua("googleCall.adsInit(0) googleCall.ads('banner', true, rec)");
		assertEquals(View.VISIBLE, banner.getVisibility());
		assertTrue(banner.isAttachedToWindow());
		lua("googleCall.ads('banner', false, rec)");
		assertEquals(View.GONE, banner.getVisibility());
		// 'video' shows the loaded video without caching another. 'cache' only logs a message and
		// leaves the video unloaded, yet each still reports true.
		lua("googleCall.ads('video', false, rec)");
		assertFalse(Appodeal.isLoaded(Appodeal.SKIPPABLE_VIDEO));
		lua("googleCall.ads('cache', false, rec)");
		assertFalse(Appodeal.isLoaded(Appodeal.SKIPPABLE_VIDEO));
		assertTrue(logged("Appodeal").contains("Cache SmartWall for Corona Call;"));
		assertEquals("true;true;true;true", recorded());
	}

	/** Two calls made before the UI thread runs either: each does its own ad and gets its own result. */
	@Test
	public void callsMadeBeforeTheUiThreadRunsKeepTheirOwnArgumentsAndResults() throws Exception {
		start();
		// Lua runs on another thread, so both calls queue their work before the main looper runs
		// either. join and then settle run both queued tasks.
		Thread luaThread = new Thread(() -> {
			L.load("googleCall.ads('smartwall', false, function(r) rec('a', r) end)"
					+ " googleCall.ads('banner', true, function(r) rec('b', r) end)", "=test");
			L.call(0, 0);
		});
		luaThread.start();
		luaThread.join();
		settle();
		// The smartwall before adsInit gives false and the banner gives true. The prefix shows
		// that each result reached the callback of its own call.
		assertEquals("a,false;b,true", recorded());
	}

	@Test
	public void aCallWithoutCallbackOrWithATypeThatIsNoStringCallsNothing() {
		start();
		// Only the first call has both a string type and a function callback, so it is the only
		// one that records.
		lua("googleCall.adsInit(1) googleCall.ads('banner', true, rec) googleCall.ads('banner', false) googleCall.ads(true, true, rec)");
		assertEquals("true", recorded());
	}
}
