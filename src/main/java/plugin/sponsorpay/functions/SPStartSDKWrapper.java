/*
 * Starts the SDK with the Corona activity and returns the SDK's result string to Lua as one value.
 */
package plugin.sponsorpay.functions;

import com.ansca.corona.CoronaActivity;
import com.ansca.corona.CoronaEnvironment;
import com.naef.jnlua.LuaState;
import com.sponsorpay.sdk.android.SponsorPay;

/**
 * Wrapper class to map SponsorPay.start() SDK method to a Lua call.
 * 
 */
public class SPStartSDKWrapper extends SPAbstractSDKNamedFunction {

	public SPStartSDKWrapper(SPSDKErrorEventWrapper errorWrapper) {
		super(errorWrapper);
	}

	@Override
	public int doInvoke(LuaState state) {
		CoronaActivity activity = CoronaEnvironment.getCoronaActivity();

		// The app id is required; the user id and security token are optional and null when
		// absent. A missing app id becomes an SDK error event with no result.
		final String appId = state.checkString(1);
		final String userId = state.checkString(2, null);
		final String securityToken = state.checkString(3, null);

		String result = SponsorPay.start(appId, userId, securityToken, activity);
		state.pushString(result);

		return 1;
	}

	@Override
	public String getName() {
		return "start";
	}

}
