package com.velneria.games;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.ansca.corona.CoronaActivity;
import com.ansca.corona.CoronaEnvironment;
import com.ansca.corona.CoronaRuntime;
import com.ansca.corona.CoronaRuntimeListener;
import com.batch.android.Batch;
import com.naef.jnlua.LuaState;
import com.sponsorpay.sdk.android.SponsorPay;
import com.tapjoy.Tapjoy;
import com.velneria.games.common.AppodealUtil;
import com.velneria.games.common.TJVideoUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.lang.reflect.Field;

/**
 * Starts the test's Application in a CoronaActivity and runs Lua in its runtime. Lua's rec(...)
 * records its arguments, joined by commas, in the list that recorded() returns. Background work
 * runs at once; Corona tasks run at each settle.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class LuaGameTest {
	protected LuaState L;
	protected ActivityController<CoronaActivity> game;

	@Before
	public void runBackgroundWorkAtOnce() {
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
	}

	/** Each test has a new Application: forget the process-wide state of the earlier ones. */
	@After
	public void forgetGame() throws Exception {
		ShadowPausedAsyncTask.overrideExecutor(null);
		CoronaEnvironment.removeAllRuntimeListeners();
		Batch.Unlock.reset();
		Tapjoy.reset();
		SponsorPay.reset();
		forget(AppodealUtil.class);
		forget(TJVideoUtil.class);
	}

	/** Drops a project singleton, so that the next test makes and sets up its own. */
	private static void forget(Class<?> singleton) throws ReflectiveOperationException {
		Field instance = singleton.getDeclaredField("instance");
		instance.setAccessible(true);
		instance.set(null, null);
	}

	protected CoronaActivity start() {
		CoronaEnvironment.addRuntimeListener(new CoronaRuntimeListener() {
			public void onLoaded(CoronaRuntime runtime) {
				L = runtime.getLuaState();
			}

			public void onStarted(CoronaRuntime runtime) {
			}

			public void onSuspended(CoronaRuntime runtime) {
			}

			public void onResumed(CoronaRuntime runtime) {
			}

			public void onExiting(CoronaRuntime runtime) {
			}
		});
		game = Robolectric.buildActivity(CoronaActivity.class).setup();
		lua("recorded = {} function rec(...) local t = {} for i = 1, select('#', ...) do t[i] = tostring((select(i, ...))) end"
				+ " recorded[#recorded + 1] = table.concat(t, ',') end");
		return game.get();
	}

	/** Runs a chunk, settles, and returns what the chunk returned, as a string. */
	protected String lua(String chunk) {
		L.load(chunk, "=test");
		L.call(0, 1);
		String result = L.toString(-1);
		L.pop(1);
		settle();
		return result;
	}

	protected void settle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The Android log's messages under tag, each followed by a semicolon. */
	protected String logged(String tag) {
		StringBuilder messages = new StringBuilder();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			messages.append(item.msg).append(';');
		}
		return messages.toString();
	}

	/** What rec recorded, calls joined by semicolons. */
	protected String recorded() {
		return lua("return table.concat(recorded, ';')");
	}
}
