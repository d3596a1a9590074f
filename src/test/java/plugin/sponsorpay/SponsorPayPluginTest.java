/*
 * Drives the SponsorPay Lua plugin through Lua snippets run in a started game, and checks what
 * reaches the SDK, the log, toasts and the Lua listeners. Each test calls start() first, then
 * loads the module into the global sp with require and calls its functions. Values that a Lua
 * listener passes to rec are read back with recorded(). Offer wall and engagement launches start
 * SPWrapperActivity, whose result the finish helper delivers so that the stored listener fires.
 * SPBrandEngageClient.INSTANCE and VirtualCurrencyConnector are set from Java to decide whether
 * offers exist and how many coins a request finds.
 */
package plugin.sponsorpay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.sponsorpay.sdk.android.SponsorPay;
import com.sponsorpay.sdk.android.publisher.SponsorPayPublisher;
import com.sponsorpay.sdk.android.publisher.currency.VirtualCurrencyConnector;
import com.sponsorpay.sdk.android.publisher.mbe.SPBrandEngageClient;
import com.velneria.games.LuaGameTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import plugin.sponsorpay.helpers.SPWrapperActivity;

/** Lua's require "plugin.sponsorpay" and its functions, run from Lua in a started game. */
@Config(application = com.velneria.games.BumpSheep2.CoronaApplication.class)
public class SponsorPayPluginTest extends LuaGameTest {

	/** Delivers an activity result to the SPWrapperActivity that wrapperIntent starts. */
	private void finish(Intent wrapperIntent, int resultCode, Intent data) {
		// Setting up the wrapper from its launch intent makes it start its target activity for
		// result, and the shadow keeps that started intent.
		ShadowActivity wrapper = shadowOf(Robolectric.buildActivity(SPWrapperActivity.class, wrapperIntent).setup().get());
		// The result is matched to the very request the wrapper started, so the wrapper sees its
		// own request code.
		wrapper.receiveResult(wrapper.getNextStartedActivityForResult().intent, resultCode, data);
		settle();
	}

	@Test
	public void versionStartAndSettingsReachTheSdk() {
		start();
		// Later snippets reuse the global sp, because they run in the same Lua state.
		assertEquals("1.3.0", lua("sp = require 'plugin.sponsorpay' return sp.getPluginVersion()"));
		// The token start returns must equal the SDK's current credentials token, and the log line
		// below embeds it.
		String token = lua("return sp.start('app-1', 'user-1', 'secret')");
		assertEquals(SponsorPay.getCurrentCredentials().getCredentialsToken(), token);
		lua("sp.reportActionCompletion('tutorial') sp.setShowMBERewardNotification(false)");
		// Expected as both messages in call order, each ending in a semicolon.
		assertEquals("action completed: tutorial for " + token + ";engagement reward notification: false;", logged("SponsorPay"));
		VirtualCurrencyConnector.earnCoins(25);
		// The 25 coins earned before the request come back as its delta, and with the notification
		// off no toast appears.
		lua("sp.shouldShowVCSRewardNotification(false) sp.requestNewCoins(function(e) rec(e.vcsTransaction.deltaOfCoins) end)");
		assertEquals("25", recorded());
		assertNull(ShadowToast.getLatestToast());
	}

	@Test
	public void requestNewCoinsReportsTheDeltaOrTheRefusalBeforeStart() {
		start();
		// On success the listener records name, delta and whether a transaction id exists;
		// otherwise it records name, success flag, error code and type. Its first use comes before
		// sp.start, which gives the ERROR_NO_CREDENTIALS refusal.
		lua("sp = require 'plugin.sponsorpay' function vcs(e) if e.success then"
				+ " rec(e.name, e.vcsTransaction.deltaOfCoins, e.vcsTransaction.latestTransactionId ~= nil)"
				+ " else rec(e.name, e.success, e.error.code, e.error.type) end end sp.requestNewCoins(vcs)");
		VirtualCurrencyConnector.earnCoins(25);
		// After start with only an app id and the notification on, the second request reports the
		// 25 coins and shows a toast naming the currency 'coins' passed as its second argument.
		lua("sp.start('app-1') sp.shouldShowVCSRewardNotification(true) sp.requestNewCoins(vcs, 'coins')");
		assertEquals("SponsorPayVCSEvent,false,ERROR_NO_CREDENTIALS,SERVER_RETURNED_ERROR;SponsorPayVCSEvent,25,true", recorded());
		// The delta 25 appears as 25.0, so the toast prints it as a decimal.
		assertEquals("You have received 25.0 coins", ShadowToast.getTextOfLatestToast());
	}

	/** Before a handler is set an error is only logged; a table listener gets the event after. */
	@Test
	public void errorsReachTheErrorEventHandlerOnceOneIsSet() {
		start();
		// The first sp.start() runs with no handler, so its bad-argument error only goes to the
		// log under SponsorPaySDKErrorEvent, as the count of 1 shows. After the table handler is
		// set, the second bare start and the report without credentials each reach
		// handler:SponsorPaySDKErrorEvent instead.
		lua("sp = require 'plugin.sponsorpay' sp.start() handler = {}"
				+ " function handler:SponsorPaySDKErrorEvent(e) rec(e.name, e.success, e.error.message) end"
				+ " sp.errorEventHandler(handler) sp.start() sp.reportActionCompletion('level')");
		assertEquals(1, ShadowLog.getLogsForTag("SponsorPaySDKErrorEvent").size());
		assertEquals("SponsorPaySDKErrorEvent,false,bad argument #1 (string expected, got nil);"
				+ "SponsorPaySDKErrorEvent,false,No credentials: SponsorPay has not been started", recorded());
	}

	@Test
	public void anEngagementStartsOnlyAfterARequestFoundAnOffer() {
		start();
		// With no offers, a request still returns true and its event reports hasOffers false, but
		// startMBEEngagement then returns false and starts nothing.
		SPBrandEngageClient.INSTANCE.setOffersAvailable(false);
		lua("sp = require 'plugin.sponsorpay' sp.start('app-1') function mbe(e) rec(e.name, e.success, e.mbe.hasOffers) end");
		assertEquals("true", lua("return tostring(sp.requestMBEOffers(mbe, 'coins'))"));
		assertEquals("false", lua("return tostring(sp.startMBEEngagement(rec))"));
		// Only after a request that found offers does startMBEEngagement return true and launch
		// the wrapper with MBE_INTENT as its activity code.
		SPBrandEngageClient.INSTANCE.setOffersAvailable(true);
		lua("sp.requestMBEOffers(mbe)");
		assertEquals("true", lua("return tostring(sp.startMBEEngagement(rec))"));
		Intent wrapper = shadowOf(game.get()).getNextStartedActivity();
		assertEquals(SPWrapperActivity.class.getName(), wrapper.getComponent().getClassName());
		assertEquals(SPWrapperActivity.MBE_INTENT, wrapper.getIntExtra(SPWrapperActivity.ACTIVITY_CODE_EXTRA, 0));
		assertEquals("SponsorPayMBERequestEvent,true,false;SponsorPayMBERequestEvent,true,true", recorded());
	}

	/** The wrapper's request code picks the event: the offer wall's result code, or the engagement's status. */
	@Test
	public void wrapperResultsReachTheStoredListenersByRequestCode() {
		start();
		SPBrandEngageClient.INSTANCE.setOffersAvailable(true);
		// Logging is on so that the wrapper's WrapperActivity lines can be counted: four for the
		// two results. Both listeners are stored before either result arrives.
		lua("sp = require 'plugin.sponsorpay' sp.enableLogging(true) sp.start('app-1') sp.requestMBEOffers(function() end)"
				+ " sp.launchOfferWall(function(e) rec(e.name, e.status) end, 'Thanks')");
		Intent offerWall = shadowOf(game.get()).getNextStartedActivity();
		assertEquals(SPWrapperActivity.OFW_INTENT, offerWall.getIntExtra(SPWrapperActivity.ACTIVITY_CODE_EXTRA, 0));
		lua("sp.startMBEEngagement(function(e) rec(e.name, e.status) end)");
		Intent engagement = shadowOf(game.get()).getNextStartedActivity();
		// RESULT_CANCELED is 0, which the offer wall listener records as its status; the
		// engagement's status comes from its ENGAGEMENT_STATUS extra.
		finish(offerWall, Activity.RESULT_CANCELED, null);
		finish(engagement, Activity.RESULT_OK, new Intent().putExtra("ENGAGEMENT_STATUS", "CLOSE_FINISHED"));
		assertEquals("SponsorPayOfferWallResultEvent,0;SponsorPayMBEResultEvent,CLOSE_FINISHED", recorded());
		assertEquals(4, ShadowLog.getLogsForTag("WrapperActivity").size());
		// With no listener, launchOfferWall starts the SDK's offer wall action directly rather
		// than the wrapper.
		lua("sp.launchOfferWall()");
		assertEquals(SponsorPayPublisher.OFFER_WALL_ACTION, shadowOf(game.get()).getNextStartedActivity().getAction());
	}

	/** A wrapper recreated, after a rotation say, does not start its activity again. */
	@Test
	public void aRecreatedWrapperStartsItsActivityOnce() {
		start();
		lua("sp = require 'plugin.sponsorpay' sp.start('app-1') sp.launchOfferWall(function() end)");
		ActivityController<SPWrapperActivity> wrapper = Robolectric.buildActivity(SPWrapperActivity.class,
				shadowOf(game.get()).getNextStartedActivity()).setup();
		ShadowActivity shadow = shadowOf(wrapper.get());
		// Drains every start made by the first creation, so only starts after recreate are left to
		// check.
		while (shadow.getNextStartedActivityForResult() != null) {
		}
		// The recreated wrapper gets its saved state, and nothing more may be started for result.
		wrapper.recreate();
		assertNull(shadow.getNextStartedActivityForResult());
	}
}
