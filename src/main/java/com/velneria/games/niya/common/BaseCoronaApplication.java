/*
 * Application base class that hooks into the Corona runtime. onCreate stores itself in the static
 * instance and registers a runtime listener that forwards exit, start, suspend and resume events
 * to overridable methods that do nothing by default. When the runtime loads, connectOnLoad runs
 * first, and then the functions from genLuaFunctions are registered as the Lua module
 * "googleCall". The string getters return fixed text and the track methods are empty, so
 * subclasses override what they need; getAppodealAppKey must be implemented.
 */
package com.velneria.games.niya.common;

import android.app.Application;
import android.os.Handler;

import com.ansca.corona.CoronaEnvironment;
import com.ansca.corona.CoronaRuntime;
import com.ansca.corona.CoronaRuntimeListener;
import com.naef.jnlua.LuaState;
import com.naef.jnlua.NamedJavaFunction;
import com.velneria.games.niya.common.purchase.NiyaPayInfo;

import java.util.Map;

public abstract class BaseCoronaApplication extends Application {
	public Handler handler;

	@Override
	public void onCreate() {
		// getInstance returns null until this line has run.
		instance = this;
		// Add a listener to handle Corona runtime events.
		CoronaEnvironment.addRuntimeListener(new CoronaRuntimeEventHandler());
	}

	public String getTDAppID() {
		return "TODO";
	}
	
	public String getChannelCode() {
		return "TODO";
	}
	
	public String getChannelName() {
		return "TODO";
	}
	
	public String getTapJoyAppSecretKey() {
		return "TODO";
	}

	public abstract String getAppodealAppKey();

	public String getGoogleAppID() {
		return "TODO";
	}

	public void onExiting()
	{
	}
	
	public void onStarted()
	{
	}
	
	public void onSuspended()
	{
	}
	
	public void onResumed()
	{
	}
	
	private class CoronaRuntimeEventHandler implements CoronaRuntimeListener {
		/** 清理资源 */
		@Override
		public void onExiting(CoronaRuntime runtime) {
			BaseCoronaApplication.this.onExiting();
		}
		
		/** 初始化资源 */
		@Override
		public void onLoaded(CoronaRuntime runtime) {
			// Runs before any Lua function is registered.
			BaseCoronaApplication.this.connectOnLoad();
			LuaState luaState = runtime.getLuaState();

			// 注册所有 Lua 的方法
			luaState.register("googleCall", BaseCoronaApplication.this.genLuaFunctions());

			// Pop the module table left on the stack by register.
			luaState.pop(1);
		}
		
		@Override
		public void onResumed(CoronaRuntime runtime) {
			BaseCoronaApplication.this.onResumed();
		}
		
		@Override
		public void onStarted(CoronaRuntime runtime) {
			BaseCoronaApplication.this.onStarted();
		}
		
		@Override
		public void onSuspended(CoronaRuntime runtime) {
			BaseCoronaApplication.this.onSuspended();
		}
	}
	
	public void connectOnLoad()
	{
	}
	/**
	 * The default empty array makes googleCall an empty Lua table.
	 */
	public NamedJavaFunction[] genLuaFunctions()
	{
		NamedJavaFunction[] fs = new NamedJavaFunction[0];
		return fs;
	}
	public void trackCurrencyOnReward(double amount, String type)
	{
		
	}
	public void trackChargeRequest(NiyaPayInfo product, String orderID)
	{
		
	}
	public void trackChargeSuccess(String orderID)
	{
		
	}
	
	public void trackMissionOnBegin(String missionId)
	{
		
	}
	
	public void trackMissionOnCompleted(String missionId)
	{

	}
	public void trackMissionOnFailed(String missionId, String cause)
	{
			
	}

	public void trackOnEvent(String info, Map obj)
	{
		
	}
	public void trackUserInfo(TrackUserObj info)
	{
		
	}
	
	/**
	 * Set in onCreate; the static tracking helpers in NiyaAppUtil reach the subclass through it.
	 */
	public static BaseCoronaApplication instance;
	public static BaseCoronaApplication getInstance() {
		return instance;
	}
}
