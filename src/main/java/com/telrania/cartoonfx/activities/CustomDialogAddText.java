package com.telrania.cartoonfx.activities;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.EditText;

import com.telrania.cartoonfx.R;

/**
 * Asks for a text to put on the canvas. OK hands the text and the dialog's own EditText to
 * OnTextClick.onYesClick; Cancel calls onNoClick. Either closes the dialog.
 */
public class CustomDialogAddText extends Dialog implements View.OnClickListener {

    /** Told how the dialog was closed. */
    public interface OnTextClick {
        void onYesClick(String text, EditText Sizeedt);

        void onNoClick();
    }

    private final OnTextClick onTextClick;
    EditText editText;

    public CustomDialogAddText(Activity activity, OnTextClick onTextClick) {
        super(activity);
        this.onTextClick = onTextClick;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, or the window throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_add_text);
        editText = findViewById(R.id.add_text_edit);
        findViewById(R.id.add_text_ok).setOnClickListener(this);
        findViewById(R.id.add_text_cancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Dismissed first, so either callback runs with the dialog already closed and may open
        // another one.
        dismiss();
        // Only the OK view counts as yes; any other view calls onNoClick. The back key closes the
        // dialog with neither callback.
        if (v.getId() == R.id.add_text_ok) {
            onTextClick.onYesClick(editText.getText().toString(), editText);
        } else {
            onTextClick.onNoClick();
        }
    }
}
