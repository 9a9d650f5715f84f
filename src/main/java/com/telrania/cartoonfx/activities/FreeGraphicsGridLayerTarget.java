/*
 * Picasso target that turns a bitmap loaded for the graphics grid adapter into a new layer on that
 * adapter's activity, then blinks the current view, switches to sticker handling and hides the
 * option panels. The adapter only supplies the activity; the panel views are static fields of
 * SecondActivity shared with the other targets. Failure and placeholder callbacks do nothing, so
 * on a failed load the panels stay as they were.
 */
package com.telrania.cartoonfx.activities;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.telrania.cartoonfx.activities.SecondActivity.RecyclerViewHorizontalGraphicsGridViewAdapter;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import static com.telrania.cartoonfx.activities.SecondActivity.BlinkAnimation;
import static com.telrania.cartoonfx.activities.SecondActivity.closeView;
import static com.telrania.cartoonfx.activities.SecondActivity.rl_other_container;
import static com.telrania.cartoonfx.activities.SecondActivity.subcomponent_container;

class FreeGraphicsGridLayerTarget implements Target {
    final RecyclerViewHorizontalGraphicsGridViewAdapter adapter;

    FreeGraphicsGridLayerTarget(RecyclerViewHorizontalGraphicsGridViewAdapter adapterGraphicsGrid) {
        adapter = adapterGraphicsGrid;
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
        // The layer is added with the fixed arguments 100, 100, 0 before the blink and sticker
        // calls. Picasso holds targets weakly, so the caller must keep this object referenced
        // until a callback fires.
        adapter.activity.addLayerAsBitmap(bitmap, 100, 100, 0);
        BlinkAnimation(adapter.activity.mCurrentView);
        adapter.activity.StickerClick();
        closeView(rl_other_container);
        subcomponent_container.setVisibility(View.GONE);
    }

    @Override
    public void onBitmapFailed(Exception e, Drawable errorDrawable) {

    }

    @Override
    public void onPrepareLoad(Drawable placeHolderDrawable) {

    }
}
