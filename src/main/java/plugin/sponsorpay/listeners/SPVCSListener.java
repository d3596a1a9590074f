/*
 * Reports replies from the virtual currency server to a Lua listener as SponsorPayVCSEvent. The
 * constructor takes a registry reference to the listener and throws a RuntimeException when the
 * argument is not a listener, so an instance always has one. A delta reply becomes an event with
 * success set to true and a vcsTransaction table of deltaOfCoins and latestTransactionId. An error
 * reply becomes an error event with message, code and type. On both paths the event is built on
 * the Corona runtime, and the listener reference is deleted after dispatch.
 */
package plugin.sponsorpay.listeners;

import com.ansca.corona.CoronaLua;
import com.ansca.corona.CoronaRuntime;
import com.ansca.corona.CoronaRuntimeTask;
import com.naef.jnlua.LuaState;
import com.sponsorpay.sdk.android.publisher.currency.CurrencyServerAbstractResponse;
import com.sponsorpay.sdk.android.publisher.currency.CurrencyServerDeltaOfCoinsResponse;
import com.sponsorpay.sdk.android.publisher.currency.SPCurrencyServerListener;

import plugin.sponsorpay.helpers.LuaStateHelper;

public class SPVCSListener implements SPCurrencyServerListener {
    
    public static final String SPONSOR_PAY_VCS_EVENT    = "SponsorPayVCSEvent";
    
    private int fListener;
    private LuaState luaState = null;
    
    public SPVCSListener(LuaState rLuaState, int rListener) {
        luaState = rLuaState;
        if (!CoronaLua.isListener(rLuaState, rListener, SPVCSListener.SPONSOR_PAY_VCS_EVENT)) {
            throw new RuntimeException("No listener was provided");
        } else {
            fListener = CoronaLua.newRef(rLuaState, rListener);
        }
    }

    @Override
    public void onSPCurrencyDeltaReceived(CurrencyServerDeltaOfCoinsResponse rResponse) {
        final CurrencyServerDeltaOfCoinsResponse response = rResponse;
        
        CoronaRuntimeTask nTask = new CoronaRuntimeTask() {
            public void executeUsing(CoronaRuntime runtime) {
                final LuaState lState = runtime.getLuaState();
                // The event table stays at -2 under each pushed value. After newTable, the two
                // fields go into the nested table, and the last setField attaches that table as
                // vcsTransaction.
                CoronaLua.newEvent(lState, SPONSOR_PAY_VCS_EVENT);
                lState.pushBoolean(true);
                lState.setField(-2, "success");
                lState.newTable();
                // The delta is pushed as a Lua number.
                lState.pushNumber(response.getDeltaOfCoins());
                lState.setField(-2, "deltaOfCoins");
                // A null or empty transaction id becomes nil.
                LuaStateHelper.pushString(lState, response.getLatestTransactionId());
                lState.setField(-2, "latestTransactionId");
                lState.setField(-2, "vcsTransaction");
                LuaStateHelper.dispatchLuaEvent(lState, fListener);
            }
        };
        
        LuaStateHelper.dispatchTask(luaState, nTask);
    }
    
    public void onSPCurrencyServerError(CurrencyServerAbstractResponse rResponse) {
        // The error type's enum constant name is used as the type string.
        LuaStateHelper.dispatchLuaErrorEvent(luaState, fListener, SPVCSListener.SPONSOR_PAY_VCS_EVENT, rResponse.getErrorMessage(), rResponse.getErrorCode(), rResponse.getErrorType().name());
    }
}
