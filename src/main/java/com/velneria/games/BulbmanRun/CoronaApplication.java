/*
 * Supplies this game's Corona application: it lists the Lua functions to expose (ad setup, ad
 * display and two Batch functions), returns the Appodeal app key, and passes app exit on to
 * Batch's destroy hook.
 */
package com.velneria.games.BulbmanRun;

import com.ansca.corona.CoronaEnvironment;
import com.batch.android.Batch;
import com.naef.jnlua.NamedJavaFunction;
import com.velneria.games.common.Ads;
import com.velneria.games.common.AdsInit;
import com.velneria.games.common.BatchCoronaApplication;
import com.velneria.games.niya.common.RedeemCodeBatch;
import com.velneria.games.niya.common.StartBatch;

public class CoronaApplication extends BatchCoronaApplication {
    @Override
    public NamedJavaFunction[] genLuaFunctions() {
        // Each call builds new function objects. The Lua name of each comes from its own getName,
        // not from its place in this array.
        return new NamedJavaFunction[] { new AdsInit(), new Ads(), new StartBatch(), new RedeemCodeBatch()};
    }


    //this method must return the appodeal appkey
    @Override
    public String getAppodealAppKey() {
        return "YOUR_APPODEAL_APP_KEY";
    }


    //batch event on application destroy
    @Override
    public void onExiting() {
        // Any exception from Batch is swallowed, so exiting goes on.
        try
        {
            Batch.onDestroy(CoronaEnvironment.getCoronaActivity());
        }
        catch (Exception e){}
    }
}
