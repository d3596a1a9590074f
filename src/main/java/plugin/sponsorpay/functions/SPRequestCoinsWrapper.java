/*
 * Asks the SDK for newly earned coins, with the outcome delivered to a required Lua listener
 * wrapped as a currency listener.
 */
package plugin.sponsorpay.functions;

import com.ansca.corona.CoronaEnvironment;
import com.ansca.corona.CoronaLua;
import com.naef.jnlua.LuaState;
import com.sponsorpay.sdk.android.publisher.SponsorPayPublisher;

import plugin.sponsorpay.listeners.SPVCSListener;

public class SPRequestCoinsWrapper extends SPAbstractSDKNamedFunction {

	public SPRequestCoinsWrapper(SPSDKErrorEventWrapper errorWrapper) {
		super(errorWrapper);
	}

	@Override
	public int doInvoke(LuaState state) {
		// The base invoke catches this and dispatches it as an SDK error event, so no request is
		// made and Lua gets no result.
		if(!CoronaLua.isListener(state, 1, "SponsorPayVCSEvent")) {
			throw new IllegalArgumentException("Argument is not a listener");
		}

		SPVCSListener listener = new SPVCSListener(state, 1);
		String currencyId = state.checkString(2, null);

		SponsorPayPublisher.requestNewCoins(CoronaEnvironment.getApplicationContext(), listener, currencyId);

		return 0;
	}

	@Override
	public String getName() {
		return "requestNewCoins";
	}

}
