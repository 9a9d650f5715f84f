/*
 * Shows a list of rows that each pair a caption with a drawable image, taken from two parallel
 * lists at the same position. RecyclerView reads the row count from getItemCount, inflates
 * item_dsv_purchase for each new holder, and calls onBindViewHolder to fill the caption, its
 * typeface and the image. The holder looks up both child views once, so binding only sets values
 * on them.
 */
package com.telrania.cartoonfx.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.telrania.cartoonfx.R;
import com.telrania.cartoonfx.application.MyApplication;

import java.util.ArrayList;
import java.util.List;

public class DsvMiddlePurchaseAdapter extends RecyclerView.Adapter<DsvMiddlePurchaseAdapter.DsvHolder> {

    /**
     * Public and read at bind time, so a caller that replaces either list must then notify the
     * adapter.
     */
    public List<String> stringData;
    public List<Integer> imageData;
    private Context mContext;

    public DsvMiddlePurchaseAdapter(ArrayList<String> stringData, ArrayList<Integer> imageData, Context mContext) {
        this.stringData = stringData;
        this.imageData = imageData;
        this.mContext = mContext;
    }

    @NonNull
    @Override
    public DsvHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_dsv_purchase, parent, false);
        return new DsvHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull DsvHolder holder, int position) {

        holder.textView.setText(stringData.get(position));
        holder.textView.setTypeface(MyApplication.getAppTypeFace(mContext));
        // imageData is read at the same index as stringData, so it needs at least as many entries;
        // each entry is a drawable resource id, and with three captions and three ids, row 2 gets
        // caption 2 and image 2.
        holder.imageView.setImageResource(imageData.get(position));
    }


    @Override
    public int getItemCount() {
        // The row count follows stringData alone, and null gives 0 rows.
        return stringData == null ? 0 : stringData.size();
    }

    static class DsvHolder extends RecyclerView.ViewHolder {

        AppCompatImageView imageView;
        AppCompatTextView textView;

        DsvHolder(@NonNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.iv_image);
            textView = itemView.findViewById(R.id.tv_text);
        }
    }

}
