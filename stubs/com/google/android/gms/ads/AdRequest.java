/*
 * Stand-in for the Google Mobile Ads class of this name, which no registry here serves; an ad
 * service is not rebuilt. It loads nothing and never reports an ad loaded.
 */
package com.google.android.gms.ads;

public final class AdRequest {

    public static final class Builder {
        /** With nothing to load, no keyword is kept. */
        public Builder addKeyword(String keyword) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
