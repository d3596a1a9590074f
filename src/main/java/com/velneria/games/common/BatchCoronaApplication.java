package com.velneria.games.common;

import com.ansca.corona.CoronaEnvironment;
import com.batch.android.Batch;
import com.velneria.games.niya.common.BaseCoronaApplication;

/**
 * Base of the games that use Batch offers: on exit it tells Batch the activity is going away.
 */
public abstract class BatchCoronaApplication extends BaseCoronaApplication {
	@Override
	public void onExiting() {
		Batch.onDestroy(CoronaEnvironment.getCoronaActivity());
	}
}
