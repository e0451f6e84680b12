/*
 * Creates an AdMob banner view, loads it into a RelativeLayout container and keeps retrying after
 * failed loads. Creation happens only when enabled is "1". The listener built during creation
 * moves the view into the container, and each failure schedules a new request on the shared
 * handler. pause, resume and destroy forward to the view if it exists.
 */
package com.belrivo.ninjamaskpuzzle.ads;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.util.Random;

public class BannerAd {
	private AdView adView;
	private Context context;
	/**
	 * Created at class initialization with no looper argument, so retries run on the looper of the
	 * thread that first loads this class; being static, it is shared by every instance.
	 */
	private static Handler mainHandler = new Handler();
	private View container;
	private AdSize adSize;
	private String adUnitId;
	private String targetingEnabled;
	private String keyword;

	public BannerAd(Context context, View container, AdSize adSize,
			String enabled, String adUnitId, String targetingEnabled,
			String keyword) {
		this.context = context;
		this.container = container;
		this.adSize = adSize;
		this.adUnitId = adUnitId;
		this.targetingEnabled = targetingEnabled;
		this.keyword = keyword;
		// Any other value leaves adView null, which the null checks in pause, resume and destroy
		// allow for; a null enabled throws NullPointerException.
		if (enabled.equals("1")) {
			createAdView();
		}
	}

	private AdRequest buildAdRequest() {
		if (targetingEnabled.equals("1")) {
			return new AdRequest.Builder().addKeyword(keyword)
					.build();
		} else {
			return new AdRequest.Builder().build();
		}
	}

	public AdView createAdView() {
		adView = new AdView(context);
		adView.setVisibility(View.VISIBLE);
		adView.setAdSize(adSize);
		adView.setAdUnitId(adUnitId);
		// This comes after adView is assigned because the listener constructor adds
		// BannerAd.this.adView to the container.
		adView.setAdListener(new BannerListener(adView));
		adView.loadAd(buildAdRequest());

		return adView;
	}

	public void pause() {
		if (adView != null)
			adView.pause();
	}

	public void resume() {
		if (adView != null)
			adView.resume();
	}

	public void destroy() {
		// A retry still pending would load into the destroyed view.
		mainHandler.removeCallbacksAndMessages(null);
		if (adView != null)
			adView.destroy();
	}

	class BannerListener extends AdListener {
		final AdView adView;

		BannerListener(AdView adView) {
			this.adView = adView;
			this.adView.setVisibility(View.VISIBLE);
			if (container != null) {
				if ((RelativeLayout) container.getParent() != null)
					((RelativeLayout) container).removeAllViews();
				((RelativeLayout) container).addView(BannerAd.this.adView);
			}
		}

		@Override
		public void onAdLoaded() {
			super.onAdLoaded();
		}

		@Override
		public void onAdFailedToLoad(int errorCode) {
			super.onAdFailedToLoad(errorCode);
			// retry loading an ad after a random delay of 3 to 5 seconds
			mainHandler.removeCallbacksAndMessages(null);
			// nextInt(2000) returns 0 to 1999, so the delay spans 3000 to 4999 ms.
			int delayMillis = 3000 + new Random().nextInt(2000);
			Runnable runnable = new Runnable() {
				@Override
				public void run() {
					adView.loadAd(buildAdRequest());
				}
			};
			mainHandler.postDelayed(runnable, delayMillis);
		}
	}
}
