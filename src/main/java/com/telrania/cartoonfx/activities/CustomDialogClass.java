/*
 * Shows the back-confirm layout with no title and turns each button tap into one call on
 * OnBackViewClicks.
 */
package com.telrania.cartoonfx.activities;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.telrania.cartoonfx.R;

/**
 * Confirm dialog shown on back: "yes" and "no" close it and report the choice to the host.
 */
public class CustomDialogClass extends Dialog implements View.OnClickListener {

    /** Told which button closed the dialog. */
    public interface OnBackViewClicks {
        void onYesClick();

        void onNoClick();
    }

    /**
     * Public and set from the constructor; nothing in this class reads it.
     */
    public Activity c;
    private final OnBackViewClicks onBackViewClicks;

    public CustomDialogClass(Activity a, OnBackViewClicks onBackViewClicks) {
        super(a);
        this.c = a;
        this.onBackViewClicks = onBackViewClicks;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_back_confirm);
        TextView yes = findViewById(R.id.btn_yes);
        TextView no = findViewById(R.id.btn_no);
        yes.setOnClickListener(this);
        no.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The dialog is closed before the callback runs. Any view other than btn_yes counts as no.
        dismiss();
        if (v.getId() == R.id.btn_yes) {
            onBackViewClicks.onYesClick();
        } else {
            onBackViewClicks.onNoClick();
        }
    }
}
