/*
 * Stand-in for the Google Mobile Ads class of this name, which no registry here serves; an ad
 * service is not rebuilt. It loads nothing and never reports an ad loaded.
 */
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
