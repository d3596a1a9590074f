/*
 * Stand-in for Corona's com.ansca.corona.CoronaRuntimeTaskDispatcher: send runs a task later on
 * the main looper, which stands in for Corona's Lua thread, with the runtime of the given
 * LuaState.
 */
package com.ansca.corona;

import android.os.Handler;
import android.os.Looper;

import com.naef.jnlua.LuaState;

public class CoronaRuntimeTaskDispatcher {
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final CoronaRuntime runtime;

	public CoronaRuntimeTaskDispatcher(LuaState luaState) {
		runtime = new CoronaRuntime(luaState);
	}

	public void send(final CoronaRuntimeTask task) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				task.executeUsing(runtime);
			}
		});
	}
}
