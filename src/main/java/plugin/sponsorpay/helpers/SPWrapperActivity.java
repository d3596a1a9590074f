/*
 * Hosts an SDK activity so that its result can be passed back to Lua. onCreate reads the wrapped
 * intent and a request code from its own extras and starts that intent for result.
 * onActivityResult turns the request code into an event name and a status string. It then takes
 * the listener registered for that event from HolderHelper, dispatches the event on the Corona
 * runtime and finishes. A listener must therefore be registered under the matching event name
 * before the result arrives.
 */
package plugin.sponsorpay.helpers;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.ansca.corona.CoronaLua;
import com.ansca.corona.CoronaRuntime;
import com.ansca.corona.CoronaRuntimeTask;
import com.naef.jnlua.LuaState;
import com.sponsorpay.sdk.android.utils.SponsorPayLogger;

public class SPWrapperActivity extends Activity {
    
    public static final String ACTIVITY_CODE_EXTRA = "activity.code.extra";
    public static final String INTENT_EXTRA = "intent.extra";
    
    public static final int OFW_INTENT = 3214;
    public static final int MBE_INTENT = 7896;
    
    @Override
    protected void onActivityResult(int rRequestCode, int rResultCode, Intent rData) {
        String eventName = "";
        String message = "";
        
        // MBE_INTENT reads the ENGAGEMENT_STATUS extra. Any other code is handled as the offer
        // wall, whose status is the result code as a decimal string: RESULT_OK gives "-1" and
        // RESULT_CANCELED gives "0".
        switch(rRequestCode) {
        case MBE_INTENT:
            eventName = "SponsorPayMBEResultEvent";
            message = rData.getStringExtra("ENGAGEMENT_STATUS");
            
            break;
        
        default: //OFW_INTENT
            eventName = "SponsorPayOfferWallResultEvent";
            message = Integer.toString(rResultCode);
        }
        
        SponsorPayLogger.e("WrapperActivity", "requestCode " + rRequestCode);
        SponsorPayLogger.e("WrapperActivity", "message " + message);
        
        setResult(RESULT_OK);
        
        final String event = eventName;
        final String result = message;
        // This lookup removes the registration, so the same result cannot be delivered twice.
        final HolderHelper.LuaStateHolder holder = HolderHelper.getListener(event);
        
        CoronaRuntimeTask nTask = new CoronaRuntimeTask() {
            public void executeUsing(CoronaRuntime runtime) {
            
                //Push to Lua event table
                final LuaState lState = runtime.getLuaState();
                CoronaLua.newEvent(lState, event);
                LuaStateHelper.pushString(lState, result);
                lState.setField(-2, "status");
                LuaStateHelper.dispatchLuaEvent(lState, holder.getListener());
            }
        };
        
        // The task goes to the runtime of the LuaState stored with the listener. The listener's
        // reference is deleted after the call, because dispatchLuaEvent clears it by default.
        LuaStateHelper.dispatchTask(holder.getLuaState(), nTask);
                
        finish();
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // Falls back to OFW_INTENT when the code extra is absent.
        int activityCode = getIntent().getIntExtra(ACTIVITY_CODE_EXTRA, OFW_INTENT);
        Intent nIntent = getIntent().getParcelableExtra(INTENT_EXTRA);
        // Started once: an activity recreated, after a rotation say, still waits for that result.
        if (savedInstanceState == null) {
            startActivityForResult(nIntent, activityCode);
        }
        
    }
}
