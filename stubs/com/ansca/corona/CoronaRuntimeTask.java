/*
 * Stand-in for Corona's com.ansca.corona.CoronaRuntimeTask: work that CoronaRuntimeTaskDispatcher
 * runs later on the runtime's thread.
 */
package com.ansca.corona;

public interface CoronaRuntimeTask {
	void executeUsing(CoronaRuntime runtime);
}
