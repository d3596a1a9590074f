/*
 * Lua function niyaInit(callback, key). It checks the key against the app's signature digest with
 * NiyaAppUtil.check and calls the callback synchronously with the boolean result. If the first
 * argument is not a function, it returns without calling anything.
 */
package com.velneria.games.niya.common;

import android.util.Log;

import com.ansca.corona.CoronaEnvironment;
import com.naef.jnlua.LuaState;
import com.naef.jnlua.LuaType;
import com.naef.jnlua.NamedJavaFunction;

public class NiyaInit implements NamedJavaFunction
{
	private static final String LOG_TAG = "NiyaInit";

    @Override
    public String getName()
    {
        return "niyaInit";
    }
	
	private String key = "";
	private boolean valid = false;
	
	@Override
	public int invoke(LuaState L) {
		try {
			valid = false;
			try
			{
			    L.checkType(1, LuaType.FUNCTION);
			}
			catch (Exception ex)
			{
			    ex.printStackTrace();
			    Log.w(LOG_TAG, ex.toString());
			    return 0;
			}
			L.pushValue(1);
			
			// 得到 lua 回调函数指针
			final int luaFunctionReferenceKey = L.ref(LuaState.REGISTRYINDEX);
			
			// Raises an error when argument 2 is not a string. The outer catch swallows it, so the
			// callback is not called.
			key = L.checkString(2);
			
			Log.w(LOG_TAG, String.format("key: %1$s", key));
			valid = NiyaAppUtil.check(CoronaEnvironment.getCoronaActivity().getApplicationContext(), key);
			
			L.rawGet(LuaState.REGISTRYINDEX, luaFunctionReferenceKey);
			L.pushBoolean(valid);
			// Calls the callback with one argument and expects no results.
			L.call(1, 0);
		}
		catch (Exception ex) {
			ex.printStackTrace();
		}
	    
		return 0;
	}
}
