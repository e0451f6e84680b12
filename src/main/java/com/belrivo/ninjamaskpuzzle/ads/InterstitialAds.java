/*
 * Holds one static interstitial ad shared by all callers. showInterstitial replaces it with a new
 * ad and starts loading it without showing it. showIfReady shows a loaded ad or otherwise requests
 * one, and closing an ad requests the next.
 */
package com.belrivo.ninjamaskpuzzle.ads;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class InterstitialAds {

	private static InterstitialAd interstitial;

	public static void showInterstitial(Activity context, String enabled,
			String adUnitId, final String targetingEnabled,
			final String keyword) {
		if (enabled.equals("1")) {
			interstitial = new InterstitialAd(context.getApplicationContext());
			interstitial.setAdUnitId(adUnitId);

			// Once an ad is closed a new ad is requested, with the keyword only when
			// targetingEnabled is "1".
			interstitial.setAdListener(new AdListener() {
				@Override
				public void onAdClosed() {
					super.onAdClosed();
					if (targetingEnabled.equals("1")) {
						loadAdWithKeyword(keyword);
					} else {
						loadAd();
					}
				}
			});
			loadAd();
		}
	}

	public static void showIfReady(Context context) {
		if (interstitial != null && interstitial.isLoaded()) {
			interstitial.show();
		} else if (interstitial != null) {
			// This reload never adds the keyword, even when targeting was enabled.
			loadAd();
		}
	}

	private static void loadAd() {
		// Skips the request only when the ad reports both loading and loaded; interstitial must
		// already be set, or this throws NullPointerException.
		if (!interstitial.isLoading() || !interstitial.isLoaded()) {
			interstitial.loadAd(new AdRequest.Builder().build());
		}
	}

	private static void loadAdWithKeyword(String keyword) {
		if (!interstitial.isLoading() || !interstitial.isLoaded()) {
			interstitial
					.loadAd(new AdRequest.Builder().addKeyword(keyword).build());
		}
	}
}
