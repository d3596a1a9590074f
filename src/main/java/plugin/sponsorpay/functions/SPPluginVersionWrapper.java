/*
 * Returns the fixed plugin version string to Lua as one result, implementing the function
 * interface directly, without the error-event wrapper.
 */
package plugin.sponsorpay.functions;

import com.naef.jnlua.LuaState;
import com.naef.jnlua.NamedJavaFunction;

public class SPPluginVersionWrapper implements NamedJavaFunction {

	public static final String SDK_PLUGIN_VERSION = "1.3.0";

	@Override
	public String getName() {
		return "getPluginVersion";
	}

	@Override
	public int invoke(LuaState state) {
		state.pushString(SDK_PLUGIN_VERSION);

		return 1;
	}

}
