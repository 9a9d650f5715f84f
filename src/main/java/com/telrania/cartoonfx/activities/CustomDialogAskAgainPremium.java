/*
 * The dialog only builds a vertical list of the given products through PremiumProductAdapter,
 * which also gets the billing processor. Its code then forwards the two kinds of tap to the
 * callbacks passed to its constructor.
 */
package com.telrania.cartoonfx.activities;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.telrania.cartoonfx.R;
import com.telrania.cartoonfx.adapters.PremiumProductAdapter;
import com.telrania.cartoonfx.pojos.ProductPojo;
import com.telrania.cartoonfx.presenter.OnProductPurchaseClicked;

import java.util.ArrayList;

/**
 * Asked when the user leaves the purchase screen: the default products once more. A tap on one
 * closes the dialog and passes the product on to be bought; the close button closes it and tells
 * the host through OnAskAgainPremiumClick.onCancel.
 */
public class CustomDialogAskAgainPremium extends Dialog {

    public interface OnAskAgainPremiumClick {
        void onCancel();
    }

    /**
     * Kept for the list's layout manager and the adapter, which are built in onCreate.
     */
    private final Activity activity;
    private final BillingProcessor billingProcessor;
    private final ArrayList<ProductPojo> products;
    private final OnProductPurchaseClicked onProductPurchaseClicked;
    private final OnAskAgainPremiumClick onAskAgainPremiumClick;

    public CustomDialogAskAgainPremium(Activity activity, BillingProcessor billingProcessor, ArrayList<ProductPojo> products,
                                       OnProductPurchaseClicked onProductPurchaseClicked, OnAskAgainPremiumClick onAskAgainPremiumClick) {
        super(activity);
        this.activity = activity;
        this.billingProcessor = billingProcessor;
        this.products = products;
        this.onProductPurchaseClicked = onProductPurchaseClicked;
        this.onAskAgainPremiumClick = onAskAgainPremiumClick;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_ask_again_premium);

        RecyclerView rvProducts = findViewById(R.id.rv_premium_products);
        rvProducts.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        // The dialog is dismissed before the purchase callback, so the purchase flow starts with
        // it gone; position and productId are passed on as the adapter gives them.
        rvProducts.setAdapter(new PremiumProductAdapter(activity, billingProcessor, products, (position, productId) -> {
            dismiss();
            onProductPurchaseClicked.onProductPurchaseClicked(position, productId);
        }));

        View close = findViewById(R.id.tv_close);
        // Dismissed first, then the host is told, so onCancel runs with the dialog already closed.
        close.setOnClickListener(v -> {
            dismiss();
            onAskAgainPremiumClick.onCancel();
        });
    }
}
