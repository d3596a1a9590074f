/*
 * Receives the outcome of a brand-engagement request from the SDK and reports it to a Lua listener
 * as SponsorPayMBERequestEvent. Each outcome also overwrites the intent stored in HolderHelper,
 * with the offered intent when offers exist and with null otherwise, so only the latest outcome's
 * intent is kept. Success events carry a mbe table with hasOffers. Errors go through
 * LuaStateHelper.dispatchLuaErrorEvent with only a message.
 */
package plugin.sponsorpay.listeners;

import android.content.Intent;

import com.ansca.corona.CoronaLua;
import com.ansca.corona.CoronaRuntime;
import com.ansca.corona.CoronaRuntimeTask;
import com.naef.jnlua.LuaState;
import com.sponsorpay.sdk.android.publisher.mbe.SPBrandEngageRequestListener;

import plugin.sponsorpay.helpers.HolderHelper;
import plugin.sponsorpay.helpers.LuaStateHelper;

public class MBERequestListener implements SPBrandEngageRequestListener {

    public static final String SPONSOR_PAY_MBE_REQUEST_EVENT    = "SponsorPayMBERequestEvent";
    
    private int fListener;
    private LuaState luaState = null;

    public MBERequestListener(final LuaState rLuaState, final int rListener) {
        luaState = rLuaState;

        // When the argument is not a listener, no reference is made and fListener keeps its
        // default of 0.
        if (CoronaLua.isListener(rLuaState, rListener, SPONSOR_PAY_MBE_REQUEST_EVENT)) {
            fListener = CoronaLua.newRef(rLuaState, rListener);
        }
    }
    
    private void dispatchMBESuccessResponseEvent(final boolean rIsOfferAvailable) {
        CoronaRuntimeTask nTask = new CoronaRuntimeTask() {
            public void executeUsing(CoronaRuntime runtime) {
                final LuaState lState = runtime.getLuaState();
                CoronaLua.newEvent(lState, SPONSOR_PAY_MBE_REQUEST_EVENT);
                lState.pushBoolean(true);
                lState.setField(-2, "success");
                lState.newTable();
                lState.pushBoolean(rIsOfferAvailable);
                lState.setField(-2, "hasOffers");
                lState.setField(-2, "mbe");
                // The default dispatch deletes the reference after the call, so each instance
                // delivers one event.
                LuaStateHelper.dispatchLuaEvent(lState, fListener);
            }
        };
        
        LuaStateHelper.dispatchTask(luaState, nTask);
    }

    @Override
    public void onSPBrandEngageError(String rErrorMsg) {
        HolderHelper.storeBrandEngageIntent(null);
        // Code and type are null here, so they come out as nil in the error table.
        LuaStateHelper.dispatchLuaErrorEvent(luaState, fListener, MBERequestListener.SPONSOR_PAY_MBE_REQUEST_EVENT, rErrorMsg, null, null);
    }

    @Override
    public void onSPBrandEngageOffersAvailable(Intent rIntent) {
        HolderHelper.storeBrandEngageIntent(rIntent);
        dispatchMBESuccessResponseEvent(true);
    }

    @Override
    public void onSPBrandEngageOffersNotAvailable() {
        HolderHelper.storeBrandEngageIntent(null);
        dispatchMBESuccessResponseEvent(false);
    }

}
