/*
 * Stand-in for the Google Mobile Ads class of this name, which no registry here serves; an ad
 * service is not rebuilt. It loads nothing and never reports an ad loaded.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

/** A plain, empty ad view. */
public class NativeExpressAdView extends View {
    /**
     * Lacks the SDK view's size and loading methods.
     */
    public NativeExpressAdView(Context context) {
        super(context);
    }
}
