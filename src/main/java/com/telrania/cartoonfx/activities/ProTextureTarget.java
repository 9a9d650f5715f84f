/*
 * Picasso target that puts a loaded texture bitmap into the main image view and closes the options
 * panel. The view, its container and the panel are static fields of SecondActivity, so this target
 * works on whichever screen currently set them. Failure and placeholder callbacks do nothing, so a
 * failed load keeps the previous image.
 */
package com.telrania.cartoonfx.activities;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.telrania.cartoonfx.activities.SecondActivity.TextureFragment.RecyclerViewTextureAdapter;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import static com.telrania.cartoonfx.activities.SecondActivity.closeView;
import static com.telrania.cartoonfx.activities.SecondActivity.container;
import static com.telrania.cartoonfx.activities.SecondActivity.rl_other_container;
import static com.telrania.cartoonfx.activities.SecondActivity.touchImageView_lyt;

class ProTextureTarget implements Target {
    final RecyclerViewTextureAdapter adapter;

    ProTextureTarget(RecyclerViewTextureAdapter adapterSubOverlay) {
        adapter = adapterSubOverlay;
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
        // The background is cleared first so only the bitmap shows. The container's layout params
        // are copied so the image view takes the same size rules as the container.
        touchImageView_lyt.setBackgroundDrawable(null);
        touchImageView_lyt.setLayoutParams(container.getLayoutParams());
        touchImageView_lyt.setImageBitmap(bitmap);
        closeView(rl_other_container);
    }

    @Override
    public void onBitmapFailed(Exception e, Drawable errorDrawable) {

    }

    @Override
    public void onPrepareLoad(Drawable placeHolderDrawable) {

    }
}
