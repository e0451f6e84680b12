/*
 * Stand-in for the Google Mobile Ads class of this name, which no registry here serves; an ad
 * service is not rebuilt. It loads nothing and never reports an ad loaded.
 */
package com.google.android.gms.ads;

public final class AdRequest {

    public static final class Builder {
        /** Adds a keyword; with nothing to load, none is kept. */
        public Builder a(String keyword) {
            return this;
        }

        /** Builds the request. */
        public AdRequest a() {
            return new AdRequest();
        }
    }
}
