/*
 * Title-less dialog offering three choices. One option opens SecondActivity, another opens
 * PurchaseActivity, and a close icon only closes the dialog. Every click path ends in dismiss, so
 * the dialog does not stay open after any choice.
 */
package com.telrania.cartoonfx.purchase;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.telrania.cartoonfx.R;
import com.telrania.cartoonfx.activities.PurchaseActivity;
import com.telrania.cartoonfx.activities.SecondActivity;

public class CustomDialogClassForPro extends Dialog implements
        android.view.View.OnClickListener {

    /**
     * The hosting activity, used as the context for both intents and to start them.
     */
    public Activity c;
    public Dialog d;

    public CustomDialogClassForPro(Activity a) {
        super(a);
        this.c = a;


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title request has to come before setContentView; Android rejects window features
        // requested after content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_askoption);
        LinearLayout pro = findViewById(R.id.pro_option_click);
        LinearLayout free = findViewById(R.id.free_option_click);
        ImageView close = findViewById(R.id.closeit);
        pro.setOnClickListener(this);
        free.setOnClickListener(this);
        close.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.free_option_click:
                Intent intent = new Intent(c, SecondActivity.class);
                c.startActivity(intent);
                break;
            case R.id.pro_option_click:
                Intent intentt = new Intent(c, PurchaseActivity.class);
                c.startActivity(intentt);
                break;
            case R.id.closeit:
                dismiss();
                break;
            default:
                break;
        }
        // Runs after every branch, including unmatched ids, so the dialog closes once the chosen
        // activity has been started.
        dismiss();
    }

}
