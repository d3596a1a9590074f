/*
 * Writes library debug messages to the Android log under one fixed tag.
 */
package ru.pelraro.android.mytarget;

import android.util.Log;

/**
 * The library's debug log.
 */
public class Tracer {
	private static final String TAG = "Tracer";

	public static void d(String message) {
		Log.d(TAG, message);
	}
}
