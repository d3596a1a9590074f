/*
 * Starts each game's Application through LuaGameTest and compares the sorted names in the global
 * googleCall table with the functions that game is expected to register. For some games it then
 * destroys the activity and checks the Android log under the Batch and Tapjoy tags.
 */
package com.velneria.games;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.velneria.games.common.ConnectTJ;

import org.junit.Test;
import org.robolectric.annotation.Config;

/** Each game starts with its googleCall functions; exit reaches Batch (and Tapjoy). */
public class GamesStartTest extends LuaGameTest {
	/**
	 * Collects googleCall's keys in Lua and sorts them ignoring case, so the result does not
	 * depend on table order. For example, "ShowTJVideo" lands after "showTJOfferWall" and before
	 * "startBatch".
	 */
	private String googleCall() {
		return lua("local n = {} for k in pairs(googleCall) do n[#n + 1] = k end"
				+ " table.sort(n, function(a, b) return a:lower() < b:lower() end) return table.concat(n, ',')");
	}

	@Test
	@Config(application = com.velneria.games.BumpSheep2.CoronaApplication.class)
	public void bumpSheep2RegistersAnEmptyTable() {
		start();
		assertEquals("", googleCall());
	}

	@Test
	@Config(application = com.velneria.games.BulbmanRun.CoronaApplication.class)
	public void bulbmanRunRegistersAdsAndBatchAndTellsBatchOfExit() {
		start();
		assertEquals("ads,adsInit,redeemCodeBatch,startBatch", googleCall());
		game.destroy();
		assertEquals("onDestroy;", logged("Batch"));
	}

	@Test
	@Config(application = com.ixbenix.games.monstermania.tanks.CoronaApplication.class)
	public void tanksAddsOfferWallAndNiyaAndConnectsTapjoy() {
		start();
		assertEquals("ads,adsInit,niyaInit,redeemCodeBatch,showTJOfferWall,startBatch", googleCall());
		// tanks connects Tapjoy without registering ShowTJVideo or TJSetUserInfo.
		assertTrue(ConnectTJ.isConnected());
	}

	@Test
	@Config(application = com.ixbenix.games.monstermania.brave.sp.CoronaApplication.class)
	public void braveAddsVideoAndUserInfoAndTellsTapjoyOfStartAndExit() {
		start();
		assertEquals("ads,adsInit,niyaInit,redeemCodeBatch,showTJOfferWall,ShowTJVideo,startBatch,TJSetUserInfo", googleCall());
		game.destroy();
		// Tapjoy also logs GCM sender lines. They are stripped so that only the activity's start
		// and stop are compared.
		assertEquals("activity started;activity stopped;", logged("Tapjoy").replaceAll("GCM sender[^;]*;", ""));
		assertEquals("onDestroy;", logged("Batch"));
	}
}
