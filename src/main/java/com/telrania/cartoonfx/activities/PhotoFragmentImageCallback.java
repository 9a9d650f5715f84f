/*
 * Picasso callback for PhotoFragment image loads: success does nothing, and any load error shows a
 * short "Image is Corrupted!" toast using the fragment's context.
 */
package com.telrania.cartoonfx.activities;

import android.widget.Toast;

import com.squareup.picasso.Callback;

class PhotoFragmentImageCallback implements Callback {
    final SecondActivity.PhotoFragment fragment;
    PhotoFragmentImageCallback(SecondActivity.PhotoFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onSuccess() {
    }

    @Override
    public void onError(Exception e) {
        Toast.makeText(fragment.context, "Image is Corrupted!",
                Toast.LENGTH_SHORT).show();
    }
}
