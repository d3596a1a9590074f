/*
 * Starts a brand engagement offers request only when the shared client allows one, and returns to
 * Lua a single boolean saying whether a request was started. The request listener, optional
 * currency name and optional currency listener are built from the Lua arguments on the calling
 * thread. The SDK call then runs on the UI thread through the loader.
 */
package plugin.sponsorpay.functions;

import com.ansca.corona.CoronaActivity;
import com.ansca.corona.CoronaEnvironment;
import com.ansca.corona.CoronaLua;
import com.naef.jnlua.LuaState;
import com.sponsorpay.sdk.android.SponsorPay;
import com.sponsorpay.sdk.android.publisher.SponsorPayPublisher;
import com.sponsorpay.sdk.android.publisher.currency.SPCurrencyServerListener;
import com.sponsorpay.sdk.android.publisher.mbe.SPBrandEngageClient;

import plugin.sponsorpay.LuaLoader;
import plugin.sponsorpay.helpers.HolderHelper;
import plugin.sponsorpay.listeners.MBERequestListener;
import plugin.sponsorpay.listeners.SPVCSListener;

public class SPRequestMBEOffersWrapper extends SPAbstractSDKNamedFunction {

	private LuaLoader luaLoader;

	public SPRequestMBEOffersWrapper(LuaLoader loader, SPSDKErrorEventWrapper errorWrapper) {
		super(errorWrapper);
		this.luaLoader = loader;
	}

	@Override
	public int doInvoke(LuaState state) {
		// Check whether a new offers request can be made right now.
		boolean requestResult = SPBrandEngageClient.INSTANCE.canRequestOffers();
		if (requestResult) {
			if (!CoronaLua.isListener(state, 1, "SponsorPayMBERequestEvent")) {
				throw new IllegalArgumentException("First argument is not a listener");
			}
			// Clear previously stored brand engage for new request
			HolderHelper.storeBrandEngageIntent(null);
			final MBERequestListener requestListener = new MBERequestListener(state, 1);
			// Optional currency name; null when the second argument is absent.
			final String currencyName = state.checkString(2, null);
			final SPCurrencyServerListener vcsListener;
			// The third argument is optional; anything that is not a listener leaves vcsListener
			// null.
			if (CoronaLua.isListener(state, 3, "SponsorPayVCSEvent")) {
				vcsListener = new SPVCSListener(state, 3);
			} else {
				vcsListener = null;
			}

			// Arguments and the credentials token are captured before posting, so the runnable
			// works only with these final values and never reads the Lua state.
			final String credentialsToken = SponsorPay.getCurrentCredentials().getCredentialsToken();

			luaLoader.postOnUiThread(new Runnable() {


				@Override
				public void run() {
					CoronaActivity activity = CoronaEnvironment.getCoronaActivity();
					SponsorPayPublisher.getIntentForMBEActivity(credentialsToken, activity, requestListener, currencyName, null, vcsListener);
				}
			});
		}

		// Pushed even when no request was made, so Lua gets exactly one boolean; if an exception
		// was thrown earlier, the base invoke returns 0 instead.
		state.pushBoolean(requestResult);
		return 1;
	}

	@Override
	public String getName() {
		return "requestMBEOffers";
	}

}
