/*
 * Exposes trackMission to Lua, taking a mission name, a numeric type and an optional cause, and
 * forwarding them to the application's begin, completed or failed tracker.
 */
package com.velneria.games.niya.common;

import android.util.Log;

import com.naef.jnlua.LuaState;
import com.naef.jnlua.NamedJavaFunction;

public class TrackMission implements NamedJavaFunction {

	private String	TAG	= "TrackMission";

	@Override
	public String getName() {
		return "trackMission";
	}

	@Override
	public int invoke(LuaState lua) {
		try {
			String name  = "";
			String cause = "";
			int type     = -1;
			if (lua.isString(1)) {
				name = lua.toString(1);
				Log.i(TAG, "name:" + name);
				if (lua.isNumber(2)) {
					type = lua.toInteger(2);
					Log.i(TAG, "type:" + type);
					if (lua.isString(3)) {
						cause = lua.toString(3);
					}
					// Type 0 begins, 1 completes and 2 fails the mission; any other number, or a
					// missing name or type, tracks nothing, and ("lvl3", 2) fails with cause "".
					if (type == 0) {
						BaseCoronaApplication.getInstance().trackMissionOnBegin(name);
					} else if (type == 1) {
						BaseCoronaApplication.getInstance().trackMissionOnCompleted(name);
					} else if (type == 2) {
						if (cause == null) {
							cause = "";
						}
						BaseCoronaApplication.getInstance().trackMissionOnFailed(name, cause);
					}
				}
			}

		} catch (Exception e) {
			Log.e(TAG, "track error:", e);
		}
		return 0;
	}

}
