package com.velneria.games;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.ansca.corona.CoronaActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.io.File;

/**
 * The start, kept out of the plain test run: starts one game with the Lua file given as
 * -Dscript=..., lets its work finish, then exits it. Lua's print and the Android log go to
 * stdout. mvn -q test -Dtest=GameRunner#brave -Dscript=examples/main.lua
 */
@RunWith(RobolectricTestRunner.class)
public class GameRunner {

	@Test
	@Config(application = com.velneria.games.BumpSheep2.CoronaApplication.class)
	public void bumpSheep2() throws Exception {
		run();
	}

	@Test
	@Config(application = com.velneria.games.BulbmanRun.CoronaApplication.class)
	public void bulbmanRun() throws Exception {
		run();
	}

	@Test
	@Config(application = com.ixbenix.games.monstermania.tanks.CoronaApplication.class)
	public void tanks() throws Exception {
		run();
	}

	@Test
	@Config(application = com.ixbenix.games.monstermania.brave.sp.CoronaApplication.class)
	public void brave() throws Exception {
		run();
	}

	private void run() throws Exception {
		ShadowLog.stream = System.out;
		Intent intent = new Intent().setData(Uri.fromFile(new File(System.getProperty("script", "examples/main.lua"))));
		ActivityController<CoronaActivity> game = Robolectric.buildActivity(CoronaActivity.class, intent).setup();
		// Background work (AsyncTask) finishes on its own threads; its results come back here.
		for (int i = 0; i < 20; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(50);
		}
		game.pause().stop().destroy();
	}
}
