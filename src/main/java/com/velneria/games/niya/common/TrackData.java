/*
 * Exposes trackData to Lua: argument 1 is an event ID string and optional argument 2 a JSON object
 * string, parsed into a map and passed with the ID to the application's event tracker.
 */
package com.velneria.games.niya.common;

import android.util.Log;

import com.google.gson.Gson;
import com.naef.jnlua.LuaState;
import com.naef.jnlua.NamedJavaFunction;

import java.util.HashMap;
import java.util.Map;

public class TrackData implements NamedJavaFunction {

	private String					TAG			= "TrackData";
	
	private String					eventID			= "";
	private String					params			= "";
	private Map<String, String> map = new HashMap<String, String>();

	@Override
	public String getName() {
		return "trackData";
	}

	@Override
	public int invoke(LuaState lua) {
		try {
			if (lua.isString(1)) {
				this.eventID = lua.toString(1);
				map = new HashMap<String, String>();
				if (lua.isString(2)) {
					this.params = lua.toString(2);
					// Malformed JSON throws, is logged, and tracks nothing for this call.
					map = new Gson().fromJson(params, Map.class); 
				}
				// When argument 2 is not a string, the event is tracked with an empty map.
				BaseCoronaApplication.getInstance().trackOnEvent(eventID,map);
			}

		} catch (Exception e) {
			Log.e(TAG, "track error:", e);
		}
		return 0;
	}

}
