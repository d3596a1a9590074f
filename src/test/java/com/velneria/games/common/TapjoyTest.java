/*
 * Runs brave's Tapjoy functions from Lua while Java calls Tapjoy.earnCurrency to grant currency.
 * The checks read rec's records and the Android log under the ShowTJOfferWall, TJVideoUtil and
 * Tapjoy tags. The video tests cover three sources for the reported reward, in order: currency
 * earned, then the balance, then a default.
 */
package com.velneria.games.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.tapjoy.Tapjoy;
import com.velneria.games.LuaGameTest;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.List;

/** The offer wall, the reward video and the user info, run from Lua in brave. */
@Config(application = com.ixbenix.games.monstermania.brave.sp.CoronaApplication.class)
public class TapjoyTest extends LuaGameTest {

	/** brave with no Tapjoy key: Tapjoy never connects. */
	public static class BraveWithoutTapjoyKey extends com.ixbenix.games.monstermania.brave.sp.CoronaApplication {
		/**
		 * Returns an empty secret key. The test below expects Tapjoy to stay unconnected with it.
		 */
		@Override
		public String getTapJoyAppSecretKey() {
			return "";
		}
	}

	@Test
	public void offerWallOpensAndEarnedCurrencyReachesTheCallback() {
		start();
		lua("googleCall.showTJOfferWall(rec)");
		assertTrue(logged("ShowTJOfferWall").contains("Offerwall has been shown."));
		// Each grant is settled on its own, and the callback is expected twice, once per amount,
		// not once with the sum 7.
		Tapjoy.earnCurrency("Gems", 5);
		settle();
		Tapjoy.earnCurrency("Gems", 2);
		settle();
		assertEquals("5,Gems;2,Gems", recorded());
	}

	@Test
	public void rewardVideoShowsAndItsDismissalReportsTheAmountEarned() {
		start();
		// Granted before the video is asked for, yet the dismissal is expected to report these 4
		// Gems.
		Tapjoy.earnCurrency("Gems", 4);
		lua("googleCall.ShowTJVideo(rec)");
		assertTrue(logged("TJVideoUtil").contains("onContentShow;"));
		assertEquals("4,Gems", recorded());
	}

	/** Nothing earned: the balance, which is then spent, else 1 Diamonds. */
	@Test
	public void rewardFallsBackToTheBalanceThenToTheDefault() {
		start();
		lua("googleCall.showTJOfferWall(function() end)");
		// Granted while only the offer wall's empty callback listens. The first video call is
		// expected to report these 3 Gems from the balance and spend them, so the second falls to
		// the default of 1 Diamonds.
		Tapjoy.earnCurrency("Gems", 3);
		lua("googleCall.ShowTJVideo(rec)");
		lua("googleCall.ShowTJVideo(rec)");
		assertEquals("3,Gems;1,Diamonds", recorded());
		// A second call while the first awaits the balance: each callback gets its own reward.
		lua("googleCall.ShowTJVideo(function(...) rec('A', ...) end) googleCall.ShowTJVideo(rec)");
		// By now the balance is spent, so both calls get the default. The 'A' prefix shows that
		// the first callback kept its own result.
		assertEquals("3,Gems;1,Diamonds;A,1,Diamonds;1,Diamonds", recorded());
	}

	@Test
	@Config(application = BraveWithoutTapjoyKey.class)
	public void rewardVideoAnswersMinusOneWhileTapjoyIsNotConnected() {
		start();
		lua("googleCall.ShowTJVideo(rec)");
		assertFalse(ConnectTJ.isConnected());
		// Only the leading -1 is checked; the currency name after it is not asserted.
		assertTrue(recorded().startsWith("-1,"));
	}

	@Test
	public void userInfoReachesTapjoyAndALevelThatIsNoNumberIsSkipped() {
		start();
		// The third value in the UserID row is logged as cohort 1. Stamina and MaxStamina become
		// cohorts 2 and 3. The 'abc' level is expected to log nothing.
		lua("for _, a in ipairs({{'UserID', 'u1', 2}, {'Level', '7'}, {'level', 'abc'}, {'Stamina', '5'}, {'MaxStamina', '9'}})"
				+ " do googleCall.TJSetUserInfo(table.unpack(a)) end");
		assertTrue(logged("Tapjoy").endsWith("user id: u1;cohort 1: 2;user level: 7;cohort 2: 5;cohort 3: 9;"));
		List<Runnable> background = new ArrayList<Runnable>();
		// From here on, background work is only queued. It runs after both Lua calls have
		// returned, and each task must still log its own value. The u2 call passes no cohort, and
		// cohort 1 is expected to stay 2 from the u1 call.
		ShadowPausedAsyncTask.overrideExecutor(background::add);
		lua("googleCall.TJSetUserInfo('Level', '8') googleCall.TJSetUserInfo('UserID', 'u2')");
		background.forEach(Runnable::run);
		assertTrue(logged("Tapjoy").endsWith("user level: 8;user id: u2;cohort 1: 2;"));
	}
}
