// Plain stand-in for the anjlab in-app billing library (billing is not rebuilt; there is no store
// here): it always answers unpaid.
package com.anjlab.android.iab.v3;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

/**
 * initialize() reports onBillingInitialized on the main thread; there are no listings, and
 * subscribe() reports a billing error. Only a test's call to reportPurchaseForTest reports a
 * purchase.
 */
public class BillingProcessor {

    /** Google Play's BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE. */
    private static final int BILLING_UNAVAILABLE = 3;

    private IBillingHandler handler;

    /**
     * The context and licenseKey are ignored. The library uses the key to verify purchase
     * signatures.
     */
    public BillingProcessor(Context context, String licenseKey, IBillingHandler handler) {
        this.handler = handler;
    }

    public void initialize() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (handler != null) {
                handler.onBillingInitialized();
            }
        });
    }

    public boolean subscribe(Activity activity, String productId) {
        if (handler != null) {
            handler.onBillingError(BILLING_UNAVAILABLE,
                    new IllegalStateException("No billing service: " + productId + " cannot be bought here"));
        }
        return false;
    }

    /** No purchase flow is ever started, so no result belongs to it. */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    /** No store, so no listing: always null. */
    public SkuDetails getSubscriptionListingDetails(String productId) {
        return null;
    }

    public void release() {
        handler = null;
    }

    /** For tests only (no app code calls it): reports a purchase of productId to the handler. */
    public void reportPurchaseForTest(String productId) {
        if (handler != null) {
            handler.onProductPurchased(productId, new TransactionDetails(productId));
        }
    }

    public interface IBillingHandler {
        void onProductPurchased(String productId, TransactionDetails details);

        void onPurchaseHistoryRestored();

        void onBillingError(int errorCode, Throwable error);

        void onBillingInitialized();
    }
}
