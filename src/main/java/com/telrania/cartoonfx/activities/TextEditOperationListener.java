/*
 * Handles delete and edit events for one FkCustomEdittext. On delete it opens a non-cancelable
 * confirmation dialog; a yes tagged "Text" removes that text view from the shared static container
 * and shows the activity's message. On edit it moves the in-edit state from the static
 * myCurrentEdit to the touched view, so at most one text view is marked as being edited.
 */
package com.telrania.cartoonfx.activities;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import com.telrania.cartoonfx.viewModel.FkCustomEdittext;

import static com.telrania.cartoonfx.activities.SecondActivity.container;
import static com.telrania.cartoonfx.activities.SecondActivity.myCurrentEdit;

class TextEditOperationListener implements FkCustomEdittext.OperationListener {
    final SecondActivity activity;
    final FkCustomEdittext fkCustomEdittext;

    TextEditOperationListener(SecondActivity activity, FkCustomEdittext edt) {
        this.activity = activity;
        this.fkCustomEdittext = edt;
    }

    @Override
    public void onDeleteClick() {
        final CustomDialogDelete dialogDelete = new CustomDialogDelete(activity, new CustomDialogDelete.OnDeleteClicks() {
            @Override
            public void onDeleteYesClick(String data) {
                // Only the "Text" tag, which is the one passed to the dialog below, triggers
                // removal; any other tag is ignored.
                switch (data) {
                    case "Text":
                        container.removeView(fkCustomEdittext);
                        activity.showMessagee();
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
        // Requires myCurrentEdit to be non-null. The old view is cleared before the swap, so two
        // views are never left in edit state.
        myCurrentEdit.setInEdit(false);
        myCurrentEdit = fkcustomView;
        myCurrentEdit.setInEdit(true);
    }
}
