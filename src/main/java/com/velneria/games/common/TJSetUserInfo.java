/*
 * Lua TJSetUserInfo(key, value, group) passes one piece of user data to Tapjoy on a background
 * AsyncTask and picks the Tapjoy call by a case-insensitive key. The arguments are kept in
 * instance fields, so a call that leaves out value or group reuses the one from an earlier call on
 * the same instance.
 */
package com.velneria.games.common;

import android.os.AsyncTask;
import android.util.Log;

import com.naef.jnlua.LuaState;
import com.naef.jnlua.NamedJavaFunction;
import com.tapjoy.Tapjoy;

/**
 * 
 * TJSetUserInfo.java
 */
public class TJSetUserInfo implements NamedJavaFunction {
	// TJSetUserInfo log
	private static final String LOG_TAG = "TJSetUserInfo";
	private String key = "";
	private String value = "";
	private int groupId = 1;
	public TJSetUserInfo()
	{
	}

	@Override
	public String getName() {
		return "TJSetUserInfo";
	}

	@Override
	public int invoke(LuaState L) {
		 try
		   {
				
		   	if(!L.isString(1))
		   	{
		   		return 0;
		   	}
		   	else
		   	{
		   		key = L.toString(1);
		   		if(L.isString(2))
		   		{
		   			value = L.toString(2);
		   		}
               if(L.isNumber(3))
               {
                  // Fractions are truncated, so 2.9 becomes group 2.
                  groupId = (int)L.toNumber(3);
               }
		   	}
		   }
		   catch(Exception e)
		   {
				Log.d(LOG_TAG, "Exception in parsing TJSetUserInfo params" );
	         e.printStackTrace();
		   }
		   
		   // Read now, so a later call before the background task runs does not change them.
		   final String key = this.key;
		   final String value = this.value;
		   final int groupId = this.groupId;
		   new AsyncTask<Void, Void, Boolean>() {
				@Override
				protected Boolean doInBackground(Void... params) {
					 // UserID also records the group as cohort variable 1. Stamina and MaxStamina
					 // go to cohorts 2 and 3, and unknown keys do nothing.
					 if("UserID".equalsIgnoreCase(key))
					 {
						 Log.d(LOG_TAG, "set UserID");
						 Tapjoy.setUserID(value);
                   Tapjoy.setUserCohortVariable(1, String.valueOf(groupId));
					 }
					 else if("Level".equalsIgnoreCase(key))
					 {
						 int nLevel = -1;
						 try
						 {
							// A value that doesn't parse, such as "ten", leaves nLevel at -1.
							// Negative levels are skipped too, so setUserLevel only receives 0 or
							// more.
							nLevel = Integer.parseInt(value);
						 }
						catch(Throwable e1)
						 {
							Log.e(LOG_TAG, "Parse user level error:"+e1.toString());
						 }
						 if(nLevel>-1)
						 {
							Tapjoy.setUserLevel(nLevel);
						 }
						
					 }
					 else if("Stamina".equalsIgnoreCase(key))
					 {
                   Tapjoy.setUserCohortVariable(2, value);
					 }
					 else if ("MaxStamina".equalsIgnoreCase(key)) {
                      Tapjoy.setUserCohortVariable(3, value);
                   }
					return true;
				}
			}.execute();
		   return 0;
	}

}
