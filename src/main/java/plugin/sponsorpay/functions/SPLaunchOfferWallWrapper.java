package plugin.sponsorpay.functions;

import android.app.Activity;
import android.content.Intent;

import com.ansca.corona.CoronaEnvironment;
import com.ansca.corona.CoronaLua;
import com.naef.jnlua.LuaState;
import com.sponsorpay.sdk.android.SponsorPay;
import com.sponsorpay.sdk.android.publisher.SponsorPayPublisher;

import plugin.sponsorpay.helpers.HolderHelper;
import plugin.sponsorpay.helpers.SPWrapperActivity;

public class SPLaunchOfferWallWrapper extends SPAbstractSDKNamedFunction {

	public static final String SPONSOR_PAY_OFW_RESULT_EVENT = "SponsorPayOfferWallResultEvent";

	public SPLaunchOfferWallWrapper(SPSDKErrorEventWrapper errorWrapper) {
		super(errorWrapper);
	}

	@Override
	public int doInvoke(LuaState state) {
		final String credentialsToken = SponsorPay.getCurrentCredentials().getCredentialsToken();

		Activity activity = CoronaEnvironment.getCoronaActivity();
		// Argument 2 is optional. If it is nil or absent, the notification text stays null.
		final String notificationText = state.checkString(2, null);
		final Intent intentForOfferWallActivity = SponsorPayPublisher.getIntentForOfferWallActivity(credentialsToken, activity, false, notificationText, null);

		// Argument 1 is an optional listener. Without one, the offer wall opens directly and no
		// result event reaches Lua.
		if (CoronaLua.isListener(state, 1, SPONSOR_PAY_OFW_RESULT_EVENT)) {
			// Store ref to listener
			HolderHelper.putListener(SPONSOR_PAY_OFW_RESULT_EVENT, CoronaLua.newRef(state, 1), state);
			// Launch OfferWall through the wrapper activity, to receive result when returning
			Intent i = new Intent(activity, SPWrapperActivity.class);
			// Request code OFW_INTENT separates this launch from the brand engagement launch, which
			// uses MBE_INTENT. Keep the two distinct.
			i.putExtra("activity.code.extra", SPWrapperActivity.OFW_INTENT);
			i.putExtra("intent.extra", intentForOfferWallActivity);
			activity.startActivity(i);
		} else {
			// Just start OfferWall activity without listener
			activity.startActivity(intentForOfferWallActivity);
		}

		return 0;
	}

	@Override
	public String getName() {
		return "launchOfferWall";
	}

}
