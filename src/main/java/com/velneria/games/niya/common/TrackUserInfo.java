/*
 * Exposes trackUserInfo to Lua, parsing argument 1 as JSON into a TrackUserObj and passing it on
 * when it carries an ID.
 */
package com.velneria.games.niya.common;

import android.util.Log;

import com.google.gson.Gson;
import com.naef.jnlua.LuaState;
import com.naef.jnlua.NamedJavaFunction;

public class TrackUserInfo implements NamedJavaFunction {

	private String TAG = "TrackUserInfo";

	@Override
	public String getName() {
		return "trackUserInfo";
	}

	@Override
	public int invoke(LuaState lua) {
		try {
			if (lua.isString(1)) {
				String userString = lua.toString(1);
				TrackUserObj trackUserObj = new Gson().fromJson(userString, TrackUserObj.class);
				// A missing or empty id is only logged; malformed JSON throws and is logged by the
				// catch.
				if(trackUserObj.getId() != null && !trackUserObj.getId().equals("")){
					BaseCoronaApplication.getInstance().trackUserInfo(trackUserObj);
				}else{
					Log.i(TAG, "invalid user info");
				}
			}

		} catch (Exception e) {
			Log.e(TAG, "track error:", e);
		}
		return 0;
	}

}
