/*
 * Keeps plugin-wide state in one static instance: Lua listeners with their LuaState, keyed by
 * event name, and the latest brand-engagement intent. putListener registers a listener for an
 * event, and getListener hands it back while removing it, so each registration is used by a single
 * lookup. The intent is written and read through synchronized methods, so a reader on one thread
 * sees the latest value stored on another.
 */
package plugin.sponsorpay.helpers;

import android.content.Intent;

import com.naef.jnlua.LuaState;

import java.util.HashMap;

public class HolderHelper
{
    private static HolderHelper INSTANCE = new HolderHelper(); //Singleton
    
    private HashMap<String, LuaStateHolder> mListeners;
    
    private Intent mBrandEngageIntent;
    
    public static class LuaStateHolder {
        private int listener;
        private LuaState luaState;
        
        public LuaStateHolder(int rListener, LuaState rLuaState) {
            this.listener = rListener;
            this.luaState = rLuaState;
        }
        
        public LuaState getLuaState() {
            return luaState;
        }
        
        public int getListener() {
            return listener;
        }
    }
    
    private HolderHelper() {
        mListeners = new HashMap<String, HolderHelper.LuaStateHolder>(2);
    }
    
    public static LuaStateHolder getListener(String rEvent) {
        // Removing on lookup means a second call for the same event returns null until putListener
        // registers it again.
        return INSTANCE.mListeners.remove(rEvent);
    }
    
    public static void putListener(String rEvent, int rListener, LuaState rLuaState) {
        INSTANCE.mListeners.put(rEvent, new LuaStateHolder(rListener, rLuaState));
    }
    
    public static synchronized void storeBrandEngageIntent(Intent rIntent){
        INSTANCE.mBrandEngageIntent = rIntent;
    }
    
    public static synchronized Intent getStoredBrandEngageIntent() {
        return INSTANCE.mBrandEngageIntent;
    }
}
