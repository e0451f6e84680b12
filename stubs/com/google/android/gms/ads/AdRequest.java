/*
 * Stand-in for the Google Mobile Ads class of this name, which no registry here serves; an ad
 * service is not rebuilt. It loads nothing and never reports an ad loaded.
 */
package com.google.android.gms.ads;

import java.util.ArrayList;
import java.util.List;

public final class AdRequest {
    private final List<String> keywords;

    private AdRequest(List<String> keywords) {
        this.keywords = keywords;
    }

    public static final class Builder {
        private final List<String> keywords = new ArrayList<>();

        /** Adds a keyword. */
        public Builder a(String keyword) {
            keywords.add(keyword);
            return this;
        }

        /** Builds the request. */
        public AdRequest a() {
            return new AdRequest(new ArrayList<>(keywords));
        }
    }
}
