// Plain stand-in for Google Mobile Ads (not rebuilt; there is no ad server): an ad request.
package com.google.android.gms.ads;

public final class AdRequest {

    /** Error code reported to AdListener.onAdFailedToLoad: no ad to show. */
    public static final int ERROR_CODE_NO_FILL = 3;

    private AdRequest() {
    }

    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
