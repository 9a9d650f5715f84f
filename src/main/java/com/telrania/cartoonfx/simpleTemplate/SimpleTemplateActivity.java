/*
 * Full-screen picker where the user swipes a carousel of templates and sees a larger preview of
 * the current one. The carousel adapter and the preview view share the list from TemplatesTypes.
 * Scroll callbacks feed the preview a blend of the current and next template, and item-change
 * callbacks redraw it and record the chosen index in mPos. Tapping the preview or the OK button
 * reads a frame JSON from HomeActivity's list into the static mFrameJson, starts SecondActivity
 * with the chosen template's size and closes this screen. Back and the home button ask for
 * confirmation through CustomDialogClass before closing.
 */
package com.telrania.cartoonfx.simpleTemplate;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telrania.cartoonfx.R;
import com.telrania.cartoonfx.activities.CustomDialogClass;
import com.telrania.cartoonfx.activities.HomeActivity;
import com.telrania.cartoonfx.activities.SecondActivity;
import com.yarolegovich.discretescrollview.DiscreteScrollView;
import com.yarolegovich.discretescrollview.transform.ScaleTransformer;

import java.util.List;
import java.util.Objects;

public class SimpleTemplateActivity extends Activity implements DiscreteScrollView.ScrollStateChangeListener<SimpleTemplateAdapter.ViewHolder>, DiscreteScrollView.OnItemChangedListener<SimpleTemplateAdapter.ViewHolder>, View.OnClickListener, CustomDialogClass.OnBackViewClicks {

    private SimpleTemplateView simpleTemplateView;
    private DiscreteScrollView discreteScrollView;
    private List<SimpleTemplatePojo> simpleTemplatePojos;
    private int displaywidth;
    /**
     * Index of the centered template. It starts at 0, matching the initial scrollToPosition(0),
     * and changes only in onCurrentItemChanged.
     */
    private int mPos;
    /**
     * Static, so the value outlives this activity after finish; it keeps its previous value if the
     * lookup in onClick throws.
     */
    public static String mFrameJson;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_simple);

        DisplayMetrics displayMetrics = new DisplayMetrics();
        Display display = getWindowManager().getDefaultDisplay();
        display.getMetrics(displayMetrics);
        // Preview width is screen width less 10dp; for example, a 1080px-wide screen at density 3
        // gives padding 30 and displaywidth 1050.
        int padding = (int) (10 * getResources().getDisplayMetrics().density);
        displaywidth = displayMetrics.widthPixels - padding;
        simpleTemplateView = findViewById(R.id.simple_view);
        TextView tvChooseTemplate = findViewById(R.id.tv_choose);
        simpleTemplatePojos = TemplatesTypes.get().getTemplate();
        discreteScrollView = findViewById(R.id.template_picker);
        discreteScrollView.setSlideOnFling(true);
        discreteScrollView.setAdapter(new SimpleTemplateAdapter(simpleTemplatePojos));
        discreteScrollView.addOnItemChangedListener(this);
        discreteScrollView.addScrollStateChangeListener(this);
        discreteScrollView.scrollToPosition(0);
        discreteScrollView.setItemTransitionTimeMillis(200);
        discreteScrollView.setItemTransformer(new ScaleTransformer.Builder()
                .setMinScale(0.8f)
                .build());

        // The first preview is drawn at a fixed 612 by 612 rather than from the first template's
        // own size; later items use their stored width and height.
        simpleTemplateView.setSimpleTemplate(simpleTemplatePojos.get(0), 612, 612, displaywidth);
        findViewById(R.id.home).setOnClickListener(this);
        simpleTemplateView.setOnClickListener(this);
        findViewById(R.id.okbutton).setOnClickListener(this);
        Typeface fonts = Typeface.createFromAsset(this.getAssets(), "OpenSans-Regular_0.ttf");
        tvChooseTemplate.setTypeface(fonts);
        Toast.makeText(this,"Please Click on template to process.",Toast.LENGTH_SHORT).show();

    }

    @Override
    public void onCurrentItemChanged(@Nullable SimpleTemplateAdapter.ViewHolder viewHolder, int adapterPosition) {
        // A null holder is ignored, so neither the preview nor mPos changes in that call.
        if (viewHolder != null) {
            simpleTemplateView.setSimpleTemplate(
                    simpleTemplatePojos.get(adapterPosition),
                    simpleTemplatePojos.get(adapterPosition).getmTemplateWidth(),
                    simpleTemplatePojos.get(adapterPosition).getmTemplateHeight(),
                    displaywidth);
            viewHolder.showText();
            this.mPos = adapterPosition;
        }
    }

    @Override
    public void onScrollStart(@NonNull SimpleTemplateAdapter.ViewHolder currentItemHolder, int adapterPosition) {
        // Restores the black tint and hides the label as soon as a swipe starts; showText brings
        // them back when an item becomes current.
        currentItemHolder.hideText();
    }

    @Override
    public void onScrollEnd(@NonNull SimpleTemplateAdapter.ViewHolder currentItemHolder, int adapterPosition) {

    }

    @Override
    public void onBackPressed() {
        // Back does not close directly: the dialog calls onYesClick to finish or onNoClick to
        // stay, and with setCancelable(false) it cannot be cancelled by the back key or an outside
        // tap.
        CustomDialogClass cdd = new CustomDialogClass(SimpleTemplateActivity.this, this);
        cdd.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        cdd.setCancelable(false);
        cdd.show();
    }

    @Override
    public void onScroll(float scrollPosition, int currentPosition, int newPosition, @Nullable SimpleTemplateAdapter.ViewHolder currentHolder, @Nullable SimpleTemplateAdapter.ViewHolder newCurrent) {
        SimpleTemplatePojo currentTemplate = this.simpleTemplatePojos.get(currentPosition);
        // Only the target index is range-checked; when it falls outside the list, the preview is
        // left unchanged for that call.
        if (newPosition >= 0 && newPosition < Objects.requireNonNull(discreteScrollView.getAdapter()).getItemCount()) {
            SimpleTemplatePojo nextTemplate = this.simpleTemplatePojos.get(newPosition);
            // Passes how close the scroll still is to the current item: scrollPosition 0.25 gives
            // a weight of 0.75, and 1 or -1 gives 0.
            simpleTemplateView.onScroll(1f - Math.abs(scrollPosition), currentTemplate, nextTemplate);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        switch (id) {

            case R.id.home: {
                // Home shares the back flow, so both paths ask for confirmation.
                onBackPressed();
            }
            break;
            case R.id.simple_view:
            case R.id.okbutton: {
                try {
                    // Reads the entry one past the carousel index, so template 0 maps to entry 1.
                    // Any exception is printed and the intent below still starts.
                    mFrameJson = HomeActivity.mTemplateRefList.get(mPos+1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Intent returnIntent = new Intent(this, SecondActivity.class);
                returnIntent.putExtra("templateWidth",simpleTemplatePojos.get(mPos).getmTemplateWidth());
                returnIntent.putExtra("templateHeight",simpleTemplatePojos.get(mPos).getmTemplateHeight());
                returnIntent.putExtra("Hide", false);
                startActivity(returnIntent);
                // Finishing removes the picker from the back stack, so leaving SecondActivity does
                // not return here.
                finish();
            }
            break;
        }

    }

    @Override
    public void onYesClick() {
        // Confirming in the back dialog closes the picker; onNoClick leaves the screen as it is.
        finish();
    }

    @Override
    public void onNoClick() {
    }
}
