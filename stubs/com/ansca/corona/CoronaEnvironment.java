/*
 * Stand-in for Corona's com.ansca.corona.CoronaEnvironment: the runtime listeners that the
 * Application adds, and the running CoronaActivity with its application context.
 */
package com.ansca.corona;

import android.content.Context;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class CoronaEnvironment {
	static final List<CoronaRuntimeListener> listeners = new CopyOnWriteArrayList<CoronaRuntimeListener>();
	static CoronaActivity activity;
	static Context applicationContext;

	private CoronaEnvironment() {
	}

	public static void addRuntimeListener(CoronaRuntimeListener listener) {
		listeners.add(listener);
	}

	/** For tests, which make a new Application each: forgets the listeners of the earlier ones. */
	public static void removeAllRuntimeListeners() {
		listeners.clear();
	}

	public static CoronaActivity getCoronaActivity() {
		return activity;
	}

	public static Context getApplicationContext() {
		return applicationContext;
	}
}
