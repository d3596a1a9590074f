/*
 * Stand-in for the Appodeal SDK's com.appodeal.ads.BannerView (an ad service): the view that
 * holds the banner, here a plain grey bar.
 */
package com.appodeal.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

public class BannerView extends View {
	public BannerView(Context context) {
		super(context);
		setBackgroundColor(Color.GRAY);
	}
}
