/*
 * Lists subscription products as purchase rows, each with a discount badge, a button title, a
 * price line and renewal details. onBindViewHolder takes each ProductPojo and asks the
 * BillingProcessor for that product's subscription listing to get its store price text. It builds
 * the row's texts from both, and a tap on a row goes to OnProductPurchaseClicked with the position
 * and the product id. The billing processor has to hold listing details for each product id in the
 * list, since binding reads the price from them.
 */
package com.telrania.cartoonfx.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.SkuDetails;
import com.telrania.cartoonfx.R;
import com.telrania.cartoonfx.application.MyApplication;
import com.telrania.cartoonfx.pojos.ProductPojo;
import com.telrania.cartoonfx.presenter.OnProductPurchaseClicked;

import java.util.ArrayList;

public class PremiumProductAdapter extends RecyclerView.Adapter<PremiumProductAdapter.DsvHolder> {

    /**
     * Public list read at bind and click time; its size is the row count, and null gives 0 rows.
     */
    public ArrayList<ProductPojo> mAlProduct;
    BillingProcessor billingProcessor;
    private Context mContext;
    private OnProductPurchaseClicked onProductPurchaseClicked;

    public PremiumProductAdapter(Context mContext, BillingProcessor billingProcessor, ArrayList<ProductPojo> mAlProduct, OnProductPurchaseClicked onProductPurchaseClicked) {
        this.mAlProduct = mAlProduct;
        this.onProductPurchaseClicked = onProductPurchaseClicked;
        this.billingProcessor = billingProcessor;
        this.mContext = mContext;
    }

    @NonNull
    @Override
    public DsvHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_rv_premium_purchase, parent, false);
        return new DsvHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull DsvHolder holder, final int position) {
        try {

            // A product without discount text hides the whole badge container rather than showing
            // an empty badge.
            if (mAlProduct.get(position).getDiscount_text() != null) {
                holder.textoff.setText(mAlProduct.get(position).getDiscount_text());
                holder.textoff.setTypeface(MyApplication.getMediumAppTypeFace(mContext));
            } else {
                holder.rl_off.setVisibility(View.GONE);
            }
            holder.textView3.setText(mAlProduct.get(position).getButton_title());
            holder.textView1.setTypeface(MyApplication.getMediumAppTypeFace(mContext));
            holder.textView3.setTypeface(MyApplication.getMediumAppTypeFace(mContext));
            // The price comes from the store listing rather than the pojo, so the row shows the
            // store's formatted price.
            SkuDetails skuDetails = billingProcessor.getSubscriptionListingDetails(mAlProduct.get(position).getProductId());
            // Fills the price into the pojo's template, replacing every occurrence of the
            // placeholder: subText "Only $price a month" with priceText "$4.99" reads "Only $4.99
            // a month".
            String subText = mAlProduct.get(position).getSubText().replace("$price", skuDetails.priceText);
            holder.textView1.setText(subText);
            holder.tvDetails.setTypeface(MyApplication.getLightAppTypeFace(mContext));
            // Composes the renewal notice from trial text, price and name: trial_text "3 days",
            // priceText "$4.99" and name "month" give "...at the end of a 3 days trial period at a
            // price of $4.99 per month".
            holder.tvDetails.setText("An auto-renewable subscription will be activated at the end of a " + mAlProduct.get(position).getTrial_text() + " trial period at a price of " + skuDetails.priceText + " per " + mAlProduct.get(position).getName());

            // Backgrounds by position: 1 and 2 get their own drawables, while 0 and every position
            // from 3 up share bottom_rounded_prem.
            switch (position) {
                case 1:
                    holder.cvPurchase.setBackgroundResource(R.drawable.bottom_rounded_prem2);
                    break;
                case 2:
                    holder.cvPurchase.setBackgroundResource(R.drawable.bottom_rounded_prem3);
                    break;
                default:
                    holder.cvPurchase.setBackgroundResource(R.drawable.bottom_rounded_prem);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        // The index is captured at bind time, while the product id is read from mAlProduct at that
        // index when the row is tapped.
        holder.cvPurchase.setOnClickListener(view -> onProductPurchaseClicked.onProductPurchaseClicked(position, mAlProduct.get(position).getProductId()));

    }

    @Override
    public int getItemCount() {
        return mAlProduct == null ? 0 : mAlProduct.size();
    }

    static class DsvHolder extends RecyclerView.ViewHolder {
        RelativeLayout cvPurchase;
        RelativeLayout rl_off;
        AppCompatTextView textView1, textView3;
        AppCompatTextView tvDetails;
        AppCompatTextView textoff;

        DsvHolder(@NonNull View itemView) {
            super(itemView);
            cvPurchase = itemView.findViewById(R.id.rl_subscribe);
            textView1 = itemView.findViewById(R.id.tv_one);
            textView3 = itemView.findViewById(R.id.text_three);
            textoff = itemView.findViewById(R.id.text_off);
            rl_off = itemView.findViewById(R.id.rl_off);
            tvDetails = itemView.findViewById(R.id.tv_details);
        }
    }

}
