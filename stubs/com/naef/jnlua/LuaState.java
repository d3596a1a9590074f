/*
 * Stand-in for JNLua's com.naef.jnlua.LuaState. It keeps a JNLua-style value stack over LuaJ
 * values and hands the Lua work itself to LuaJ (org.luaj:luaj-jse). Indices follow Lua's C API:
 * positive from the bottom of the current stack, negative from its top, and REGISTRYINDEX for
 * the registry table. A Java function called from Lua runs on a fresh stack that holds the
 * call's arguments.
 */
package com.naef.jnlua;

import org.luaj.vm2.Globals;
import org.luaj.vm2.LuaError;
import org.luaj.vm2.LuaTable;
import org.luaj.vm2.LuaValue;
import org.luaj.vm2.Varargs;
import org.luaj.vm2.lib.VarArgFunction;
import org.luaj.vm2.lib.jse.JsePlatform;

import java.util.ArrayList;
import java.util.List;

public class LuaState {
	public static final int REGISTRYINDEX = -10000;

	private final Globals globals = JsePlatform.standardGlobals();
	private final LuaTable registry = new LuaTable();
	private ArrayList<LuaValue> stack = new ArrayList<LuaValue>();

	private LuaValue value(int index) {
		if (index == REGISTRYINDEX) {
			return registry;
		}
		int i = index > 0 ? index - 1 : stack.size() + index;
		return i >= 0 && i < stack.size() ? stack.get(i) : LuaValue.NIL;
	}

	private void push(LuaValue value) {
		stack.add(value);
	}

	private LuaValue popValue() {
		return stack.remove(stack.size() - 1);
	}

	private RuntimeException argError(int index, String expected) {
		return new IllegalArgumentException("bad argument #" + index + " (" + expected + " expected, got "
				+ value(index).typename() + ")");
	}

	// Checks: each throws when the argument is missing or of the wrong type.

	public void checkType(int index, LuaType type) {
		if (value(index).type() != type.luajType) {
			throw argError(index, type.name().toLowerCase());
		}
	}

	public String checkString(int index) {
		if (!isString(index)) {
			throw argError(index, "string");
		}
		return toString(index);
	}

	public String checkString(int index, String defaultValue) {
		return value(index).isnil() ? defaultValue : checkString(index);
	}

	public int checkInteger(int index) {
		if (!isNumber(index)) {
			throw argError(index, "number");
		}
		return toInteger(index);
	}

	public boolean checkBoolean(int index) {
		if (!isBoolean(index)) {
			throw argError(index, "boolean");
		}
		return toBoolean(index);
	}

	// Queries and conversions, with Lua's rules: numbers count as strings and numeric strings as
	// numbers.

	public boolean isString(int index) {
		return value(index).isstring();
	}

	public boolean isNumber(int index) {
		return value(index).isnumber();
	}

	public boolean isBoolean(int index) {
		return value(index).isboolean();
	}

	public boolean isFunction(int index) {
		return value(index).isfunction();
	}

	public boolean isTable(int index) {
		return value(index).istable();
	}

	public String toString(int index) {
		LuaValue v = value(index);
		return v.isstring() ? v.tojstring() : null;
	}

	public int toInteger(int index) {
		return value(index).tonumber().toint();
	}

	public double toNumber(int index) {
		return value(index).tonumber().todouble();
	}

	public boolean toBoolean(int index) {
		return value(index).toboolean();
	}

	// Stack operations.

	public void pushValue(int index) {
		push(value(index));
	}

	/** As in JNLua, a null string is no Lua value: it throws. */
	public void pushString(String s) {
		if (s == null) {
			throw new NullPointerException("null string");
		}
		push(LuaValue.valueOf(s));
	}

	public void pushBoolean(boolean b) {
		push(LuaValue.valueOf(b));
	}

	public void pushInteger(int n) {
		push(LuaValue.valueOf(n));
	}

	public void pushNumber(double n) {
		push(LuaValue.valueOf(n));
	}

	public void pushNil() {
		push(LuaValue.NIL);
	}

	public void pushJavaFunction(JavaFunction function) {
		push(wrap(function));
	}

	public void newTable() {
		push(new LuaTable());
	}

	/** Pops the top value into field key of the table at index. */
	public void setField(int index, String key) {
		LuaValue table = value(index);
		table.set(key, popValue());
	}

	/** Pushes field key of the table at index. */
	public void getField(int index, String key) {
		push(value(index).get(key));
	}

	public void pop(int count) {
		stack.subList(stack.size() - count, stack.size()).clear();
	}

	/** Moves the top value to index, shifting the values above it up. */
	public void insert(int index) {
		int i = index > 0 ? index - 1 : stack.size() + index;
		stack.add(i, popValue());
	}

	// References: ref pops the top value into the table at index under the lowest free integer
	// key and returns that key (-1 for nil); unref frees the key again.

	public int ref(int index) {
		LuaValue table = value(index);
		LuaValue v = popValue();
		if (v.isnil()) {
			return -1;
		}
		int key = 1;
		while (!table.rawget(key).isnil()) {
			key++;
		}
		table.rawset(key, v);
		return key;
	}

	public void unref(int index, int reference) {
		value(index).rawset(reference, LuaValue.NIL);
	}

	public void rawGet(int index, int key) {
		push(value(index).rawget(key));
	}

	// Calls.

	/** Compiles a chunk and pushes it as a function. */
	public void load(String chunk, String chunkName) {
		push(globals.load(chunk, chunkName));
	}

	/**
	 * Pops the function and its nargs arguments, calls it and pushes nresults results (all of them
	 * when nresults is negative). A Lua error is thrown as a LuaError.
	 */
	public void call(int nargs, int nresults) {
		int base = stack.size() - nargs - 1;
		LuaValue function = stack.get(base);
		List<LuaValue> top = stack.subList(base, stack.size());
		LuaValue[] args = top.subList(1, top.size()).toArray(new LuaValue[0]);
		top.clear();
		Varargs results = function.invoke(LuaValue.varargsOf(args));
		int count = nresults < 0 ? results.narg() : nresults;
		for (int i = 1; i <= count; i++) {
			push(results.arg(i));
		}
	}

	/** Fills the global table name with the functions and leaves it on the stack. */
	public void register(String name, NamedJavaFunction[] functions) {
		LuaValue table = globals.get(name);
		if (!table.istable()) {
			table = new LuaTable();
			globals.set(name, table);
		}
		for (NamedJavaFunction function : functions) {
			table.set(function.getName(), wrap(function));
		}
		push(table);
	}

	private LuaValue wrap(final JavaFunction function) {
		return new VarArgFunction() {
			@Override
			public Varargs invoke(Varargs args) {
				ArrayList<LuaValue> caller = stack;
				stack = new ArrayList<LuaValue>();
				try {
					for (int i = 1; i <= args.narg(); i++) {
						push(args.arg(i));
					}
					int count = function.invoke(LuaState.this);
					List<LuaValue> results = stack.subList(stack.size() - count, stack.size());
					return LuaValue.varargsOf(results.toArray(new LuaValue[0]));
				} catch (LuaError e) {
					throw e;
				} catch (RuntimeException e) {
					throw new LuaError(e);
				} finally {
					stack = caller;
				}
			}
		};
	}
}
