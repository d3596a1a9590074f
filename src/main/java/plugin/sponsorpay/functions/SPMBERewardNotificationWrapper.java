/*
 * Passes Lua's required boolean first argument to the shared brand engagement client's
 * reward-notification setting; nothing is returned to Lua, and a non-boolean argument becomes an
 * SDK error event.
 */
package plugin.sponsorpay.functions;

import com.naef.jnlua.LuaState;
import com.sponsorpay.sdk.android.publisher.mbe.SPBrandEngageClient;

public class SPMBERewardNotificationWrapper extends SPAbstractSDKNamedFunction {

	public SPMBERewardNotificationWrapper(SPSDKErrorEventWrapper errorWrapper) {
		super(errorWrapper);
	}

	@Override
	public int doInvoke(LuaState state) {
		boolean showNotification = state.checkBoolean(1);
		SPBrandEngageClient.INSTANCE.setShowRewardsNotification(showNotification);

		return 0;
	}

	@Override
	public String getName() {
		return "setShowMBERewardNotification";
	}

}
