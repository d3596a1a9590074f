package com.velneria.games.common;

import android.util.Log;

import com.ansca.corona.CoronaEnvironment;
import com.ansca.corona.CoronaRuntime;
import com.ansca.corona.CoronaRuntimeTask;
import com.ansca.corona.CoronaRuntimeTaskDispatcher;
import com.naef.jnlua.LuaState;
import com.naef.jnlua.LuaType;
import com.naef.jnlua.NamedJavaFunction;

/**
 * Lua "ads"(type, visible, callback). type picks cache, banner, smartwall or video. visible
 * matters only for banner. The optional callback receives one boolean result.
 */
public class Ads implements NamedJavaFunction{
	private String TAG = "Appodeal";
	private String adType="";
   private boolean isVisible = false;
   private static CoronaRuntimeTask task = null;
   private static CoronaRuntimeTaskDispatcher dispatcher = null;
	@Override
	public String getName() {
		return "ads";
	}

	@Override
	public int invoke(LuaState L) {
		try
		{
         if(!L.isString(1) )
         {
            return 0;
         }
         else
         {
            this.adType = L.toString(1);
            // If the second argument is not a boolean, isVisible keeps the value from the previous
            // call.
            if (L.isBoolean(2)) {
               isVisible = L.toBoolean(2);
            }
         }
			
		}
		catch(Exception e)
		{
			Log.d(TAG, "Exception in parsing Ads params" );
         e.printStackTrace();
		}
      // Cleared so that a call without a callback does not send the task of an earlier call.
      task = null;
      boolean hasFunc = true;
      try
      {
         // A missing or non-function third argument is not an error. The ad action still runs,
         // just without a Lua callback.
         L.checkType(3, LuaType.FUNCTION);
      }
      catch(Exception e)
      {
         e.printStackTrace();
         hasFunc = false;
      }
      // Per call, so the result of a later call does not reach this call's callback.
      final boolean[] adResult = {true};
      if(hasFunc)
      {
         L.pushValue(3);
         // ref pops the pushed copy of the function and returns a key. The task later reads the
         // function back with that key.
         final int luaFunctionReferenceKey = L.ref(LuaState.REGISTRYINDEX);
         dispatcher = new CoronaRuntimeTaskDispatcher(L);
         task = new CoronaRuntimeTask() {
            @Override
            public void executeUsing(CoronaRuntime runtime) {
               try {
                  LuaState L = runtime.getLuaState();
                  L.rawGet(LuaState.REGISTRYINDEX, luaFunctionReferenceKey);
                  // Each call's task is sent once, so its key is released once the function is fetched.
                  L.unref(LuaState.REGISTRYINDEX, luaFunctionReferenceKey);
                  L.pushBoolean(adResult[0]);
                  L.call(1, 0);
               } catch (Exception e) {
                  e.printStackTrace();
               }
            }
         };
      }

      // Read now, so a later call before the UI thread runs this one does not change them.
      final String adType = this.adType;
      final boolean isVisible = this.isVisible;
      final CoronaRuntimeTask task = Ads.task;
      final CoronaRuntimeTaskDispatcher dispatcher = Ads.dispatcher;
		CoronaEnvironment.getCoronaActivity().runOnUiThread(
				new Runnable(){
					@Override
					public void run() {
                  // Reset before every action, so a false from an earlier smartwall call does not
                  // carry into later calls. Only smartwall can change it.
                  adResult[0] = true;
						 if("cache".equals(adType))
						{
							Log.d(TAG,"Cache SmartWall for Corona Call");
						}
						else  if("banner".equals(adType))
						{
						    if (isVisible)
						    {
						    	AppodealUtil.getInstance().ShowStandardBanner();
						    }
						    else	
						    {
						    	AppodealUtil.getInstance().HideStandardBanner();
						    }
                     
						}
						else if("smartwall".equals(adType))
						{
							Log.d(TAG,"Show SmartWall");
                     adResult[0] = AppodealUtil.getInstance().showInterstitial();
                     
                  }
						else if("video".equals(adType))
						{
                     Log.d(TAG,"Show video");
							AppodealUtil.getInstance().showVideo();
						}
                  // Sent after the ad action on the UI thread. The Lua callback then runs on the
                  // Corona runtime thread and sees this call's final adResult.
                  if(task != null)
                  {
                     dispatcher.send(task);
                  }
					}
				}
		);


		return 0;
	}

}
