/*
 * Callback for a purchase tap, passing a version number and product id.
 */
package com.telrania.cartoonfx.presenter;

public interface OnProductPurchaseClicked {
    void onProductPurchaseClicked(int version,String productId);
}
