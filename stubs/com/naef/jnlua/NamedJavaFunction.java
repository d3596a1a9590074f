/*
 * Stand-in for JNLua's com.naef.jnlua.NamedJavaFunction: a JavaFunction with the name that
 * LuaState.register files it under.
 */
package com.naef.jnlua;

public interface NamedJavaFunction extends JavaFunction {
	String getName();
}
