/*
 * Shows the finished images, which the caller must hand over with the static bitmapInformationList
 * before starting this screen, and lets the user share them to Facebook, Instagram or any app.
 * Each share path saves every bitmap again as a new JPEG through SaveImage, reads back savedFile
 * to build one URI per image and sends the URIs in an intent. The same screen runs ad and
 * promotion parts: a blinking remove-ads button driven by mHandler and MyCountDownTimer, a promo
 * ViewPager filled from a Parse query plus a Volley JSON request, a more-apps grid filled in
 * onLoadingFinished, and a native ad. HomeActivity.purchase == 1 hides the ad parts. Timers start
 * in onCreate and onResume and are cancelled in onDestroy and onPause.
 */
package com.telrania.cartoonfx.activities;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaScannerConnection;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.Handler;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;
import com.telrania.cartoonfx.R;
import com.telrania.cartoonfx.adapters.MoreAppPagerAdapter;
import com.telrania.cartoonfx.adapters.RvMoreAppsAdapter;
import com.telrania.cartoonfx.application.MyApplication;
import com.telrania.cartoonfx.pojos.BannerPojo;
import com.telrania.cartoonfx.pojos.MoreAppsPOJO;
import com.telrania.cartoonfx.pojos.PlayStorePOJO;
import com.telrania.cartoonfx.presenter.ExitAppsLoadingFinishedListener;
import com.telrania.cartoonfx.presenter.RvMoreAppsResponseListener;
import com.telrania.cartoonfx.rating.DatabaseHandlerForRating;
import com.telrania.cartoonfx.rating.RateDatabase;
import com.telrania.cartoonfx.utils.LoadNativeAds;
import com.telrania.cartoonfx.utils.PictilesUtils;
import com.telrania.cartoonfx.viewModel.LoadMoreApps;
import com.telrania.cartoonfx.viewModel.TouchImageView;
import com.facebook.CallbackManager;
import com.facebook.share.ShareApi;
import com.facebook.share.model.SharePhoto;
import com.facebook.share.model.SharePhotoContent;
import com.google.android.gms.ads.AdView;
import com.parse.ParseFile;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.tbuonomo.viewpagerdotsindicator.WormDotsIndicator;
import com.yarolegovich.discretescrollview.DiscreteScrollView;
import com.yarolegovich.discretescrollview.InfiniteScrollAdapter;
import com.yarolegovich.discretescrollview.transform.Pivot;
import com.yarolegovich.discretescrollview.transform.ScaleTransformer;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Final_View extends Activity implements ExitAppsLoadingFinishedListener, RvMoreAppsResponseListener, CustomDialogClass.OnBackViewClicks, MoreAppPagerAdapter.OnClickAdApp, LoadNativeAds.NativeListener {

    public static final String TAG = "Final Activity";
    public static Bitmap sharebitmap;
    /**
     * Must be set through bitmapInformationList before onCreate runs; onCreate calls size() on it,
     * and a null list throws inside the outer try, so the rest of the setup is skipped.
     */
    public static ArrayList<Bitmap> sharebitmaplist;
    /**
     * Set together with the bitmap list by the static setters and sent as EXTRA_SUBJECT by the
     * Facebook, Instagram and single-image share intents.
     */
    private static String filaname;
    public static RecyclerView iconGridView;
    public static RelativeLayout nativeAdContainer;
    public static float orientation;
    ImageView btn_fb, btn_insta, btn_share, play_str_btn;
    public ArrayList<BannerPojo> bannerGridData;
    LinearLayout buttonbar, instalayout;
    Typeface typeface, typeface1;
    LayoutInflater inflater;
    CustomGridLayoutManager customGridLayoutManager;
    ImageView removeAd, removeAdshow;
    AdView mAdView;
    DiscreteScrollView paging_recycler;
    RecyclerViewHorizontalListAdapter pagingAdapter;
    Animation moreAppAnimation;
    /**
     * savedFile always points at the last file written by SaveImage; share code reads it right
     * after each save.
     */
    File file, savedFile;
    String shareImageFileName;
    TextView fb_textV, inst_textV, share_textV, more_textV, removeAd_textV;
    MoreAppPagerAdapter pagerAdapter;
    private CallbackManager callbackManager;
    private LinearLayout linearLayoutNativeAds;
    private Handler mHandler;
    private LoadNativeAds loadNativeAds;
    public static LinearLayout removeadslayout;
    public static RelativeLayout saparator;
    /**
     * The same list object is given to pagerAdapter in onCreate and is later appended to by
     * jsonRequestPromoButtons, so the pager starts empty and is refreshed through updateList.
     */
    private ArrayList<PlayStorePOJO> mALPromoBtnList;
    private ViewPager viewPager;
    private WormDotsIndicator wormDotsIndicator;
    private String mUrl;
    /**
     * swipeTimer lives from onCreate to onDestroy; animTimer is made anew in each onResume and
     * cancelled in onPause.
     */
    private Timer swipeTimer, animTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features have to be requested before setContentView adds content, so this order
        // must stay.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_final_view);
        // Any exception in this block ends the whole setup at that point, leaving later listeners
        // and views unset.
        try {

            inflater = LayoutInflater.from(this);
            printKeyHash();

            // Inserts a fixed record with id 1 into the rating database and reads its name back
            // only for a log line.
            DatabaseHandlerForRating db = new DatabaseHandlerForRating(this);
            Log.d("Insert: ", "Inserting ..");

            db.addContact(new RateDatabase(1, "Jordan"));

            String name = db.getContact(1).getName();
            System.out.println("CheckNMAAAA" + name);

            if (name.equals("Jordan")) {
            }


            mALPromoBtnList = new ArrayList<>();

            // This activity is passed in as the listener; the more-apps list it loads is shown by
            // onLoadingFinished.
            new LoadMoreApps(this, REFMOREAPPS);

            saparator = findViewById(R.id.saparator);

            iconGridView = findViewById(R.id.iconGridView);

            iconGridView.setNestedScrollingEnabled(false);

            // Four columns for the more-apps icon grid.
            GridLayoutManager layoutManager = new GridLayoutManager(this, 4);
            iconGridView.setLayoutManager(layoutManager);

            bannerGridData = new ArrayList<BannerPojo>();

            removeadslayout = findViewById(R.id.removeadslayout);
            removeAd = findViewById(R.id.removeAd);

            removeAdshow = findViewById(R.id.removeAdshow);

            // The handler has to exist before startRepeatingTask runs, because mStatusChecker
            // reposts itself on mHandler.
            mHandler = new Handler();

            // Purchased users get no blinking remove-ads button; for everyone else the blink
            // starts at once.
            if (HomeActivity.purchase == 1) {
                stopRepeatingTask();
            } else {
                startRepeatingTask();
            }

            nativeAdContainer = findViewById(R.id.native_ad_container);
            linearLayoutNativeAds = findViewById(R.id.native_ad_containerBottom);
            // With a network, only purchased users lose the ad sections; without one, just the
            // remove-ads button is hidden and the other ad views keep their layout visibility.
            if (PictilesUtils.isNetworkAvailable(this)) {
                if (HomeActivity.purchase == 1) {
                    removeadslayout.setVisibility(View.GONE);
                    iconGridView.setVisibility(View.GONE);
                    saparator.setVisibility(View.GONE);
                    nativeAdContainer.setVisibility(View.GONE);
                }
            } else {
                removeadslayout.setVisibility(View.GONE);
            }

            // Used by onActivityResult so the Facebook SDK receives results of the activities it
            // starts.
            callbackManager = CallbackManager.Factory.create();
            btn_fb = findViewById(R.id.button);
            btn_insta = findViewById(R.id.button2);
            btn_share = findViewById(R.id.button3);
            play_str_btn = findViewById(R.id.button4);
            buttonbar = findViewById(R.id.buttonbar);

            typeface = Typeface.createFromAsset(getAssets(), "OpenSans-Regular_0.ttf");

            fb_textV = findViewById(R.id.fb_textV);
            inst_textV = findViewById(R.id.insta_textV);
            share_textV = findViewById(R.id.share_textV);
            more_textV = findViewById(R.id.more_textV);
            removeAd_textV = findViewById(R.id.removeAd_textV);
            // One font from the assets is applied to all five button labels.
            typeface1 = Typeface.createFromAsset(getAssets(), "OpenSans-Regular_0.ttf");

            fb_textV.setTypeface(typeface1);
            inst_textV.setTypeface(typeface1);
            share_textV.setTypeface(typeface1);
            more_textV.setTypeface(typeface1);
            removeAd_textV.setTypeface(typeface1);

            instalayout = findViewById(R.id.instalayout);

            // The Instagram button is offered only for exactly one image, since the Instagram
            // intent sends just the first URI.
            if (sharebitmaplist.size() == 1) {
                instalayout.setVisibility(View.VISIBLE);
            } else {
                instalayout.setVisibility(View.GONE);
            }

            removeadslayout.setOnClickListener(v -> startActivity(new Intent(Final_View.this, PurchaseActivity.class)));

            try {
                // This activity is the NativeListener, so a loaded ad calls onNativeAdLoaded; a
                // failure here is caught so the rest of onCreate still runs.
                loadNativeAds = new LoadNativeAds(this, linearLayoutNativeAds, getResources().getString(R.string.admob_native), this);

            } catch (Exception e) {
                e.printStackTrace();
            }


            try {
                // Saves every image once when the screen opens; names are random UUIDs, so each
                // visit writes new files, and the boolean results are ignored here.
                for (int j = 0; j < sharebitmaplist.size(); j++) {
                    SaveImage(String.valueOf(UUID.randomUUID()), 100, sharebitmaplist.get(j));
                }
            } catch (NullPointerException n) {
                n.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }

            btn_share.setOnClickListener(v -> shareOpen());


            btn_insta.setOnClickListener(v -> {

                // The button is disabled after any attempt while online, whether or not Instagram
                // is installed; onResume, onRestart and onPause enable it again.
                if (isNetworkAvailable()) {
                    ArrayList<Uri> uris = new ArrayList<>();
                    if (appInstalledOrNot("com.instagram.android")) {

                        for (int i = 0; i < sharebitmaplist.size(); i++) {
                            // SaveImage sets savedFile to the file it just wrote. The URI must
                            // therefore be built right after each save, before the next save
                            // changes savedFile.
                            if (!SaveImage(String.valueOf(UUID.randomUUID()), 100, sharebitmaplist.get(i))) {
                                return;
                            }
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                // From API 24 on, a file: URI sent in an intent throws
                                // FileUriExposedException, so a content URI from the FileProvider
                                // with authority packageName + ".provider" is used instead.
                                uris.add(i, FileProvider.getUriForFile(Final_View.this, getApplicationContext().getPackageName() + ".provider", savedFile));
                            } else {
                                uris.add(i, Uri.parse("file:" + savedFile));
                            }
                        }
                        final Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_SEND);
                        intent.setPackage("com.instagram.android");
                        intent.setType("image/jpeg");
                        intent.putExtra(Intent.EXTRA_SUBJECT, filaname);
                        intent.putExtra(Intent.EXTRA_STREAM, uris.get(0));
                        startActivity(intent);
                    } else {
                        Toast.makeText(Final_View.this, "Instagram App is not installed", Toast.LENGTH_LONG).show();
                    }
                    btn_insta.setEnabled(false);
                } else {
                    Toast.makeText(Final_View.this, " Plz Check Your Network Connection", Toast.LENGTH_LONG).show();
                }

            });

            // One image goes as ACTION_SEND with a single stream; two or more go as
            // ACTION_SEND_MULTIPLE with the whole URI list, e.g. three images give three URIs.
            btn_fb.setOnClickListener(v -> {
                if (isNetworkAvailable()) {
                    ArrayList<Uri> uris = new ArrayList<>();
                    if (appInstalledOrNot("com.facebook.katana")) {

                        for (int i = 0; i < sharebitmaplist.size(); i++) {
                            if (!SaveImage(String.valueOf(UUID.randomUUID()), 100, sharebitmaplist.get(i))) {
                                return;
                            }
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                uris.add(i, FileProvider.getUriForFile(Final_View.this, getApplicationContext().getPackageName() + ".provider", savedFile));
                            } else {
                                uris.add(i, Uri.parse("file:" + savedFile));
                            }
                        }
                        final Intent intent = new Intent();
                        if (sharebitmaplist.size() == 1) {
                            intent.setAction(Intent.ACTION_SEND);
                            intent.setPackage("com.facebook.katana");
                            intent.setType("image/jpeg");
                            intent.putExtra(Intent.EXTRA_SUBJECT, filaname);
                            intent.putExtra(Intent.EXTRA_STREAM, uris.get(0));

                        } else {
                            intent.setAction(Intent.ACTION_SEND_MULTIPLE);
                            intent.setPackage("com.facebook.katana");
                            intent.setType("image/jpeg");
                            intent.putExtra(Intent.EXTRA_SUBJECT, filaname);
                            intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
                        }

                        // If no activity of the Facebook package accepts the intent, only a toast
                        // is shown; otherwise the SDK share runs first and then the app is opened.
                        if (intent.resolveActivity(getPackageManager()) != null) {
                            sharePhotoToFacebook();
                            startActivity(intent);
                        } else {
                            Toast.makeText(Final_View.this, "Facebook App is Disabled", Toast.LENGTH_SHORT).show();
                        }
                        // Disabled only on the installed path; the not-installed and offline paths
                        // leave the button enabled.
                        btn_fb.setEnabled(false);

                    } else {
                        Toast.makeText(Final_View.this, "Facebook App is not installed", Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(Final_View.this, " Plz Check Your Network Connection", Toast.LENGTH_LONG).show();
                }

            });

            play_str_btn.setOnClickListener(v -> {
                if (isNetworkAvailable()) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=Sample+Apps+Studio")));
                } else {
                    Toast.makeText(Final_View.this, " Plz Check Your Network Connection", Toast.LENGTH_LONG).show();
                }
            });


            // The carousel gets the same list object as the share code, so both show the same
            // images in the same order.
            AddRecycler_row(sharebitmaplist);

            try {
                viewPager = findViewById(R.id.viewPager);
                wormDotsIndicator = findViewById(R.id.dots_indicator);
                // The pager starts with the still empty promo list and is filled later by
                // jsonRequestPromoButtons through updateList.
                pagerAdapter = new MoreAppPagerAdapter(Final_View.this, mALPromoBtnList, this);
                viewPager.setAdapter(pagerAdapter);
                wormDotsIndicator.setViewPager(viewPager);
                autoSwipeViewPager();
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Promo buttons are fetched only for unpurchased users who are online; in every other
            // case the pager and its dots are hidden.
            if (HomeActivity.purchase != 1) {
                if (PictilesUtils.isNetworkAvailable(Final_View.this)) {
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
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Advances the promo pager one page at a time with smooth scrolling and jumps back to page 0
     * from the last page; with three pages the order is 0, 1, 2, 0.
     */
    private void autoSwipeViewPager() {

        final Handler handler = new Handler();
        final Runnable runnable = new Runnable() {
            public void run() {
                if (viewPager.getCurrentItem() == pagerAdapter.getCount() - 1)
                    viewPager.setCurrentItem(0);
                else
                    viewPager.setCurrentItem(viewPager.getCurrentItem() + 1, true);
            }
        };

        // The TimerTask runs on a background thread, so the page change is posted to the
        // main-thread handler. The first run is after 500 ms, then every 3000 ms, until
        // onDestroy cancels the timer.
        swipeTimer = new Timer();
        swipeTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                handler.post(runnable);
            }
        }, 500, 3000);
    }

    /**
     * Saves each image anew and opens the system chooser; if any save fails, SaveImage has already
     * shown a toast and no chooser opens.
     */
    private void shareOpen() {

        ArrayList<Uri> uris = new ArrayList<>();


        for (int i = 0; i < sharebitmaplist.size(); i++) {
            if (!SaveImage(String.valueOf(UUID.randomUUID()), 100, sharebitmaplist.get(i))) {
                return;
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                uris.add(i, FileProvider.getUriForFile(Final_View.this, getApplicationContext().getPackageName() + ".provider", savedFile));
            } else {
                uris.add(i, Uri.parse("file:" + savedFile));
            }
        }
        final Intent intent = new Intent();
        // A single image keeps the name given by the caller as subject, while several images get a
        // fixed subject line.
        if (sharebitmaplist.size() == 1) {
            intent.setAction(Intent.ACTION_SEND);
            intent.setType("image/jpeg");
            intent.putExtra(Intent.EXTRA_SUBJECT, filaname);
            intent.putExtra(Intent.EXTRA_STREAM, uris.get(0));
        } else {
            intent.setAction(Intent.ACTION_SEND_MULTIPLE);
            intent.setType("image/jpeg");
            intent.putExtra(Intent.EXTRA_SUBJECT, "Made with Android App - CartoonFx... ");
            intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);

        }
        startActivity(Intent.createChooser(intent, "Share image by..."));
    }

    /**
     * Shows the images in a looping horizontal carousel: InfiniteScrollAdapter wraps the adapter
     * so scrolling past the last image wraps to the first.
     */
    public void AddRecycler_row(ArrayList<Bitmap> list) {
        paging_recycler = findViewById(R.id.image_recycler);
        customGridLayoutManager = new CustomGridLayoutManager(this);
        customGridLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        customGridLayoutManager.setScrollEnabled();
        pagingAdapter = new RecyclerViewHorizontalListAdapter(this, list);
        pagingAdapter.notifyDataSetChanged();
        InfiniteScrollAdapter infiniteAdapter = InfiniteScrollAdapter.wrap(pagingAdapter);
        paging_recycler.setAdapter(infiniteAdapter);
        paging_recycler.setSlideOnFlingThreshold(1500);
        // The centered item is drawn at 0.9 scale and items moving away shrink toward 0.7, both
        // around their centers.
        paging_recycler.setItemTransformer(new ScaleTransformer.Builder()
                .setMaxScale(0.9f)
                .setMinScale(0.7f)
                .setPivotX(Pivot.X.CENTER)
                .setPivotY(Pivot.Y.CENTER)
                .build());
        paging_recycler.setHasFixedSize(true);
    }

    /**
     * Called when the user confirms the back dialog; clears static state held by MainActivity and
     * HomeActivity before finishing, so those screens do not reuse stale frames or the old JSON
     * URL.
     */
    @Override
    public void onYesClick() {
        try {
            MainActivity.subFramesList = null;
            HomeActivity.jsonUrlString = null;
            MainActivity.thirdtypeLayout = null;
            finish();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    /**
     * appId holds appUrl joined with the bundle id by jsonRequestPromoButtons and is opened as a
     * URI; if no app can handle it the exception is only printed.
     */
    @Override
    public void onClickAdApp(PlayStorePOJO playStorePOJO) {


        try {
            String appId = playStorePOJO.getAppId();
            Intent promoPlayStoreIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(appId));

            startActivity(promoPlayStoreIntent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //Load Promo Buttons from Server
    public void loadPromoButtons() {

        try {
            // Asks the AppXML class for the first object with a fixed refCode and fetches only its
            // jsonFile and jsonChangeTag fields.
            ParseQuery<ParseObject> query = ParseQuery.getQuery("AppXML");
            query.selectKeys(Arrays.asList("jsonFile", "jsonChangeTag"));
            query.whereEqualTo("refCode", 1892);
            // Runs off the UI thread; on success the file URL of jsonFile is fetched through the
            // shared Volley queue, and any Parse or Volley error is dropped without showing
            // anything.
            query.getFirstInBackground((object, error) -> {
                if (error == null) {
                    try {
                        System.out.println("Jsonnn from server");
                        ParseFile parseFile = (ParseFile) object.get("jsonFile");
                        mUrl = parseFile.getUrl();
                        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, mUrl, null, response -> jsonRequestPromoButtons(response), error1 -> {

                        });
                        MyApplication.getInstance().addToRequestQueue(request);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each entry of promoAds2 becomes one PlayStorePOJO: for appUrl "u/" and appId "a.b" the pojo
     * gets appId "u/a.b" and packageAp "a.b", and its image is the rewritten iconUrl followed by
     * bg_image.
     */
    private void jsonRequestPromoButtons(JSONObject response) {

        try {
            String iconUrl = response.getString("iconUrl");
            String appUrl = response.getString("appUrl");
            // A fixed host substring in iconUrl is swapped for another before it is joined to each
            // image name.
            String fixedIconUrl = iconUrl.replace("oldhost.example", "newhost.example");
            JSONArray promoAdsArray = response.getJSONArray("promoAds2");


            for (int i = 0; i < promoAdsArray.length(); i++) {

                PlayStorePOJO appPojo = new PlayStorePOJO();
                JSONObject obj = promoAdsArray.getJSONObject(i);

                String name = obj.getString("name");
                String bundleId = obj.getString("appId");
                String iconImage = obj.getString("bg_image");

                appPojo.setName(name);
                appPojo.setAppId(appUrl + bundleId);
                appPojo.setPackageAp(bundleId);
                appPojo.setBgImage(fixedIconUrl + iconImage);
                mALPromoBtnList.add(appPojo);
            }
            // Reached only if every entry parsed; a missing key throws JSONException, so the pager
            // is not refreshed and the message is shown as a toast instead.
            pagerAdapter.updateList(mALPromoBtnList);



        } catch (JSONException e) {
            e.printStackTrace();
            Toast.makeText(Final_View.this, e.getMessage() + "", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * When the native ad arrives, the promo pager area is hidden so the two do not show at once.
     */
    @Override
    public void onNativeAdLoaded() {

        findViewById(R.id.constraintViewPager).setVisibility(View.GONE);
    }


    /**
     * Returns false only when the package manager reports no package by that name.
     */
    private boolean appInstalledOrNot(String packageName) {
        PackageManager pm = getPackageManager();
        boolean app_installed = false;
        try {
            pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            app_installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            app_installed = false;
        }
        return app_installed;
    }

    /**
     * Sends one separate Facebook SDK share per bitmap, so three images make three share calls;
     * the null callback means results are not reported back.
     */
    private void sharePhotoToFacebook() {
        for (int i = 0; i < sharebitmaplist.size(); i++) {
            Bitmap bitmap = sharebitmaplist.get(i);
            System.out.println("Bitmapp" + bitmap);
            SharePhoto photo = new SharePhoto.Builder()
                    .setBitmap(bitmap)
                    .setCaption("Give me my codez or I will ... you know, do that thing you don't like!")
                    .build();
            SharePhotoContent content = new SharePhotoContent.Builder()
                    .addPhoto(photo)
                    .build();
            ShareApi.share(content, null);
        }
    }


    /**
     * Static setter for the single-bitmap path; like bitmapInformationList, it must be called
     * before this activity starts.
     */
    public static void bitmapInformation(Bitmap bitmap, String filname) {
        sharebitmap = bitmap;
        filaname = filname;
    }

    public static void bitmapInformationList(ArrayList<Bitmap> bitmap, String filname) {
        sharebitmaplist = bitmap;
        filaname = filname;
    }

    /**
     * Each run starts a fresh 1500 ms countdown and, through finally, always reposts itself 1000
     * ms later. Because countdowns start every 1000 ms and each finishes 1500 ms after its start,
     * the finishes fall between starts, so the two remove-ad images swap about every 500 ms.
     */
    Runnable mStatusChecker = new Runnable() {
        @Override
        public void run() {
            try {
                new MyCountDownTimer(1500, 1000).start();
            } finally {
                mHandler.postDelayed(mStatusChecker, 1000);
            }
        }
    };


    /**
     * onTick shows the plain remove-ad image and onFinish shows the highlighted one; overlapping
     * timers from mStatusChecker produce the blink.
     */
    public class MyCountDownTimer extends CountDownTimer {

        MyCountDownTimer(long millisInFuture, long countDownInterval) {

            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            removeAdshow.setVisibility(View.GONE);
            removeAd.setVisibility(View.VISIBLE);
        }

        @Override

        public void onFinish() {
            removeAdshow.setVisibility(View.VISIBLE);
            removeAd.setVisibility(View.GONE);
        }
    }

    /**
     * Writes the bitmap as a JPEG to the CartoonFx folder on external storage and stores that File
     * in savedFile for the caller. Callers pass a random UUID as the name, so every call creates a
     * new file and never overwrites an old one. A failed write is told in a toast and returns
     * false, so that no share is sent.
     */
    public boolean SaveImage(String name, int quality, Bitmap bitmap) {

        // Files go to a CartoonFx folder at the root of external storage; if mkdirs fails, the
        // FileOutputStream below throws IOException and the method returns false.
        String mainDir = Environment.getExternalStorageDirectory().toString() + "/" + "CartoonFx" + "/";
        File newDir = new File(mainDir);
        if (!newDir.exists()) {
            newDir.mkdirs();
        }
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 5;
            shareImageFileName = mainDir + name + ".jpg";
            savedFile = new File(mainDir, name + ".jpg");

            FileOutputStream outputStream = new FileOutputStream(savedFile);
            BufferedOutputStream bufferedOutputStream = new BufferedOutputStream(outputStream);
            try {
                if (!bitmap.isRecycled()) {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bufferedOutputStream);
                }
                bufferedOutputStream.flush();
            } catch (NullPointerException ne) {

            } finally {
                // Closing in finally releases the file even when compress throws, and closing the
                // buffered stream also closes the FileOutputStream under it.
                bufferedOutputStream.close();
            }

            String[] fileLoc = {savedFile.toString()};
            // Asks the media scanner to index the new file so galleries can find it; the
            // completion callback does nothing.
            MediaScannerConnection.scanFile(this, fileLoc, null, (path, uri) -> {
            });
        } catch (IOException ioe) {
            Toast.makeText(this, "Could not save the image", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every result to the Facebook CallbackManager after the normal handling.
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Share buttons are disabled after a share attempt and become usable again when the user
        // comes back.
        btn_fb.setEnabled(true);
        btn_insta.setEnabled(true);

        try {
            // Each onResume schedules a new Timer that reloads the shake animation every 2000 ms
            // on the UI thread; onPause cancels it.
            animTimer = new Timer();
            // A cancelled java.util.Timer cannot take new tasks, so a new Timer must be made here
            // rather than reusing the one cancelled in onPause.
            animTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    runOnUiThread(() -> updateAnim());
                }
            }, 0, 2000);
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Loads a fresh shake animation into moreAppAnimation each time the timer fires.
     */
    private void updateAnim() {
        moreAppAnimation = AnimationUtils.loadAnimation(this, R.anim.shake);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        btn_fb.setEnabled(true);
        btn_insta.setEnabled(true);

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops the animation timer that onResume started; onResume always runs before onPause, so
        // animTimer is set here.
        animTimer.cancel();
        btn_fb.setEnabled(true);
        btn_insta.setEnabled(true);
    }

    /**
     * True only when there is an active network and it reports itself connected; no network gives
     * false.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * Back does not leave directly: a non-cancelable dialog asks first and reports through
     * onYesClick or onNoClick.
     */
    @Override
    public void onBackPressed() {

        CustomDialogClass cdd = new CustomDialogClass(Final_View.this, Final_View.this);
        cdd.getWindow().setBackgroundDrawable(
                new ColorDrawable(Color.TRANSPARENT));
        cdd.setCancelable(false);
        cdd.show();

    }

    /**
     * Binds each bitmap of the shared list to a zoomable TouchImageView; it keeps the list
     * reference, so count and order follow sharebitmaplist.
     */
    public class RecyclerViewHorizontalListAdapter extends RecyclerView.Adapter<RecyclerViewHorizontalListAdapter.ListViewHolder> {

        Context context;
        ArrayList<Bitmap> pages;

        public RecyclerViewHorizontalListAdapter(Context context, ArrayList<Bitmap> list) {
            this.context = context;
            this.pages = list;
        }
        @NonNull
        @Override
        public ListViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.row_final_image, parent, false);
            return new ListViewHolder(v);
        }

        @Override
        public void onBindViewHolder(@NonNull ListViewHolder holder, int position) {

            try {
                // A failed bind is only printed, leaving that row with whatever image it had
                // before.
                holder.imageView.setImageBitmap(pages.get(position));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        @Override
        public int getItemCount() {
            return pages.size();
        }

        public class ListViewHolder extends RecyclerView.ViewHolder {
            TouchImageView imageView;

            public ListViewHolder(View itemView) {
                super(itemView);
                imageView = itemView.findViewById(R.id.image_preview);


            }
        }
    }

    /**
     * Logs a Base64 string of the "SHA" digest of each signing certificate of this package; a
     * missing package or digest algorithm is logged as an error.
     */
    private void printKeyHash() {
        PackageInfo info;
        try {
            info = getPackageManager().getPackageInfo("com.telrania.cartoonfx", PackageManager.GET_SIGNATURES);
            for (Signature signature : info.signatures) {
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                String keyHash = Base64.encodeToString(md.digest(), Base64.DEFAULT);
                Log.d("KeyHash:", keyHash);
            }
        } catch (PackageManager.NameNotFoundException e1) {
            Log.e("KeyHash:", e1.toString());
        } catch (NoSuchAlgorithmException e) {

            Log.e("KeyHash:", e.toString());
        }
    }

    /**
     * Called with the loaded more-apps list; this activity serves as the click listener of each
     * row, and the grid animates its rows in as they are first laid out.
     */
    @Override
    public void onLoadingFinished(ArrayList<MoreAppsPOJO> arrayList) {
        RvMoreAppsAdapter rvMoreAppsAdapter = new RvMoreAppsAdapter(getLayoutInflater(), R.layout.row_more_apps_preview, arrayList, Final_View.this, Final_View.this);
        iconGridView.setAdapter(rvMoreAppsAdapter);
        iconGridView.setLayoutAnimation(getLayoutAnimationController());
        rvMoreAppsAdapter.notifyDataSetChanged();
    }

    /**
     * Opens the tapped app link with any app that handles ACTION_VIEW for that URI.
     */
    @Override
    public void onRvMoreAppsItemClick(String uriString) {
        Uri uri = Uri.parse(uriString);

        startActivity(new Intent(Intent.ACTION_VIEW, uri));

    }

    /**
     * Choosing no in the back dialog keeps the user on this screen.
     */
    @Override
    public void onNoClick() {

    }

    /**
     * Reference code passed to LoadMoreApps in onCreate.
     */
    private static final int REFMOREAPPS = 1448;

    /**
     * Each grid child rotates from -180 to 0 degrees over 500 ms; a delay of 0.1 is a fraction of
     * that duration, so each child starts 50 ms after the one before, e.g. the fourth starts at
     * 150 ms.
     */
    private static LayoutAnimationController getLayoutAnimationController() {
        AnimationSet set = new AnimationSet(true);

        Animation animation = new RotateAnimation(-180, 0);
        animation.setDuration(500);
        set.addAnimation(animation);

        LayoutAnimationController controller = new LayoutAnimationController(set, 0);
        controller.setOrder(LayoutAnimationController.ORDER_NORMAL);
        controller.setDelay(0.1f);
        controller.willOverlap();
        return controller;
    }

    /**
     * Horizontal LinearLayoutManager whose horizontal scrolling can be gated by isScrollEnabled;
     * the only setter turns it on.
     */
    public class CustomGridLayoutManager extends LinearLayoutManager {

        private boolean isScrollEnabled = true;

        private CustomGridLayoutManager(Context context) {
            super(context);
        }

        private void setScrollEnabled() {
            this.isScrollEnabled = true;
        }

        @Override
        public boolean canScrollHorizontally() {
            return isScrollEnabled && super.canScrollHorizontally();
        }
    }

    /**
     * Stops the blink loop, the pager timer and the native ads before the activity goes away;
     * swipeTimer and loadNativeAds may be null if onCreate failed early.
     */
    @Override
    public void onDestroy() {
        stopRepeatingTask();
        if (swipeTimer != null)
            swipeTimer.cancel();
        if (loadNativeAds != null)
            loadNativeAds.destroyAds();
        super.onDestroy();
    }

    /**
     * Shows the highlighted image first and runs the checker at once, which starts the
     * self-reposting loop.
     */
    void startRepeatingTask() {

        removeAdshow.setVisibility(View.VISIBLE);
        removeAd.setVisibility(View.GONE);
        mStatusChecker.run();
    }

    /**
     * Removes only pending posts of mStatusChecker; a countdown that has already started still
     * runs to its finish.
     */
    void stopRepeatingTask() {
        mHandler.removeCallbacks(mStatusChecker);
    }
}
