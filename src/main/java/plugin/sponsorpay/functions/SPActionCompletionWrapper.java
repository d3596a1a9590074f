package plugin.sponsorpay.functions;

import com.naef.jnlua.LuaState;
import com.sponsorpay.sdk.android.advertiser.SponsorPayAdvertiser;

public class SPActionCompletionWrapper extends SPAbstractSDKNamedFunction {

	public SPActionCompletionWrapper(SPSDKErrorEventWrapper errorWrapper) {
		super(errorWrapper);
	}

	@Override
	public int doInvoke(LuaState state) {
		// actionCompletionNotificationString - String - This parameter is used
		// to choose a notification alias in order
		// to use the corresponding custom text for the completed action.
		String actionCompletionNotificationString = state.checkString(1);
		// Argument 1 must be a string. A missing one makes checkString throw, and invoke reports
		// that as an SDK error event.
		SponsorPayAdvertiser.reportActionCompletion(actionCompletionNotificationString);

		return 0;
	}

	@Override
	public String getName() {
		return "reportActionCompletion";
	}

}
