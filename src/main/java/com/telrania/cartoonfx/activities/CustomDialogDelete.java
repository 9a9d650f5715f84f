package com.telrania.cartoonfx.activities;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.telrania.cartoonfx.R;

/**
 * Asks whether to delete something. The tag it is built with ("Text" for a text layer) is handed
 * back to onDeleteYesClick or onDeleteNoClick, so the caller knows what was confirmed.
 */
public class CustomDialogDelete extends Dialog implements View.OnClickListener {

    /** Told which button closed the dialog, with the dialog's tag. */
    public interface OnDeleteClicks {
        void onDeleteYesClick(String data);

        void onDeleteNoClick(String data);
    }

    private final OnDeleteClicks onDeleteClicks;
    /**
     * Handed back unchanged to both callbacks; a null tag comes back null.
     */
    private final String tag;

    public CustomDialogDelete(Activity activity, OnDeleteClicks onDeleteClicks, String tag) {
        super(activity);
        this.onDeleteClicks = onDeleteClicks;
        this.tag = tag;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, or the window throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_delete);
        findViewById(R.id.delete_yes).setOnClickListener(this);
        findViewById(R.id.delete_no).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Dismissed before the callback runs.
        dismiss();
        // Only delete_yes confirms. The back key closes the dialog with neither callback.
        if (v.getId() == R.id.delete_yes) {
            onDeleteClicks.onDeleteYesClick(tag);
        } else {
            onDeleteClicks.onDeleteNoClick(tag);
        }
    }
}
