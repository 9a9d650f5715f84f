/*
 * Lists subscription products as cards showing a name, a store price, an optional free-trial line
 * and a per-period price line. For each row, onBindViewHolder looks up the product's subscription
 * listing in the BillingProcessor and combines its price fields with the ProductPojo's name and
 * trial data. The bottom strip gets a background chosen by position, and a tap on the card goes to
 * OnProductPurchaseClicked with the position and the product id. Listing details need to be
 * available for each product id before rows are bound.
 */
package com.telrania.cartoonfx.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.SkuDetails;
import com.telrania.cartoonfx.R;
import com.telrania.cartoonfx.application.MyApplication;
import com.telrania.cartoonfx.pojos.ProductPojo;
import com.telrania.cartoonfx.presenter.OnProductPurchaseClicked;

import java.util.ArrayList;

public class ProductAdapter extends RecyclerView.Adapter<ProductAdapter.DsvHolder> {
    /**
     * Rows come from this public list; null means 0 rows.
     */
    public ArrayList<ProductPojo> mAlProduct;
    BillingProcessor billingProcessor;
    private Context mContext;
    private OnProductPurchaseClicked onProductPurchaseClicked;

    public ProductAdapter(Context mContext, BillingProcessor billingProcessor, ArrayList<ProductPojo> mAlProduct, OnProductPurchaseClicked onProductPurchaseClicked) {
        this.mContext = mContext;
        this.mAlProduct = mAlProduct;
        this.onProductPurchaseClicked = onProductPurchaseClicked;
        this.billingProcessor = billingProcessor;
    }

    @NonNull
    @Override
    public DsvHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_rv_purchase, parent, false);
        return new DsvHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull DsvHolder holder, final int position) {


        try {
            // Used below for priceText and priceValue; if reading them fails, the catch ends the
            // text setup at that point.
            SkuDetails skuDetails = billingProcessor.getSubscriptionListingDetails(mAlProduct.get(position).getProductId());
            holder.textView1.setTypeface(MyApplication.getAppTypeFace(mContext));
            holder.textView2.setTypeface(MyApplication.getAppTypeFace(mContext));
            holder.textView3.setTypeface(MyApplication.getAppTypeFace(mContext));
            holder.textView4.setTypeface(MyApplication.getAppTypeFace(mContext));
            holder.textView5.setTypeface(MyApplication.getAppTypeFace(mContext));
            holder.textView1.setText(mAlProduct.get(position).getName());
            holder.textView2.setText(skuDetails.priceText);
            // Trial days are held as a string: exactly "0" hides the trial line, and any other
            // value shows it, so trial_text "7 days" reads "7 days Free Trial then". Because the
            // other branch sets VISIBLE again, a recycled holder that was hidden shows the line
            // once more.
            if (mAlProduct.get(position).getTrial_days().equals("0")) {
                holder.textView4.setVisibility(View.GONE);
            } else {
                holder.textView4.setVisibility(View.VISIBLE);
                holder.textView4.setText(mAlProduct.get(position).getTrial_text() + " Free Trial then");
            }
            // Uses priceValue rather than the formatted priceText shown on textView2, followed by
            // " Per " and the product name.
            holder.textView5.setText(skuDetails.priceValue + " Per " + mAlProduct.get(position).getName());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Sits outside the try, so the background is set even when price binding fails: positions
        // 1 and 2 get their own drawables, while 0 and 3 upward use bottom_rounded_prem.
        switch (position) {
            case 0:
                holder.mRlBottom.setBackgroundResource(R.drawable.bottom_rounded_prem);
                break;
            case 1:
                holder.mRlBottom.setBackgroundResource(R.drawable.bottom_rounded_prem2);
                break;
            case 2:
                holder.mRlBottom.setBackgroundResource(R.drawable.bottom_rounded_prem3);
                break;
            default:
                holder.mRlBottom.setBackgroundResource(R.drawable.bottom_rounded_prem);
        }

        // The index is captured when bound, and the product id is read from mAlProduct when the
        // card is tapped.
        holder.cvPurchase.setOnClickListener(view -> onProductPurchaseClicked.onProductPurchaseClicked(position, mAlProduct.get(position).getProductId()));

    }

    @Override
    public int getItemCount() {
        return mAlProduct == null ? 0 : mAlProduct.size();
    }

    static class DsvHolder extends RecyclerView.ViewHolder {
        RelativeLayout mRlBottom;
        CardView cvPurchase;
        AppCompatTextView textView1, textView2, textView3, textView4, textView5;

        DsvHolder(@NonNull View itemView) {
            super(itemView);
            mRlBottom = itemView.findViewById(R.id.rl_bottom);
            cvPurchase = itemView.findViewById(R.id.cv_pre);
            textView1 = itemView.findViewById(R.id.tv_one);
            textView2 = itemView.findViewById(R.id.tv_two);
            textView3 = itemView.findViewById(R.id.tv_three);
            textView4 = itemView.findViewById(R.id.tv_four);
            textView5 = itemView.findViewById(R.id.tv_five);
        }
    }

}
