/*
 * Adds a runtime listener when the application is created. When a Corona runtime loads, the
 * listener creates an empty Lua table named googleCall, and it ignores every other lifecycle
 * event.
 */
package com.velneria.games.BumpSheep2;

import android.app.Application;

import com.ansca.corona.CoronaEnvironment;
import com.ansca.corona.CoronaRuntime;
import com.ansca.corona.CoronaRuntimeListener;
import com.naef.jnlua.LuaState;
import com.naef.jnlua.NamedJavaFunction;

public class CoronaApplication extends Application {
	@Override
	public void onCreate() {
		CoronaRuntimeListener listener = new CoronaRuntimeEventHandler(); 
		CoronaEnvironment.addRuntimeListener(listener);
	}

	private class CoronaRuntimeEventHandler implements CoronaRuntimeListener {
		@Override
		public void onLoaded(CoronaRuntime runtime) {
			LuaState L = runtime.getLuaState(); 
	        // register leaves the new table on the Lua stack even when the function array is
	        // empty, so pop(1) removes it and keeps the stack balanced.
	        L.register("googleCall", new NamedJavaFunction[] {}); 
	        L.pop(1);
			
		}
		
		@Override
		public void onStarted(CoronaRuntime runtime) {
		}

		@Override
		public void onResumed(CoronaRuntime runtime) {
		}

		@Override
		public void onSuspended(CoronaRuntime runtime) {
		}

		@Override
		public void onExiting(CoronaRuntime runtime) {
		}
	}
}
