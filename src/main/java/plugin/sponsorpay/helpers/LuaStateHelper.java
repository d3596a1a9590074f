/*
 * Builds Corona Lua events from Java and delivers them to Lua listeners held as registry
 * references. The error events are filled inside a CoronaRuntimeTask, which dispatchTask sends
 * through a dispatcher bound to the given LuaState, so the Lua stack is only touched on the
 * runtime's thread. Each error event has success set to false and an error table holding message,
 * code and type. dispatchLuaEvent calls the referenced listener and, unless told otherwise,
 * deletes the reference afterwards, so a listener normally fires once.
 */
package plugin.sponsorpay.helpers;

import com.ansca.corona.CoronaLua;
import com.ansca.corona.CoronaRuntime;
import com.ansca.corona.CoronaRuntimeTask;
import com.ansca.corona.CoronaRuntimeTaskDispatcher;
import com.naef.jnlua.LuaState;
import com.sponsorpay.sdk.android.utils.StringUtils;

public class LuaStateHelper {
    
    public static void dispatchLuaErrorEvent(LuaState rLuaState, int rEventRef, String rEventName, String rMessage, String rCode, String rType, boolean rClearEventRef){
        // The arguments are copied into finals so the anonymous task can capture them.
        final LuaState luaState = rLuaState;
        final String eventName = rEventName;
        final int eventRef = rEventRef;
        final boolean clearEventRef = rClearEventRef;
        
        final String message = rMessage;
        final String code = rCode;
        final String type = rType;
        
        CoronaRuntimeTask nTask = new CoronaRuntimeTask() {
            public void executeUsing(CoronaRuntime runtime) {
                final LuaState lState = runtime.getLuaState();
                CoronaLua.newEvent(lState, eventName);
                lState.pushBoolean(false);
                lState.setField(-2, "success");
                // The event table sits at -1 after newEvent, and newTable pushes the error table
                // above it, so each setField(-2, ...) below writes into the error table.
                lState.newTable();
                pushString(lState, message);
                lState.setField(-2, "message");
                pushString(lState, code);
                lState.setField(-2, "code");
                pushString(lState, type);
                lState.setField(-2, "type");
                // Pops the filled error table and stores it on the event table as its error field.
                lState.setField(-2, "error");
                LuaStateHelper.dispatchLuaEvent(lState, eventRef, clearEventRef);
            }
        };
        
        LuaStateHelper.dispatchTask(luaState, nTask);
    }
    
    public static void dispatchLuaErrorEvent(LuaState rLuaState, int rEventRef, String rEventName, String rMessage, String rCode, String rType) {
        LuaStateHelper.dispatchLuaErrorEvent(rLuaState, rEventRef, rEventName, rMessage, rCode, rType, true);
    }
    
    public static void pushString(LuaState rState, String rString){
        // Null or empty strings are pushed as nil, so Lua sees the field as absent.
        if(StringUtils.notNullNorEmpty(rString)){
            rState.pushString(rString);
        } else {
            rState.pushNil();
        }
    }
    
    public static void dispatchTask(LuaState rLuaState, CoronaRuntimeTask rTask){
        // A new dispatcher is made on every call, bound to the runtime that owns the given
        // LuaState.
        CoronaRuntimeTaskDispatcher dispatcher = new CoronaRuntimeTaskDispatcher(rLuaState);
        dispatcher.send(rTask);
    }
    
    public static void dispatchLuaEvent(LuaState rLuaState, int rEventRef) {
        LuaStateHelper.dispatchLuaEvent(rLuaState, rEventRef, true);
    }
    
    public static void dispatchLuaEvent(LuaState rLuaState, int rEventRef, boolean rShouldClearEventRef){
        final LuaState luaState = rLuaState;
        final int eventRef = rEventRef;
        final boolean shouldClearEventRef = rShouldClearEventRef;
        
        try {
            // Dispatch the Lua event.
            CoronaLua.dispatchEvent(luaState, eventRef, 0);
        } catch(Exception e) {
            e.printStackTrace();
        } finally {
            // Runs in finally so the reference is freed even when dispatch throws.
            if(shouldClearEventRef) {
                clearEventRef(luaState, eventRef);
            }
        }
    }
    
    public static void clearEventRef(LuaState rLuaState, int rEventRef){
        // Forget the event listener Lua function.
        CoronaLua.deleteRef(rLuaState, rEventRef);
    }
}
