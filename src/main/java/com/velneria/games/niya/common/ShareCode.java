/*
 * Lua function shareCode(code). It stores the code and opens the Android share chooser on the UI
 * thread with a plain-text invitation message that ends with the code. A non-string argument
 * returns at once without sharing.
 */
package com.velneria.games.niya.common;

import android.content.Intent;
import android.util.Log;

import com.ansca.corona.CoronaActivity;
import com.ansca.corona.CoronaEnvironment;
import com.naef.jnlua.LuaState;
import com.naef.jnlua.NamedJavaFunction;

public class ShareCode implements NamedJavaFunction
{
	private String TAG = "ShareCode";
	
    @Override
    public String getName()
    {
        return "shareCode";
    }
	
	@Override
	public int invoke(LuaState L) {
		try {
			if (!L.isString(1))
				return 0;
			// Stored in a field that the UI-thread Runnable reads when it runs, not when it is
			// posted.
			code = L.toString(1);
			Log.d(TAG, "start share code:" + code);
		}
		catch (Exception ex) {
			Log.e(TAG, "track error:", ex);
		}
			CoronaActivity activity = CoronaEnvironment.getCoronaActivity();
	  		// Posts the share to the UI thread, so invoke returns before the chooser appears.
	  		activity.runOnUiThread(new Runnable(){
	  		   public void run(){
	      			Log.d(TAG, "start share");
	  		      Intent intent = new Intent();
	  		      intent.setAction(Intent.ACTION_SEND);
	  		      // The code is appended to the end of the fixed message text.
	  		      intent.putExtra(Intent.EXTRA_TEXT, "《夺堡奇兵》这个游戏很好玩，请用这个邀请码: "+ code);
	  		      intent.setType("text/plain");
	  		      CoronaEnvironment.getCoronaActivity().startActivity(Intent.createChooser(intent, "分享"));
	  		   }
	  		});

			return 0;
		}

		private String code = "";
	
}
