package plugin.sponsorpay.functions;

import android.util.Log;

import com.ansca.corona.CoronaLua;
import com.naef.jnlua.LuaState;
import com.naef.jnlua.NamedJavaFunction;

import plugin.sponsorpay.helpers.LuaStateHelper;

/**
 * Registered as errorEventHandler. Other wrappers are given an instance so they can report
 * failures through it.
 */
public class SPSDKErrorEventWrapper implements NamedJavaFunction {

	// -1 means no listener has been registered yet
	private int fListener = -1;
	private static final String SPONSOR_PAY_SDK_ERROR_EVENT = "SponsorPaySDKErrorEvent";

	@Override
	public String getName() {
		return "errorEventHandler";
	}

	/*
	 * Set callback listener to be notified when SDK function throws errors.
	 * 
	 * @see com.naef.jnlua.JavaFunction#invoke(com.naef.jnlua.LuaState)
	 */
	@Override
	public int invoke(LuaState state) {
		if (CoronaLua.isListener(state, 1, SPONSOR_PAY_SDK_ERROR_EVENT)) {
			// The listener it replaces is released.
			CoronaLua.deleteRef(state, fListener);
			fListener = CoronaLua.newRef(state, 1);
		} else {
			// This function is not wrapped, so this exception is not routed through any error
			// event.
			throw new RuntimeException("No listener was provided");
		}
		return 0;
	}

	/**
	 * Creates and dispatches a sdk error event.
	 * 
	 * @param state
	 * @param exception
	 */
	public void dispatchSDKError(LuaState state, Exception exception) {
		// Until a listener is registered, errors are only written to the Android log.
		if (fListener != -1) {
			LuaStateHelper.dispatchLuaErrorEvent(state, fListener, SPONSOR_PAY_SDK_ERROR_EVENT, exception.getLocalizedMessage(), null, exception.toString(), false);
		} else {
			Log.e(SPONSOR_PAY_SDK_ERROR_EVENT, exception.getLocalizedMessage(), exception);
		}
	}

}
