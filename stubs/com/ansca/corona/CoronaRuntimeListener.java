/*
 * Stand-in for Corona's com.ansca.corona.CoronaRuntimeListener: told of a runtime's load, start,
 * suspend, resume and exit by CoronaActivity.
 */
package com.ansca.corona;

public interface CoronaRuntimeListener {
	void onLoaded(CoronaRuntime runtime);

	void onStarted(CoronaRuntime runtime);

	void onSuspended(CoronaRuntime runtime);

	void onResumed(CoronaRuntime runtime);

	void onExiting(CoronaRuntime runtime);
}
