/*
 * Runs the app's home screen: it goes fullscreen, reads a stored purchase flag and, for users who
 * have not purchased and are online, loads an interstitial ad and a self-swiping pager of promoted
 * apps. Home content arrives in two steps: a Parse query finds the AppXML row for a reference
 * code, and the JSON file attached to that row is then fetched with Volley and parsed into
 * category or preview lists. Three cards open the template browser, the image picker leading to
 * the cartoon editor, or the free style templates. When an ad is loaded, a card shows the ad first
 * and records which card was tapped, and the ad's close callback then performs that action.
 * Several values are public statics, among them the purchase flag, the category id list and the
 * preview base URL.
 */
package com.telrania.cartoonfx.activities;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.android.volley.Request;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.JsonObjectRequest;
import com.telrania.cartoonfx.R;
import com.telrania.cartoonfx.adapters.HomeMadeWithCartoonFxAdapter;
import com.telrania.cartoonfx.adapters.MoreAppPagerAdapter;
import com.telrania.cartoonfx.application.MyApplication;
import com.telrania.cartoonfx.pojos.HomeMadeWithCartoonImagePojo;
import com.telrania.cartoonfx.pojos.MadeWithPictilesPojo;
import com.telrania.cartoonfx.pojos.PlayStorePOJO;
import com.telrania.cartoonfx.pojos.TemplatemasterPojo;
import com.telrania.cartoonfx.pojos.ThirdtypeTemplatePojo;
import com.telrania.cartoonfx.simpleTemplate.SimpleTemplateActivity;
import com.telrania.cartoonfx.utils.PictilesUtils;
import com.telrania.cartoonfx.viewModel.ItemOffsetDecoration;
import com.github.drjacky.imagepicker.ImagePicker;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.parse.ParseFile;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.squareup.picasso.Picasso;
import com.tbuonomo.viewpagerdotsindicator.WormDotsIndicator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ozaydin.serkan.com.image_zoom_view.ImageViewZoom;

/**
 * Also serves as the click target for the promo pager through onClickAdApp, and for the exit
 * dialog through onYesClick and onNoClick.
 */
public class HomeActivity extends FragmentActivity  implements MoreAppPagerAdapter.OnClickAdApp, CustomDialogClass.OnBackViewClicks {
    LinearLayoutManager mLayoutManager;
    private String nextpage;
    /**
     * URL of the last JSON file resolved from Parse. Both the category load and the preview load
     * write it, so it holds whichever of the two callbacks ran last.
     */
    private String urlJsonObj;
    /**
     * Half the screen width in pixels, used as the cell size for the two-column grid. A 1080 px
     * wide screen gives 540.
     */
    private int displaywidth;
    private String mUrl;
    private ViewPager viewPager;
    private WormDotsIndicator wormDotsIndicator;
    /**
     * Promo entries parsed from the server. The pager adapter receives this same list in onCreate,
     * and jsonRequestPromoButtons appends to it and then calls updateList.
     */
    private ArrayList<PlayStorePOJO> mALPromoBtnList;
    private Timer timer;
    public  static boolean blurme;
    public static String jsonUrlString;

    CardView mCvTemplate;
    CardView mCvCartoon;
    CardView mCvFreeStyle;
    TextView mTvCartoon;
    TextView mTvTemplates;
    TextView mTvFreestyle;
    TextView mTvMadeWithCartoonFx;
    MoreAppPagerAdapter pagerAdapter;
    AppCompatTextView mTvEditingTool;
    /**
     * Remembers which card triggered the interstitial, so onAdClosed can carry out that card's
     * action: 1 opens the template screen, 2 opens the image picker and 4 opens free style.
     */
    private int mAdType;
    AppCompatImageView mIvPremium;
    /**
     * 1 once the user has purchased; anything else counts as not purchased. It is read from the
     * "purchased" preference (default 0), gates ads and promos, and is checked by the premium
     * button and the thumbnail adapter.
     */
    public static int purchase;
    RecyclerView rvMadeWithCartoonFx;
    /**
     * Scratch values written on every bind by RecyclerViewHorizontalListAdapterThumb; they hold no
     * state between rows.
     */
    private int tmplatethumbwidth;
    private int tmplatethumbheight;
    private float scaleX = 0, scaleY = 0;

    /**
     * Categories that passed the version filter, in server order. initView sets it to an empty
     * list, and each category response replaces it; the free style action copies ids out of it.
     */
    private ArrayList<TemplatemasterPojo> templatemasterPojos;
    /**
     * Flattened preview entries from every package's templates, rebuilt on each thumbnail
     * response.
     */
    private ArrayList<HomeMadeWithCartoonImagePojo> madeWithCartoonFxPojos;

    SharedPreferences sharedPreferences;
    /**
     * One interstitial per activity instance. The listener set in loadAdmobInterstitial turns its
     * close event into navigation, so the cards depend on this single object.
     */
    InterstitialAd mInterstitialAd = new InterstitialAd(this);
    /**
     * Request code passed to the image picker; onActivityResult only treats a result as a picked
     * image when it carries this code.
     */
    private final int REQUEST_CODE_IMAGE_PICKER = 111;
    public static ConstraintLayout nativeAdContainer;
    /**
     * Category ids collected for the free style screen. This list is created here, for the template
     * browser started on its own, and again in onCreate; it is filled only when the free style card
     * leads into SimpleTemplateActivity.
     */
    public static ArrayList<String> mTemplateRefList = new ArrayList<>();
    public static int nb=0;
    /**
     * Raw imageUrl from the preview JSON, stored before the host rewrite that
     * makeJsonObjectRequestThumb applies to its local copy.
     */
    public static String baseurl;
    public static int imageWidth;


    /**
     * Sets up the window, reads the purchase flag, wires the promo pager, starts the remote loads
     * and then attaches the card listeners. The listeners come last because initView is what looks
     * up the cards.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The title feature has to be requested before setContentView; requesting window features
        // after content is set throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_home_app);
        // Get the screen width
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        // If the preferences lookup fails, the exception is only printed and purchase keeps its
        // previous static value, which is 0 on a fresh process.
        try {
            sharedPreferences = getApplicationContext().getSharedPreferences(MyApplication.MY_PREFS_NAME, MODE_PRIVATE);
            purchase = sharedPreferences.getInt("purchased", 0);
            System.out.println("purchaseeee" + purchase);
        } catch (NullPointerException npe) {
            npe.printStackTrace();
        }

        // The display metrics were filled above, so this is the real pixel width, halved for two
        // columns.
        int screenWidth = displayMetrics.widthPixels;
        displaywidth = screenWidth / 2;
        nativeAdContainer = findViewById(R.id.native_ad_container);
        // Reset on every creation so free style never sees ids from an earlier instance until the
        // list is filled again.
        mTemplateRefList = new ArrayList<>();
        mALPromoBtnList = new ArrayList<>();
        //MY ADS

        try {
            // The pager and its dots are wired, and auto-swipe starts, for every user; the
            // purchase check below decides only whether they stay visible. Any failure here is
            // printed and the rest of onCreate continues.
            viewPager = findViewById(R.id.viewPager);
            wormDotsIndicator = findViewById(R.id.dots_indicator);
            pagerAdapter = new MoreAppPagerAdapter(HomeActivity.this, mALPromoBtnList, this);
            viewPager.setAdapter(pagerAdapter);
            wormDotsIndicator.setViewPager(viewPager);
            autoSwipeViewPager();
        } catch (Exception e) {
            e.printStackTrace();
        }

        //MY ADS

        if (purchase != 1) {
            //AD MOB LOAD
            if (PictilesUtils.isNetworkAvailable(this)) {
                // Load ads AD MOB
                loadAdmobInterstitial();
                loadPromoButtons();

                viewPager.setVisibility(View.VISIBLE);
                wormDotsIndicator.setVisibility(View.VISIBLE);
            } else {
                viewPager.setVisibility(View.GONE);
                wormDotsIndicator.setVisibility(View.GONE);
            }
        } else {
            viewPager.setVisibility(View.GONE);
            wormDotsIndicator.setVisibility(View.GONE);
        }
        // initView must come before the listeners below, because it binds mCvTemplate, mCvCartoon
        // and mCvFreeStyle. It also creates the empty category list that LoadMasterTemplate later
        // replaces.
        initView();
        // Starts the asynchronous category load; until its response arrives, templatemasterPojos
        // stays empty.
        LoadMasterTemplate(1101);
        // Shared pattern for the three cards: if an interstitial is ready, record the card in
        // mAdType and show the ad, leaving navigation to onAdClosed; otherwise navigate at once.
        mCvTemplate.setOnClickListener(view -> {

            if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
                mAdType = 1;
                mInterstitialAd.show();
            }else {

                Intent templateIntent = new Intent(HomeActivity.this, TemplateActivity.class);
                templateIntent.putExtra("Type", "Template");
                startActivity(templateIntent);
            }
        });

        mCvCartoon.setOnClickListener(view -> {

            if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
                mAdType = 2;
                mInterstitialAd.show();
            }else {
                // Opens the image picker with cropping enabled; the picked file comes back through
                // onActivityResult under REQUEST_CODE_IMAGE_PICKER.
                ImagePicker.Companion.with(HomeActivity.this)
                        .crop()
                        .start(REQUEST_CODE_IMAGE_PICKER);
            }
        });

        mCvFreeStyle.setOnClickListener(view -> {

            if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
                mAdType = 4;
                mInterstitialAd.show();
            }else {
                try {
                    // The list is emptied first, so it holds the current categories in server
                    // order. An exception while copying is only logged, and the screen still opens.
                    mTemplateRefList.clear();
                    for (int i = 0; i < templatemasterPojos.size(); i++) {
                        mTemplateRefList.add(i, String.valueOf(templatemasterPojos.get(i).getId()));
                        System.out.println("IVALUEE" + i);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                startActivity(new Intent(HomeActivity.this, SimpleTemplateActivity.class));
            }

        });

    }

    /**
     * Looks up the first AppXML row whose refCode matches, fetching only its jsonFile and
     * jsonChangeTag columns, then hands the file URL to makeJsonObjectRequest. The result arrives
     * in the background callback, so the method returns before any data is available.
     */
    public void LoadMasterTemplate(int refCode) {
        try {
            ParseQuery<ParseObject> query = ParseQuery.getQuery("AppXML");
            List<String> list = Arrays.asList("jsonFile", "jsonChangeTag");
            query.selectKeys(list);
            query.whereEqualTo("refCode", refCode);
            query.getFirstInBackground((object, e) -> {
                if (e == null) {

                    try {
                        System.out.println("XML FILE:" + object.get("jsonFile"));
                        System.out.println("changetag:" + object.get("jsonChangeTag"));

                        // The change tag is only printed. If the column is missing, toString
                        // throws, the outer catch shows "No File Avail" and no file request is
                        // made.
                        Object ctobject = object.get("jsonChangeTag");
                        String changetag = ctobject.toString();
                        System.out.println("ctobject:" + changetag);

                        try {
                            // The cast and getUrl run in an inner try so that an
                            // IllegalStateException gets its own toast. A missing or non-file
                            // value falls through to the outer catch instead.
                            ParseFile urlFile = (ParseFile) object.get("jsonFile");
                            urlJsonObj = urlFile.getUrl();
                            System.out.println("PARSEOBJECTURLLL" + urlJsonObj);
                            makeJsonObjectRequest(urlJsonObj);
                        } catch (IllegalStateException ise) {
                            Toast.makeText(HomeActivity.this, "No File Avail", Toast.LENGTH_SHORT).show();
                        }

                    } catch (Exception e1) {
                        Toast.makeText(HomeActivity.this, "No File Avail", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // Reached whenever the query reports an error, which for a first-row query
                    // also covers the case where no row matches the code.
                    Toast.makeText(HomeActivity.this, "Exception in Connection" + e.getMessage(), Toast.LENGTH_SHORT).show();
                    System.out.println("Exception in Connection" + e.getMessage());
                }
            });
        } catch (Exception e) {
            Toast.makeText(HomeActivity.this, "No Internet Connection", Toast.LENGTH_SHORT).show();
        }

    }

    /*
     * Method to make json object request where json response starts wtih {
     * */
    private void makeJsonObjectRequest(String url) {

        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.GET,
                url, null,
                response -> {
                    Log.d("TAG", response.toString());
                    try {
                        // Parsing json object response
                        // response will be a json object


                        templatemasterPojos = new ArrayList<>();

                        // Base URL for category images, passed through
                        // PictilesUtils.ChangeParseUrl. Each category's "image" value is appended
                        // to it, so a base of "B/" and an image of "a.png" give "B/a.png".
                        String image = PictilesUtils.ChangeParseUrl(response.getString("imageUrl"));
                        // This string form is used only for the log; the array itself is read
                        // below.
                        String app = response.getString("categories");
                        System.out.println("ICONURLLLL" + image);
                        System.out.println("APPURLLLL" + app);

                        JSONArray jsonArray = response.getJSONArray("categories");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            TemplatemasterPojo templatemasterPojo = new TemplatemasterPojo();
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            // A category without "version" counts as version 0. With
                            // MyApplication.getCategoryVersion() returning 3, categories at
                            // versions 0 to 3 are kept and one at version 4 is skipped.
                            int cateVersion;
                            if (jsonObject.has("version")) {
                                cateVersion = Integer.parseInt(jsonObject.getString("version"));
                            } else {
                                cateVersion = 0;
                            }
                            if (cateVersion <= MyApplication.getCategoryVersion()) {
                                // Each field is copied only when present, so absent keys leave the
                                // pojo's defaults. Numeric fields are read as strings and parsed
                                // with Integer.parseInt.
                                if (jsonObject.has("name")) {
                                    templatemasterPojo.setName(jsonObject.getString("name"));
                                }
                                if (jsonObject.has("version")) {
                                    templatemasterPojo.setVersion(Integer.parseInt(jsonObject.getString("version")));
                                }
                                if (jsonObject.has("image")) {
                                    templatemasterPojo.setImage(image + jsonObject.getString("image"));
                                }
                                if (jsonObject.has("id")) {
                                    templatemasterPojo.setId(Integer.parseInt(jsonObject.getString("id")));
                                }
                                if (jsonObject.has("width")) {
                                    templatemasterPojo.setWidth(Integer.parseInt(jsonObject.getString("width")));
                                }
                                if (jsonObject.has("height")) {
                                    templatemasterPojo.setHeight(Integer.parseInt(jsonObject.getString("height")));
                                }
                                if (jsonObject.has("subCategories")) {
                                    templatemasterPojo.setSubCategories(jsonObject.getJSONArray("subCategories"));
                                }
                                templatemasterPojos.add(templatemasterPojo);
                                System.out.println("LISTTTTAPPSETTING" + templatemasterPojos);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Toast.makeText(getApplicationContext(),
                                "Error: " + e.getMessage(),
                                Toast.LENGTH_LONG).show();
                    }
                }, error -> {
            // Network or HTTP failures are logged and shown as a short toast; the category list
            // keeps whatever it held before.
            VolleyLog.d("TAG", "Error: " + error.getMessage());
            Toast.makeText(getApplicationContext(),
                    error.getMessage(), Toast.LENGTH_SHORT).show();
        });
        // Adding request to request queue
        MyApplication.getInstance().addToRequestQueue(jsonObjReq);
    }

    /**
     * Builds a URI string in the android.resource scheme from the package name of the R class and
     * the numeric resource id.
     */
    public String getURLForResource(int resourceId) {
        return Uri.parse("android.resource://" + R.class.getPackage().getName() + "/" + resourceId).toString();
    }

    /**
     * Advances the promo pager one page every 3 seconds, starting after 500 ms, and wraps from the
     * last page back to the first. With 3 pages the order is 0, 1, 2, 0 and so on.
     */
    private void autoSwipeViewPager() {
        // The Handler is created on the thread running onCreate, the main thread, so Update runs
        // there. The Timer thread only posts to it, because ViewPager may only be changed from the
        // UI thread.
        final Handler handler = new Handler();
        final Runnable Update = new Runnable() {
            public void run() {
                if (viewPager.getCurrentItem() == pagerAdapter.getCount() - 1) {
                    viewPager.setCurrentItem(0);
                } else {
                    viewPager.setCurrentItem(viewPager.getCurrentItem() + 1, true);
                }
            }
        };
        timer = new Timer(); // This will create a new Thread, cancelled in onDestroy
        timer.schedule(new TimerTask() { // task to be scheduled
            @Override
            public void run() {
                handler.post(Update);
            }
        }, 500, 3000);
    }

    /**
     * Sets the ad unit from the admob_full string resource, starts loading and installs the
     * listener that turns an ad close into the pending card action. If loading fails, isLoaded
     * stays false and the cards navigate without an ad.
     */
    public void loadAdmobInterstitial() {
        mInterstitialAd.setAdUnitId(getString(R.string.admob_full));
        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest);
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {

            }

            @Override
            public void onAdOpened() {
                // Code to be executed when the ad is displayed.

            }

            // Runs the action the user chose before the ad covered the screen. Every ad shown from
            // this screen has mAdType set just before show, so one of the three cases applies.
            @Override
            public void onAdClosed() {
                // Continue with the action that was interrupted by the ad
                switch (mAdType) {
                    case 1:
                        Intent templateIntent = new Intent(HomeActivity.this, TemplateActivity.class);
                        templateIntent.putExtra("Type", "Template");
                        startActivity(templateIntent);
                        break;
                    case 2:
                        ImagePicker.Companion.with(HomeActivity.this)
                                .crop()
                                .start(REQUEST_CODE_IMAGE_PICKER);
                        break;
                    // Same copy as the free style card: the ids of the loaded categories are put
                    // into mTemplateRefList in order before SimpleTemplateActivity is started.
                    case 4:

                        try {
                            mTemplateRefList.clear();
                            for (int i = 0; i < templatemasterPojos.size(); i++) {
                                mTemplateRefList.add(i, String.valueOf(templatemasterPojos.get(i).getId()));
                                System.out.println("IVALUEE" + i);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        startActivity(new Intent(HomeActivity.this, SimpleTemplateActivity.class));
                        break;
                }

            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                // Code to be executed when an ad request fails.
            }

            @Override
            public void onAdLeftApplication() {
            }
        });
    }


    /**
     * Binds the home views and fonts, sets up the two-column preview grid, starts the preview load
     * and wires the premium button.
     */
    public void initView() {
        mIvPremium = findViewById(R.id.iv_premium);
        mLayoutManager = new GridLayoutManager(this, 2);
        // Starts empty so the free style action has a list to copy even before the category
        // response arrives.
        templatemasterPojos = new ArrayList<>();
        mTvEditingTool = findViewById(R.id.tv_editingtools);
        mTvEditingTool.setTypeface(MyApplication.getAppTypeFace(this));


        mCvTemplate = findViewById(R.id.cv_template);
        mCvCartoon = findViewById(R.id.cv_cartoon);
        mCvFreeStyle = findViewById(R.id.cv_freestyle);
        mTvCartoon = findViewById(R.id.tv_cartoon);
        mTvTemplates = findViewById(R.id.tv_template);
        mTvFreestyle = findViewById(R.id.tv_freestyle);
        mTvMadeWithCartoonFx = findViewById(R.id.tv_made_with_cartoonfx);

        // Font setup is kept in its own try so a failure to apply a typeface leaves the screen
        // usable.
        try {
            mTvCartoon.setTypeface(MyApplication.getMediumAppTypeFace(this));
            mTvTemplates.setTypeface(MyApplication.getMediumAppTypeFace(this));
            mTvFreestyle.setTypeface(MyApplication.getMediumAppTypeFace(this));
            mTvMadeWithCartoonFx.setTypeface(MyApplication.getRegularAppTypeFace(this));
        } catch (Exception e) {
            e.printStackTrace();
        }


        rvMadeWithCartoonFx = findViewById(R.id.rv_made_with_pictiles);
        GridLayoutManager manager1 = new GridLayoutManager(this, 2);
        rvMadeWithCartoonFx.setLayoutManager(manager1);

        //to give spacing in recycler view
        RecyclerView.ItemDecoration itemDecoration = new ItemOffsetDecoration(this, R.dimen.item_offset);
        rvMadeWithCartoonFx.addItemDecoration(itemDecoration);
        rvMadeWithCartoonFx.setItemAnimator(new DefaultItemAnimator());
        // Fixed size, a 20-view cache and a high-quality drawing cache trade memory for smoother
        // scrolling of image cells.
        rvMadeWithCartoonFx.setHasFixedSize(true);
        rvMadeWithCartoonFx.setItemViewCacheSize(20);
        rvMadeWithCartoonFx.setDrawingCacheEnabled(true);
        rvMadeWithCartoonFx.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);

        // The grid gets an adapter only after this load returns at least one preview; until then
        // it shows nothing.
        LoadMadeWithPictiles(1894);

        // Purchased users only see a toast; everyone else goes to PurchaseActivity.
        mIvPremium.setOnClickListener(view -> {
            if (purchase == 1) {

                Toast.makeText(this, "You are Already premium member!", Toast.LENGTH_SHORT).show();

            } else {
                startActivity(new Intent(HomeActivity.this, PurchaseActivity.class));
            }
        });
    }

    /**
     * Same two-step lookup as LoadMasterTemplate, but the file URL goes to
     * makeJsonObjectRequestThumb. An error from the query is ignored without a message; a failure
     * inside the callback shows "No File Avail".
     */
    public void LoadMadeWithPictiles(int refCode) {
        try {
            ParseQuery<ParseObject> query = ParseQuery.getQuery("AppXML");
            List<String> list = Arrays.asList("jsonFile", "jsonChangeTag");
            query.selectKeys(list);
            query.whereEqualTo("refCode", refCode);
            query.getFirstInBackground((object, e) -> {
                if (e == null) {

                    try {
                        System.out.println("XML FILE:" + object.get("jsonFile"));
                        System.out.println("changetag:" + object.get("jsonChangeTag"));

                        Object ctobject = object.get("jsonChangeTag");
                        String changetag = ctobject.toString();

                        ParseFile urlFile = (ParseFile) object.get("jsonFile");
                        urlJsonObj = urlFile.getUrl();
                        System.out.println("PARSEOBJECTURLLLAlex" + urlJsonObj);
                        makeJsonObjectRequestThumb(urlJsonObj);                    } catch (Exception e1) {
                        Toast.makeText(HomeActivity.this, "No File Avail", Toast.LENGTH_SHORT).show();
                    }
                }
            });
        } catch (Exception e) {
            Toast.makeText(HomeActivity.this, "No Internet Connection", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Fetches the preview JSON and flattens every template of every package into one list of
     * preview URLs, then builds the grid adapter when the list is not empty.
     */
    private void makeJsonObjectRequestThumb(String url) {

        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.GET,
                url, null,
                response -> {
                    Log.d("TAG", response.toString());
                    try {

                        madeWithCartoonFxPojos = new ArrayList<>();
                        // Parsing json object response
                        // response will be a json object

                        baseurl = response.getString("imageUrl");

                        try {


                            // Local copy of the base URL with one host name swapped for another;
                            // each template's "previewurl" is appended to it.
                            String image = response.getString("imageUrl").replace("legacy-cdn.example", "images-cdn.example");


                            // Templates are added package by package in array order: two packages
                            // with 3 and 2 templates give 5 previews, the first package's three
                            // coming first.
                            JSONArray packagesArray = response.getJSONArray("packages");
                            //Packaes array//
                            for (int j = 0; j < packagesArray.length(); j++) {
                                JSONObject jsonObject1 = packagesArray.getJSONObject(j);

                                //Templates Array//
                                JSONArray templateArray = jsonObject1.getJSONArray("templates");
                                for (int i = 0; i < templateArray.length(); i++) {
                                    JSONObject jsonObject2 = templateArray.getJSONObject(i);

                                    String imagePath = jsonObject2.getString("previewurl");

                                    String previewUrl = image + imagePath;
                                    HomeMadeWithCartoonImagePojo madeWithPictilesPojo = new HomeMadeWithCartoonImagePojo(previewUrl);
                                    madeWithCartoonFxPojos.add(madeWithPictilesPojo);

                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            nextpage = null;

                        }


                        // An empty result leaves the grid without an adapter rather than
                        // installing an empty one.
                        if (madeWithCartoonFxPojos.size() != 0) {
                            settingAdapterCategoryThumb(madeWithCartoonFxPojos);

                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                        Toast.makeText(this,
                                "Error: " + e.getCause(),
                                Toast.LENGTH_LONG).show();
                    }
                }, error -> {
            VolleyLog.d("TAG", "Error: " + error.getMessage());
            Toast.makeText(this,
                    error.getMessage(), Toast.LENGTH_SHORT).show();
        });
        // Adding request to request queue
        MyApplication.getInstance().addToRequestQueue(jsonObjReq);
    }

    /**
     * Each call builds a new adapter over the given list and passes displaywidth as the cell size.
     */
    public void settingAdapterCategoryThumb(ArrayList<HomeMadeWithCartoonImagePojo> madeWithPictilesPojos) {
        this.madeWithCartoonFxPojos = madeWithPictilesPojos;
        HomeMadeWithCartoonFxAdapter adapter = new HomeMadeWithCartoonFxAdapter(this, madeWithPictilesPojos, displaywidth);
        rvMadeWithCartoonFx.setAdapter(adapter);

    }

    /**
     * Looks up the promo record through the same AppXML query and hands the Volley response to
     * jsonRequestPromoButtons. Query errors, request errors and exceptions are all dropped without
     * a message, and the pager then shows only what it already had.
     */
    public void loadPromoButtons() {
        try {
            ParseQuery<ParseObject> query = ParseQuery.getQuery("AppXML");
            List<String> list = Arrays.asList("jsonFile", "jsonChangeTag");
            query.selectKeys(list);
            query.whereEqualTo("refCode", 1893);
            query.getFirstInBackground((object, e) -> {
                if (e == null) {

                    try {
                        System.out.println("Jsonnn from server");
                        ParseFile urlFile = (ParseFile) object.get("jsonFile");
                        mUrl = urlFile.getUrl();


                        // Request a JSON response from the provided URL.
                        JsonObjectRequest jsObjRequest = new JsonObjectRequest
                                (Request.Method.GET, mUrl, null, this::jsonRequestPromoButtons, error -> {

                                });


                        // Add the request to the RequestQueue.
                        MyApplication.getInstance().addToRequestQueue(jsObjRequest);

                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Turns each "promoAds2" entry into a PlayStorePOJO and appends it to mALPromoBtnList, then
     * refreshes the pager. The list is never cleared here, so a second response would add its
     * entries after the first.
     */
    private void jsonRequestPromoButtons(JSONObject response) {
        PlayStorePOJO playStorePOJO;
        try {
            String iconUrl = response.getString("iconUrl");
            String appUrl = response.getString("appUrl");
            // The background image base has one host name replaced before each entry's "bg_image"
            // is appended to it.
            String mainIconUrl = iconUrl.replace("legacy-cdn.example", "images-cdn.example");
            JSONArray jsonArray = response.getJSONArray("promoAds2");

            for (int i = 0; i < jsonArray.length(); i++) {
                playStorePOJO = new PlayStorePOJO();
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                String childname = jsonObject.getString("name");
                String childappId = jsonObject.getString("appId");
                String childbgImage = jsonObject.getString("bg_image");

                playStorePOJO.setName(childname);
                // The store link is the shared "appUrl" prefix plus the entry's id: a prefix "P"
                // and an id "x" give "Px". The bare id is kept separately as the package.
                playStorePOJO.setAppId(appUrl + childappId);
                playStorePOJO.setPackageAp(childappId);
                playStorePOJO.setBgImage(mainIconUrl + childbgImage);

                mALPromoBtnList.add(playStorePOJO);

            }
            // Called only after the whole array has parsed; a JSON error skips it and shows the
            // message as a toast.
            pagerAdapter.updateList(mALPromoBtnList);
        } catch (JSONException e) {
            e.printStackTrace();
            Toast.makeText(
                    this,
                    "" + e.getMessage(),
                    Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Only a successful result carrying the picker's request code opens the editor. An ImagePicker
     * error shows its message, and every other result, including results for other request codes,
     * shows "Task Cancelled".
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_IMAGE_PICKER) {
            Uri uri = data.getData();
            // Uses the file path that ImagePicker reports for the returned data, and that path is
            // what the editor receives.
            String path = ImagePicker.Companion.getFilePath(data);
            openCartoonEditor(path);
        } else if (resultCode == ImagePicker.RESULT_ERROR) {
            Toast.makeText(this, ImagePicker.Companion.getError(data), Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this, "Task Cancelled", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Passes the picked image's file path to CartoonEditorActivity under the
     * "ImagePicker.Gallery.Path" extra.
     */
    private void openCartoonEditor(String galleryImagePath) {
        Intent intent = new Intent(this, CartoonEditorActivity.class);
        intent.putExtra("ImagePicker.Gallery.Path", galleryImagePath);
        startActivity(intent);
    }

    /**
     * Opens the promo's store link with a VIEW intent. If no app can handle it, the exception is
     * printed and nothing is shown to the user.
     */
    @Override
    public void onClickAdApp(PlayStorePOJO playStorePOJO) {
        try {
            String app = playStorePOJO.getAppId();
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(app));
            startActivity(intent);
        } catch (ActivityNotFoundException e1) {
            e1.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Replaces the default back action: super is not called, so the screen closes only through the
     * dialog's yes button. The dialog cannot be cancelled, so the back key and outside taps do not
     * dismiss it.
     */
    @Override
    public void onBackPressed() {
        final CustomDialogClass cdd = new CustomDialogClass(
                HomeActivity.this, this);
        // A transparent window background lets the dialog's own layout set its visible shape.
        cdd.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        cdd.setCancelable(false);
        cdd.show();
    }

    @Override
    protected void onDestroy() {
        // Stops the auto-swipe timer so it no longer posts page changes for a destroyed screen;
        // timer is null only if onCreate never reached autoSwipeViewPager.
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }

    /**
     * Exit confirmed in the dialog: this activity finishes.
     */
    @Override
    public void onYesClick() {
        finish();
    }

    /**
     * Declining exit needs no action here; the home screen stays as it is.
     */
    @Override
    public void onNoClick() {
    }

    /**
     * Fetches a layout JSON and parses its "layers" array into ThirdtypeTemplatePojo objects three
     * levels deep: top-level layers, their "layers" and those layers' "layers". Each top-level
     * result is appended to MainActivity.thirdtypeLayout, which is never cleared here, so two
     * calls add both layouts.
     */
    public void ParseJson(String url) {

        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.GET,
                url, null,
                response -> {
                    Log.d("TAG", response.toString());
                    try {
                        // Parsing json object response
                        // response will be a json object

                        JSONArray jsonArray = response.getJSONArray("layers");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            ThirdtypeTemplatePojo thirdtypeTemplatePojo = new ThirdtypeTemplatePojo();
                            JSONObject jsonObject = jsonArray.getJSONObject(i);

                            // Every attribute is optional at each level; keys that are absent
                            // leave the pojo's default value.
                            if (jsonObject.has("x")) {
                                thirdtypeTemplatePojo.setX(jsonObject.getInt("x"));
                            }
                            if (jsonObject.has("y")) {
                                thirdtypeTemplatePojo.setY(jsonObject.getInt("y"));
                            }
                            if (jsonObject.has("width")) {
                                thirdtypeTemplatePojo.setWidth(jsonObject.getInt("width"));
                            }
                            if (jsonObject.has("height")) {
                                thirdtypeTemplatePojo.setHeight(jsonObject.getInt("height"));
                            }
                            if (jsonObject.has("type")) {
                                thirdtypeTemplatePojo.setType(jsonObject.getString("type"));
                            }
                            if (jsonObject.has("name")) {
                                thirdtypeTemplatePojo.setName(jsonObject.getString("name"));
                            }

                            //SUBLAYERS//
                            if (jsonObject.has("layers")) {
                                JSONArray sublayersarray = jsonObject.getJSONArray("layers");
                                ArrayList<ThirdtypeTemplatePojo.Layers> layersArrayList = new ArrayList<>();
                                for (int k = 0; k < sublayersarray.length(); k++) {
                                    ThirdtypeTemplatePojo.Layers layers = new ThirdtypeTemplatePojo.Layers();
                                    JSONObject jsonObject2 = sublayersarray.getJSONObject(k);

                                    if (jsonObject2.has("x")) {
                                        layers.setX(jsonObject2.getInt("x"));
                                    }
                                    if (jsonObject2.has("y")) {
                                        layers.setY(jsonObject2.getInt("y"));
                                    }
                                    if (jsonObject2.has("width")) {
                                        layers.setWidth(jsonObject2.getInt("width"));
                                    }
                                    if (jsonObject2.has("height")) {
                                        layers.setHeight(jsonObject2.getInt("height"));
                                    }
                                    if (jsonObject2.has("rotation")) {
                                        layers.setRotation(jsonObject2.getInt("rotation"));
                                    }
                                    if (jsonObject2.has("color")) {
                                        layers.setColor(jsonObject2.getString("color"));
                                    }
                                    if (jsonObject2.has("shapeType")) {
                                        layers.setShapeType(jsonObject2.getString("shapeType"));
                                    }
                                    if (jsonObject2.has("type")) {
                                        layers.setType(jsonObject2.getString("type"));
                                    }
                                    if (jsonObject2.has("name")) {
                                        layers.setName(jsonObject2.getString("name"));
                                    }
                                    if (jsonObject2.has("justification")) {
                                        layers.setJustification(jsonObject2.getString("justification"));
                                    }
                                    if (jsonObject2.has("uppercase")) {
                                        layers.setUppercase(jsonObject2.getBoolean("uppercase"));
                                    }
                                    if (jsonObject2.has("style")) {
                                        layers.setStyle(jsonObject2.getString("style"));
                                    }
                                    if (jsonObject2.has("weight")) {
                                        layers.setWeight(jsonObject2.getString("weight"));
                                    }
                                    if (jsonObject2.has("font")) {
                                        layers.setFont(jsonObject2.getString("font"));
                                    }
                                    if (jsonObject2.has("lineHeight")) {
                                        layers.setLineHeight(jsonObject2.getInt("lineHeight"));
                                    }
                                    if (jsonObject2.has("src")) {
                                        layers.setSrc(jsonObject2.getString("src"));
                                    }
                                    if (jsonObject2.has("size")) {
                                        layers.setSize(jsonObject2.getInt("size"));
                                    }
                                    if (jsonObject2.has("text")) {
                                        layers.setText(jsonObject2.getString("text"));
                                    }
                                    // The innermost level reads a smaller set of keys; its "src"
                                    // is stored through setImageSrc rather than setSrc.
                                    if (jsonObject2.has("layers")) {
                                        JSONArray sublayers2 = jsonObject2.getJSONArray("layers");
                                        ArrayList<ThirdtypeTemplatePojo.Layers.SubLayers> subLayersArrayList = new ArrayList<>();
                                        for (int l = 0; l < sublayers2.length(); l++) {
                                            ThirdtypeTemplatePojo.Layers.SubLayers subLayers1 = new ThirdtypeTemplatePojo.Layers.SubLayers();
                                            JSONObject jsonObject3 = sublayers2.getJSONObject(l);

                                            if (jsonObject3.has("x")) {
                                                subLayers1.setX(jsonObject3.getInt("x"));
                                            }
                                            if (jsonObject3.has("y")) {
                                                subLayers1.setY(jsonObject3.getInt("y"));
                                            }
                                            if (jsonObject3.has("width")) {
                                                subLayers1.setWidth(jsonObject3.getInt("width"));
                                            }
                                            if (jsonObject3.has("height")) {
                                                subLayers1.setHeight(jsonObject3.getInt("height"));
                                            }
                                            if (jsonObject3.has("src")) {
                                                subLayers1.setImageSrc(jsonObject3.getString("src"));
                                                System.out.println("SRcccccccc"+ jsonObject3.getString("src"));

                                            }
                                            if (jsonObject3.has("type")) {
                                                subLayers1.setType(jsonObject3.getString("type"));
                                            }
                                            if (jsonObject3.has("name")) {
                                                subLayers1.setName(jsonObject3.getString("name"));
                                            }
                                            subLayersArrayList.add(subLayers1);
                                        }
                                        layers.setSubLayersArrayList(subLayersArrayList);
                                    }
                                    layersArrayList.add(layers);
                                }
                                thirdtypeTemplatePojo.setLayersArrayList(layersArrayList);
                            }
                            System.out.println("kjsakjgkjs"+thirdtypeTemplatePojo);

                            MainActivity.thirdtypeLayout.add(thirdtypeTemplatePojo);

                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                        runOnUiThread(() -> Toast.makeText(this,
                                "Problem occurred while parsing json, please try again.",
                                Toast.LENGTH_SHORT).show());
                    }
                }, error -> {
            VolleyLog.d("TAG", "Error: " + error.getMessage());
            Toast.makeText(getApplicationContext(),
                    error.getMessage(), Toast.LENGTH_SHORT).show();
        });
        // Adding request to request queue//
        MyApplication.getInstance().addToRequestQueue(jsonObjReq);
    }

    /**
     * Grid adapter for MadeWithPictilesPojo items. As an inner class it reads displaywidth and
     * purchase from the activity and writes its size calculations into the activity's scratch
     * fields.
     */
    public class RecyclerViewHorizontalListAdapterThumb extends RecyclerView.Adapter<RecyclerViewHorizontalListAdapterThumb.ListViewHolder> {

        private ArrayList<MadeWithPictilesPojo> horizontaltemplateList;
        Context context;

        public RecyclerViewHorizontalListAdapterThumb(ArrayList<MadeWithPictilesPojo> newCategoryThumbPojoHorizontalList, Context context1) {
            this.horizontaltemplateList = newCategoryThumbPojoHorizontalList;
            this.context = context1;
        }

        /**
         * Appends the given items to the current list and redraws everything, so the same items
         * passed twice appear twice.
         */
        void notifyData(ArrayList<MadeWithPictilesPojo> myList) {
            Log.d("notifyData ", "" + myList.size());
            horizontaltemplateList.addAll(myList);
            notifyDataSetChanged();
        }

        @Override
        public ListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_made_with_pictiles, parent, false);
            return new ListViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ListViewHolder holder, int position) {
            // Sizes each cell so the frame's longer side equals displaywidth while its aspect
            // ratio is kept. With displaywidth 540, a 1080x1920 frame gives scale 0.28125 on both
            // axes and a 304x540 cell; 1920x1080 gives 540x304; 800x800 gives 540x540.
            tmplatethumbwidth = horizontaltemplateList.get(position).getFrmWidth();
            tmplatethumbheight = horizontaltemplateList.get(position).getFrmHeight();

            System.out.println("widthhhh" + tmplatethumbwidth);
            System.out.println("height" + tmplatethumbheight);

            if (tmplatethumbwidth == tmplatethumbheight) {
                scaleX = (float) displaywidth / tmplatethumbwidth;
                scaleY = (float) displaywidth / tmplatethumbheight;
            } else if (tmplatethumbwidth < tmplatethumbheight) {
                float ratio = (float) tmplatethumbwidth / tmplatethumbheight;
                scaleY = (float) displaywidth / tmplatethumbheight;
                scaleX = (displaywidth * ratio) / tmplatethumbwidth;
            } else {
                float ratio = (float) tmplatethumbheight / tmplatethumbwidth;
                scaleY = (displaywidth * ratio) / tmplatethumbheight;
                scaleX = (float) displaywidth / tmplatethumbwidth;
            }

            tmplatethumbwidth = Math.round(tmplatethumbwidth * scaleX);
            tmplatethumbheight = Math.round(tmplatethumbheight * scaleY);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(tmplatethumbwidth, tmplatethumbheight);
            // The sized image box is centred in its row, so cells narrower than the column leave
            // equal margins.
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
            holder.imagelayout.setLayoutParams(layoutParams);

            //loading image//
            if (horizontaltemplateList.get(position).getPreviewurl() == null) {
                if (horizontaltemplateList.get(position).getPreviewurl() != null) {
                    Picasso.get().load(horizontaltemplateList.get(position).getPreviewurl()).placeholder(R.drawable.progress).into(holder.imageView);

                }
            } else {

                // Picasso shows the progress drawable until the preview arrives; a null preview
                // URL loads nothing.
                Picasso.get().load(horizontaltemplateList.get(position).getPreviewurl()).placeholder(R.drawable.progress).into(holder.imageView);

            }


            //for new & pro items
            if (horizontaltemplateList.get(position).getItemNew() == 1) {

                if (position < 3) {
                    holder.left_text.setVisibility(View.GONE);
                    holder.right_text.setVisibility(View.GONE);
                } else {
                    if (purchase == 1) {
                        holder.right_text.setVisibility(View.GONE);
                        holder.left_text.setVisibility(View.GONE);
                    } else {
                        holder.left_text.setVisibility(View.GONE);
                        holder.right_text.setVisibility(View.GONE);
                        holder.right_text.setText("Pro");
                    }
                }

            } else {
                holder.left_text.setVisibility(View.GONE);
                holder.right_text.setVisibility(View.GONE);
            }
        }

        /**
         * The count follows the list passed in the constructor, including anything notifyData
         * appended.
         */
        @Override
        public int getItemCount() {
            return horizontaltemplateList.size();
        }

        /**
         * Holds the zoomable thumbnail, the box whose size onBindViewHolder sets, and the two
         * badge views from the row_made_with_pictiles layout.
         */
        public class ListViewHolder extends RecyclerView.ViewHolder {
            ImageViewZoom imageView;
            RelativeLayout imagelayout;
            AppCompatImageView left_text;
            TextView right_text;


            public ListViewHolder(View v) {
                super(v);
                imageView = v.findViewById(R.id.thumbnail_view);
                left_text = v.findViewById(R.id.left_text);
                right_text = v.findViewById(R.id.right_text);
                imagelayout = v.findViewById(R.id.imagelayout);


            }

        }
    }
}
