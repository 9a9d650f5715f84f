// Plain stand-in for Google Mobile Ads (not rebuilt; there is no ad server): a native ad. None is
// ever made, since AdLoader never fills a request.
package com.google.android.gms.ads.formats;

public abstract class UnifiedNativeAd {

    public abstract String getHeadline();

    public abstract void destroy();

    public interface OnUnifiedNativeAdLoadedListener {
        void onUnifiedNativeAdLoaded(UnifiedNativeAd ad);
    }
}
