/*
 * Picasso target for the sticker grid that shows a loaded bitmap in the main image view and closes
 * the options panel. The view, container and panel are static fields of SecondActivity. Failure
 * and placeholder callbacks do nothing, so a failed load keeps the previous image.
 */
package com.telrania.cartoonfx.activities;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.telrania.cartoonfx.activities.SecondActivity.StickerGridViewAdapter;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import static com.telrania.cartoonfx.activities.SecondActivity.closeView;
import static com.telrania.cartoonfx.activities.SecondActivity.container;
import static com.telrania.cartoonfx.activities.SecondActivity.rl_other_container;
import static com.telrania.cartoonfx.activities.SecondActivity.touchImageView_lyt;

class StickerGridTouchTarget implements Target {
    final StickerGridViewAdapter adapter;

    StickerGridTouchTarget(StickerGridViewAdapter adapterGridView) {
        adapter = adapterGridView;
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
        // The background is cleared so only the bitmap shows. The container's layout params are
        // reused so the image view follows the container's size.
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
