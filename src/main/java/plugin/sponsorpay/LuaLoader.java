/*
 * Builds the plug-in's Lua module. One error-event wrapper is made first: it is registered as a
 * function itself and passed to every other wrapper except the version one, so they all share it.
 * All the functions go into a table named by the first Lua argument, and invoke returns that
 * table. The MBE offers wrapper also gets this loader, so it can use postOnUiThread.
 */
package plugin.sponsorpay;

import com.ansca.corona.CoronaEnvironment;
import com.naef.jnlua.JavaFunction;
import com.naef.jnlua.LuaState;
import com.naef.jnlua.NamedJavaFunction;

import plugin.sponsorpay.functions.SPActionCompletionWrapper;
import plugin.sponsorpay.functions.SPLaunchOfferWallWrapper;
import plugin.sponsorpay.functions.SPLoggerWrapper;
import plugin.sponsorpay.functions.SPMBERewardNotificationWrapper;
import plugin.sponsorpay.functions.SPPluginVersionWrapper;
import plugin.sponsorpay.functions.SPRequestCoinsWrapper;
import plugin.sponsorpay.functions.SPRequestMBEOffersWrapper;
import plugin.sponsorpay.functions.SPSDKErrorEventWrapper;
import plugin.sponsorpay.functions.SPStartMBEEngagementWrapper;
import plugin.sponsorpay.functions.SPStartSDKWrapper;
import plugin.sponsorpay.functions.SPVCSRewardNotificationWrapper;

/**
 * The plug-in's start, called by Corona on require "plugin.sponsorpay": registers the plug-in's
 * functions under the module's name and returns that table. Errors in the SDK functions reach the
 * listener set through errorEventHandler.
 */
public class LuaLoader implements JavaFunction {

	@Override
	public int invoke(LuaState L) {
		// This one instance must exist before the array is built, because the wrappers after it
		// take it in their constructors.
		SPSDKErrorEventWrapper errorWrapper = new SPSDKErrorEventWrapper();
		NamedJavaFunction[] functions = new NamedJavaFunction[] {
				errorWrapper,
				new SPStartSDKWrapper(errorWrapper),
				new SPLoggerWrapper(errorWrapper),
				new SPPluginVersionWrapper(),
				new SPLaunchOfferWallWrapper(errorWrapper),
				new SPRequestCoinsWrapper(errorWrapper),
				new SPRequestMBEOffersWrapper(this, errorWrapper),
				new SPStartMBEEngagementWrapper(errorWrapper),
				new SPActionCompletionWrapper(errorWrapper),
				new SPMBERewardNotificationWrapper(errorWrapper),
				new SPVCSRewardNotificationWrapper(errorWrapper) };
		// Argument 1 is the module name that Corona passes to the loader. register puts the
		// functions in a table under that name and leaves the table on the stack, which return 1
		// hands back to require.
		L.register(L.toString(1), functions);
		return 1;
	}

	/**
	 * Runs the given work on the Corona activity's UI thread. Of the wrappers, only the MBE offers
	 * wrapper receives this loader and so can call this.
	 */
	public void postOnUiThread(Runnable runnable) {
		CoronaEnvironment.getCoronaActivity().runOnUiThread(runnable);
	}
}
