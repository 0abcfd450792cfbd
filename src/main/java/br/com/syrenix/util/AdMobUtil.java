/*
 * Puts AdMob ads on screen: two methods build a smart banner and append it to the LinearLayout
 * with id layoutAdmob inside an Activity or a View. A third method loads an interstitial that
 * shows itself as soon as it finishes loading. The interstitial lives in one static field shared
 * by addAdInterstitial and displayInterstitial, so displayInterstitial needs addAdInterstitial to
 * have run first.
 */
package br.com.syrenix.util;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

import br.com.syrenix.R;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class AdMobUtil {

	private final static String ADD_UNIT_ID_BANNER = "YOUR_BANNER_AD_UNIT_ID";

	private final static String ADD_UNIT_ID_INTERSTITIAL = "";

	/**
	 * Null until addAdInterstitial runs, and each call replaces it, so only the most recent
	 * interstitial can be shown.
	 */
	private static InterstitialAd interstitial;

	public static void addAdViewActivity(Activity view) {

		// Add AdView ao View.
		AdView adView = new AdView(view);

		adView.setAdSize(AdSize.SMART_BANNER);

		adView.setAdUnitId(ADD_UNIT_ID_BANNER);

		// The host layout must contain a view with this id, and it must be a LinearLayout, or the
		// cast or the addView call throws.
		LinearLayout layout = (LinearLayout) view.findViewById(R.id.layoutAdmob);

		layout.addView(adView);

		AdRequest.Builder adRequest = new AdRequest.Builder();

		adRequest.addTestDevice("YOUR_TEST_DEVICE_ID");

		// Carrega o adRequest
		adView.loadAd(adRequest.build());
	}

	/**
	 * Same steps as addAdViewActivity, but the AdView gets its context from the view and the slot
	 * is looked up under that view.
	 */
	public static void addAdView(View view) {

		// Add AdView ao View.
		AdView adView = new AdView(view.getContext());

		adView.setAdSize(AdSize.SMART_BANNER);

		adView.setAdUnitId(ADD_UNIT_ID_BANNER);

		LinearLayout layout = (LinearLayout) view.findViewById(R.id.layoutAdmob);

		layout.addView(adView);

		AdRequest.Builder adRequest = new AdRequest.Builder();

		adRequest.addTestDevice("YOUR_TEST_DEVICE_ID");

		// Carrega o adRequest
		adView.loadAd(adRequest.build());
	}

	public static void addAdInterstitial(final Activity activity) {

		interstitial = new InterstitialAd(activity);

		interstitial.setAdUnitId(ADD_UNIT_ID_INTERSTITIAL);


		AdRequest.Builder adRequest = new AdRequest.Builder();

		interstitial.loadAd(adRequest.build());

		// The listener shows the ad from onAdLoaded, so the interstitial appears without the
		// caller having to call displayInterstitial.
		interstitial.setAdListener(new AdListener() {

			@Override
			public void onAdLoaded() {
				super.onAdLoaded();
				AdMobUtil.displayInterstitial();
			}
		});
	}

	public static void displayInterstitial() {
		// Checking isLoaded means a call made before loading completes does nothing instead of
		// showing.
		if (interstitial.isLoaded()) {
			interstitial.show();
		}
	}

}
