/*
 * Shows rows that each pair a caption with a drawable image from two parallel lists indexed by
 * position, using the item_more_premium layout. onCreateViewHolder inflates the row, and the
 * holder finds its image and text views once. onBindViewHolder then sets the caption, a medium
 * typeface and the image for each position.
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

public class MorePremiumAdapter extends RecyclerView.Adapter<MorePremiumAdapter.DsvHolder> {

    /**
     * Public fields read on every bind; a caller that swaps them must notify the adapter
     * afterwards.
     */
    public List<String> stringData;
    public List<Integer> imageData;
    private Context mContext;

    public MorePremiumAdapter(ArrayList<String> stringData, ArrayList<Integer> imageData, Context mContext) {
        this.stringData = stringData;
        this.imageData = imageData;
        this.mContext = mContext;
    }

    @NonNull
    @Override
    public DsvHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_more_premium, parent, false);
        return new DsvHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull DsvHolder holder, int position) {
        holder.textView.setText(stringData.get(position));
        holder.textView.setTypeface(MyApplication.getMediumAppTypeFace(mContext));
        // imageData must have an entry for every index in stringData, and each entry is passed on
        // as a drawable resource id.
        holder.imageView.setImageResource(imageData.get(position));
    }

    @Override
    public int getItemCount() {
        // Only stringData decides the count; when it is null the list shows nothing.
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
