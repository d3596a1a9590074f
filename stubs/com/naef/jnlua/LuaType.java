/*
 * Stand-in for JNLua's com.naef.jnlua.LuaType: the Lua value types that LuaState.checkType
 * compares against, each with LuaJ's type number.
 */
package com.naef.jnlua;

import org.luaj.vm2.LuaValue;

public enum LuaType {
	NUMBER(LuaValue.TNUMBER), FUNCTION(LuaValue.TFUNCTION);

	final int luajType;

	LuaType(int luajType) {
		this.luajType = luajType;
	}
}
