// Plain stand-in for the anjlab in-app billing library (billing is not rebuilt): what a purchase
// reports with it.
package com.anjlab.android.iab.v3;

public class TransactionDetails {

    public final String productId;

    /**
     * The library builds this from purchase data with order and token fields, not from an id
     * alone.
     */
    public TransactionDetails(String productId) {
        this.productId = productId;
    }
}
