/*
 * Builds an ad loader in the constructor and starts one native ad request at once. The loaded ad
 * later arrives in showAd, which wraps it in a native ad view whose only child is a headline text
 * view, puts that view in the container, makes the container visible and then calls the listener.
 * The one ad held in nativeAd belongs to this object until destroyAds releases it or a newer ad
 * replaces it.
 */
package com.telrania.cartoonfx.utils;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

/**
 * Requests one native ad for the given ad unit and, once it arrives, shows its headline in the
 * container and tells the listener. When no ad is filled the container stays as it is.
 */
public class LoadNativeAds {

    public interface NativeListener {
        void onNativeAdLoaded();
    }

    private final Activity activity;
    private final LinearLayout container;
    private final NativeListener listener;
    private UnifiedNativeAd nativeAd;

    public LoadNativeAds(Activity activity, LinearLayout container, String adUnitId, NativeListener listener) {
        this.activity = activity;
        this.container = container;
        this.listener = listener;
        // The request starts inside the constructor, so showAd may run any time after construction
        // returns.
        AdLoader adLoader = new AdLoader.Builder(activity, adUnitId)
                .forUnifiedNativeAd(this::showAd)
                .withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                    }
                })
                .build();
        adLoader.loadAd(new AdRequest.Builder().build());
    }

    private void showAd(UnifiedNativeAd ad) {
        // A finishing activity gets no view: the ad is destroyed at once and the listener is not
        // called.
        if (activity.isFinishing()) {
            ad.destroy();
            return;
        }
        // Any earlier ad is released before the new one is kept, so at most one ad is held.
        destroyAds();
        nativeAd = ad;
        UnifiedNativeAdView adView = new UnifiedNativeAdView(activity);
        TextView headline = new TextView(activity);
        headline.setText(ad.getHeadline());
        adView.addView(headline);
        adView.setHeadlineView(headline);
        adView.setNativeAd(ad);
        // Clearing first makes a second ad replace the first view rather than stack under it.
        container.removeAllViews();
        container.addView(adView);
        container.setVisibility(View.VISIBLE);
        listener.onNativeAdLoaded();
    }

    public void destroyAds() {
        // The null check makes repeated calls harmless, and clearing the field keeps the same ad
        // from being destroyed twice.
        if (nativeAd != null) {
            nativeAd.destroy();
            nativeAd = null;
        }
    }
}
