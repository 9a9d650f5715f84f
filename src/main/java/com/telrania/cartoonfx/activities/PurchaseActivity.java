/*
 * Shows a full-screen purchase screen with a looping promo video, a three-column grid of premium
 * features, and a list of subscription products. The products come from a Parse "AppSettings"
 * record, which is queried only after the billing processor reports that it is initialized.
 * Tapping a product starts a subscription through the billing processor, and the purchase result
 * comes back to this activity. The activity then stores a "purchased" flag in shared preferences,
 * hides ad and watermark views held in static fields of other screens, and ends the process. Skip
 * and back do not close the screen; they open a non-cancelable dialog offering only the products
 * marked as default.
 */
package com.telrania.cartoonfx.activities;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.TransactionDetails;
import com.telrania.cartoonfx.R;
import com.telrania.cartoonfx.adapters.DsvMiddlePurchaseAdapter;
import com.telrania.cartoonfx.adapters.ProductAdapter;
import com.telrania.cartoonfx.adapters.VideoViewAdapter;
import com.telrania.cartoonfx.application.MyApplication;
import com.telrania.cartoonfx.pojos.ProductPojo;
import com.telrania.cartoonfx.presenter.OnProductPurchaseClicked;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.tbuonomo.viewpagerdotsindicator.WormDotsIndicator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Serves as the billing handler, the product-click listener for the adapters and the callback
 * target of the ask-again dialog, so every purchase or cancel path returns to this activity.
 */
public class PurchaseActivity extends Activity implements com.anjlab.android.iab.v3.BillingProcessor.IBillingHandler, OnProductPurchaseClicked, CustomDialogAskAgainPremium.OnAskAgainPremiumClick {
    /**
     * Set to this activity in onCreate and used as the toast context in the purchase callback.
     */
    public Context c;
    public Dialog d;
    AppCompatTextView mTvSkip, mTvPolicy, mTvpremium, mTvBottom;
    RecyclerView mRvProducts, mDvMiddle,mRvVideoView;
    WormDotsIndicator mWormsDotIndicator;
    /**
     * Starts empty and is filled only by the background product query, so a skip or back press
     * before that query returns filters an empty list.
     */
    ArrayList<ProductPojo> mAlProductPojo;
    /**
     * Rebuilt from scratch on every skip or back press, holding only the entries whose set_default
     * flag is true.
     */
    ArrayList<ProductPojo> mAlProductPojoPremium;
    private BillingProcessor billingProcessor;
    ArrayList<Integer> mImages = new ArrayList<>();
    ArrayList<String> mTexts = new ArrayList<>();
    ArrayList<String> mALVideos = new ArrayList<>();
    DsvMiddlePurchaseAdapter dsvMiddlePurchaseAdapter;
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_purchase);
        Objects.requireNonNull(getWindow()).setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);

        c = PurchaseActivity.this;
        mWormsDotIndicator = findViewById(R.id.dots_indicator);
        mAlProductPojo = new ArrayList<>();
        // This activity is passed as the handler, so onBillingInitialized is what triggers product
        // loading, and initialize must run before any purchase call.
        billingProcessor = new BillingProcessor(this, "", this);
        billingProcessor.initialize();

        // The same preferences file holds the "purchased" flag that onProductPurchased writes.
        sharedPreferences = getSharedPreferences(MyApplication.MY_PREFS_NAME, MODE_PRIVATE);

        // Must run after c is assigned above, because it reads assets through c.
        setTypefaceforText();
        mRvVideoView = findViewById(R.id.rv_vv);
        mRvProducts = findViewById(R.id.rv_products);
        mDvMiddle = findViewById(R.id.dsv_middle);
        mTvSkip = findViewById(R.id.tv_skip);
        mTvpremium = findViewById(R.id.tv_premium);
        mTvPolicy = findViewById(R.id.tv_policy);
        mTvBottom = findViewById(R.id.tv_bottom);
        mTvBottom.setTypeface(MyApplication.getLightAppTypeFace(this));


mTvPolicy.setTypeface(MyApplication.getRegularAppTypeFace(this));




        mTvpremium.setTypeface(MyApplication.getAppTypeFace(this));
        mTvSkip.setTypeface(MyApplication.getAppTypeFace(this));


        // A single android.resource URI for the bundled raw video, so the horizontal video list
        // holds exactly one item.
        mALVideos.add("android.resource://" + getPackageName() + "/" + R.raw.video_purchase);
        mRvVideoView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        mRvVideoView.setAdapter(new VideoViewAdapter(mALVideos));



        // Kept in the same order as the six labels added below, since both lists are handed to the
        // same adapter together.
        mImages.add(R.drawable.premium_ic_collage);
        mImages.add(R.drawable.premium_ic_template);
        mImages.add(R.drawable.preimium_ic_editor);
        mImages.add(R.drawable.premium_ic_effect);
        mImages.add(R.drawable.premium_ic_freestyle);
        mImages.add(R.drawable.premium_ic_no_ads);


        mTexts.add("Collages");
        mTexts.add("Templates");
        mTexts.add("Editing Tools");
        mTexts.add("Awesome Filters");
        mTexts.add("Free Style Cards");
        mTexts.add("No Ads Watermark");
        dsvMiddlePurchaseAdapter = new DsvMiddlePurchaseAdapter(mTexts, mImages, this);
        mDvMiddle.setAdapter(dsvMiddlePurchaseAdapter);

        final LinearLayoutManager layoutManager = new LinearLayoutManager(this,
                LinearLayoutManager.HORIZONTAL, false) {

            @Override
            public void smoothScrollToPosition(RecyclerView recyclerView,
                                               RecyclerView.State state, final int position) {

                LinearSmoothScroller smoothScroller =
                        new LinearSmoothScroller(PurchaseActivity.this) {

                            private final float SPEED = 25f;

                            @Override
                            protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                                // Returns milliseconds per pixel; for example, at 480 dpi this is
                                // 25 / 480 ≈ 0.052 ms per pixel, about 25 ms per inch on any
                                // screen.
                                return SPEED / displayMetrics.densityDpi;
                            }

                        };

                smoothScroller.setTargetPosition(position);
                startSmoothScroll(smoothScroller);
            }
        };

        // Three columns, so the six feature entries form two rows.
        mDvMiddle.setLayoutManager(new GridLayoutManager(this, 3));


        // Skip builds the default-product subset from whatever products have loaded so far and
        // offers it in the dialog instead of closing the screen.
        mTvSkip.setOnClickListener(view -> {
            mAlProductPojoPremium = new ArrayList<>();
            for (int i = 0; i < mAlProductPojo.size(); i++) {
                if (mAlProductPojo.get(i).getSet_default()) {
                    mAlProductPojoPremium.add(mAlProductPojo.get(i));
                }
            }
            CustomDialogAskAgainPremium cdd = new CustomDialogAskAgainPremium(this, billingProcessor, mAlProductPojoPremium, this, this);
            Objects.requireNonNull(cdd.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // Not cancelable, so neither back nor an outside touch dismisses it; it only goes away
            // through its own actions, such as the onCancel callback.
            cdd.setCancelable(false);
            if (!cdd.isShowing()) {
                cdd.show();
            }
        });

    }

    /**
     * Every 15 ms this scrolls the feature grid one position further on the handler's thread.
     * count is incremented before use, so with 6 items it targets positions 1 to 6, resets to 0
     * and then targets 1 again. With zero items, count resets to 0, the check 0 < 0 fails and the
     * loop stops.
     */
    public void autoScroll() {

        final Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            int count = 0;

            @Override
            public void run() {

                if (count == dsvMiddlePurchaseAdapter.getItemCount())
                    count = 0;

                if (count < dsvMiddlePurchaseAdapter.getItemCount()) {
                    mDvMiddle.smoothScrollToPosition(++count);
                    handler.postDelayed(this, 15L);
                }
            }
        }, 15L);

    }


    @Override
    public void onProductPurchased(String s, TransactionDetails transactionDetails) {
        // The product id picks the branch; an id not listed here leaves the flag and the views
        // untouched.
        switch (s) {
            case "pf.cartoonfx.pro":
                Log.d("Insert: ", "Inserting ..");
                //Write data
                editor = sharedPreferences.edit();
                // The integer 1 under "purchased" is the value this method writes for every listed
                // product; apply updates the in-memory preferences at once and the file in the
                // background.
                editor.putInt("purchased", 1);
                editor.apply();

                Toast.makeText(c, "Items Purchased Please Restart your App!", Toast.LENGTH_SHORT).show();
                // These static views belong to other screens and may be null if those screens were
                // never created; a null makes the catch block end the process right away.
                try {
                    Final_View.removeadslayout.setVisibility(View.GONE);
                    Final_View.nativeAdContainer.setVisibility(View.GONE);
                    SecondActivity.watermarkview.setVisibility(View.GONE);
                    SecondActivity.watermarfront.setVisibility(View.GONE);
                    Final_View.iconGridView.setVisibility(View.GONE);
                    Final_View.saparator.setVisibility(View.GONE);
                    MainActivity.moreappRecyclerView.setVisibility(View.GONE);
                    MainActivity.promoreapptextview.setVisibility(View.GONE);
                    MainActivity.protext.setVisibility(View.GONE);
                    SecondActivity.protext1.setVisibility(View.GONE);
                }catch(NullPointerException e) {
                    e.printStackTrace();
                    finishAffinity();
                    System.exit(0);
                }

                // finishAffinity closes this task's activities and System.exit ends the process,
                // so the next launch starts fresh and reads the stored flag.
                finishAffinity();
                System.exit(0);


                break;
            // The four subscription ids get the same handling as the one-time product above: flag,
            // toast, hide the views, exit.
            case "cartoonfx.subsc.monthly":
            case "cartoonfx.subsc":
            case "cartoonfx.subsc.yearly":
            case "cartoonfx.subsc.halfyearly":
                Log.d("Insert: ", "Inserting ..");
                //Write data
                editor = sharedPreferences.edit();
                editor.putInt("purchased", 1);
                editor.apply();

                Toast.makeText(c, "Items Purchased Please Restart your App!", Toast.LENGTH_SHORT).show();
                try {
                    Final_View.removeadslayout.setVisibility(View.GONE);
                    Final_View.nativeAdContainer.setVisibility(View.GONE);
                    SecondActivity.watermarkview.setVisibility(View.GONE);
                    SecondActivity.watermarfront.setVisibility(View.GONE);
                    Final_View.iconGridView.setVisibility(View.GONE);
                    Final_View.saparator.setVisibility(View.GONE);
                    MainActivity.moreappRecyclerView.setVisibility(View.GONE);
                    MainActivity.promoreapptextview.setVisibility(View.GONE);
                    MainActivity.protext.setVisibility(View.GONE);
                    SecondActivity.protext1.setVisibility(View.GONE);
                }catch(NullPointerException e) {
                    e.printStackTrace();
                    finishAffinity();
                    System.exit(0);
                }

                finishAffinity();
                System.exit(0);


        }
    }


    @Override
    public void onPurchaseHistoryRestored() {
    }

    @Override
    public void onBackPressed() {

        mAlProductPojoPremium = new ArrayList<>();
        for (int i = 0; i < mAlProductPojo.size(); i++) {
            if (mAlProductPojo.get(i).getSet_default()) {
                mAlProductPojoPremium.add(mAlProductPojo.get(i));
            }
        }

        CustomDialogAskAgainPremium cdd = new CustomDialogAskAgainPremium(this, billingProcessor, mAlProductPojoPremium, this, this);
        Objects.requireNonNull(cdd.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        cdd.setCancelable(false);
        if (!cdd.isShowing()) {
            cdd.show();
        }
    }

    @Override
    public void onBillingError(int i, Throwable throwable) {
        // Any billing error closes the screen, including one raised during setup, in which case
        // the product list is never loaded.
        finish();
    }

    @Override
    public void onBillingInitialized() {
        // Loading waits for this callback so that the product adapter always receives a billing
        // processor that is ready to subscribe.
        loadMoreProduct();

    }


    private void setTypefaceforText() {
        AssetManager am = c.getAssets();
        Typeface.createFromAsset(am, "OpenSans-Regular_0.ttf");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Pass on the activity result to the helper for handling
        if (!billingProcessor.handleActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onDestroy() {
        if (billingProcessor != null) {
            // release unbinds the billing processor from the billing service; the null check
            // covers teardown when onCreate did not get far enough to create it.
            billingProcessor.release();
        }

        super.onDestroy();
    }


    public void loadMoreProduct() {
        try {
            // Asks for only the appId and appSettings keys of the first AppSettings row whose
            // appId matches this package.
            ParseQuery<ParseObject> query = ParseQuery.getQuery("AppSettings");
            query.selectKeys(Arrays.asList("appId", "appSettings"));
            query.whereEqualTo("appId", "com.telrania.cartoonfx");
            query.getFirstInBackground((object, e) -> {
                // A failed query, including one with no matching row, is dropped silently and
                // leaves the product list as it was.
                if (e == null) {

                        try {


                            System.out.println("MEMEME" + object);

                            // Expects appSettings to be a JSON object holding a "subscriptions"
                            // array; a missing key or wrong type throws and lands in the catch
                            // below.
                            JSONObject subs = object.getJSONObject("appSettings");
                            JSONArray array = subs.getJSONArray("subscriptions");
                            System.out.println("MEMEME" + subs);



                            for (int i = 0; i < array.length(); i++) {

                                // Each field is copied only when its key is present, so absent
                                // keys leave the ProductPojo defaults in place.
                                ProductPojo abc = new ProductPojo();

                                JSONObject atts = array.getJSONObject(i);
                                if (atts.has("productId")) {
                                    abc.setProductId(atts.getString("productId"));
                                }
                                if (atts.has("set_default")) {
                                    abc.setSet_default(atts.getBoolean("set_default"));
                                }
                                if (atts.has("trial_text")) {
                                    abc.setTrial_text(atts.getString("trial_text"));
                                }
                                if (atts.has("trial_days")) {
                                    abc.setTrial_days(atts.getString("trial_days"));
                                }
                                if (atts.has("name")) {
                                    abc.setName(atts.getString("name"));
                                }
                                if (atts.has("discount_text")) {
                                    abc.setDiscount_text(atts.getString("discount_text"));
                                }
                                if (atts.has("subs_text")) {
                                    abc.setSubText(atts.getString("subs_text"));
                                }
                                if (atts.has("button_title")) {
                                    abc.setButton_title(atts.getString("button_title"));
                                }


                                // Entries are appended in server order and the list is never
                                // cleared here, so each call of this method adds to what is
                                // already there.
                                mAlProductPojo.add(abc);

                            }

                            mRvProducts.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
                            // Clearing the adapter first detaches any earlier product adapter
                            // before the new one is attached.
                            mRvProducts.setAdapter(null);
                            // This activity is passed as the click listener, so a product tap
                            // reaches onProductPurchaseClicked.
                            mRvProducts.setAdapter(new ProductAdapter(this, billingProcessor, mAlProductPojo, this));
                        } catch (Exception ee) {
                            Toast.makeText(this, "No File Avail", Toast.LENGTH_SHORT).show();
                        }

                    }
            });
        } catch (Exception expe) {
            // Catches only exceptions thrown while building and dispatching the query; errors that
            // arrive later reach the callback as e instead.
            Toast.makeText(this, "No Internet Connection", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onProductPurchaseClicked(int position, String productId) {
        // Every product, including ones from the dialog, goes through subscribe; the result
        // returns through onActivityResult and then onProductPurchased or onBillingError.
        billingProcessor.subscribe(PurchaseActivity.this, productId);
    }

    @Override
    public void onCancel() {
        // Called by the ask-again dialog when the user declines, which is the way skip and back
        // end up closing this screen.
        finish();
    }
}
