/*
 * Stand-in for Corona's com.ansca.corona.CoronaRuntime: one running Lua runtime, of which the
 * project reads only its LuaState.
 */
package com.ansca.corona;

import com.naef.jnlua.LuaState;

public class CoronaRuntime {
	private final LuaState luaState;

	CoronaRuntime(LuaState luaState) {
		this.luaState = luaState;
	}

	public LuaState getLuaState() {
		return luaState;
	}
}
