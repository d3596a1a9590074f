/*
 * Stand-in for JNLua's com.naef.jnlua.JavaFunction: a Java function that Lua can call. It runs
 * on a fresh LuaState stack holding the call's arguments and returns how many values it left on
 * top as its results.
 */
package com.naef.jnlua;

public interface JavaFunction {
	int invoke(LuaState luaState);
}
