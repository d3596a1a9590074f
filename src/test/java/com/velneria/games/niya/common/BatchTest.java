/*
 * Runs Batch Unlock from Lua in BulbmanRun. Java makes Batch.Unlock deliver automatic offers and
 * accept codes, and the tests compare the comma-joined callback arguments that rec records.
 * startBatch reports the offer reference, the ad-removal flag, coins and gems. redeemCodeBatch
 * reports the error first, then the reference, the flag, gold and diamonds, the stone kind, the
 * type parameter, the stone count and the channel.
 */
package com.velneria.games.niya.common;

import static org.junit.Assert.assertEquals;

import com.batch.android.Batch;
import com.batch.android.Feature;
import com.batch.android.Offer;
import com.batch.android.Resource;
import com.velneria.games.LuaGameTest;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/** googleCall.startBatch and googleCall.redeemCodeBatch, run from Lua in BulbmanRun. */
@Config(application = com.velneria.games.BulbmanRun.CoronaApplication.class)
public class BatchTest extends LuaGameTest {
	/**
	 * A single feature that turns ad removal on. Offers built with it are expected to report true
	 * in the flag field.
	 */
	private static final List<Feature> REMOVE_ADS = Collections.singletonList(new Feature("REMOVEADS", "true"));

	/**
	 * Lets resources come last as varargs, while the Offer constructor takes them before the
	 * parameters.
	 */
	private static Offer offer(String reference, List<Feature> features, Map<String, String> parameters, Resource... resources) {
		return new Offer(reference, features, Arrays.asList(resources), parameters);
	}

	@Test
	public void startBatchRestoresAndReportsAutomaticOffers() {
		start();
		// The first start restores and reports an empty offer with ads still on.
		lua("googleCall.startBatch(rec, 'API-KEY')");
		assertEquals("API-KEY", Batch.getAPIKey());
		// Expected to report its reference, the flag true, 5 coins and 7 gems. The second start
		// below then reports no reference and zeros, with the flag still true.
		Batch.Unlock.deliverAutomaticOffer(offer("AUTO", REMOVE_ADS, Collections.emptyMap(),
				new Resource("coins", 5), new Resource("Gem", 7)));
		settle();
		lua("googleCall.startBatch(rec, 'API-KEY')");
		assertEquals(",false,0,0;AUTO,true,5,7;,true,0,0", recorded());
	}

	/** A restore that answers before an offer's callback has run leaves that offer's values. */
	@Test
	public void anOfferKeepsItsValuesWhenARestoreAnswersBeforeItsCallbackRuns() {
		start();
		List<Runnable> background = new ArrayList<Runnable>();
		// Background work is queued from here on, so the restore started by startBatch does not
		// run until the test runs it.
		ShadowPausedAsyncTask.overrideExecutor(background::add);
		lua("googleCall.startBatch(rec, 'API-KEY')");
		Batch.Unlock.deliverAutomaticOffer(offer("AUTO", REMOVE_ADS, Collections.emptyMap(), new Resource("coins", 5)));
		// The restore runs after the offer arrives but before settle runs the offer's callback.
		// The offer still reports its 5 coins, and the restore's zeros come after it.
		background.get(0).run();
		settle();
		assertEquals("AUTO,true,5,0;,true,0,0", recorded());
	}

	@Test
	public void redeemCodeBatchReportsTheOfferOrTheError() {
		Batch.Unlock.addCode("GIFT", offer("GIFT-1", REMOVE_ADS, Map.of("type", "4", "channelCode", "ch9"),
				new Resource("GOLD", 10), new Resource("DIAMONDS", 3), new Resource("HEROSTONE", 2)));
		start();
		lua("googleCall.redeemCodeBatch(rec, 'NOPE')");
		lua("googleCall.redeemCodeBatch(rec, 'GIFT')");
		Batch.Unlock.addCode("STONE", offer("STONE-1", REMOVE_ADS, Collections.emptyMap(), new Resource("HEROSTONE", 1)));
		lua("googleCall.redeemCodeBatch(rec, 'STONE')");
		// NOPE gives INVALID_CODE with zeros and channel all. GIFT maps GOLD to 10, DIAMONDS to 3
		// and HEROSTONE to hero with 2, with type 4 and channel ch9. STONE has no parameters: its
		// type comes out empty, but ch9 from the earlier redemption is still reported.
		assertEquals("INVALID_CODE,,false,0,0,,,0,all;,GIFT-1,true,10,3,hero,4,2,ch9;,STONE-1,true,0,0,hero,,1,ch9", recorded());
	}

	/** Redeemed resources match exactly, stones upper-cased; the last quantity wins. */
	@Test
	public void redeemMatchesCoinsExactlyAndStonesUpperCasedWithTheLastQuantity() {
		// Expected result: only the two COIN entries count, 50 replacing 100, and "coins" is
		// ignored. soldierStone gives soldier with 4. The lowercase removeads feature leaves the
		// flag false, and with no channelCode the channel is all.
		Batch.Unlock.addCode("MIX", offer("MIX-1", Collections.singletonList(new Feature("removeads", "true")),
				Map.of("type", "2"), new Resource("coins", 8), new Resource("COIN", 100), new Resource("COIN", 50),
				new Resource("soldierStone", 4)));
		start();
		lua("googleCall.redeemCodeBatch(rec, 'MIX')");
		assertEquals(",MIX-1,false,50,0,soldier,2,4,all", recorded());
	}

	@Test
	public void aCallbackThatIsNoFunctionOrAMissingCodeCallsNothing() {
		Batch.Unlock.addCode("GIFT", offer("GIFT-1", REMOVE_ADS, Collections.emptyMap()));
		start();
		// A string in the callback position, a missing code, and a number as the callback: none of
		// these reaches rec.
		lua("googleCall.redeemCodeBatch('rec', 'GIFT') googleCall.redeemCodeBatch(rec) googleCall.startBatch(42, 'KEY')");
		assertEquals("", recorded());
	}
}
