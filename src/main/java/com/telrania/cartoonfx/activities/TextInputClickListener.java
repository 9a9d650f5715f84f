/*
 * Creates a text layer when the add-text dialog is confirmed. It builds an FkCustomEdittext at
 * (100, 100) with white light-typeface text and its own delete and edit handlers. For non-empty
 * text it makes the view the static myCurrentEdit, adds it to the shared container, hides the
 * keyboard and opens the text options panel. All shared state (container, myCurrentEdit,
 * subcomponent_container) is static in SecondActivity, so these calls must run on the UI thread
 * while that screen exists.
 */
package com.telrania.cartoonfx.activities;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.telrania.cartoonfx.application.MyApplication;
import com.telrania.cartoonfx.viewModel.FkCustomEdittext;

import static com.telrania.cartoonfx.activities.SecondActivity.container;
import static com.telrania.cartoonfx.activities.SecondActivity.hideSoftKeyboard;
import static com.telrania.cartoonfx.activities.SecondActivity.myCurrentEdit;
import static com.telrania.cartoonfx.activities.SecondActivity.openView;
import static com.telrania.cartoonfx.activities.SecondActivity.rl_other_container;
import static com.telrania.cartoonfx.activities.SecondActivity.subcomponent_container;

class TextInputClickListener implements CustomDialogAddText.OnTextClick {
    final SecondActivity activity;
    TextInputClickListener(SecondActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onYesClick(String text, EditText Sizeedt) {

        // The text is measured with the dialog field's own paint. The height is the field's
        // laid-out height, which is 0 if the field has not been laid out yet.
        Rect bounds = new Rect();
        Paint textPaint = Sizeedt.getPaint();
        textPaint.getTextBounds(text, 0, text.length(), bounds);
        int width = (bounds.width());
        int height = (Sizeedt.getHeight());

        // The view starts with wrap-content size at a fixed offset of 100 px on both axes from the
        // container's origin.
        final FkCustomEdittext edt = new FkCustomEdittext(activity.thisActivity);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        edt.setLayoutParams(layoutParams);
        edt.setX(100);
        edt.setY(100);
        edt.setTextColor(Color.WHITE);
        edt.setCursorVisible(true);
        edt.setFocusable(true);
        edt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                edt.post(new Runnable() {
                    @Override
                    public void run() {
                    }
                });
            }
        });
        edt.setText(text);
        edt.setMinTextSizee(100);
        edt.setShouldTranslate(true);
        edt.setTypeface(MyApplication.getLightAppTypeFace(activity.thisActivity));
        edt.setSingleLine(false);
        edt.setOperationListener(new FkCustomEdittext.OperationListener() {
            @Override
            public void onDeleteClick() {
                // Unlike TextEditOperationListener, a confirmed delete here also empties
                // subcomponent_container, so the text options panel does not stay open for a view
                // that no longer exists.
                final CustomDialogDelete dialogDelete = new CustomDialogDelete(activity, new CustomDialogDelete.OnDeleteClicks() {
                    @Override
                    public void onDeleteYesClick(String data) {
                        switch (data) {
                            case "Text":
                                container.removeView(edt);
                                activity.showMessagee();
                                // Any exception from clearing the panel is only printed, so the
                                // removal and message above still stand.
                                try {
                                    subcomponent_container.removeAllViews();
                                }catch (Exception e){
                                    e.printStackTrace();
                                }
                                break;
                        }
                    }
                    @Override
                    public void onDeleteNoClick(String data) {
                    }
                }, "Text");
                dialogDelete.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialogDelete.setCancelable(false);
                dialogDelete.show();
            }
            @Override
            public void onEdit(FkCustomEdittext fkcustomView) {
                // Requires myCurrentEdit to be non-null. The previous view loses edit state before
                // the touched view takes it.
                myCurrentEdit.setInEdit(false);
                myCurrentEdit = fkcustomView;
                myCurrentEdit.setInEdit(true);
            }
        });
        edt.invalidate();
        // Empty text adds nothing and keeps the current view; only the message is shown.
        if (text.equals("")) {
            activity.showMessagee();
        } else{
            // myCurrentEdit is set before the view is added and before the later calls, so the
            // cursor change below acts on the new view.
            myCurrentEdit = edt;
            container.addView(edt);
            activity.EditTextClick();
            activity.showMessagee();
            hideSoftKeyboard(activity);
            try {
                myCurrentEdit.setCursorVisible(false);

            }catch (NullPointerException e){
                e.printStackTrace();
            }
            // Existing children are removed first. addView throws if text_container already has a
            // parent, so adding it again without this would fail.
            subcomponent_container.removeAllViews();
            subcomponent_container.addView(activity.text_container);
            subcomponent_container.setVisibility(View.VISIBLE);
            openView(rl_other_container);
            activity.tvText.setText("Text");
            activity.tvText.setTypeface(MyApplication.getMediumAppTypeFace(activity.thisActivity));
            activity.textClickAction();
        }
        // This runs on both branches. For empty text, myCurrentEdit is still the earlier view, so
        // it must already be non-null or this call throws.
        myCurrentEdit.invalidate();
    }

    @Override
    public void onNoClick() {

    }
}
