/*
 * Wraps the Appodeal SDK in a lazily created singleton that the Lua ad functions share. init must
 * run first: it stores the activity and interstitial count, sets caching and networks, initializes
 * Appodeal, registers callbacks and marks the object ready. Most show and hide methods do nothing
 * until the activity is set and init has finished. doCache switches between caching interstitials
 * alone and caching interstitials with skippable video, using a counter that advances on every
 * call.
 */
package com.velneria.games.common;

import android.app.Activity;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.ansca.corona.CoronaEnvironment;
import com.appodeal.ads.Appodeal;
import com.appodeal.ads.BannerCallbacks;
import com.appodeal.ads.BannerView;
import com.appodeal.ads.InterstitialCallbacks;
import com.appodeal.ads.SkippableVideoCallbacks;

public class AppodealUtil  {
	private final String TAG = "Appodeal";
	private static AppodealUtil instance;
	private Activity activity;
	private BannerView bannerView;
	private RelativeLayout bannerContainer;
	/**
	 * interstitialCount is how many interstitial-only caches run before one that adds video.
	 * iCount counts the interstitial-only caches since the last combined one.
	 */
	private int interstitialCount = 1;
	private int iCount = 0;//used for counting interstitial count
	private boolean inited = false;
	
	public AppodealUtil()
	{
		
	}
	
    public static AppodealUtil getInstance()
    {
        if (instance == null)
        {
            instance = new AppodealUtil();
        }
        return instance;
    }
   
    
    
    /**
     * Replaces whatever bannerContainer holds with Appodeal's banner view, pinned to the bottom
     * centre. bannerContainer must already exist, so initBannerContainer has to run first.
     */
    private void showBannerAD()
    {
    	bannerView = Appodeal.getBannerView(activity);
		bannerContainer.removeAllViews();
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            params.addRule(RelativeLayout.CENTER_HORIZONTAL);
		bannerView.setLayoutParams(params);
		
		 
		bannerContainer.addView(bannerView);
    }
    public void HideStandardBanner()
	{	
		 // The banner show and hide methods use the current Corona activity, not the stored one,
		 // and do nothing before init.
		 if(activity != null && inited)
	      {
			 
			   
				  Appodeal.hide(CoronaEnvironment.getCoronaActivity(), Appodeal.BANNER_BOTTOM);
				 
			
	      }
	 }
	 public void ShowStandardBanner()
	 {
		  if(activity != null && inited)
	      {
			
           
           		Appodeal.show(CoronaEnvironment.getCoronaActivity(), Appodeal.BANNER_BOTTOM);
			
		 }
	 }
    /**
     * AdsInit calls this from a background task. A Throwable from any step is swallowed, and the
     * steps after it are skipped.
     */
    public void init(String appKey,Activity activity,int interstitialCount) {
		
    	this.activity = activity;
    	this.interstitialCount = interstitialCount;
    	 try {
    		 Appodeal.disableLocationPermissionCheck();
    		 // With auto-caching off for these types, doCache is what requests ads: once at init,
    		 // then after each interstitial closes.
    		 Appodeal.setAutoCache(Appodeal.INTERSTITIAL | Appodeal.SKIPPABLE_VIDEO, false);
	           Appodeal.disableNetwork(activity, "vungle");
	           Appodeal.disableNetwork(activity, "inmobi");
	           Appodeal.disableNetwork(activity, "yandex");
	           Appodeal.disableNetwork(activity, "flurry");
	           Appodeal.disableNetwork(activity, "chartboost");
	           Appodeal.disableNetwork(activity, "adcolony");

	           Appodeal.initialize(activity, appKey, Appodeal.INTERSTITIAL | Appodeal.BANNER);
			   doCache(this.activity);


	           Appodeal.setInterstitialCallbacks(new InterstitialCallbacks() {
	        	      
	        	      @Override
	        	      public void onInterstitialLoaded(boolean isPrecache) {
	        	      }

	        	      @Override
	        	      public void onInterstitialFailedToLoad() {
	        	         Log.d(TAG, "--onInterstitialFailedToLoad");
	        	      }

	        	      @Override
	        	      public void onInterstitialShown() {
	        	         
	        	      }

	        	      @Override
	        	      public void onInterstitialClicked() {
	        	      }

	        	      @Override
	        	      public void onInterstitialClosed() {
	        	    	  doCache(activity);
	        	      }
	        	   });
	           Appodeal.setSkippableVideoCallbacks(new SkippableVideoCallbacks() {
	        	      @Override
	        	      public void onSkippableVideoLoaded() {

	        	      }

	        	      @Override
	        	      public void onSkippableVideoFailedToLoad() {
	        	      }

	        	      @Override
	        	      public void onSkippableVideoShown() {
	        	    	  
	        	      }

	        	      @Override
	        	      public void onSkippableVideoFinished() {
	        	      }

	        	      @Override
	        	      public void onSkippableVideoClosed(boolean finished) {

	        	      }


	        	   });
	           Appodeal.setBannerCallbacks(new BannerCallbacks() {
	        	      @Override
	        	      public void onBannerLoaded(int height) {
	        	      }

	        	      @Override
	        	      public void onBannerFailedToLoad() {
	        	         Log.d(TAG, "--onBannerFailedToLoad");
	        	      }

	        	      @Override
	        	      public void onBannerShown() {
	        	      }

	        	      @Override
	        	      public void onBannerClicked() {
	        	      }
	        	   });
 	       } catch (Throwable error) {
			}finally{
				// Set in finally, so later show and hide calls go ahead even when a step above
				// threw.
				inited = true;
			}
	}
    /**
     * Adds a full-screen RelativeLayout over the activity's content, with a bottom-centred
     * wrap-content container inside it. It needs the activity, so init must run first. It changes
     * views, so it must run on the UI thread, and each call adds another layer.
     */
    public void initBannerContainer()
    {
    	 RelativeLayout layout = new RelativeLayout(activity);
 	    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
 	    
 	    activity.addContentView(layout, layoutParams);
 	    
 	     bannerContainer = new RelativeLayout(activity);
 	    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            params.addRule(RelativeLayout.CENTER_HORIZONTAL);
            bannerContainer.setLayoutParams(params);
            layout.addView(bannerContainer);

    }
	public void doCache(Activity activity)
	{
		// Worked example with interstitialCount 2: the calls cache the interstitial, the
		// interstitial, then the interstitial and the video, and reset. This repeats every three
		// calls. With a count of 0 or less, every call caches both.
		if (iCount < interstitialCount)
		{
			Appodeal.cache(activity, Appodeal.INTERSTITIAL);
			iCount ++ ;
		}
		else
		{
			Appodeal.cache(activity, Appodeal.INTERSTITIAL | Appodeal.SKIPPABLE_VIDEO);
			iCount = 0;
		}
		
	}
	
	/**
	 * Shows a skippable video with the stored activity. The result of show is dropped, so callers
	 * can't tell whether anything appeared.
	 */
	public void showVideo()
	{
		if(activity != null && inited)
		{
			Appodeal.show(activity, Appodeal.SKIPPABLE_VIDEO);
		}
	}
	/**
	 * This one checks only the activity, not inited, unlike the other show and hide methods.
	 */
	public void hideInterstitial()
	{
		if(activity != null)
		{
			Appodeal.hide(activity , Appodeal.INTERSTITIAL | Appodeal.SKIPPABLE_VIDEO);
		}
	}
	/**
	 * Returns true only if a show call reports success, and tries the video before the
	 * interstitial. When neither is loaded, it starts a cache and returns false.
	 */
	public boolean showInterstitial()
	{
		boolean result = false;
		 if(activity != null && inited)
	      {
			 // Video is checked first, so when both types are loaded the video is shown and the
			 // interstitial stays cached.
			 if(Appodeal.isLoaded(Appodeal.SKIPPABLE_VIDEO))
			 {
				 result = Appodeal.show(activity, Appodeal.SKIPPABLE_VIDEO);
				 Log.d(TAG, "--show VIDEO result is "+result );
			 }
			 else if(Appodeal.isLoaded(Appodeal.INTERSTITIAL))
			 {
			 	result = Appodeal.show(activity, Appodeal.INTERSTITIAL);
			 	Log.d(TAG, "--show INTERSTITIAL result is "+result );
			 }
			 else
			 {
				 // Nothing was ready. This cache advances iCount just as a closed interstitial
				 // does, so it shifts which later cache includes video.
				 doCache(activity);
			 }

           
		 }
		return result;
		 

	}
}
