/*
 * Shows a title-less dialog built from the dialog_ads layout, attached to the activity passed to
 * the constructor, with a transparent window background so only the layout's own drawing is
 * visible.
 */
package com.telrania.cartoonfx.viewModel;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.Window;

import com.telrania.cartoonfx.R;

import java.util.Objects;

public class AdsDialog extends Dialog {

    public Activity c;
    public Dialog d;

    public AdsDialog(Activity a) {
        super(a);
        this.c = a;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title feature has to be requested before setContentView below, which is why this
        // call comes first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Objects.requireNonNull throws NullPointerException rather than continuing if the
            // dialog has no window.
            Objects.requireNonNull(getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        setContentView(R.layout.dialog_ads);
    }

}
