package com.ixbenix.games.monstermania.brave.sp;

/**
 * This game's keys: replace the placeholders with the real ones.
 */
public class AppConstants {
	public static final String GOOGLE_APP_ID = "YOUR_GOOGLE_APP_ID";
	public static final String TJ_SECRET_KEY = "YOUR_TAPJOY_SECRET_KEY";
}
