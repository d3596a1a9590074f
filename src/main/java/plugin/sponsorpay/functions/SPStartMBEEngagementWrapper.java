/*
 * Starts a brand engagement when the client allows it and a stored intent exists, returning one
 * boolean that says whether it started. With a Lua result listener, the listener is registered
 * under the result event name and the stored intent is wrapped in SPWrapperActivity tagged
 * MBE_INTENT, so the result can be routed back when the engagement returns. Without a listener,
 * the intent is launched directly and no result reaches Lua.
 */
package plugin.sponsorpay.functions;

import android.content.Intent;

import com.ansca.corona.CoronaActivity;
import com.ansca.corona.CoronaEnvironment;
import com.ansca.corona.CoronaLua;
import com.naef.jnlua.LuaState;
import com.sponsorpay.sdk.android.publisher.mbe.SPBrandEngageClient;

import plugin.sponsorpay.helpers.HolderHelper;
import plugin.sponsorpay.helpers.SPWrapperActivity;

public class SPStartMBEEngagementWrapper extends SPAbstractSDKNamedFunction {

	public static final String SPONSOR_PAY_MBE_RESULT_EVENT = "SponsorPayMBEResultEvent";

	public SPStartMBEEngagementWrapper(SPSDKErrorEventWrapper errorWrapper) {
		super(errorWrapper);
	}

	@Override
	public int doInvoke(LuaState state) {
		Intent intent = HolderHelper.getStoredBrandEngageIntent();
		// Both checks must pass; a null intent, as right after requestMBEOffers clears it, gives
		// false.
		boolean canStart = SPBrandEngageClient.INSTANCE.canStartEngagement() && intent != null;
		if (canStart) {
			if (CoronaLua.isListener(state, 1, SPONSOR_PAY_MBE_RESULT_EVENT)) {
				// Store ref to listener
				HolderHelper.putListener(SPONSOR_PAY_MBE_RESULT_EVENT, CoronaLua.newRef(state, 1), state);
				// Launch engagement through the wrapper activity, to receive result when returning
				CoronaActivity activity = CoronaEnvironment.getCoronaActivity();
				Intent i = new Intent(activity, SPWrapperActivity.class);
				// Request code MBE_INTENT separates this launch from the offer wall's OFW_INTENT. Keep
				// the two distinct.
				i.putExtra("activity.code.extra", SPWrapperActivity.MBE_INTENT);
				i.putExtra("intent.extra", intent);
				activity.startActivity(i);
			} else {
				CoronaActivity activity = CoronaEnvironment.getCoronaActivity();
				activity.startActivity(intent);
			}
		}

		state.pushBoolean(canStart);

		return 1;
	}

	@Override
	public String getName() {
		return "startMBEEngagement";
	}

}
