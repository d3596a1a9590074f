/*
 * Stand-in for Corona's com.ansca.corona.CoronaActivity, the engine's host activity. It makes the
 * CoronaRuntime and its LuaState, tells every listener that CoronaEnvironment holds of onLoaded,
 * then onStarted, then runs the Lua file that its launch Intent's data names. Pause, resume and
 * destroy become onSuspended, onResumed and onExiting. Lua's require "plugin.x" is answered by
 * the Java class plugin.x.LuaLoader, called with the module's name.
 */
package com.ansca.corona;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import com.naef.jnlua.JavaFunction;
import com.naef.jnlua.LuaState;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

public class CoronaActivity extends Activity {
	private static final String TAG = "Corona";
	private CoronaRuntime runtime;
	private boolean suspended;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		CoronaEnvironment.activity = this;
		CoronaEnvironment.applicationContext = getApplicationContext();
		LuaState L = new LuaState();
		L.load("table.insert(package.searchers, 2, ...)", "=corona");
		L.pushJavaFunction(new JavaFunction() {
			@Override
			public int invoke(LuaState L) {
				String loaderName = L.checkString(1) + ".LuaLoader";
				try {
					L.pushJavaFunction((JavaFunction) Class.forName(loaderName).getDeclaredConstructor().newInstance());
				} catch (ReflectiveOperationException e) {
					L.pushString("\n\tno class '" + loaderName + "'");
				}
				return 1;
			}
		});
		L.call(1, 0);
		runtime = new CoronaRuntime(L);
		for (CoronaRuntimeListener listener : CoronaEnvironment.listeners) {
			listener.onLoaded(runtime);
		}
		for (CoronaRuntimeListener listener : CoronaEnvironment.listeners) {
			listener.onStarted(runtime);
		}
		Uri script = getIntent().getData();
		if (script != null) {
			try {
				L.load(new String(Files.readAllBytes(Paths.get(script.getPath())), StandardCharsets.UTF_8), "@" + script.getPath());
				L.call(0, 0);
			} catch (IOException | RuntimeException e) {
				Log.e(TAG, "Runtime error: " + e.getMessage());
			}
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		suspended = true;
		for (CoronaRuntimeListener listener : CoronaEnvironment.listeners) {
			listener.onSuspended(runtime);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (suspended) {
			suspended = false;
			for (CoronaRuntimeListener listener : CoronaEnvironment.listeners) {
				listener.onResumed(runtime);
			}
		}
	}

	@Override
	protected void onDestroy() {
		for (CoronaRuntimeListener listener : CoronaEnvironment.listeners) {
			listener.onExiting(runtime);
		}
		CoronaEnvironment.activity = null;
		super.onDestroy();
	}
}
