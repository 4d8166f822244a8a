package com.jalrinor.moneywheelslotstwo.utils;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherInterstitialAd;

/**
 * Full-screen activity that loads an interstitial, shows it as soon as it loads, and finishes when
 * it is closed or fails.
 */
public class Interstitial extends Activity {
	
	private PublisherInterstitialAd interstitialAd;
	
	  // The tag for log messages.
	  private static final String LOG_TAG = "DfpInterstitialSample";

	/** The ad unit ID for the interstitial ad. */
    private  static final String AD_UNIT_ID = "YOUR_DFP_INTERSTITIAL_AD_UNIT_ID";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		  // Create an interstitial ad and register an AdListenter to be notified of the
	    // status of the ad loading process.
	    interstitialAd = new PublisherInterstitialAd(this);
	    interstitialAd.setAdUnitId(AD_UNIT_ID);
	    interstitialAd.setAdListener(new InterstitialAdListener());

		// Loading starts at creation; the listener shows the ad once ready, so the activity opens
		// straight into it.
		loadInterstitial();
	}

	/** Loads an interstitial ad. */
	public void loadInterstitial() {
		 interstitialAd.loadAd(new PublisherAdRequest.Builder().build());
		
	}

	/** Displays a loaded interstitial ad. */
	public void showInterstitial() {
		// Show the interstitial ad contained within the InterstitialAd object.
	    if (interstitialAd.isLoaded()) {
	      interstitialAd.show();
	    } else {
	      Log.d(LOG_TAG, "Interstitial ad was not ready to be shown.");
	    }
}
		
	/**
	   * An AdListener listens to various events triggered from the Google Mobile Ads SDK
	   * when loading ads.
	   */
	  private class InterstitialAdListener extends AdListener {
	    @Override
	    public void onAdLoaded() {
	      Log.d(LOG_TAG, "onAdLoaded");
	      showInterstitial();
	    }

	    @Override
	    public void onAdFailedToLoad(int errorCode) {
	      String message = String.format("onAdFailedToLoad (%s)", getErrorReason(errorCode));
	      Log.d(LOG_TAG, message);
	     
	     // Both failure and close end the activity, so the user never stays on an empty screen.
	     Session.getInterstitialAdDone();
	     finish();
	    }

	    @Override
	    public void onAdOpened() {
	      Log.d(LOG_TAG, "onAdOpened");
	    }

	    @Override
	    public void onAdClosed() {
	      Log.d(LOG_TAG, "onAdClosed");
	      Session.getInterstitialAdDone();
	      finish();
	    }

	    @Override
	    public void onAdLeftApplication() {
	      // Called when the user has left the app.
	      Log.d(LOG_TAG, "onAdLeftApplication");
	    }

	    // Gets a string error reason from an error code.
	    private String getErrorReason(int errorCode) {
	      // Codes not in the list map to "Unknown error".
	      String errorReason = "";
	      switch(errorCode) {
	        case AdRequest.ERROR_CODE_INTERNAL_ERROR:
	          errorReason = "Internal error";
	          break;
	        case AdRequest.ERROR_CODE_INVALID_REQUEST:
	          errorReason = "Invalid request";
	          break;
	        case AdRequest.ERROR_CODE_NETWORK_ERROR:
	          errorReason = "Network Error";
	          break;
	        case AdRequest.ERROR_CODE_NO_FILL:
	          errorReason = "No fill";
	          break;
			default:
			errorReason = "Unknown error";
			break;
	        
	      }
	      return errorReason;
	    }
	  }
	}
