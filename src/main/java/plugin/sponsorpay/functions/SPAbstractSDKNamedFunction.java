package plugin.sponsorpay.functions;

import com.naef.jnlua.LuaState;
import com.naef.jnlua.NamedJavaFunction;

public abstract class SPAbstractSDKNamedFunction implements NamedJavaFunction {

	private SPSDKErrorEventWrapper mErrorEventWrapper;

	public SPAbstractSDKNamedFunction(SPSDKErrorEventWrapper errorEventWrapper) {
		mErrorEventWrapper = errorEventWrapper;
	}

	/**
	 * Override to provide function implementation
	 * 
	 * @param state
	 * @return number of return values pushed by the call of this function
	 */
	protected abstract int doInvoke(LuaState state);

	/*
	 * Wraps default invoke method by adding error handling via dispatching a
	 * SDK error event.
	 */
	@Override
	public int invoke(LuaState state) {
		// If doInvoke throws, the exception is passed to the error wrapper and Lua receives zero
		// return values, even from functions that normally push one.
		int result = 0;
		try {
			result = doInvoke(state);
		} catch (Exception e) {
			mErrorEventWrapper.dispatchSDKError(state, e);
		}

		return result;
	}
}
