/*
 * Shows images in square cells whose side is a pixel width the caller supplies. onCreateViewHolder
 * inflates home_cartoonfx_image_item with the adapter's own context. onBindViewHolder resizes the
 * cell's parent layout and has Picasso load the image of the pojo at that position into a zoomable
 * image view.
 */
package com.telrania.cartoonfx.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.telrania.cartoonfx.R;
import com.telrania.cartoonfx.pojos.HomeMadeWithCartoonImagePojo;
import com.squareup.picasso.Picasso;

import java.util.List;

import ozaydin.serkan.com.image_zoom_view.ImageViewZoom;

public class HomeMadeWithCartoonFxAdapter extends RecyclerView.Adapter<HomeMadeWithCartoonFxAdapter.ViewHolder> {
    private Context mContext;
    private List<HomeMadeWithCartoonImagePojo> arrayList;
    /**
     * Side length in pixels of every cell, used for both width and height.
     */
    private int displayWidth;

    public HomeMadeWithCartoonFxAdapter(Context mContext, List<HomeMadeWithCartoonImagePojo> arrayList, int displayWidth) {
        this.mContext = mContext;
        this.arrayList = arrayList;
        this.displayWidth = displayWidth;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.home_cartoonfx_image_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Built fresh on each bind and replaces the inflated layout params: a displayWidth of 540
        // gives a 540 by 540 cell centred in its parent.
        RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(displayWidth, displayWidth);
        rl.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        holder.relativeLayout.setLayoutParams(rl);
        // Picasso loads asynchronously, so the image can appear after binding has returned.
        Picasso.get().load(arrayList.get(position).getImage()).into(holder.imageView);

    }

    @Override
    public int getItemCount() {
        // The row count is the list size, so the list must not be null.
        return arrayList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageViewZoom imageView;
        RelativeLayout relativeLayout;

        public ViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.icon);
            relativeLayout = itemView.findViewById(R.id.rl_parent);

        }
    }
}
