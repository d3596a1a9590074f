/*
 * Passes Lua's required boolean first argument to the currency connector's toast-notification
 * setting; a non-boolean is dispatched as an SDK error event, and nothing is returned.
 */
package plugin.sponsorpay.functions;

import com.naef.jnlua.LuaState;
import com.sponsorpay.sdk.android.publisher.currency.VirtualCurrencyConnector;

public class SPVCSRewardNotificationWrapper extends SPAbstractSDKNamedFunction {

	public SPVCSRewardNotificationWrapper(SPSDKErrorEventWrapper errorWrapper) {
		super(errorWrapper);
	}

	@Override
	protected int doInvoke(LuaState state) {
		boolean showNotification = state.checkBoolean(1);
		VirtualCurrencyConnector.shouldShowToastNotification(showNotification);

		return 0;
	}

	@Override
	public String getName() {
		return "shouldShowVCSRewardNotification";
	}

}
