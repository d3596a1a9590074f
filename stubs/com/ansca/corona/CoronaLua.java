/*
 * Stand-in for Corona's com.ansca.corona.CoronaLua: the Lua event helpers. A listener is a Lua
 * function, or a table with a method named after the event; an event is a table whose field
 * "name" names it.
 */
package com.ansca.corona;

import com.naef.jnlua.LuaState;

public final class CoronaLua {
	private CoronaLua() {
	}

	public static boolean isListener(LuaState L, int index, String eventName) {
		if (L.isFunction(index)) {
			return true;
		}
		if (!L.isTable(index)) {
			return false;
		}
		L.getField(index, eventName);
		boolean hasMethod = L.isFunction(-1);
		L.pop(1);
		return hasMethod;
	}

	public static int newRef(LuaState L, int index) {
		L.pushValue(index);
		return L.ref(LuaState.REGISTRYINDEX);
	}

	public static void deleteRef(LuaState L, int reference) {
		L.unref(LuaState.REGISTRYINDEX, reference);
	}

	public static void newEvent(LuaState L, String eventName) {
		L.newTable();
		L.pushString(eventName);
		L.setField(-2, "name");
	}

	/** Pops the event on top of the stack and calls the referenced listener with it. */
	public static void dispatchEvent(LuaState L, int listener, int nresults) {
		L.rawGet(LuaState.REGISTRYINDEX, listener);
		if (L.isTable(-1)) {
			L.getField(-2, "name");
			String eventName = L.toString(-1);
			L.pop(1);
			L.getField(-1, eventName);
			L.insert(-3);
			L.insert(-2);
			L.call(2, nresults);
		} else {
			L.insert(-2);
			L.call(1, nresults);
		}
	}
}
