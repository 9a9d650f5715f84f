/*
 * Picasso target for the sub-overlay adapter that adds a loaded bitmap as a layer on the adapter's
 * activity, blinks the current view, switches to sticker handling and hides the option panels. The
 * panels are static fields of SecondActivity shared with the other targets. Failure and
 * placeholder callbacks are empty, so a failed load changes nothing on screen.
 */
package com.telrania.cartoonfx.activities;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.telrania.cartoonfx.activities.SecondActivity.RecyclerViewSubOverlayAdpter;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import static com.telrania.cartoonfx.activities.SecondActivity.BlinkAnimation;
import static com.telrania.cartoonfx.activities.SecondActivity.closeView;
import static com.telrania.cartoonfx.activities.SecondActivity.rl_other_container;
import static com.telrania.cartoonfx.activities.SecondActivity.subcomponent_container;

class ProOverlayLayerTarget implements Target {
    final RecyclerViewSubOverlayAdpter adapter;

    ProOverlayLayerTarget(RecyclerViewSubOverlayAdpter adapterSubOverlay) {
        adapter = adapterSubOverlay;
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
        // The layer is added with the fixed arguments 100, 100, 0 before the following UI calls
        // run. Picasso keeps only a weak reference to a target, so the caller must hold this one
        // until it is called back.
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
