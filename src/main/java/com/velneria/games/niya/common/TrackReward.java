/*
 * Exposes trackReward to Lua, forwarding a numeric amount and a currency string to the
 * application's reward tracker.
 */
package com.velneria.games.niya.common;

import android.util.Log;

import com.naef.jnlua.LuaState;
import com.naef.jnlua.NamedJavaFunction;

public class TrackReward implements NamedJavaFunction {

	private String	TAG	= "TrackReward";

	@Override
	public String getName() {
		return "trackReward";
	}

	@Override
	public int invoke(LuaState lua) {
		try {
			double amount  = 0;
			String currency = "";
			if (lua.isNumber(1)) {
				amount = lua.toNumber(1);
				if (lua.isString(2)) {
					currency = lua.toString(2);
					// Only positive amounts are tracked, so (0, "gold") or (-5, "gold") does
					// nothing.
					if(amount > 0){
						BaseCoronaApplication.getInstance().trackCurrencyOnReward(amount, currency);
					}
				}
			}

		} catch (Exception e) {
			Log.e(TAG, "track error:", e);
		}
		return 0;
	}

}
