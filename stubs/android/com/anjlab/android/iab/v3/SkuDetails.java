// Plain stand-in for the anjlab in-app billing library (billing is not rebuilt): a product's
// store listing. The stand-in BillingProcessor never returns one.
package com.anjlab.android.iab.v3;

public class SkuDetails {

    public final String priceText;
    public final Double priceValue;

    /**
     * The library builds this from a store JSON object, not from a price pair.
     */
    public SkuDetails(String priceText, Double priceValue) {
        this.priceText = priceText;
        this.priceValue = priceValue;
    }
}
