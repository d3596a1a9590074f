/*
 * Tests the niya library's Lua functions and helpers. TrackingGame overrides the application's
 * tracking hooks so that each one appends a line to the static hooks list, and onCreate clears
 * that list. Each test therefore sees only the calls made by its own game. The Lua tests check the
 * list, and the NiyaAppUtil test checks that its static charge helpers reach the same hooks.
 */
package com.velneria.games.niya.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.naef.jnlua.NamedJavaFunction;
import com.velneria.games.LuaGameTest;
import com.velneria.games.niya.common.purchase.NiyaPayInfo;
import com.velneria.games.niya.common.purchase.Transaction;

import org.junit.Test;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** niyaInit, shareCode, the tracking functions, NiyaAppUtil and Transaction. */
public class NiyaLibraryTest extends LuaGameTest {
	/**
	 * Static, because the hooks run on the Application that Robolectric creates for each test
	 * while the assertions run in the test object.
	 */
	static final List<String> hooks = new ArrayList<String>();

	/** A game that registers the library's share and tracking functions and records its hooks. */
	public static class TrackingGame extends BaseCoronaApplication {
		@Override
		public void onCreate() {
			// Cleared before super.onCreate, so any hook that runs during startup is still
			// recorded.
			hooks.clear();
			super.onCreate();
		}

		@Override
		public String getAppodealAppKey() {
			return "";
		}

		@Override
		public NamedJavaFunction[] genLuaFunctions() {
			// For this game googleCall holds these five functions, so the tracking tests call them
			// directly.
			return new NamedJavaFunction[] { new ShareCode(), new TrackData(), new TrackMission(), new TrackReward(), new TrackUserInfo() };
		}

		public void trackOnEvent(String info, Map obj) {
			// The raw Map's toString gives the {level=3} form that the assertions compare against.
			hooks.add("event " + info + " " + obj);
		}

		public void trackMissionOnBegin(String missionId) {
			hooks.add("begin " + missionId);
		}

		public void trackMissionOnCompleted(String missionId) {
			hooks.add("completed " + missionId);
		}

		public void trackMissionOnFailed(String missionId, String cause) {
			hooks.add("failed " + missionId + " " + cause);
		}

		public void trackCurrencyOnReward(double amount, String type) {
			hooks.add("reward " + amount + " " + type);
		}

		public void trackUserInfo(TrackUserObj info) {
			hooks.add("user " + info.getId());
		}

		public void trackChargeRequest(NiyaPayInfo product, String orderID) {
			hooks.add("charge " + product.getProductId() + " " + orderID);
		}

		public void trackChargeSuccess(String orderID) {
			hooks.add("charged " + orderID);
		}
	}

	@Test
	@Config(application = com.ixbenix.games.monstermania.brave.sp.CoronaApplication.class)
	public void niyaInitAnswersTheSignatureCheckWhichStaysInForce() {
		start();
		// Three calls: one with a key, one without a key, and one whose callback is a string. Only
		// a single false is expected in all.
		lua("googleCall.niyaInit(rec, 'bm90IHRoZSBzaWduYXR1cmU=\\n') googleCall.niyaInit(rec) googleCall.niyaInit('rec', 'key')");
		assertEquals("false", recorded());
	}

	@Test
	@Config(application = TrackingGame.class)
	public void shareCodeOpensTheChooserWithTheCode() {
		start();
		lua("googleCall.shareCode('AB12')");
		// The activity started is expected to be a chooser wrapping a plain-text send intent.
		Intent chooser = shadowOf(game.get()).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("text/plain", send.getType());
		// Only the end of the text, ": AB12", is checked, so the wording before it is free.
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith(": AB12"));
	}

	@Test
	@Config(application = TrackingGame.class)
	public void trackingFunctionsReachTheApplicationHooks() {
		start();
		// trackData's JSON becomes a map, or an empty map when no JSON is given. Mission type 0
		// calls the begin hook. The reward arrives as a double, so 5 shows as 5.0.
		lua("googleCall.trackData('level_up', '{\"level\":\"3\"}') googleCall.trackMission('m1', 0)"
				+ " googleCall.trackReward(5, 'gold') googleCall.trackUserInfo('{\"id\":\"u1\"}') googleCall.trackData('quit')");
		assertEquals("[event level_up {level=3}, begin m1, reward 5.0 gold, user u1, event quit {}]", hooks.toString());
	}

	@Test
	@Config(application = TrackingGame.class)
	public void missionTypesPickTheirHookAndANonPositiveRewardOrEmptyIdTracksNothing() {
		start();
		// Type 1 completes. Type 2 fails with its cause, or with an empty one, which explains the
		// trailing space. Type 3 calls no hook. Rewards of 0 and -2 and user info whose id is
		// empty or missing add nothing.
		lua("googleCall.trackMission('m2', 1) googleCall.trackMission('m3', 2, 'boss') googleCall.trackMission('m4', 2)"
				+ " googleCall.trackMission('m5', 3) googleCall.trackReward(0, 'gold') googleCall.trackReward(-2, 'gold')"
				+ " googleCall.trackUserInfo('{\"id\":\"\"}') googleCall.trackUserInfo('{}')");
		assertEquals("[completed m2, failed m3 boss, failed m4 ]", hooks.toString());
	}

	@Test
	@Config(application = TrackingGame.class)
	public void niyaAppUtilChecksTheInstallerAndForwardsChargesAndMainPrintsTheMd5() throws Exception {
		// verifyInstaller is expected to be false for the activity in this test environment.
		assertFalse(NiyaAppUtil.verifyInstaller(start()));
		NiyaPayInfo product = new NiyaPayInfo();
		product.setProductId("gems100");
		NiyaAppUtil.trackChargeRequest(product, "o-1");
		NiyaAppUtil.trackChargeSuccess("o-1");
		assertEquals("[charge gems100 o-1, charged o-1]", hooks.toString());
		// main prints to System.out, so System.out is swapped for a buffer and restored in
		// finally, even if main throws.
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed, true));
		try {
			NiyaAppUtil.main(new String[0]);
		} finally {
			System.setOut(out);
		}
		// The whole printed output is compared after trimming the trailing newline.
		assertEquals("MD5: 27a82d57805400190762e04403536d90", printed.toString().trim());
	}

	@Test
	public void transactionIsWrittenAsJsonWithItsSetFields() {
		Transaction transaction = new Transaction();
		transaction.setProductIdentifier("gems100");
		transaction.setState("purchased");
		// The expected JSON lists keys in alphabetical order. The fields not set appear as
		// errorType 0 and an empty receipt.
		assertEquals("{\"errorType\":0,\"productIdentifier\":\"gems100\",\"receipt\":\"\",\"state\":\"purchased\"}",
				transaction.toGsonString());
	}
}
