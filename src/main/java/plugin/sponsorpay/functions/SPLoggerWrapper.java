/*
 * Lets Lua switch SDK logging on or off from a required boolean first argument; a non-boolean is
 * dispatched as an SDK error event instead.
 */
package plugin.sponsorpay.functions;

import com.naef.jnlua.LuaState;
import com.sponsorpay.sdk.android.utils.SponsorPayLogger;

public class SPLoggerWrapper extends SPAbstractSDKNamedFunction {

	public SPLoggerWrapper(SPSDKErrorEventWrapper errorWrapper) {
		super(errorWrapper);
	}

	@Override
	public int doInvoke(LuaState state) {
		boolean logging = state.checkBoolean(1);
		SponsorPayLogger.enableLogging(logging);

		return 0;
	}

	@Override
	public String getName() {
		return "enableLogging";
	}
}
