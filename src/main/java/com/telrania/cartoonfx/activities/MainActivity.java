/*
 * Builds a template browser: a horizontal category strip from the Parse AppXML record with refCode
 * 1101, and a content area whose container is swapped for each choice. Position 0 shows trending
 * packages (refCode 1102) and, for non-premium users, promo apps (refCode 1491). Other categories
 * show subcategory bars and a two-column thumbnail grid, fetched by category id and paged through
 * the static nextpage. Each Parse file is cached in internal storage and reused while its
 * jsonChangeTag matches the stored one. Tapping an unlocked thumbnail fills the static
 * thirdtypeLayout from its frame JSON and starts SecondActivity for result 101; its return
 * finishes this activity.
 */
package com.telrania.cartoonfx.activities;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.JsonObjectRequest;
import com.telrania.cartoonfx.R;
import com.telrania.cartoonfx.application.MyApplication;
import com.telrania.cartoonfx.newViews.FKnewGridView;
import com.telrania.cartoonfx.pojos.AppSettings;
import com.telrania.cartoonfx.pojos.Subcategorytemplate;
import com.telrania.cartoonfx.pojos.SuperSubcategorytemplate;
import com.telrania.cartoonfx.pojos.TemplatemasterPojo;
import com.telrania.cartoonfx.pojos.TemplatethumbPojoNew;
import com.telrania.cartoonfx.pojos.ThirdtypeTemplatePojo;
import com.telrania.cartoonfx.pojos.TrendingPackage;
import com.telrania.cartoonfx.simpleTemplate.SimpleTemplateActivity;
import com.telrania.cartoonfx.utils.PictilesUtils;
import com.telrania.cartoonfx.utilsClasses.WrapContentDraweeView;
import com.telrania.cartoonfx.viewModel.AdsDialog;
import com.telrania.cartoonfx.viewModel.ItemOffsetDecoration;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.common.util.IOUtils;
import com.parse.GetCallback;
import com.parse.GetDataStreamCallback;
import com.parse.ParseException;
import com.parse.ParseFile;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.squareup.picasso.Picasso;

import in.pixelforce.unsplash.utils.EndlessRecyclerViewScrollListener;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends Activity implements CustomDialogClass.OnBackViewClicks {
    /**
     * Interstitial shown before a grid opened from a trending package's "view all" button. Its
     * close handler reloads the grid for templateiD and requests the next ad. It is loaded only at
     * startup, only for non-premium users with a connection.
     */
    InterstitialAd mInterstitialAd = new InterstitialAd(this);
    /**
     * Second interstitial, shown before a grid opened by tapping a main category that has no
     * subcategories. Its close handler does the same grid reload and ad re-request as the first
     * one.
     */
    InterstitialAd mInterstitialAd2 = new InterstitialAd(this);
    /**
     * Maps a category id to the ImageView most recently bound for it in the category strip. Each
     * bind overwrites the entry, so the view it holds may since have been recycled for another
     * position. The trending "view all" handler reads it to highlight the matching category.
     */
    LinkedHashMap<Integer, ImageView> dummyimageView = new LinkedHashMap<>();
    /**
     * Maps a category id to its adapter position in the category strip and is written on every
     * bind. The trending "view all" handler scrolls the strip to this position. An id whose row
     * was never bound has no entry here.
     */
    LinkedHashMap<Integer, Integer> dummyimageviewposition = new LinkedHashMap<>();
    /**
     * Static slot for the stream most recently delivered by a Parse file download. Each download
     * callback stores its stream here and immediately reads it to bytes for saveFile.
     */
    static InputStream streamxml;
    /**
     * Promo app entries. Both promo parsers clear and refill this list, and RVExit reads it. The
     * parsers pass this same list object to settingAdapterMoreApp, so the promo row and this field
     * share one list.
     */
    public ArrayList<AppSettings> appGridData;
    /**
     * Grid layout manager of the thumbnail recycler. Every grid load replaces it with a new
     * two-span instance before calling LoadMasterTemplateThumb. The endless-scroll listener is
     * built from whichever instance is current when settingAdapterCategoryThumb runs.
     */
    LinearLayoutManager mLayoutManager;
    /**
     * Absolute URL of the next thumbnail page: HomeActivity.baseurl followed by the response's
     * nextPage. It is null when the last page response had no nextPage. It is static and shared by
     * every grid, so a new grid replaces the paging state of the previous one.
     */
    public static String nextpage;
    /**
     * Request code sent with the storage permission request in onCreate.
     */
    int PERMISSION_ALL = 1;
    /**
     * The storage permissions that hasPermissions checks; all of them are requested together when
     * any one is not granted.
     */
    String[] PERMISSIONS = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,};
    /**
     * Main categories parsed from the refCode 1101 file. The simple-template button and the
     * trending "view all" handler read it, the latter to look up a category's width and height by
     * id. It stays null until the first category parse finishes.
     */
    private ArrayList<TemplatemasterPojo> templatemasterPojos;
    /**
     * Subcategories of the main category tapped last, rebuilt from that category's JSON array on
     * each tap.
     */
    private ArrayList<Subcategorytemplate> subcategorytemplates;
    /**
     * Third-level entries of the subcategory tapped last, rebuilt on each selection.
     */
    private ArrayList<SuperSubcategorytemplate> superSubcategorytemplates;
    /**
     * Thumbnails of the page parsed last. Each page parse assigns a new list here, while a grid
     * adapter keeps the list it was created with.
     */
    private ArrayList<TemplatethumbPojoNew> TemplatethumbPojoNews;
    public static ArrayList<TemplatethumbPojoNew.SubFrames> subFramesList;
    /**
     * Layers parsed by ParseJson from a template's frame JSON. A thumbnail tap assigns a fresh
     * empty list here just before calling ParseJson, and the asynchronous response appends to that
     * list.
     */
    public static ArrayList<ThirdtypeTemplatePojo> thirdtypeLayout;
    private RecyclerView templatesubcategrecyclerview, templaterecyclerview;
    TextView mytemplate_textview;
    /**
     * Grid of trending packages. Each row holds its own horizontal recycler of thumbnails.
     */
    private FKnewGridView trendingtemplateGridView;
    TextView trendingtemplate_text, topbartext, moreapptextview;
    LinearLayout topbarrecyclerviewsubcateg;
    Typeface typeface;
    private ImageView dummyimageview, dumyimageview2;
    /**
     * Scratch scale factors shared by trending thumbnail sizing, the category tap and the "view
     * all" handler. Each writer sets both factors before it reads them.
     */
    private float scaleX = 0.0f, scaleY = 0.0f;
    private String TAG = "MainActivity";
    /**
     * Frame-file URL of the Parse record queried last by the category, grid or promo loaders.
     */
    private String urlJsonObj;
    /**
     * Frame-file URL of the trending record, requested by LoadTrendingTemplate.
     */
    private String urlbgJsonObj;
    /**
     * Thumbnail list of the trending package whose row was bound last.
     */
    ArrayList<TrendingPackage.TemplatethumbPojoNewTrending> templatethumbPojoNewTrendingArrayList;
    /**
     * Grid cell size. It first holds the raw width and height of the chosen category and is then
     * replaced by the scaled pixel size. The grid adapter sizes every cell from these values, and
     * a thumbnail tap sends them as the Width and Height extras.
     */
    private int tmplatethumbwidth, tmplatethumbheight;
    public boolean adfull = false;
    /**
     * Static handle on the promo header text, so the category adapter can hide it for premium
     * users.
     */
    public static TextView promoreapptextview;
    /**
     * File last opened from a cached path; every loader shares it.
     */
    File file;
    /**
     * displaywidth is half the screen width in pixels and bounds the grid cells. displaywidthtemp
     * keeps the full width and sizes the trending thumbnails.
     */
    private int displaywidth, displaywidthtemp;
    /**
     * Path of the file written last by saveFile.
     */
    String path;


    /**
     * Content views that are swapped into mainactivity_container, which holds one of them at a
     * time. They are the category grid screen, the no-internet screen and, on the next line, the
     * trending screen.
     */
    RelativeLayout other_template_layout, nointernet_container, mainactivity_container;
    ScrollView default_trending_container;
    /**
     * Inflater used for all swappable containers.
     */
    LayoutInflater inflater;
    Dialog mDialog;
    /**
     * Id of the category, subcategory or trending package chosen last. It is sent as the Template
     * extra, and the interstitial close handlers reuse it to reload the grid.
     */
    static public int templateiD;
    Button bt_ok, bt_cancel;
    /**
     * Preferences holding each cached file's change tag and file path. The editor field is reused
     * for every write.
     */
    SharedPreferences sp;
    SharedPreferences.Editor editor;
    Button nonternetbutton;
    /**
     * The "Pro" label bound last in the thumbnail grid, kept in a static field.
     */
    public static TextView protext;
    /**
     * Static, so these recyclers can be reached without an activity reference.
     */
    static public RecyclerView templatesupersubcategrecyclerview;
    static public RecyclerView moreappRecyclerView;

    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Title removal and the full-screen flags come before setContentView, because Android
        // accepts window features only before content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Storage permissions are requested when any is missing. The layout and the first load go
        // ahead without waiting for the user's answer.
        if (!hasPermissions(MainActivity.this, PERMISSIONS)) {
            ActivityCompat.requestPermissions(MainActivity.this, PERMISSIONS, PERMISSION_ALL);
        }
        setContentView(R.layout.activity_main);
        topbartext = findViewById(R.id.topbartext);
        // Top bar text uses the app's medium font from MyApplication.
        topbartext.setTypeface(MyApplication.getMediumAppTypeFace(this));
        mDialog = new Dialog(MainActivity.this);
        // The premium icon shows a toast for users whose HomeActivity.purchase is 1 and opens
        // PurchaseActivity for everyone else.
        findViewById(R.id.iv_premium).setOnClickListener(v -> {
            if (HomeActivity.purchase == 1) {
               Toast.makeText(this, "You are Already premium member!", Toast.LENGTH_SHORT).show();
            }else {
                startActivity(new Intent(this,PurchaseActivity.class));
            }
        });
        // The back arrow goes through onBackPressed, so it raises the same exit dialog as the
        // system back key.
        findViewById(R.id.backpress).setOnClickListener(v -> onBackPressed());


        // Application-level preferences named by MyApplication.MY_PREFS_NAME; every loader reads
        // and writes its change tags and file paths here.
        sp = getApplicationContext().getSharedPreferences(MyApplication.MY_PREFS_NAME, MODE_PRIVATE);
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // Screen width in pixels. On a 1080-pixel screen, displaywidthtemp stays 1080 and
        // displaywidth becomes 540 two lines below.
        displaywidth = metrics.widthPixels;
        displaywidthtemp = metrics.widthPixels;

        // Half the width is the box a grid thumbnail is fitted into, which matches the two-column
        // grid.
        displaywidth = displaywidth / 2;
        // Empty until the promo row is first filled.
        moreAppListpojo = new ArrayList<>();

        mainactivity_container = findViewById(R.id.mainactivity_container);
        inflater = LayoutInflater.from(MainActivity.this);
        appGridData = new ArrayList<>();

        mytemplate_textview = findViewById(R.id.mytemplate_textview);
        // Bold asset font for the "my templates" label.
        typeface = Typeface.createFromAsset(getAssets(), "OpenSans-Bold_0.ttf");
        mytemplate_textview.setTypeface(typeface);
        templaterecyclerview = findViewById(R.id.templaterecyclerView);
        // The divider decoration keeps its item spacing, but its onDraw is emptied, so no divider
        // line is painted between categories.
        templaterecyclerview.addItemDecoration(new DividerItemDecoration(MainActivity.this, DividerItemDecoration.HORIZONTAL) {
            @Override
            public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
            }
        });
        // Categories scroll horizontally in one row.
        LinearLayoutManager horizontalLayoutManagaer = new LinearLayoutManager(MainActivity.this, LinearLayoutManager.HORIZONTAL, false);
        templaterecyclerview.setLayoutManager(horizontalLayoutManagaer);


        // With a connection, the categories load at once, and non-premium users also start loading
        // both interstitials first. Without one, the no-internet screen replaces the content and
        // its retry button is wired to reload ref code 1101.
        if (PictilesUtils.isNetworkAvailable(MainActivity.this)) {
            if (HomeActivity.purchase == 1) {
                LoadMasterTemplate(1101);
            } else {
                loadAdmobInterstitial();
                loadAdmobInterstitial2();
                LoadMasterTemplate(1101);
            }
        } else {
            // The screen must be inflated and added before refreshInternet runs, because the retry
            // button is found by searching the activity's view tree.
            nointernetContainer();
            mainactivity_container.removeAllViews();
            mainactivity_container.addView(nointernet_container);
            refreshInternet(1101);
            Toast.makeText(MainActivity.this, "Plz Check your internet connection", Toast.LENGTH_SHORT).show();
        }


        // Replaces HomeActivity.mTemplateRefList with every category id, by index, before opening
        // the simple template screen. The try block covers the case where categories have not
        // arrived yet and templatemasterPojos is still null.
        findViewById(R.id.fab_simple).setOnClickListener(view -> {
            try {
                HomeActivity.mTemplateRefList.clear();
                for (int i = 0; i < templatemasterPojos.size(); i++) {
                    HomeActivity.mTemplateRefList.add(i, String.valueOf(templatemasterPojos.get(i).getId()));
                    System.out.println("IVALUEE" + i);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The simple template screen opens even when the category list could not be copied.
            startActivity(new Intent(MainActivity.this, SimpleTemplateActivity.class));


        });
        findViewById(R.id.fab_editor).setOnClickListener(view -> {

        });
    }

    /**
     * Inflates the category grid screen without attaching it. Callers add it to
     * mainactivity_container and then call otherTemplateViewsInitilization, which looks up its
     * views through the activity.
     */
    public void otherTemplateContainer() {
        other_template_layout = (RelativeLayout) inflater.inflate(R.layout.container_other_template, mainactivity_container, false);
    }

    /**
     * Inflates the trending screen without attaching it. Callers add it and then call
     * defaultTrendinigInitilization.
     */
    public void defaultTrendingContainer() {
        default_trending_container = (ScrollView) inflater.inflate(R.layout.container_default_trending, mainactivity_container, false);
    }

    /**
     * Inflates a fresh no-internet screen on every call. Callers clear mainactivity_container, add
     * this screen and then call refreshInternet.
     */
    public void nointernetContainer() {
        nointernet_container = (RelativeLayout) inflater.inflate(R.layout.container_nointernet, nointernet_container, false);
    }

    /**
     * Wires the retry button of the no-internet screen currently shown. With a connection, a retry
     * reloads the category record for refreshcode; the new category adapter's first bind of
     * position 0 then replaces this screen with the trending one. Without a connection, it
     * rebuilds the screen and wires the new button the same way, so retries can repeat.
     */
    public void refreshInternet(int refreshcode) {
        // Found through the activity, so this finds the button of the no-internet screen that was
        // added last.
        nonternetbutton = findViewById(R.id.nonternetbutton);
        nonternetbutton.setOnClickListener(view -> {
            if (PictilesUtils.isNetworkAvailable(MainActivity.this)) {
                LoadMasterTemplate(refreshcode);
            } else {
                nointernetContainer();
                mainactivity_container.removeAllViews();
                mainactivity_container.addView(nointernet_container);
                refreshInternet(refreshcode);
                Toast.makeText(MainActivity.this, "Plz Check your internet connection", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Looks up the grid screen's views, so it must follow otherTemplateContainer and the addView
     * call. Each call decorates newly inflated recyclers, so decorations from an earlier screen
     * are not carried over.
     */
    public void otherTemplateViewsInitilization() {
        topbarrecyclerviewsubcateg = findViewById(R.id.topbarrecyclerviewsubcateg);
        templatesubcategrecyclerview = findViewById(R.id.templatesubcategrecyclerview);
        // The subcategory bar keeps the default divider drawing, unlike the category strip.
        templatesubcategrecyclerview.addItemDecoration(new DividerItemDecoration(MainActivity.this, DividerItemDecoration.HORIZONTAL));
        LinearLayoutManager horizontalLayoutManagaer1 = new LinearLayoutManager(MainActivity.this, LinearLayoutManager.HORIZONTAL, false);
        templatesubcategrecyclerview.setLayoutManager(horizontalLayoutManagaer1);
        templatesupersubcategrecyclerview = findViewById(R.id.templatesupersubcategrecyclerview);
        progress_bar = findViewById(R.id.progress_bar);
        progress_bar2 = findViewById(R.id.progress_bar2);
        // The column count is only printed; the grid below always uses two spans. While
        // tmplatethumbwidth is still 0, the float division gives infinity and the int cast yields
        // Integer.MAX_VALUE, which is then printed.
        int mNoOfColumns = Utility.calculateNoOfColumns(this.getApplicationContext(), tmplatethumbwidth);
        System.out.println("nbcllllmss" + mNoOfColumns);
        // Two fixed columns, each about displaywidth (half the screen) wide.
        mLayoutManager = new GridLayoutManager(MainActivity.this, 2);
        templatesupersubcategrecyclerview.setLayoutManager(mLayoutManager);
        // Spacing of the item_offset dimension around each cell. Later grid loads add it again
        // only when the recycler has no decoration.
        ItemOffsetDecoration itemDecoration = new ItemOffsetDecoration(MainActivity.this, R.dimen.item_offset);
        templatesupersubcategrecyclerview.addItemDecoration(itemDecoration);
        templatesupersubcategrecyclerview.setItemAnimator(new DefaultItemAnimator());
        // Fixed size, a 20-view cache and a high-quality drawing cache for the grid. Every place
        // that replaces the grid's layout manager applies the same settings again.
        templatesupersubcategrecyclerview.setHasFixedSize(true);
        templatesupersubcategrecyclerview.setItemViewCacheSize(20);
        templatesupersubcategrecyclerview.setDrawingCacheEnabled(true);
        templatesupersubcategrecyclerview.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
    }

    RVExit rvExit;

    /**
     * Adapter for promo rows built from appGridData. Each row shows the app's name and icon, and a
     * tap opens the app's link.
     */
    public class RVExit extends RecyclerView.Adapter<RVExit.ViewHolder> {
        @Override
        public RVExit.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View layout = getLayoutInflater().inflate(R.layout.row_exit, parent, false);
            return new RVExit.ViewHolder(layout);
        }

        @Override
        public void onBindViewHolder(@NonNull final RVExit.ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
            // Binding happens only for a non-empty list. An index outside the list is caught and
            // logged, so the row is left unfilled instead of failing the bind.
            if (appGridData.size() > 0) {
                try {
                    holder.tv_exit.setText(appGridData.get(position).getAppName());
                    // Picasso loads the icon URL into the row's image asynchronously.
                    Picasso.get().load(appGridData.get(position).getAppiconImage()).into(holder.iv_exit);
                    // The click reads the holder's current adapter position rather than the bound
                    // one, so a row that has moved since binding still opens its own app. appId
                    // already holds appUrl followed by the package id, so it parses as a full URI
                    // for ACTION_VIEW.
                    holder.ll_exit.setOnClickListener(view -> {
                        try {
                            Intent browserintent = new Intent(Intent.ACTION_VIEW, Uri.parse(appGridData.get(holder.getAdapterPosition()).getAppId()));
                            startActivity(browserintent);
                        } catch (IndexOutOfBoundsException e) {
                            e.printStackTrace();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    });
                } catch (IndexOutOfBoundsException e) {
                    e.printStackTrace();
                }
            }
        }


        @Override
        public int getItemCount() {
            // Row count follows appGridData directly, including while a promo parser is refilling
            // it.
            return appGridData.size();
        }


        class ViewHolder extends RecyclerView.ViewHolder {
            ImageView iv_exit;
            TextView tv_exit;
            LinearLayout ll_exit;

            ViewHolder(View view) {
                super(view);
                iv_exit = view.findViewById(R.id.iv_exit);
                tv_exit = view.findViewById(R.id.tv_exit);
                ll_exit = view.findViewById(R.id.ll_exit);
            }
        }


    }

    /**
     * Looks up the trending screen's views and must run after that screen has been added to
     * mainactivity_container. It also publishes the promo header through the static
     * promoreapptextview, so it can be hidden for premium users.
     */
    public void defaultTrendinigInitilization() {
        moreappRecyclerView = findViewById(R.id.moreappRecyclerView);
        trendingtemplateGridView = findViewById(R.id.trendingtemplateGridView);
        trendingtemplate_text = findViewById(R.id.trendingtemplate_text);
        moreapptextview = findViewById(R.id.moreapptext);
        // The regular font replaces the bold one stored in the shared typeface field.
        typeface = Typeface.createFromAsset(getAssets(), "OpenSans-Regular_0.ttf");
        trendingtemplate_text.setTypeface(typeface);
        moreapptextview.setTypeface(typeface);
        promoreapptextview = moreapptextview;
    }

    /**
     * Confirming the exit dialog opened by onBackPressed finishes the activity.
     */
    @Override
    public void onYesClick() {
        finish();
    }

    /**
     * Declining the exit dialog leaves the activity open.
     */
    @Override
    public void onNoClick() {

    }

    /**
     * Loads the main categories for refrencecode. A Parse query fetches the AppXML record's file
     * and change tag. When the tag equals the stored MASTERTHUMBCHANGETAG and the cached file
     * exists, the cached JSON is parsed. Otherwise the JSON is requested over the network, and the
     * same file is downloaded in the background and saved as MASTERTHUMB for the next launch.
     */
    public void LoadMasterTemplate(int refrencecode) {
        try {
            ParseQuery<ParseObject> query = ParseQuery.getQuery("AppXML");
            // Only the file and its change tag are fetched. The record is matched on refCode, and
            // only the first match is used.
            query.selectKeys(Arrays.asList(
                    "jsonFile",
                    "jsonChangeTag"));
            query.whereEqualTo("refCode", refrencecode);
            query.getFirstInBackground(new GetCallback<ParseObject>() {
                @Override
                public void done(ParseObject object, ParseException e) {
                    // When the query fails, a toast shows the exception message and nothing is
                    // loaded.
                    if (e == null) {
                        try {
                            ParseFile xmlParse;
                            System.out.println("XML FILE:" + object.get("jsonFile"));
                            System.out.println("changetag:" + object.get("jsonChangeTag"));
                            // The change tag identifies the file's current revision; toString
                            // accepts whatever type the server stores. A record without
                            // jsonChangeTag makes this throw, and the outer catch shows "No File
                            // Avail".
                            String ctobject = object.get("jsonChangeTag").toString();
                            System.out.println("ctobject:" + ctobject);
                            // The stored tag is null on a first run, so that case always takes the
                            // download path.
                            String storedChangeTag = sp.getString("MASTERTHUMBCHANGETAG", null);
                            if (storedChangeTag != null && storedChangeTag.equals(ctobject)) {
                                try {
                                    // saveFile stored this path under the key MASTERTHUMB. A null
                                    // path makes new File throw NullPointerException, which only
                                    // the outer catch handles.
                                    String filepath = sp.getString("MASTERTHUMB", null);
                                    System.out.println("Path From Preferences =" + filepath);
                                    file = new File(filepath);
                                    Boolean success = file.exists();
                                    // The tag can match while the file is absent, because a new
                                    // tag is saved before its download completes. That case falls
                                    // through to the network path.
                                    if (success && !file.isDirectory()) {
                                        InputStream response1 = new FileInputStream(file);
                                        // Reads the cached JSON as one string. Line breaks are
                                        // dropped, and JSON does not depend on them.
                                        String xmltest = streamToString(response1);
                                        System.out.println("responseee" + xmltest);
                                        makeJsonObjectRequestLocal(xmltest);
                                    } else {
                                        try {
                                            // getUrl gives the address Volley fetches. If jsonFile
                                            // is not a ParseFile, the cast throws
                                            // ClassCastException, which the outer catch turns into
                                            // a toast.
                                            xmlParse = (ParseFile) object.get("jsonFile");
                                            urlJsonObj = xmlParse.getUrl();
                                            System.out.println("PARSEOBJECTURLLL" + urlJsonObj);
                                            // The screen is filled from this Volley response,
                                            // while the download below only refreshes the cache;
                                            // the two run independently.
                                            makeJsonObjectRequest(urlJsonObj);
                                            xmlParse.getDataStreamInBackground(new GetDataStreamCallback() {
                                                public void done(InputStream in, ParseException e) {
                                                    if (e == null) {
                                                        // The stream is read to bytes straight away and
                                                        // written to MASTERTHUMB.txt, which also records its
                                                        // path in preferences.
                                                        streamxml = in;
                                                        try {
                                                            // A save failure is only logged, so the next launch
                                                            // finds no file and takes the network path again.
                                                            saveFile(IOUtils.toByteArray(streamxml), "MASTERTHUMB");
                                                        } catch (Exception e1) {
                                                            e1.printStackTrace();
                                                        }
                                                    } else {
                                                        // A failed download shows a toast; the Volley
                                                        // request above is unaffected.
                                                        Toast.makeText(MainActivity.this, "Try Again Later", Toast.LENGTH_SHORT).show();
                                                    }
                                                }
                                            });
                                        } catch (java.lang.IllegalStateException e1) {
                                            Toast.makeText(MainActivity.this, "No File Avail", Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                } catch (java.lang.IllegalStateException e1) {
                                    Toast.makeText(MainActivity.this, "No File Avail", Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                // A changed or first-seen tag is stored straight away, before the
                                // file has finished downloading.
                                editor = sp.edit();
                                editor.putString("MASTERTHUMBCHANGETAG", ctobject).apply();
                                System.out.println("valueeee" + ctobject);
                                try {
                                    xmlParse = (ParseFile) object.get("jsonFile");
                                    urlJsonObj = xmlParse.getUrl();
                                    System.out.println("PARSEOBJECTURLLL" + urlJsonObj);
                                    // Same network and cache steps as the cache-miss branch above.
                                    makeJsonObjectRequest(urlJsonObj);
                                    xmlParse.getDataStreamInBackground(new GetDataStreamCallback() {
                                        public void done(InputStream in, ParseException e) {
                                            if (e == null) {
                                                streamxml = in;
                                                try {
                                                    saveFile(IOUtils.toByteArray(streamxml), "MASTERTHUMB");
                                                } catch (Exception e1) {
                                                    e1.printStackTrace();
                                                }

                                            } else {
                                                Toast.makeText(MainActivity.this, "Try Again Later", Toast.LENGTH_SHORT).show();
                                            }
                                        }
                                    });
                                } catch (java.lang.IllegalStateException e1) {
                                    Toast.makeText(MainActivity.this, "No File Avail", Toast.LENGTH_SHORT).show();
                                }
                            }
                        } catch (Exception e1) {
                            Toast.makeText(MainActivity.this, "No File Avail", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        // A failed query shows the exception's message and also prints it to
                        // standard output.
                        Toast.makeText(MainActivity.this, "Exception in Connection" + e.getMessage(), Toast.LENGTH_SHORT).show();
                        System.out.println("Exception in Connection" + e.getMessage());
                    }
                }
            });
        } catch (Exception e1) {
            Toast.makeText(MainActivity.this, "No Internet Connection", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Fetches the category JSON from url through the app's Volley queue. Each entry under
     * "categories" whose version is supported becomes a TemplatemasterPojo, and a non-empty result
     * is shown in the category strip.
     */
    private void makeJsonObjectRequest(String url) {
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.GET, url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Log.d(TAG, response.toString());
                try {
                    // A new list on every response, so a reload replaces the categories instead of
                    // appending to them.
                    templatemasterPojos = new ArrayList<>();
                    // "imageUrl" is the base that each category image name is appended to, after
                    // PictilesUtils.ChangeParseUrl has rewritten it.
                    String iconUrll = response.getString("imageUrl");
                    iconUrll = PictilesUtils.ChangeParseUrl(iconUrll);
                    // The categories array read as text, used only for logging.
                    String appurlll = response.getString("categories");
                    System.out.println("ICONURLLLL" + iconUrll);
                    System.out.println("APPURLLLL" + appurlll);

                    JSONArray appsettingJson = response.getJSONArray("categories");
                    for (int i = 0; i < appsettingJson.length(); i++) {
                        TemplatemasterPojo templatemasterPojo = new TemplatemasterPojo();

                        JSONObject obj = appsettingJson.getJSONObject(i);

                        // A missing version counts as 0. Entries whose version is above
                        // MyApplication.getCategoryVersion() are skipped. With a supported version
                        // of 3, for example, an entry with version "5" is left out, while "3" and
                        // entries with no version are kept.
                        int version;
                        if (obj.has("version")) {

                            // Numeric fields arrive as strings and are converted with
                            // Integer.parseInt.
                            version = Integer.parseInt(obj.getString("version"));
                        } else {
                            version = 0;
                        }

                        if (version <= MyApplication.getCategoryVersion()) {


                            if (obj.has("name")) {
                                templatemasterPojo.setName(obj.getString("name"));
                            }
                            if (obj.has("version")) {
                                templatemasterPojo.setVersion(Integer.parseInt(obj.getString("version")));
                            }
                            if (obj.has("image")) {
                                // The stored image is the rewritten base followed directly by the
                                // entry's image name; no separator is added.
                                templatemasterPojo.setImage(iconUrll + obj.getString("image"));
                            }
                            if (obj.has("id")) {
                                templatemasterPojo.setId(Integer.parseInt(obj.getString("id")));
                            }
                            if (obj.has("width")) {
                                templatemasterPojo.setWidth(Integer.parseInt(obj.getString("width")));
                            }
                            if (obj.has("height")) {
                                templatemasterPojo.setHeight(Integer.parseInt(obj.getString("height")));
                            }
                            if (obj.has("subCategories")) {
                                // Subcategories stay as raw JSON and are parsed only when this
                                // category is tapped.
                                templatemasterPojo.setSubCategories(obj.getJSONArray("subCategories"));
                            }


                            templatemasterPojos.add(templatemasterPojo);

                            System.out.println("LISTTTTAPPSETTING" + templatemasterPojos);
                        }
                    }
                    // The adapter is installed on the UI thread. An empty result leaves the strip
                    // as it was.
                    runOnUiThread(() -> {
                        if (templatemasterPojos.size() != 0) {
                            settingAdapterCategory(templatemasterPojos);
                        }
                    });
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(getApplicationContext(), "Error: " + e.getMessage(), Toast.LENGTH_LONG).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A network or server error shows Volley's message in a toast.
                VolleyLog.d(TAG, "Error: " + error.getMessage());
                Toast.makeText(getApplicationContext(), error.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
        // Queued on the application's shared Volley request queue.
        MyApplication.getInstance().addToRequestQueue(jsonObjReq);
    }

    /**
     * Parses the cached category JSON string with the same rules as makeJsonObjectRequest: version
     * filter, base-prefixed images and raw subcategory arrays. A parse error is only logged.
     */
    private void makeJsonObjectRequestLocal(String response) {
        try {
            // A fresh list, so cached data replaces any earlier categories.
            templatemasterPojos = new ArrayList<>();
            JSONObject sucessobj = new JSONObject(response);
            String iconUrll = sucessobj.getString("imageUrl");
            iconUrll = PictilesUtils.ChangeParseUrl(iconUrll);
            String appurlll = sucessobj.getString("categories");
            System.out.println("ICONURLLLL" + iconUrll);
            System.out.println("APPURLLLL" + appurlll);

            JSONArray appsettingJson = sucessobj.getJSONArray("categories");
            for (int i = 0; i < appsettingJson.length(); i++) {
                TemplatemasterPojo templatemasterPojo = new TemplatemasterPojo();

                JSONObject obj = appsettingJson.getJSONObject(i);

                int version;
                if (obj.has("version")) {

                    version = Integer.parseInt(obj.getString("version"));
                } else {
                    version = 0;
                }

                // Same version rule as the network path: a missing version counts as 0.
                if (version <= MyApplication.getCategoryVersion()) {


                    if (obj.has("name")) {
                        templatemasterPojo.setName(obj.getString("name"));
                    }
                    if (obj.has("version")) {
                        templatemasterPojo.setVersion(Integer.parseInt(obj.getString("version")));
                    }
                    if (obj.has("image")) {
                        templatemasterPojo.setImage(iconUrll + obj.getString("image"));
                    }
                    if (obj.has("id")) {
                        templatemasterPojo.setId(Integer.parseInt(obj.getString("id")));
                    }
                    if (obj.has("width")) {
                        templatemasterPojo.setWidth(Integer.parseInt(obj.getString("width")));
                    }
                    if (obj.has("height")) {
                        templatemasterPojo.setHeight(Integer.parseInt(obj.getString("height")));
                    }
                    if (obj.has("subCategories")) {
                        templatemasterPojo.setSubCategories(obj.getJSONArray("subCategories"));
                    }


                    templatemasterPojos.add(templatemasterPojo);

                    System.out.println("LISTTTTAPPSETTING" + templatemasterPojos);
                }
            }
            // The strip is updated on the UI thread, and only when at least one category passed
            // the filter.
            runOnUiThread(() -> {
                if (templatemasterPojos.size() != 0) {
                    settingAdapterCategory(templatemasterPojos);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Stores the list and installs a new category adapter. Its selectedindex starts at -1, so its
     * first bind of position 0 opens the trending screen.
     */
    public void settingAdapterCategory(ArrayList<TemplatemasterPojo> templatemasterPojos) {
        this.templatemasterPojos = templatemasterPojos;
        RecyclerViewHorizontalListAdapter horizontalListAdapter = new RecyclerViewHorizontalListAdapter(templatemasterPojos, MainActivity.this);
        horizontalListAdapter.notifyDataSetChanged();
        templaterecyclerview.setAdapter(horizontalListAdapter);
    }


    /**
     * Builds the subcategory bar from a category's JSON array, using the same version filter as
     * the main categories. The bar's adapter is rebuilt after each accepted entry on the same
     * growing list, so it ends up showing every accepted entry.
     */
    public void LoadSubCategoryBar(JSONArray response) {
        subcategorytemplates = new ArrayList<>();
        for (int i = 0; i < response.length(); i++) {
            Subcategorytemplate subcategorytemplate = new Subcategorytemplate();
            JSONObject obj = null;
            try {
                obj = response.getJSONObject(i);
                int version;
                if (obj.has("version")) {

                    version = Integer.parseInt(obj.getString("version"));
                } else {
                    version = 0;
                }

                // A missing version counts as 0, so such entries are always kept.
                if (version <= MyApplication.getCategoryVersion()) {

                    if (obj.has("name")) {
                        subcategorytemplate.setName(obj.getString("name"));
                    }
                    if (obj.has("version")) {
                        subcategorytemplate.setVersion(Integer.parseInt(obj.getString("version")));
                    }
                    if (obj.has("id")) {
                        subcategorytemplate.setId(Integer.parseInt(obj.getString("id")));
                    }
                    if (obj.has("subCategories")) {
                        subcategorytemplate.setSubCategories(obj.getJSONArray("subCategories"));
                    }

                    subcategorytemplates.add(subcategorytemplate);

                    System.out.println("LISTTTTAPPSETTING" + templatemasterPojos);
                    settingSubAdapterCategory(subcategorytemplates);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Installs a new subcategory adapter with nothing selected, so the grid below keeps its
     * current contents until a subcategory is tapped.
     */
    public void settingSubAdapterCategory(ArrayList<Subcategorytemplate> subcategorytemplates) {
        this.subcategorytemplates = subcategorytemplates;
        RecyclerViewSubHorizontalListAdapter subhorizontalListAdapter = new RecyclerViewSubHorizontalListAdapter(subcategorytemplates, MainActivity.this);
        subhorizontalListAdapter.notifyDataSetChanged();
        templatesubcategrecyclerview.setAdapter(subhorizontalListAdapter);
    }


    /**
     * Builds the third-level bar from a subcategory's JSON array. Unlike the upper levels, there
     * is no version filter: every entry that parses is added.
     */
    public void LoadSuperSubCategoryBar(JSONArray response) {
        superSubcategorytemplates = new ArrayList<>();
        for (int i = 0; i < response.length(); i++) {
            SuperSubcategorytemplate subcategorytemplate = new SuperSubcategorytemplate();
            JSONObject obj = null;
            try {
                obj = response.getJSONObject(i);
                if (obj.has("name")) {
                    subcategorytemplate.setName(obj.getString("name"));
                }
                if (obj.has("version")) {
                    subcategorytemplate.setVersion(Integer.parseInt(obj.getString("version")));
                }
                if (obj.has("id")) {
                    subcategorytemplate.setId(Integer.parseInt(obj.getString("id")));
                }
                superSubcategorytemplates.add(subcategorytemplate);

                System.out.println("LISTTTTAPPSETTING" + superSubcategorytemplates);
                // The adapter is rebuilt after each entry on the same list, so the bar ends up
                // holding all of them.
                settingSuperSubAdapterCategory(superSubcategorytemplates);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Installs a new third-level adapter on the shared grid recycler. It replaces any thumbnail
     * grid that was shown there.
     */
    public void settingSuperSubAdapterCategory(ArrayList<SuperSubcategorytemplate> superSubcategorytemplates) {
        this.superSubcategorytemplates = superSubcategorytemplates;
        RecyclerViewSuperSubHorizontalListAdapter subhorizontalListAdapter = new RecyclerViewSuperSubHorizontalListAdapter(superSubcategorytemplates, MainActivity.this);
        subhorizontalListAdapter.notifyDataSetChanged();
        templatesupersubcategrecyclerview.setAdapter(subhorizontalListAdapter);
    }

    /**
     * Loads the template thumbnails of one id. refrencecode is both the Parse refCode and a suffix
     * on the cache keys, so each id has its own tag and file; id 1203, for example, uses
     * SUBTHUMBCHANGETAG1203 and SUBTHUMB1203. collage chooses the row layout of the grid adapter.
     */
    public void LoadMasterTemplateThumb(int refrencecode, boolean collage) {
        // The upper progress bar stays visible until a parse finishes or fails. A failed query
        // hides it too.
        progress_bar2.setVisibility(View.VISIBLE);
        try {
            ParseQuery<ParseObject> query = ParseQuery.getQuery("AppXML");
            query.selectKeys(Arrays.asList(
                    "jsonFile",
                    "jsonChangeTag"));
            query.whereEqualTo("refCode", refrencecode);
            query.getFirstInBackground(new GetCallback<ParseObject>() {
                @Override
                public void done(ParseObject object, ParseException e) {
                    if (e == null) {
                        try {
                            ParseFile xmlParse;
                            System.out.println("XML FILE:" + object.get("jsonFile"));
                            System.out.println("changetag:" + object.get("jsonChangeTag"));
                            String ctobject = object.get("jsonChangeTag").toString();
                            System.out.println("ctobject:" + ctobject);
                            // The tag key is per id, so revising one category's file does not
                            // invalidate another category's cache.
                            String storedChangeTag = sp.getString("SUBTHUMBCHANGETAG" + refrencecode, null);
                            if (storedChangeTag != null && storedChangeTag.equals(ctobject)) {
                                try {
                                    String filepath = sp.getString("SUBTHUMB" + refrencecode, null);
                                    System.out.println("Path From Preferences =" + filepath);
                                    file = new File(filepath);
                                    Boolean success = file.exists();
                                    // As with the categories, a matching tag with no file on disk
                                    // falls back to the network.
                                    if (success && !file.isDirectory()) {
                                        InputStream response1 = new FileInputStream(file);
                                        String xmltest = streamToString(response1);
                                        System.out.println("responseee" + xmltest);
                                        // Cached path: the JSON string is parsed directly, and no
                                        // Volley request is made.
                                        makeJsonObjectRequestThumbLocal(xmltest, collage);
                                    } else {
                                        try {
                                            xmlParse = (ParseFile) object.get("jsonFile");
                                            urlJsonObj = xmlParse.getUrl();
                                            System.out.println("PARSEOBJECTURLLLFaruck" + urlJsonObj);
                                            // Network path. The download below only refreshes this
                                            // id's cache file.
                                            makeJsonObjectRequestThumb(urlJsonObj, collage);
                                            xmlParse.getDataStreamInBackground(new GetDataStreamCallback() {
                                                public void done(InputStream in, ParseException e) {
                                                    if (e == null) {
                                                        streamxml = in;
                                                        try {
                                                            // Saved as SUBTHUMB plus the id, with its path
                                                            // stored under the same key.
                                                            saveFile(IOUtils.toByteArray(streamxml), "SUBTHUMB" + refrencecode);
                                                        } catch (Exception e1) {
                                                            e1.printStackTrace();
                                                        }

                                                    } else {
                                                        Toast.makeText(MainActivity.this, "Try Again Later", Toast.LENGTH_SHORT).show();
                                                    }
                                                }
                                            });
                                        } catch (java.lang.IllegalStateException e1) {
                                            Toast.makeText(MainActivity.this, "No File Avail", Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                } catch (java.lang.IllegalStateException e1) {
                                    Toast.makeText(MainActivity.this, "No File Avail", Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                editor = sp.edit();
                                // The tag for this id is stored before its file download has
                                // completed.
                                editor.putString("SUBTHUMBCHANGETAG" + refrencecode, ctobject).apply();
                                System.out.println("valueeee" + ctobject);
                                try {
                                    xmlParse = (ParseFile) object.get("jsonFile");
                                    urlJsonObj = xmlParse.getUrl();
                                    System.out.println("PARSEOBJECTURLLL" + urlJsonObj);
                                    makeJsonObjectRequestThumb(urlJsonObj, collage);
                                    xmlParse.getDataStreamInBackground(new GetDataStreamCallback() {
                                        public void done(InputStream in, ParseException e) {
                                            if (e == null) {
                                                streamxml = in;
                                                try {
                                                    saveFile(IOUtils.toByteArray(streamxml), "SUBTHUMB" + refrencecode);
                                                } catch (Exception e1) {
                                                    e1.printStackTrace();
                                                }

                                            } else {
                                                Toast.makeText(MainActivity.this, "Try Again Later", Toast.LENGTH_SHORT).show();
                                            }
                                        }
                                    });
                                } catch (java.lang.IllegalStateException e1) {
                                    Toast.makeText(MainActivity.this, "No File Avail", Toast.LENGTH_SHORT).show();
                                }
                            }
                        } catch (Exception e1) {
                            // Failures inside the callback show a toast, and the progress bar is
                            // left showing.
                            Toast.makeText(MainActivity.this, "No File Avail", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        // A failed query hides the progress bar without any message.
                        progress_bar2.setVisibility(View.GONE);
                    }
                }
            });
        } catch (Exception e1) {
            Toast.makeText(MainActivity.this, "No Internet Connection", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Network counterpart of makeJsonObjectRequestThumbLocal. It parses the first page of
     * "templates", records the next page's URL, keeps entries whose version is at most
     * MyApplication.getTemplateFrameVersion(), and shows a non-empty result as a new grid.
     */
    private void makeJsonObjectRequestThumb(String url, final boolean collage) {
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.GET, url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Log.d(TAG, response.toString());
                try {
                    TemplatethumbPojoNews = new ArrayList<>();
                    String iconUrll = response.getString("imageUrl");
                    iconUrll = PictilesUtils.ChangeParseUrl(iconUrll);
                    // The rewritten image base is also stored as HomeActivity.baseurl, which
                    // prefixes nextPage below and which other screens share.
                    HomeActivity.baseurl = iconUrll;
                    String appurlll = response.getString("templates");
                    try {
                        // Without a "nextPage" key, getString throws, which leaves nextpage null
                        // and ends endless loading. With base B and a nextPage of "p2.json",
                        // nextpage becomes B immediately followed by "p2.json".
                        nextpage = response.getString("nextPage");
                        nextpage = HomeActivity.baseurl + nextpage;
                    } catch (Exception e) {
                        e.printStackTrace();
                        nextpage = null;
                    }

                    System.out.println("ICONURLLLL" + iconUrll);
                    System.out.println("APPURLLLL" + appurlll);

                    JSONArray appsettingJson = response.getJSONArray("templates");
                    for (int i = 0; i < appsettingJson.length(); i++) {
                        TemplatethumbPojoNew templatethumbPojoNew = new TemplatethumbPojoNew();
                        JSONObject obj;
                        // An entry that is not a JSON object is skipped instead of aborting the
                        // whole page.
                        try {
                            obj = appsettingJson.getJSONObject(i);
                        } catch (JSONException e) {
                            obj = null;
                        }
                        if (obj != null) {

                            // A missing version counts as 0. Entries newer than the supported
                            // template-frame version are dropped.
                            int version;
                            if (obj.has("version")) {

                                version = Integer.parseInt(obj.getString("version"));
                            } else {
                                version = 0;
                            }

                            if (version <= MyApplication.getTemplateFrameVersion()) {


                                if (obj.has("frameType")) {
                                    templatethumbPojoNew.setFrameType(Integer.parseInt(obj.getString("frameType")));
                                }

                                if (obj.has("productId")) {
                                    templatethumbPojoNew.setProductId(obj.getString("productId"));
                                }

                                if (obj.has("version")) {
                                    templatethumbPojoNew.setVersion(Integer.parseInt(obj.getString("version")));
                                }
                                if (obj.has("name")) {
                                    templatethumbPojoNew.setName(obj.getString("name"));
                                }
                                if (obj.has("changeTag")) {
                                    templatethumbPojoNew.setChangeTag(Integer.parseInt(obj.getString("changeTag")));
                                }
                                if (obj.has("packageId")) {
                                    templatethumbPojoNew.setPackageId(obj.getString("packageId"));
                                }

                                // File fields such as the preview, frame JSON, thumbnail,
                                // foreground and masks are stored as absolute URLs by prefixing
                                // the rewritten base.
                                if (obj.has("previewurl")) {
                                    templatethumbPojoNew.setPreviewurl(iconUrll + obj.getString("previewurl"));
                                }


                                if (obj.has("name")) {
                                    templatethumbPojoNew.setName(obj.getString("name"));
                                }
                                if (obj.has("frameJson")) {
                                    templatethumbPojoNew.setFrameJson(iconUrll + obj.getString("frameJson"));
                                }
                                // itemNew is read as an int. When it is 1, the grid adapter takes
                                // the branch that sets the "Pro" label text.
                                if (obj.has("itemNew")) {
                                    templatethumbPojoNew.setItemNew(obj.getInt("itemNew"));
                                }
                                if (obj.has("thumbnail")) {
                                    templatethumbPojoNew.setThumbnail(iconUrll + obj.getString("thumbnail"));
                                }

                                if (obj.has("foreground")) {
                                    templatethumbPojoNew.setForeground(iconUrll + obj.getString("foreground"));
                                }
                                if (obj.has("width")) {
                                    templatethumbPojoNew.setWidth(Integer.parseInt(obj.getString("width")));
                                }
                                if (obj.has("height")) {
                                    templatethumbPojoNew.setHeight(Integer.parseInt(obj.getString("height")));
                                }
                                if (obj.has("supportBGImg")) {
                                    templatethumbPojoNew.setSupportBGImg(obj.getBoolean("supportBGImg"));
                                }
                                // Each sub-frame stores its position as floats, its size and type
                                // as ints, and its mask as an absolute URL. Missing keys leave the
                                // sub-frame's own defaults.
                                if (obj.has("subFrames")) {
                                    ArrayList<TemplatethumbPojoNew.SubFrames> subFrame = new ArrayList<>();
                                    for (int q = 0; q < obj.getJSONArray("subFrames").length(); q++) {
                                        TemplatethumbPojoNew.SubFrames subFrames = new TemplatethumbPojoNew.SubFrames();
                                        if (obj.getJSONArray("subFrames").getJSONObject(q).has("x")) {
                                            subFrames.setX(Float.parseFloat(obj.getJSONArray("subFrames").getJSONObject(q).getString("x")));
                                        }
                                        if (obj.getJSONArray("subFrames").getJSONObject(q).has("y")) {
                                            subFrames.setY(Float.parseFloat(obj.getJSONArray("subFrames").getJSONObject(q).getString("y")));
                                        }
                                        if (obj.getJSONArray("subFrames").getJSONObject(q).has("width")) {
                                            subFrames.setWidth(Integer.parseInt(obj.getJSONArray("subFrames").getJSONObject(q).getString("width")));
                                        }
                                        if (obj.getJSONArray("subFrames").getJSONObject(q).has("height")) {
                                            subFrames.setHeight(Integer.parseInt(obj.getJSONArray("subFrames").getJSONObject(q).getString("height")));
                                        }
                                        if (obj.getJSONArray("subFrames").getJSONObject(q).has("mask")) {
                                            subFrames.setMask(iconUrll + obj.getJSONArray("subFrames").getJSONObject(q).getString("mask"));
                                        }
                                        if (obj.getJSONArray("subFrames").getJSONObject(q).has("subFrameType")) {
                                            subFrames.setSubFrameType(Integer.parseInt(obj.getJSONArray("subFrames").getJSONObject(q).getString("subFrameType")));
                                        }

                                        subFrame.add(subFrames);
                                    }
                                    templatethumbPojoNew.setSubFrames(subFrame);
                                }

                                // Only entries that passed the version filter are added, in the
                                // file's order.
                                TemplatethumbPojoNews.add(templatethumbPojoNew);

                                System.out.println("LISTTTTAPPSETTING" + TemplatethumbPojoNews);
                            }
                        }
                    }
                    // The progress bar is hidden in every case. An empty filtered page leaves the
                    // previous grid in place.
                    runOnUiThread(() -> {
                        progress_bar2.setVisibility(View.GONE);
                        if (TemplatethumbPojoNews.size() != 0) {
                            settingAdapterCategoryThumb(TemplatethumbPojoNews, collage);

                        }
                    });
                } catch (JSONException e) {
                    // A parse failure shows the exception's cause and hides the progress bar.
                    e.printStackTrace();
                    Toast.makeText(getApplicationContext(), "Error: " + e.getCause(), Toast.LENGTH_LONG).show();
                    progress_bar2.setVisibility(View.GONE);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A network or server error shows Volley's message and hides the progress bar.
                VolleyLog.d(TAG, "Error: " + error.getMessage());
                Toast.makeText(getApplicationContext(), error.getMessage(), Toast.LENGTH_SHORT).show();
                progress_bar2.setVisibility(View.GONE);
            }
        });
        MyApplication.getInstance().addToRequestQueue(jsonObjReq);
    }

    /**
     * Cached-file variant of makeJsonObjectRequestThumb with the same rules: base prefixing,
     * nextPage handling, the version filter and sub-frames. A parse error hides the progress bar
     * and is logged.
     */
    private void makeJsonObjectRequestThumbLocal(String response, final boolean collage) {

        try {
            TemplatethumbPojoNews = new ArrayList<>();
            JSONObject obj = new JSONObject(response);
            String iconUrll = obj.getString("imageUrl");
            iconUrll = PictilesUtils.ChangeParseUrl(iconUrll);
            HomeActivity.baseurl = iconUrll;
            String appurlll = obj.getString("templates");
            try {
                // nextpage is recomputed from the cached first page, so paging continues from the
                // server's second page.
                nextpage = obj.getString("nextPage");
                nextpage = HomeActivity.baseurl + nextpage;
            } catch (Exception e) {
                e.printStackTrace();
                nextpage = null;
            }

            System.out.println("ICONURLLLL" + iconUrll);
            System.out.println("APPURLLLL" + appurlll);

            JSONArray appsettingJson = obj.getJSONArray("templates");
            for (int i = 0; i < appsettingJson.length(); i++) {
                TemplatethumbPojoNew templatethumbPojoNew = new TemplatethumbPojoNew();
                JSONObject obj1;
                try {
                    obj1 = appsettingJson.getJSONObject(i);
                } catch (JSONException e) {
                    obj1 = null;
                }
                if (obj1 != null) {

                    int version;
                    if (obj1.has("version")) {

                        version = Integer.parseInt(obj1.getString("version"));
                    } else {
                        version = 0;
                    }

                    // Same template-frame version limit as the network path.
                    if (version <= MyApplication.getTemplateFrameVersion()) {


                        if (obj1.has("frameType")) {
                            templatethumbPojoNew.setFrameType(Integer.parseInt(obj1.getString("frameType")));
                        }

                        if (obj1.has("productId")) {
                            templatethumbPojoNew.setProductId(obj1.getString("productId"));
                        }

                        if (obj1.has("version")) {
                            templatethumbPojoNew.setVersion(Integer.parseInt(obj1.getString("version")));
                        }
                        if (obj1.has("name")) {
                            templatethumbPojoNew.setName(obj1.getString("name"));
                        }
                        if (obj1.has("changeTag")) {
                            templatethumbPojoNew.setChangeTag(Integer.parseInt(obj1.getString("changeTag")));
                        }
                        if (obj1.has("packageId")) {
                            templatethumbPojoNew.setPackageId(obj1.getString("packageId"));
                        }

                        if (obj1.has("previewurl")) {
                            templatethumbPojoNew.setPreviewurl(iconUrll + obj1.getString("previewurl"));
                        }


                        if (obj1.has("name")) {
                            templatethumbPojoNew.setName(obj1.getString("name"));
                        }
                        if (obj1.has("frameJson")) {
                            templatethumbPojoNew.setFrameJson(iconUrll + obj1.getString("frameJson"));
                        }
                        if (obj1.has("itemNew")) {
                            templatethumbPojoNew.setItemNew(obj1.getInt("itemNew"));
                        }
                        if (obj1.has("thumbnail")) {
                            templatethumbPojoNew.setThumbnail(iconUrll + obj1.getString("thumbnail"));
                        }

                        if (obj1.has("foreground")) {
                            templatethumbPojoNew.setForeground(iconUrll + obj1.getString("foreground"));
                        }
                        if (obj1.has("width")) {
                            templatethumbPojoNew.setWidth(Integer.parseInt(obj1.getString("width")));
                        }
                        if (obj1.has("height")) {
                            templatethumbPojoNew.setHeight(Integer.parseInt(obj1.getString("height")));
                        }
                        if (obj1.has("supportBGImg")) {
                            templatethumbPojoNew.setSupportBGImg(obj1.getBoolean("supportBGImg"));
                        }
                        if (obj1.has("subFrames")) {
                            ArrayList<TemplatethumbPojoNew.SubFrames> subFrame = new ArrayList<>();
                            for (int q = 0; q < obj1.getJSONArray("subFrames").length(); q++) {
                                TemplatethumbPojoNew.SubFrames subFrames = new TemplatethumbPojoNew.SubFrames();
                                if (obj1.getJSONArray("subFrames").getJSONObject(q).has("x")) {
                                    subFrames.setX(Float.parseFloat(obj1.getJSONArray("subFrames").getJSONObject(q).getString("x")));
                                }
                                if (obj1.getJSONArray("subFrames").getJSONObject(q).has("y")) {
                                    subFrames.setY(Float.parseFloat(obj1.getJSONArray("subFrames").getJSONObject(q).getString("y")));
                                }
                                if (obj1.getJSONArray("subFrames").getJSONObject(q).has("width")) {
                                    subFrames.setWidth(Integer.parseInt(obj1.getJSONArray("subFrames").getJSONObject(q).getString("width")));
                                }
                                if (obj1.getJSONArray("subFrames").getJSONObject(q).has("height")) {
                                    subFrames.setHeight(Integer.parseInt(obj1.getJSONArray("subFrames").getJSONObject(q).getString("height")));
                                }
                                if (obj1.getJSONArray("subFrames").getJSONObject(q).has("mask")) {
                                    subFrames.setMask(iconUrll + obj1.getJSONArray("subFrames").getJSONObject(q).getString("mask"));
                                }
                                if (obj1.getJSONArray("subFrames").getJSONObject(q).has("subFrameType")) {
                                    subFrames.setSubFrameType(Integer.parseInt(obj1.getJSONArray("subFrames").getJSONObject(q).getString("subFrameType")));
                                }

                                subFrame.add(subFrames);
                            }
                            templatethumbPojoNew.setSubFrames(subFrame);
                        }

                        TemplatethumbPojoNews.add(templatethumbPojoNew);

                        System.out.println("LISTTTTAPPSETTING" + TemplatethumbPojoNews);
                    }
                }
            }
            // The grid is installed only when at least one template survived the filter.
            runOnUiThread(() -> {
                progress_bar2.setVisibility(View.GONE);
                if (TemplatethumbPojoNews.size() != 0) {
                    settingAdapterCategoryThumb(TemplatethumbPojoNews, collage);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
            progress_bar2.setVisibility(View.GONE);
        }

    }

    /**
     * Installs a fresh grid adapter and a new endless-scroll listener in place of the last one on
     * every call. onLoadMore appends the next page through the adapter's notifyData while nextpage
     * is non-null.
     */
    public void settingAdapterCategoryThumb(ArrayList<TemplatethumbPojoNew> TemplatethumbPojoNews, boolean collage) {
        this.TemplatethumbPojoNews = TemplatethumbPojoNews;
        // The adapter keeps this exact list object; later pages are appended to it through
        // notifyData.
        RecyclerViewHorizontalListAdapterThumb horizontalListAdapter = new RecyclerViewHorizontalListAdapterThumb(TemplatethumbPojoNews, MainActivity.this, collage);
        horizontalListAdapter.notifyDataSetChanged();
        templatesupersubcategrecyclerview.setAdapter(horizontalListAdapter);

        // Hidden again here because this method is also the end point of both first-page parsers.
        progress_bar2.setVisibility(View.GONE);

        // The listener tracks mLayoutManager, which must be the layout manager currently set on
        // the grid. Every caller of LoadMasterTemplateThumb sets it first.
        EndlessRecyclerViewScrollListener scrollListner = new EndlessRecyclerViewScrollListener(mLayoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                // page and totalItemsCount are not used; only nextpage decides whether another
                // page is fetched. The lower progress bar shows while the page loads.
                if (nextpage != null) {
                    progress_bar.setVisibility(View.VISIBLE);
                    makeJsonObjectRequestThumbMore(nextpage, horizontalListAdapter);
                    Toast.makeText(MainActivity.this, "Loading More", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(MainActivity.this, "No More template", Toast.LENGTH_SHORT).show();
                }
            }
        };
        //Adds the scroll listener to RecyclerView
        templatesupersubcategrecyclerview.clearOnScrollListeners();
        // Clearing first means only the listener bound to the current adapter can request pages.
        templatesupersubcategrecyclerview.addOnScrollListener(scrollListner);
    }

    /**
     * Fetches a template's frame JSON and appends one ThirdtypeTemplatePojo per "layers" entry to
     * the static thirdtypeLayout. Nested "layers" are parsed into Layers, and a third level into
     * SubLayers. The request is queued and returns at once, so callers that start SecondActivity
     * right after it do so before the list is filled.
     */
    public void ParseJson(String url) {
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.GET, url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Log.d(TAG, response.toString());
                try {

                    // A response without a top-level "layers" array throws here, and nothing is
                    // added.
                    JSONArray appsettingJson = response.getJSONArray("layers");
                    for (int i = 0; i < appsettingJson.length(); i++) {
                        ThirdtypeTemplatePojo thirdtypeTemplate = new ThirdtypeTemplatePojo();
                        JSONObject layerobj = appsettingJson.getJSONObject(i);

                        // getInt accepts numbers and numeric strings. A missing key leaves the
                        // field at its default.
                        if (layerobj.has("x")) {
                            thirdtypeTemplate.setX(layerobj.getInt("x"));
                        }
                        if (layerobj.has("y")) {
                            thirdtypeTemplate.setY(layerobj.getInt("y"));
                        }
                        if (layerobj.has("width")) {
                            thirdtypeTemplate.setWidth(layerobj.getInt("width"));
                        }
                        if (layerobj.has("height")) {
                            thirdtypeTemplate.setHeight(layerobj.getInt("height"));
                        }
                        if (layerobj.has("type")) {
                            thirdtypeTemplate.setType(layerobj.getString("type"));
                        }

                        if (layerobj.has("name")) {
                            thirdtypeTemplate.setName(layerobj.getString("name"));
                        }
                        // Second level: each layer's own "layers" become Layers, which carry
                        // geometry, rotation, colour, shape and text styling.
                        if (layerobj.has("layers")) {
                            JSONArray appsettingJson1 = layerobj.getJSONArray("layers");
                            ArrayList<ThirdtypeTemplatePojo.Layers> layers = new ArrayList<>();
                            for (int j = 0; j < appsettingJson1.length(); j++) {
                                ThirdtypeTemplatePojo.Layers layersobj = new ThirdtypeTemplatePojo.Layers();
                                JSONObject layerobj1 = appsettingJson1.getJSONObject(j);
                                if (layerobj1.has("x")) {
                                    layersobj.setX(layerobj1.getInt("x"));
                                }
                                if (layerobj1.has("y")) {
                                    layersobj.setY(layerobj1.getInt("y"));
                                }
                                if (layerobj1.has("width")) {
                                    layersobj.setWidth(layerobj1.getInt("width"));
                                }
                                if (layerobj1.has("height")) {
                                    layersobj.setHeight(layerobj1.getInt("height"));
                                }
                                if (layerobj1.has("rotation")) {
                                    layersobj.setRotation(layerobj1.getInt("rotation"));
                                }

                                // Colour, shape, justification, style, weight and font are kept as
                                // the strings found in the file.
                                if (layerobj1.has("color")) {
                                    layersobj.setColor(layerobj1.getString("color"));
                                }
                                if (layerobj1.has("shapeType")) {
                                    layersobj.setShapeType(layerobj1.getString("shapeType"));
                                }
                                if (layerobj1.has("type")) {
                                    layersobj.setType(layerobj1.getString("type"));
                                }

                                if (layerobj1.has("name")) {
                                    layersobj.setName(layerobj1.getString("name"));
                                }
                                if (layerobj1.has("justification")) {
                                    layersobj.setJustification(layerobj1.getString("justification"));
                                }
                                if (layerobj1.has("uppercase")) {
                                    layersobj.setUppercase(layerobj1.getBoolean("uppercase"));
                                }
                                if (layerobj1.has("style")) {
                                    layersobj.setStyle(layerobj1.getString("style"));
                                }
                                if (layerobj1.has("weight")) {
                                    layersobj.setWeight(layerobj1.getString("weight"));
                                }
                                if (layerobj1.has("font")) {
                                    layersobj.setFont(layerobj1.getString("font"));
                                }
                                if (layerobj1.has("lineHeight")) {
                                    layersobj.setLineHeight(layerobj1.getInt("lineHeight"));
                                }
                                if (layerobj1.has("src")) {
                                    layersobj.setSrc(layerobj1.getString("src"));
                                }
                                if (layerobj1.has("size")) {
                                    layersobj.setSize(layerobj1.getInt("size"));
                                }
                                if (layerobj1.has("text")) {
                                    layersobj.setText(layerobj1.getString("text"));
                                }
                                // Third level: SubLayers hold geometry, an image source, a type
                                // and a name.
                                if (layerobj1.has("layers")) {
                                    JSONArray appsettingJson2 = layerobj1.getJSONArray("layers");
                                    ArrayList<ThirdtypeTemplatePojo.Layers.SubLayers> layers1 = new ArrayList<>();


                                    for (int q = 0; q < appsettingJson2.length(); q++) {
                                        ThirdtypeTemplatePojo.Layers.SubLayers sublayersobj = new ThirdtypeTemplatePojo.Layers.SubLayers();
                                        JSONObject layerobj2 = appsettingJson2.getJSONObject(q);
                                        if (layerobj2.has("x")) {
                                            sublayersobj.setX(layerobj2.getInt("x"));
                                        }
                                        if (layerobj2.has("y")) {
                                            sublayersobj.setY(layerobj2.getInt("y"));
                                        }
                                        if (layerobj2.has("width")) {
                                            sublayersobj.setWidth(layerobj2.getInt("width"));
                                        }
                                        if (layerobj2.has("height")) {
                                            sublayersobj.setHeight(layerobj2.getInt("height"));
                                        }
                                        if (layerobj2.has("src")) {
                                            // The src value is stored as given; unlike the
                                            // thumbnail parsers, no base URL is prefixed.
                                            sublayersobj.setImageSrc(layerobj2.getString("src"));
                                            System.out.println("SRcccccccc" + layerobj2.getString("src"));
                                        }
                                        if (layerobj2.has("type")) {
                                            sublayersobj.setType(layerobj2.getString("type"));
                                        }
                                        if (layerobj2.has("name")) {
                                            sublayersobj.setName(layerobj2.getString("name"));
                                        }

                                        layers1.add(sublayersobj);
                                    }
                                    layersobj.setSubLayersArrayList(layers1);

                                }
                                layers.add(layersobj);
                            }
                            thirdtypeTemplate.setLayersArrayList(layers);
                        }
                        System.out.println("kjsakjgkjs" + thirdtypeTemplate);

                        // Layers are appended in file order. The list must exist before the call,
                        // which is why each tap creates it first.
                        thirdtypeLayout.add(thirdtypeTemplate);
                    }
                } catch (JSONException e) {
                    // On a parse error, layers already appended stay in the list, and a toast is
                    // shown on the UI thread.
                    e.printStackTrace();
                    runOnUiThread(() -> Toast.makeText(MainActivity.this, "Prblm occurred while parsing json, please try again.", Toast.LENGTH_SHORT).show());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.d(TAG, "Error: " + error.getMessage());
                // A network error shows Volley's message, and thirdtypeLayout stays empty.
                Toast.makeText(getApplicationContext(), error.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
        MyApplication.getInstance().addToRequestQueue(jsonObjReq);
    }


    /**
     * Loads the promo app list from the AppXML record with refCode 1491. It uses the same
     * change-tag cache as the categories, under the keys MOREAPPCHANGETAG and MOREAPP. A failed
     * query shows nothing.
     */
    public void loadMoreApp() {
        try {
            ParseQuery<ParseObject> query = ParseQuery.getQuery("AppXML");
            query.selectKeys(Arrays.asList(
                    "jsonFile",
                    "jsonChangeTag"));
            query.whereEqualTo("refCode", 1491);
            query.getFirstInBackground(new GetCallback<ParseObject>() {
                @Override
                public void done(ParseObject object, ParseException e) {
                    if (e == null) {
                        try {
                            ParseFile xmlParse;
                            System.out.println("XML FILE:" + object.get("jsonFile"));
                            System.out.println("changetag:" + object.get("jsonChangeTag"));
                            String ctobject = object.get("jsonChangeTag").toString();
                            System.out.println("ctobject:" + ctobject);
                            String storedChangeTag = sp.getString("MOREAPPCHANGETAG", null);
                            // A cache hit needs a stored tag equal to the server's tag and an
                            // existing file.
                            if (storedChangeTag != null && storedChangeTag.equals(ctobject)) {
                                try {
                                    String filepath = sp.getString("MOREAPP", null);
                                    System.out.println("Path From Preferences =" + filepath);
                                    file = new File(filepath);
                                    Boolean success = file.exists();
                                    if (success && !file.isDirectory()) {
                                        InputStream response1 = new FileInputStream(file);
                                        String xmltest = streamToString(response1);
                                        System.out.println("responseee" + xmltest);
                                        // The cached promo JSON is parsed directly, and no network
                                        // request is made.
                                        makeJsonObjectRequestmoreAppLocal(xmltest);
                                    } else {
                                        try {
                                            xmlParse = (ParseFile) object.get("jsonFile");
                                            urlJsonObj = xmlParse.getUrl();
                                            System.out.println("PARSEOBJECTURLLL" + urlJsonObj);
                                            // Network path; the background download below only
                                            // refreshes MOREAPP.txt.
                                            makeJsonObjectRequestmoreApp(urlJsonObj);
                                            xmlParse.getDataStreamInBackground(new GetDataStreamCallback() {
                                                public void done(InputStream in, ParseException e) {
                                                    if (e == null) {
                                                        streamxml = in;
                                                        try {
                                                            saveFile(IOUtils.toByteArray(streamxml), "MOREAPP");
                                                        } catch (Exception e1) {
                                                            e1.printStackTrace();
                                                        }

                                                    } else {
                                                        Toast.makeText(MainActivity.this, "Try Again Later", Toast.LENGTH_SHORT).show();
                                                    }
                                                }
                                            });
                                        } catch (java.lang.IllegalStateException e1) {
                                            Toast.makeText(MainActivity.this, "No File Avail", Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                } catch (java.lang.IllegalStateException e1) {
                                    Toast.makeText(MainActivity.this, "No File Avail", Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                editor = sp.edit();
                                // The new tag is stored before the promo file has been downloaded.
                                editor.putString("MOREAPPCHANGETAG", ctobject).apply();
                                System.out.println("valueeee" + ctobject);
                                try {
                                    xmlParse = (ParseFile) object.get("jsonFile");
                                    urlJsonObj = xmlParse.getUrl();
                                    System.out.println("PARSEOBJECTURLLL" + urlJsonObj);
                                    makeJsonObjectRequestmoreApp(urlJsonObj);
                                    xmlParse.getDataStreamInBackground(new GetDataStreamCallback() {
                                        public void done(InputStream in, ParseException e) {
                                            if (e == null) {
                                                streamxml = in;
                                                try {
                                                    saveFile(IOUtils.toByteArray(streamxml), "MOREAPP");
                                                } catch (Exception e1) {
                                                    e1.printStackTrace();
                                                }

                                            } else {
                                                Toast.makeText(MainActivity.this, "Try Again Later", Toast.LENGTH_SHORT).show();
                                            }
                                        }
                                    });
                                } catch (java.lang.IllegalStateException e1) {
                                    Toast.makeText(MainActivity.this, "No File Avail", Toast.LENGTH_SHORT).show();
                                }
                            }
                        } catch (Exception e1) {
                            Toast.makeText(MainActivity.this, "No File Avail", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            });
        } catch (Exception e1) {
            Toast.makeText(MainActivity.this, "No Internet Connection", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Parses promo entries. Every entry needs name, icon and appId; a missing one throws, which
     * ends the list with a toast. Icons become iconUrl plus icon, and links become appUrl plus
     * appId.
     */
    private void makeJsonObjectRequestmoreApp(String url) {
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.GET, url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Log.d(TAG, response.toString());
                try {
                    String iconUrll = response.getString("iconUrl");
                    iconUrll = PictilesUtils.ChangeParseUrl(iconUrll);
                    String appurlll = response.getString("appUrl");
                    System.out.println("ICONURLLLL" + iconUrll);
                    System.out.println("APPURLLLL" + appurlll);
                    // The same appGridData list is cleared and refilled, so every adapter holding
                    // it sees the new entries once notified.
                    if (appGridData != null) {
                        appGridData.clear();
                    }
                    JSONArray appsettingJson = response.getJSONArray("promoAds");
                    for (int i = 0; i < appsettingJson.length(); i++) {
                        AppSettings appSettings = new AppSettings();
                        JSONObject obj = appsettingJson.getJSONObject(i);


                        // getString throws JSONException when a key is absent, so one incomplete
                        // entry stops the rest.
                        String name = obj.getString("name");
                        String icon = obj.getString("icon");
                        String appid = obj.getString("appId");

                        System.out.println("NAMEEEEE" + name);
                        System.out.println("ICONNNNN" + icon);
                        System.out.println("APPIDDDD" + appid);

                        // skip this app itself in the promo list
                        if (!appid.equals("com.telrania.cartoonfx")) {
                            appSettings.setAppName(name);
                            appSettings.setAppiconImage(iconUrll + icon);
                            // The stored link is appUrl immediately followed by the package id;
                            // the row click opens it as a URI.
                            appSettings.setAppId(appurlll + appid);
                            appGridData.add(appSettings);
                        }

                        System.out.println("LISTTTTAPPSETTING" + appGridData);

                    }
                    // The row is refreshed even when no entries remain.
                    runOnUiThread(() -> settingAdapterMoreApp(appGridData));


                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(getApplicationContext(), "Error: " + e.getMessage(), Toast.LENGTH_LONG).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.d(TAG, "Error: " + error.getMessage());
                Toast.makeText(getApplicationContext(), error.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
        MyApplication.getInstance().addToRequestQueue(jsonObjReq);
    }


    //moreapp local
    private void makeJsonObjectRequestmoreAppLocal(String response) {
        // Cached promo JSON, parsed with the same rules as the network path. A parse error is only
        // logged.
        try {
            JSONObject obj1 = new JSONObject(response);
            String iconUrll = obj1.getString("iconUrl");
            iconUrll = PictilesUtils.ChangeParseUrl(iconUrll);
            String appurlll = obj1.getString("appUrl");
            System.out.println("ICONURLLLL" + iconUrll);
            System.out.println("APPURLLLL" + appurlll);
            if (appGridData != null) {
                appGridData.clear();
            }
            JSONArray appsettingJson = obj1.getJSONArray("promoAds");
            for (int i = 0; i < appsettingJson.length(); i++) {
                AppSettings appSettings = new AppSettings();
                JSONObject obj = appsettingJson.getJSONObject(i);


                String name = obj.getString("name");
                String icon = obj.getString("icon");
                String appid = obj.getString("appId");

                System.out.println("NAMEEEEE" + name);
                System.out.println("ICONNNNN" + icon);
                System.out.println("APPIDDDD" + appid);

                // This app's own package id is left out of the promo list, as in the network
                // parser.
                if (!appid.equals("com.telrania.cartoonfx")) {
                    appSettings.setAppName(name);
                    appSettings.setAppiconImage(iconUrll + icon);
                    appSettings.setAppId(appurlll + appid);
                    appGridData.add(appSettings);
                }

                System.out.println("LISTTTTAPPSETTING" + appGridData);

            }
            // The promo row is refreshed on the UI thread.
            runOnUiThread(() -> settingAdapterMoreApp(appGridData));


        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Last list handed to the promo row; the promo parsers pass appGridData itself.
     */
    private ArrayList<AppSettings> moreAppListpojo;

    /**
     * Installs a new horizontal promo adapter. The layout manager is set on every call because
     * each trending screen looks up a newly inflated recycler.
     */
    public void settingAdapterMoreApp(ArrayList<AppSettings> moreAppListpojo) {
        this.moreAppListpojo = moreAppListpojo;
        RecyclerViewHorizontalListMoreApp horizontalListMoreApp = new RecyclerViewHorizontalListMoreApp(moreAppListpojo, MainActivity.this);
        horizontalListMoreApp.notifyDataSetChanged();
        moreappRecyclerView.setLayoutManager(new LinearLayoutManager(MainActivity.this, LinearLayoutManager.HORIZONTAL, false));


        moreappRecyclerView.setAdapter(horizontalListMoreApp);
        // Nested scrolling is turned off for the promo row.
        moreappRecyclerView.setNestedScrollingEnabled(false);

    }

    /**
     * Trending loader. Unlike the other loaders, it has no cache: it reads the record's file URL
     * and requests it only when a connection is present. A failed query shows nothing.
     */
    public void LoadTrendingTemplate(int refrencecode) {
        try {
            ParseQuery<ParseObject> query = ParseQuery.getQuery("AppXML");
            query.selectKeys(Arrays.asList(
                    "jsonFile",
                    "jsonChangeTag"));
            query.whereEqualTo("refCode", refrencecode);
            query.getFirstInBackground(new GetCallback<ParseObject>() {
                @Override
                public void done(ParseObject object, ParseException e) {
                    if (e == null) {
                        try {
                            ParseFile xmlParse;
                            System.out.println("XML FILE:" + object.get("jsonFile"));
                            System.out.println("changeTag:" + object.get("jsonChangeTag"));
                            try {
                                xmlParse = (ParseFile) object.get("jsonFile");
                                // If reading the URL fails, the toast is shown and urlbgJsonObj
                                // keeps its earlier value, which is then requested.
                                urlbgJsonObj = xmlParse.getUrl();
                            } catch (Exception e1) {
                                Toast.makeText(MainActivity.this, "No File Avail", Toast.LENGTH_SHORT).show();
                            }
                            System.out.println("PARSEOBJECTURLLL" + urlbgJsonObj);
                            if (PictilesUtils.isNetworkAvailable(MainActivity.this)) {
                                makeJsonObjectRequestTrending(urlbgJsonObj);
                            }
                        } catch (java.lang.IllegalStateException e1) {
                            Toast.makeText(MainActivity.this, "No File Avail", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            });
        } catch (Exception e1) {
            Toast.makeText(MainActivity.this, "No Internet Connection", Toast.LENGTH_SHORT).show();
        }
    }

    ArrayList<TrendingPackage> trendingPackagespojos;

    /**
     * Parses the trending "packages". Each package has a name, subname, id and frame size, plus a
     * list of templates filtered by MyApplication.getTemplateFrameVersion(). A non-empty result
     * fills the trending grid.
     */
    private void makeJsonObjectRequestTrending(String url) {
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.GET, url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Log.d(TAG, response.toString());
                try {
                    trendingPackagespojos = new ArrayList<>();
                    String iconUrll = response.getString("imageUrl");
                    iconUrll = PictilesUtils.ChangeParseUrl(iconUrll);
                    // The rewritten base is shared through HomeActivity.baseurl, as in the grid
                    // parsers.
                    HomeActivity.baseurl = iconUrll;
                    String appurlll = response.getString("packages");
                    System.out.println("ICONURLLLL" + iconUrll);
                    System.out.println("APPURLLLL" + appurlll);

                    JSONArray appsettingJson = response.getJSONArray("packages");
                    for (int i = 0; i < appsettingJson.length(); i++) {
                        TrendingPackage trendingPackages = new TrendingPackage();

                        JSONObject obj = appsettingJson.getJSONObject(i);

                        if (obj.has("name")) {
                            trendingPackages.setName(obj.getString("name"));
                        }
                        if (obj.has("subname")) {
                            trendingPackages.setSubname(obj.getString("subname"));
                        }
                        if (obj.has("id")) {
                            // Unlike the grid parser, these numbers go through getInt, which
                            // accepts numbers or numeric strings.
                            trendingPackages.setId(obj.getInt("id"));
                        }
                        if (obj.has("frmWidth")) {
                            // Frame width and height apply to the whole package; the thumbnail
                            // adapter sizes every cell of the row from them.
                            trendingPackages.setFrmWidth(obj.getInt("frmWidth"));
                        }
                        if (obj.has("frmHeight")) {
                            trendingPackages.setFrmHeight(obj.getInt("frmHeight"));
                        }


                        // A package without a "templates" key keeps whatever template list
                        // TrendingPackage starts with.
                        if (obj.has("templates")) {
                            ArrayList<TrendingPackage.TemplatethumbPojoNewTrending> list = new ArrayList<>();

                            for (int k = 0; k < obj.getJSONArray("templates").length(); k++) {
                                TrendingPackage.TemplatethumbPojoNewTrending trendingPackage = new TrendingPackage.TemplatethumbPojoNewTrending();
                                int version;
                                // A missing template version counts as 0. Newer templates are
                                // dropped from the package's list.
                                if (obj.getJSONArray("templates").getJSONObject(k).has("version")) {
                                    version = obj.getJSONArray("templates").getJSONObject(k).getInt("version");
                                } else {
                                    version = 0;
                                }

                                if (version <= MyApplication.getTemplateFrameVersion()) {

                                    if (obj.getJSONArray("templates").getJSONObject(k).has("changeTag")) {
                                        trendingPackage.setChangeTag(obj.getJSONArray("templates").getJSONObject(k).getInt("changeTag"));
                                    }
                                    if (obj.getJSONArray("templates").getJSONObject(k).has("itemNew")) {
                                        trendingPackage.setItemNew(obj.getJSONArray("templates").getJSONObject(k).getInt("itemNew"));
                                    }
                                    if (obj.getJSONArray("templates").getJSONObject(k).has("previewurl")) {
                                        trendingPackage.setPreviewurl(iconUrll + obj.getJSONArray("templates").getJSONObject(k).getString("previewurl"));
                                    }
                                    if (obj.getJSONArray("templates").getJSONObject(k).has("productId")) {
                                        trendingPackage.setProductId(obj.getJSONArray("templates").getJSONObject(k).getString("productId"));
                                    }
                                    if (obj.getJSONArray("templates").getJSONObject(k).has("packageId")) {
                                        trendingPackage.setPackageId(obj.getJSONArray("templates").getJSONObject(k).getString("packageId"));
                                    }
                                    if (obj.getJSONArray("templates").getJSONObject(k).has("version")) {
                                        trendingPackage.setVersion(obj.getJSONArray("templates").getJSONObject(k).getInt("version"));
                                    }
                                    if (obj.getJSONArray("templates").getJSONObject(k).has("frameType")) {
                                        trendingPackage.setFrameType(obj.getJSONArray("templates").getJSONObject(k).getInt("frameType"));
                                    }
                                    if (obj.getJSONArray("templates").getJSONObject(k).has("name")) {
                                        trendingPackage.setName(obj.getJSONArray("templates").getJSONObject(k).getString("name"));
                                    }
                                    if (obj.getJSONArray("templates").getJSONObject(k).has("frameJson")) {
                                        trendingPackage.setFrameJson(iconUrll + obj.getJSONArray("templates").getJSONObject(k).getString("frameJson"));
                                    }
                                    if (obj.getJSONArray("templates").getJSONObject(k).has("thumbnail")) {
                                        trendingPackage.setThumbnail(iconUrll + obj.getJSONArray("templates").getJSONObject(k).getString("thumbnail"));
                                    }
                                    if (obj.getJSONArray("templates").getJSONObject(k).has("foreground")) {
                                        trendingPackage.setForeground(iconUrll + obj.getJSONArray("templates").getJSONObject(k).getString("foreground"));
                                    }
                                    if (obj.getJSONArray("templates").getJSONObject(k).has("width")) {
                                        trendingPackage.setWidth(obj.getJSONArray("templates").getJSONObject(k).getInt("width"));
                                    }
                                    if (obj.getJSONArray("templates").getJSONObject(k).has("height")) {
                                        trendingPackage.setHeight(obj.getJSONArray("templates").getJSONObject(k).getInt("height"));
                                    }
                                    if (obj.getJSONArray("templates").getJSONObject(k).has("supportBGImg")) {
                                        trendingPackage.setSupportBGImg(obj.getJSONArray("templates").getJSONObject(k).getBoolean("supportBGImg"));
                                    }
                                    // Sub-frames are parsed like those in the grid parsers, with
                                    // masks prefixed by the base.
                                    if (obj.getJSONArray("templates").getJSONObject(k).has("subFrames")) {
                                        ArrayList<TemplatethumbPojoNew.SubFrames> subFrame = new ArrayList<>();
                                        for (int q = 0; q < obj.getJSONArray("templates").getJSONObject(k).getJSONArray("subFrames").length(); q++) {
                                            TemplatethumbPojoNew.SubFrames subFrames = new TemplatethumbPojoNew.SubFrames();
                                            if (obj.getJSONArray("templates").getJSONObject(k).getJSONArray("subFrames").getJSONObject(q).has("x")) {
                                                subFrames.setX(Float.parseFloat(obj.getJSONArray("templates").getJSONObject(k).getJSONArray("subFrames").getJSONObject(q).getString("x")));
                                            }
                                            if (obj.getJSONArray("templates").getJSONObject(k).getJSONArray("subFrames").getJSONObject(q).has("y")) {
                                                subFrames.setY(Float.parseFloat(obj.getJSONArray("templates").getJSONObject(k).getJSONArray("subFrames").getJSONObject(q).getString("y")));
                                            }
                                            if (obj.getJSONArray("templates").getJSONObject(k).getJSONArray("subFrames").getJSONObject(q).has("width")) {
                                                subFrames.setWidth(Integer.parseInt(obj.getJSONArray("templates").getJSONObject(k).getJSONArray("subFrames").getJSONObject(q).getString("width")));
                                            }
                                            if (obj.getJSONArray("templates").getJSONObject(k).getJSONArray("subFrames").getJSONObject(q).has("height")) {
                                                subFrames.setHeight(Integer.parseInt(obj.getJSONArray("templates").getJSONObject(k).getJSONArray("subFrames").getJSONObject(q).getString("height")));
                                            }
                                            if (obj.getJSONArray("templates").getJSONObject(k).getJSONArray("subFrames").getJSONObject(q).has("mask")) {
                                                subFrames.setMask(iconUrll + obj.getJSONArray("templates").getJSONObject(k).getJSONArray("subFrames").getJSONObject(q).getString("mask"));
                                            }
                                            if (obj.getJSONArray("templates").getJSONObject(k).getJSONArray("subFrames").getJSONObject(q).has("subFrameType")) {
                                                subFrames.setSubFrameType(Integer.parseInt(obj.getJSONArray("templates").getJSONObject(k).getJSONArray("subFrames").getJSONObject(q).getString("subFrameType")));
                                            }

                                            subFrame.add(subFrames);
                                        }
                                        trendingPackage.setSubFrames(subFrame);
                                    }


                                    list.add(trendingPackage);
                                }
                                trendingPackages.setTemplatethumbPojoNewTrendings(list);
                            }
                        }


                        // Every package is kept, even one whose templates were all filtered out.
                        trendingPackagespojos.add(trendingPackages);

                        System.out.println("trendingPackagespojos" + trendingPackagespojos);
                    }
                    // The grid is filled on the UI thread, and only when at least one package
                    // exists.
                    runOnUiThread(() -> {
                        if (trendingPackagespojos.size() != 0) {
                            settingAdapterTrending(trendingPackagespojos);
                        }
                    });
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A parse failure shows the parser's message, and the grid is left as it was.
                    Toast.makeText(getApplicationContext(), "Error: " + e.getMessage(), Toast.LENGTH_LONG).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.d(TAG, "Error: " + error.getMessage());
                Toast.makeText(getApplicationContext(), error.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
        MyApplication.getInstance().addToRequestQueue(jsonObjReq);
    }

    //trending template
    public void settingAdapterTrending(ArrayList<TrendingPackage> trendingPackages) {
        // Stores the packages and installs a new grid adapter. Each of its rows builds its own
        // thumbnail adapter in getView.
        this.trendingPackagespojos = trendingPackages;

        TrendingGridViewAdapter trendingGridViewAdapter = new TrendingGridViewAdapter(MainActivity.this, R.layout.row_trending_template, trendingPackagespojos);
        trendingGridViewAdapter.setGridData(trendingPackagespojos);

        trendingtemplateGridView.setAdapter(trendingGridViewAdapter);
        trendingtemplateGridView.setExpanded(true);
    }

    //trending thumbnail
    public void settingAdapterThumbnail(ArrayList<TrendingPackage.TemplatethumbPojoNewTrending> templatethumbPojoNewTrendings, final RecyclerView templatebackgroundrecyclerview, TrendingPackage trendingPackage) {
        // Each trending row calls this from getView with its own recycler. The field keeps only
        // the list of the row bound last.
        this.templatethumbPojoNewTrendingArrayList = templatethumbPojoNewTrendings;
        RecyclerViewHorizontalListthumbnail recyclerViewHorizontalListthumbnail = new RecyclerViewHorizontalListthumbnail(templatethumbPojoNewTrendings, MainActivity.this, trendingPackage);
        recyclerViewHorizontalListthumbnail.notifyDataSetChanged();
        templatebackgroundrecyclerview.setAdapter(recyclerViewHorizontalListthumbnail);
    }


    /**
     * Adapter for one trending package's thumbnails. Every cell uses the package's frame size,
     * scaled so that its longer side equals the full screen width divided by 2.2. A tap opens the
     * editor for the first three positions, or for any position when the user is premium.
     */
    public class RecyclerViewHorizontalListthumbnail extends RecyclerView.Adapter<RecyclerViewHorizontalListthumbnail.ListViewHolder> {
        Typeface typeface;
        private ArrayList<TrendingPackage.TemplatethumbPojoNewTrending> horizontaltemplateList;
        TrendingPackage trendingPackage;

        Context context;

        /**
         * context is the activity; it is used only for the "Invalid" toasts.
         */
        RecyclerViewHorizontalListthumbnail(ArrayList<TrendingPackage.TemplatethumbPojoNewTrending> horizontaltemplateList, Context context, TrendingPackage packages) {
            this.horizontaltemplateList = horizontaltemplateList;
            this.context = context;
            this.trendingPackage = packages;
        }

        @NonNull
        @Override
        public ListViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, final int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.row_category_itemstrendingthumb, parent, false);
            return new ListViewHolder(view);

        }

        @Override
        public void onBindViewHolder(@NonNull final ListViewHolder holder, @SuppressLint("RecyclerView") final int position) {

            // itemNew does not change the outcome here. In both branches, the lock badge is hidden
            // for the first three positions and for premium users, and is shown otherwise.
            if (horizontaltemplateList.get(position).getItemNew() == 1) {
                if (position < 3) {
                    holder.left_text.setVisibility(View.GONE);
                } else {
                    if (HomeActivity.purchase == 1) {
                        holder.left_text.setVisibility(View.GONE);
                    } else {
                        holder.left_text.setVisibility(View.VISIBLE);

                    }
                }
            } else {
                if (position < 3) {
                    holder.left_text.setVisibility(View.GONE);
                } else {
                    if (HomeActivity.purchase == 1) {
                        holder.left_text.setVisibility(View.GONE);
                    } else {
                        holder.left_text.setVisibility(View.VISIBLE);

                    }
                }
            }
            // Size comes from the package, not the template, so every cell in a row has the same
            // shape.
            int width = trendingPackage.getFrmWidth();
            int height = trendingPackage.getFrmHeight();
            float newWidth, newHeight;
            // Target length of the longer side. On a 1080-pixel screen, size is 1080 / 2.2 ≈
            // 490.9.
            float size = MainActivity.this.displaywidthtemp / 2.2f;
            if (width == height) {
                // A square frame scales both sides to size; a 600 by 600 frame becomes about 491
                // by 491.
                scaleX = size / width;
                scaleY = size / height;
            } else if (width < height) {
                // portrait image
                scaleY = size / height;
                // Portrait: the height maps to size and the width keeps the ratio. For 600 by 900
                // at size 490.9, both factors are about 0.5455, giving 327 by 491.
                scaleX = (size * (width / (float) height)) / width;
            } else {
                // landscape image
                scaleY = (height / (float) width) * size / height;
                // Landscape mirrors the portrait case: 900 by 600 at size 490.9 becomes 491 by
                // 327.
                scaleX = size / width;
            }

            // Rounded to whole pixels for the cell's layout params.
            newWidth = Math.round(scaleX * width);
            newHeight = Math.round(scaleY * height);

            RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams((int) newWidth, (int) newHeight);
            // The sized frame is centred inside its row.
            rlp.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
            holder.imagelayout.setLayoutParams(rlp);
            // Both URIs are applied when present, and the later call wins, so the thumbnail is
            // shown whenever it exists.
            if (horizontaltemplateList.get(position).getPreviewurl() != null) {
                holder.imageView.setImageURI(horizontaltemplateList.get(position).getPreviewurl());
            }
            if (horizontaltemplateList.get(position).getThumbnail() != null) {
                holder.imageView.setImageURI(horizontaltemplateList.get(position).getThumbnail());
            }
            // The bold asset font is loaded again on each bind.
            typeface = Typeface.createFromAsset(getAssets(), "OpenSans-Bold_0.ttf");
            holder.txtview.setTypeface(typeface);
            holder.txtview.setText(horizontaltemplateList.get(position).getName());
            holder.txtview.setTextColor(Color.BLACK);

            // Positions 0 to 2 are free: with a connection and a frame JSON, they open
            // SecondActivity. From position 3 onward, only premium users take that path; everyone
            // else is sent to PurchaseActivity.
            holder.imageView.setOnClickListener(v -> {

                if (position < 3) {
                    if (PictilesUtils.isNetworkAvailable(MainActivity.this)) {
                        // The package id, not the template id, becomes templateiD and the Template
                        // extra.
                        templateiD = trendingPackage.getId();
                        if (horizontaltemplateList.get(position).getFrameJson() != null) {
                            HomeActivity.jsonUrlString = horizontaltemplateList.get(position).getFrameJson();
                            // A fresh list before ParseJson, so layers from an earlier template
                            // are not mixed in.
                            thirdtypeLayout = new ArrayList<>();
                            ParseJson(HomeActivity.jsonUrlString);
                            // Sets the shared HomeActivity.imageWidth to 1200 and records the
                            // tapped position in HomeActivity.nb before the launch.
                            HomeActivity.imageWidth = 1200;
                            HomeActivity.nb = position;
                            Intent i = new Intent(MainActivity.this, SecondActivity.class);
                            i.putExtra("Template", templateiD);
                            // The raw package frame size is sent, not the scaled cell size.
                            i.putExtra("Width", trendingPackage.getFrmWidth());
                            i.putExtra("Height", trendingPackage.getFrmHeight());
                            i.putExtra("Hide", true);
                            // Request code 101 makes onActivityResult finish this activity when
                            // SecondActivity returns.
                            startActivityForResult(i, 101);
                        } else {
                            // An entry without frame JSON cannot open, and only a toast is shown.
                            Toast.makeText(context, "Invalid", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        // With no connection, the whole content area becomes the no-internet
                        // screen, whose retry reloads the categories.
                        nointernetContainer();
                        mainactivity_container.removeAllViews();
                        mainactivity_container.addView(nointernet_container);
                        refreshInternet(1101);
                        Toast.makeText(MainActivity.this, "Plz Check your internet connection", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    if (HomeActivity.purchase == 1) {
                        if (PictilesUtils.isNetworkAvailable(MainActivity.this)) {
                            templateiD = trendingPackage.getId();
                            if (horizontaltemplateList.get(position).getFrameJson() != null) {
                                HomeActivity.jsonUrlString = horizontaltemplateList.get(position).getFrameJson();
                                thirdtypeLayout = new ArrayList<>();
                                ParseJson(HomeActivity.jsonUrlString);
                                HomeActivity.imageWidth = 1200;
                                HomeActivity.nb = position;
                                Intent i = new Intent(MainActivity.this, SecondActivity.class);
                                i.putExtra("Template", templateiD);
                                i.putExtra("Width", trendingPackage.getFrmWidth());
                                i.putExtra("Height", trendingPackage.getFrmHeight());
                                i.putExtra("Hide", true);
                                startActivityForResult(i, 101);
                            } else {
                                Toast.makeText(context, "Invalid", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            nointernetContainer();
                            mainactivity_container.removeAllViews();
                            mainactivity_container.addView(nointernet_container);
                            refreshInternet(1101);
                            Toast.makeText(MainActivity.this, "Plz Check your internet connection", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        // Locked positions send non-premium users to the purchase screen.
                        Intent i = new Intent(MainActivity.this, PurchaseActivity.class);
                        startActivity(i);
                    }
                }
            });
            // Tapping the frame follows the same rules as tapping the image.
            holder.imagelayout.setOnClickListener(v -> {

                if (position < 3) {
                    if (PictilesUtils.isNetworkAvailable(MainActivity.this)) {
                        templateiD = trendingPackage.getId();
                        if (horizontaltemplateList.get(position).getFrameJson() != null) {
                            HomeActivity.jsonUrlString = horizontaltemplateList.get(position).getFrameJson();
                            thirdtypeLayout = new ArrayList<>();
                            ParseJson(HomeActivity.jsonUrlString);
                            HomeActivity.imageWidth = 1200;
                            HomeActivity.nb = position;
                            Intent i = new Intent(MainActivity.this, SecondActivity.class);
                            i.putExtra("Template", templateiD);
                            i.putExtra("Width", trendingPackage.getFrmWidth());
                            i.putExtra("Height", trendingPackage.getFrmHeight());
                            i.putExtra("Hide", true);
                            startActivityForResult(i, 101);
                        } else {
                            Toast.makeText(context, "Invalid", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        nointernetContainer();
                        mainactivity_container.removeAllViews();
                        mainactivity_container.addView(nointernet_container);
                        refreshInternet(1101);
                        Toast.makeText(MainActivity.this, "Plz Check your internet connection", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    if (HomeActivity.purchase == 1) {
                        if (PictilesUtils.isNetworkAvailable(MainActivity.this)) {
                            templateiD = trendingPackage.getId();
                            if (horizontaltemplateList.get(position).getFrameJson() != null) {
                                HomeActivity.jsonUrlString = horizontaltemplateList.get(position).getFrameJson();
                                thirdtypeLayout = new ArrayList<>();
                                ParseJson(HomeActivity.jsonUrlString);
                                HomeActivity.imageWidth = 1200;
                                HomeActivity.nb = position;
                                Intent i = new Intent(MainActivity.this, SecondActivity.class);
                                i.putExtra("Template", templateiD);
                                i.putExtra("Width", trendingPackage.getFrmWidth());
                                i.putExtra("Height", trendingPackage.getFrmHeight());
                                i.putExtra("Hide", true);
                                startActivityForResult(i, 101);
                            } else {
                                Toast.makeText(context, "Invalid", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            nointernetContainer();
                            mainactivity_container.removeAllViews();
                            mainactivity_container.addView(nointernet_container);
                            refreshInternet(1101);
                            Toast.makeText(MainActivity.this, "Plz Check your internet connection", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Intent i = new Intent(MainActivity.this, PurchaseActivity.class);
                        startActivity(i);
                    }
                }
            });
            holder.txtview.setOnClickListener(v -> {
            });

        }

        public class ListViewHolder extends RecyclerView.ViewHolder {

            /**
             * Image view that sizes itself to the loaded picture; it is placed inside imagelayout,
             * whose size is set on each bind.
             */
            WrapContentDraweeView imageView;
            TextView txtview;
            AppCompatImageView left_text;
            RelativeLayout imagelayout;

            public ListViewHolder(View itemView) {
                super(itemView);

                // Initialize the views
                imageView = itemView.findViewById(R.id.idProductImage);
                txtview = itemView.findViewById(R.id.idProductName);
                left_text = itemView.findViewById(R.id.left_text);
                imagelayout = itemView.findViewById(R.id.imagelayout);
            }
        }

        @Override
        public int getItemCount() {
            // Row length follows the package's filtered template list.
            return horizontaltemplateList.size();
        }
    }

    public static class Utility {
        static int calculateNoOfColumns(Context context, int columnWidthDp) { // For example columnWidthdp=180
            DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
            // Width in dp. A 1080-pixel screen at density 3 is 360 dp, so a column width of 180
            // gives 2 columns; the cast truncates, so 170 also gives 2.
            float screenWidthDp = displayMetrics.widthPixels / displayMetrics.density;
            return (int) (screenWidthDp / columnWidthDp);
        }
    }


    //recyclerview horizontal template adapter class for main category
    public class RecyclerViewHorizontalListAdapter extends RecyclerView.Adapter<RecyclerViewHorizontalListAdapter.ListViewHolder> {
        Typeface typeface;
        /**
         * selectedindex is the highlighted category position, -1 until position 0 is first bound.
         * selectedHolder is the image view tapped last, and its tag holds the position it was
         * bound to.
         */
        public int selectedindex = -1;
        public ImageView selectedHolder = null;
        Context context;
        private ArrayList<TemplatemasterPojo> horizontaltemplateList;

        /**
         * The adapter keeps the list it is given; settingAdapterCategory stores the same list in
         * the activity.
         */
        public RecyclerViewHorizontalListAdapter(ArrayList<TemplatemasterPojo> horizontaltemplateList, final Context context) {
            this.horizontaltemplateList = horizontaltemplateList;
            this.context = context;
        }

        /**
         * Exposes the adapter's category list.
         */
        public ArrayList<TemplatemasterPojo> getList() {
            return horizontaltemplateList;
        }

        @NonNull
        @Override
        public ListViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, final int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.row_category_items, parent, false);
            return new ListViewHolder(view);
        }

        @SuppressLint("ClickableViewAccessibility")
        @Override
        public void onBindViewHolder(@NonNull final ListViewHolder holder, @SuppressLint("RecyclerView") final int position) {


            // The holder's adapter position is used throughout this bind; it equals position for a
            // fresh bind.
            holder.imageView.setImageURI(horizontaltemplateList.get(holder.getAdapterPosition()).getImage());
            typeface = Typeface.createFromAsset(getAssets(), "OpenSans-Regular_0.ttf");
            holder.txtview.setTypeface(typeface);
            holder.txtview.setText(horizontaltemplateList.get(holder.getAdapterPosition()).getName());

            // The tag records the bound position, so a click and a later reset can tell which
            // category the view shows.
            holder.imageView.setTag(holder.getAdapterPosition());

            // Written on every bind, so both maps follow the views as they are recycled.
            dummyimageView.put(horizontaltemplateList.get(holder.getAdapterPosition()).getId(), holder.imageView);
            dummyimageviewposition.put(horizontaltemplateList.get(holder.getAdapterPosition()).getId(), holder.getAdapterPosition());

            // A bound view is tinted with the selected colour only when it shows the selected
            // position; recycled views get white.
            if (holder.getAdapterPosition() == selectedindex) {
                holder.imageView.setColorFilter(getResources().getColor(R.color.selected_color));
            } else {
                holder.imageView.setColorFilter(getResources().getColor(R.color.white));
            }
            // The first binding of position 0 builds the trending screen and starts its loads, and
            // makes it the selected category. Position 0 is treated as the trending/home category.
            if (holder.getAdapterPosition() == 0 && selectedindex == -1) {
                selectedindex = 0;
                // Clears the highlights left by a "view all" jump and by the last tap before
                // position 0 becomes the selection.
                if (dummyimageview != null) {
                    dummyimageview.setColorFilter(Color.WHITE);
                }
                if (dumyimageview2 != null) {
                    dumyimageview2.setColorFilter(Color.WHITE);
                }
                holder.imageView.setColorFilter(getResources().getColor(R.color.selected_color));
                defaultTrendingContainer();
                mainactivity_container.removeAllViews();
                mainactivity_container.addView(default_trending_container);
                defaultTrendinigInitilization();
                // Premium users see no promo row or header; others load the promo list.
                if (HomeActivity.purchase == 1) {
                    moreappRecyclerView.setVisibility(View.GONE);
                    promoreapptextview.setVisibility(View.GONE);
                } else {
                    loadMoreApp();
                }
                // The trending packages come from ref code 1102.
                LoadTrendingTemplate(1102);
            } else if (holder.getAdapterPosition() != selectedindex) {
                holder.imageView.setColorFilter(getResources().getColor(R.color.white));
            }
            // A tap moves the highlight to this category and then either reopens the trending
            // screen (position 0) or opens the category's grid screen.
            holder.imageView.setOnClickListener(v -> {

                if (selectedHolder != null) {
                    // The previous highlight is cleared only if that view still shows the selected
                    // position, because a recycled view may now show another category.
                    if ((int) selectedHolder.getTag() == selectedindex) {
                        selectedHolder.setColorFilter(Color.WHITE);
                        if (dummyimageview != null && dummyimageview.isSelected()) {
                            dummyimageview.setColorFilter(Color.WHITE);
                        }
                    }
                }

                // Reads the bound position from the tag set during binding.
                selectedindex = (int) holder.imageView.getTag();
                selectedHolder = (ImageView) v;
                // Kept so that a later first bind of position 0 can reset this view's tint.
                dumyimageview2 = (ImageView) v;
                holder.imageView.setColorFilter(getResources().getColor(R.color.selected_color));

                // The category highlighted by a "view all" jump is cleared and marked unselected.
                if (dummyimageview != null && dummyimageview.isSelected()) {
                    dummyimageview.setColorFilter(Color.WHITE);
                }
                if (dummyimageview != null) {
                    dummyimageview.setSelected(false);
                }
                // Position 0 reopens the trending screen. Without a connection only a toast is
                // shown, and the current screen stays.
                if (holder.getAdapterPosition() == 0) {
                    if (PictilesUtils.isNetworkAvailable(MainActivity.this)) {
                        defaultTrendingContainer();
                        mainactivity_container.removeAllViews();
                        mainactivity_container.addView(default_trending_container);
                        defaultTrendinigInitilization();
                        if (HomeActivity.purchase == 1) {
                            moreappRecyclerView.setVisibility(View.GONE);
                            promoreapptextview.setVisibility(View.GONE);
                        } else {
                            loadMoreApp();
                        }

                        LoadTrendingTemplate(1102);
                    } else {
                        Toast.makeText(MainActivity.this, "Plz Check your internet connection", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    try {
                        // Position 0 is highlighted at startup without going through
                        // selectedHolder, so its tint is cleared here directly. When it is
                        // scrolled out of view there is no holder, and requireNonNull throws,
                        // which is caught.
                        RecyclerView.ViewHolder viewHolder = MainActivity.this.templaterecyclerview.findViewHolderForAdapterPosition(0);
                        Objects.requireNonNull(viewHolder);
                        ((ImageView) viewHolder.itemView.findViewById(R.id.idProductImage)).setColorFilter(Color.WHITE);
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    }

                    // The grid screen replaces the current content and must be added before its
                    // views are looked up.
                    otherTemplateContainer();
                    mainactivity_container.removeAllViews();
                    mainactivity_container.addView(other_template_layout);
                    // Fits the category's size into the half-width box. With displaywidth 540, a
                    // 1000 by 1500 portrait category gets factors of 0.36 and cells of 360 by 540;
                    // a square one becomes 540 by 540.
                    tmplatethumbwidth = horizontaltemplateList.get(holder.getAdapterPosition()).getWidth();
                    tmplatethumbheight = horizontaltemplateList.get(holder.getAdapterPosition()).getHeight();

                    if (tmplatethumbwidth == tmplatethumbheight) {
                        scaleX = (float) displaywidth / tmplatethumbwidth;
                        scaleY = (float) displaywidth / tmplatethumbheight;
                    } else if (tmplatethumbwidth < tmplatethumbheight) {
                        scaleY = (float) displaywidth / tmplatethumbheight;
                        // Portrait: the width factor reduces to the same value as the height
                        // factor, which keeps the aspect ratio.
                        scaleX = (displaywidth * (tmplatethumbwidth / (float) tmplatethumbheight)) / tmplatethumbwidth;
                    } else {
                        // Landscape: the width maps to displaywidth, and the height factor equals
                        // the width factor.
                        scaleY = (tmplatethumbheight / (float) tmplatethumbwidth) * displaywidth / tmplatethumbheight;
                        scaleX = (float) displaywidth / tmplatethumbwidth;
                    }

                    // The scaled size replaces the raw size in the same fields; the grid adapter
                    // reads it when binding cells.
                    tmplatethumbwidth = Math.round(scaleX * tmplatethumbwidth);
                    tmplatethumbheight = Math.round(scaleY * tmplatethumbheight);
                    // Looked up only after the scaled size is set and the screen has been added.
                    otherTemplateViewsInitilization();
                    JSONArray subcategry = horizontaltemplateList.get(holder.getAdapterPosition()).getSubCategories();
                    // A category with subcategories shows the bar and waits for a subcategory tap.
                    // One without them hides the bar and loads its own grid.
                    if (subcategry != null) {
                        templatesubcategrecyclerview.setVisibility(View.VISIBLE);
                        topbarrecyclerviewsubcateg.setVisibility(View.VISIBLE);
                        if (PictilesUtils.isNetworkAvailable(MainActivity.this)) {
                            LoadSubCategoryBar(subcategry);
                        } else {
                            nointernetContainer();
                            mainactivity_container.removeAllViews();
                            mainactivity_container.addView(nointernet_container);
                            refreshInternet(1101);
                            Toast.makeText(MainActivity.this, "Plz Check your internet connection", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        templatesubcategrecyclerview.setVisibility(View.GONE);
                        topbarrecyclerviewsubcateg.setVisibility(View.GONE);
                        // With no subcategories, the category's own id becomes the grid's refCode
                        // and templateiD.
                        int id = horizontaltemplateList.get(holder.getAdapterPosition()).getId();
                        MainActivity.templateiD = id;
                        if (PictilesUtils.isNetworkAvailable(MainActivity.this)) {
                            // Premium users get the grid straight away; others may see the second
                            // interstitial first.
                            if (HomeActivity.purchase == 1) {
                                mLayoutManager = new GridLayoutManager(MainActivity.this, 2);
                                templatesupersubcategrecyclerview.setLayoutManager(mLayoutManager);
                                ItemOffsetDecoration itemDecoration = new ItemOffsetDecoration(MainActivity.this, R.dimen.item_offset);
                                // The decoration is added only when none is present, because
                                // otherTemplateViewsInitilization has already added one to this
                                // recycler.
                                if (templatesupersubcategrecyclerview.getItemDecorationCount() == 0) {
                                    templatesupersubcategrecyclerview.addItemDecoration(itemDecoration);
                                }
                                templatesupersubcategrecyclerview.setItemAnimator(new DefaultItemAnimator());
                                templatesupersubcategrecyclerview.setHasFixedSize(true);
                                templatesupersubcategrecyclerview.setItemViewCacheSize(20);
                                templatesupersubcategrecyclerview.setDrawingCacheEnabled(true);
                                templatesupersubcategrecyclerview.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
                                LoadMasterTemplateThumb(id, false);
                            } else {

                                // The ads dialog is created every time, but it is shown only when
                                // the interstitial is ready.
                                AdsDialog adsdialog = new AdsDialog(MainActivity.this);
                                // Without a loaded ad, the grid loads immediately, as for premium
                                // users.
                                if (mInterstitialAd2 != null && mInterstitialAd2.isLoaded()) {

                                    // When the second interstitial is loaded, the ads dialog is
                                    // shown on each 100 ms tick for 2 s. The ad is shown and the
                                    // grid is loaded when the timer finishes.
                                    new CountDownTimer(2000, 100) {

                                        public void onTick(long millisUntilFinished) {
                                            adsdialog.show();
                                        }

                                        public void onFinish() {
                                            // hide dialog
                                            adsdialog.dismiss();
                                            // The ad opens and the grid is set up at the same
                                            // time. The ad's close handler then loads the grid for
                                            // templateiD again.
                                            mInterstitialAd2.show();

                                            // go to next screen
                                            mLayoutManager = new GridLayoutManager(MainActivity.this, 2);
                                            templatesupersubcategrecyclerview.setLayoutManager(mLayoutManager);

                                            ItemOffsetDecoration itemDecoration = new ItemOffsetDecoration(MainActivity.this, R.dimen.item_offset);
                                            if (templatesupersubcategrecyclerview.getItemDecorationCount() == 0) {
                                                templatesupersubcategrecyclerview.addItemDecoration(itemDecoration);
                                            }
                                            templatesupersubcategrecyclerview.setItemAnimator(new DefaultItemAnimator());
                                            templatesupersubcategrecyclerview.setHasFixedSize(true);
                                            templatesupersubcategrecyclerview.setItemViewCacheSize(20);
                                            templatesupersubcategrecyclerview.setDrawingCacheEnabled(true);
                                            templatesupersubcategrecyclerview.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
                                            LoadMasterTemplateThumb(id, false);
                                        }
                                    }.start();


                                } else {
                                    mLayoutManager = new GridLayoutManager(MainActivity.this, 2);
                                    templatesupersubcategrecyclerview.setLayoutManager(mLayoutManager);

                                    ItemOffsetDecoration itemDecoration = new ItemOffsetDecoration(MainActivity.this, R.dimen.item_offset);
                                    if (templatesupersubcategrecyclerview.getItemDecorationCount() == 0) {
                                        templatesupersubcategrecyclerview.addItemDecoration(itemDecoration);
                                    }
                                    templatesupersubcategrecyclerview.setItemAnimator(new DefaultItemAnimator());
                                    templatesupersubcategrecyclerview.setHasFixedSize(true);
                                    templatesupersubcategrecyclerview.setItemViewCacheSize(20);
                                    templatesupersubcategrecyclerview.setDrawingCacheEnabled(true);
                                    templatesupersubcategrecyclerview.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);

                                    LoadMasterTemplateThumb(id, false);
                                }
                            }
                        } else {
                            // Without a connection, the no-internet screen replaces the grid
                            // screen just added.
                            nointernetContainer();
                            mainactivity_container.removeAllViews();
                            mainactivity_container.addView(nointernet_container);
                            refreshInternet(1101);
                            Toast.makeText(MainActivity.this, "Plz Check your internet connection", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return horizontaltemplateList.size();
        }

        public class ListViewHolder extends RecyclerView.ViewHolder {

            SimpleDraweeView imageView;
            TextView txtview;
            RelativeLayout imagelayout;

            public ListViewHolder(View itemView) {
                super(itemView);
                // Initialize the views
                imageView = itemView.findViewById(R.id.idProductImage);
                txtview = itemView.findViewById(R.id.idProductName);
                imagelayout = itemView.findViewById(R.id.imagelayout);
            }
        }
    }

    ProgressBar progress_bar, progress_bar2;

    //recyclerview horizontal sub template adapter class for main category

    public class RecyclerViewSubHorizontalListAdapter extends RecyclerView.Adapter<RecyclerViewSubHorizontalListAdapter.ListViewHolder> {
        /**
         * Subcategory bar adapter. The selected chip gets the gradient background and white text;
         * all others are white with black text. selectedHolder is the chip tapped last.
         */
        public int selectedindex = -1;
        public TextView selectedHolder = null;
        Context context;
        private ArrayList<Subcategorytemplate> horizontaltemplateList;

        RecyclerViewSubHorizontalListAdapter(ArrayList<Subcategorytemplate> horizontaltemplateList, final Context context) {
            this.horizontaltemplateList = horizontaltemplateList;
            this.context = context;
        }

        @NonNull
        @Override
        public ListViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, final int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.row_subcategory, parent, false);
            return new ListViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull final ListViewHolder holder, @SuppressLint("RecyclerView") final int position) {
            // The tag stores the bound position, which the click handler reads back.
            holder.txtview.setText(horizontaltemplateList.get(position).getName());
            holder.txtview.setTag(position);

            // Recycled chips recompute their colours from selectedindex on every bind.
            if (position == selectedindex) {
                holder.txtview.setBackgroundResource(R.drawable.backgroundgradiant);
                holder.txtview.setTextColor(Color.WHITE);
            } else {
                holder.txtview.setBackgroundColor(Color.WHITE);
                holder.txtview.setTextColor(Color.BLACK);
            }

            holder.txtview.setOnClickListener(v -> {

                if (selectedHolder != null) {
                    // The old chip is reset only if it still shows the selected position.
                    if ((int) selectedHolder.getTag() == selectedindex) {
                        selectedHolder.setBackgroundColor(Color.WHITE);
                        selectedHolder.setTextColor(Color.BLACK);

                    }
                }
                selectedindex = (int) holder.txtview.getTag();
                selectedHolder = (TextView) v;
                holder.txtview.setBackgroundResource(R.drawable.backgroundgradiant);
                holder.txtview.setTextColor(getResources().getColor(R.color.white));
                // A subcategory with its own children fills the shared grid recycler with the
                // third-level bar. One without children loads its thumbnails by its id.
                JSONArray superSubCategory = horizontaltemplateList.get(position).getSubCategories();
                if (superSubCategory != null) {
                    if (PictilesUtils.isNetworkAvailable(MainActivity.this)) {
                        // The grid recycler is made visible again before it receives the
                        // third-level adapter.
                        templatesupersubcategrecyclerview.setVisibility(View.VISIBLE);
                        LoadSuperSubCategoryBar(superSubCategory);
                    } else {
                        nointernetContainer();
                        mainactivity_container.removeAllViews();
                        mainactivity_container.addView(nointernet_container);
                        refreshInternet(1101);
                        Toast.makeText(MainActivity.this, "Plz Check your internet connection", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    if (PictilesUtils.isNetworkAvailable(MainActivity.this)) {

                        // The subcategory id becomes the grid's refCode and templateiD.
                        int id = horizontaltemplateList.get(position).getId();
                        MainActivity.templateiD = id;


                        mLayoutManager = new GridLayoutManager(MainActivity.this, 2);
                        templatesupersubcategrecyclerview.setLayoutManager(mLayoutManager);

                        ItemOffsetDecoration itemDecoration = new ItemOffsetDecoration(MainActivity.this, R.dimen.item_offset);
                        // Added only if the recycler carries no decoration yet.
                        if (templatesupersubcategrecyclerview.getItemDecorationCount() == 0) {
                            templatesupersubcategrecyclerview.addItemDecoration(itemDecoration);
                        }
                        templatesupersubcategrecyclerview.setItemAnimator(new DefaultItemAnimator());
                        templatesupersubcategrecyclerview.setHasFixedSize(true);
                        templatesupersubcategrecyclerview.setItemViewCacheSize(20);
                        templatesupersubcategrecyclerview.setDrawingCacheEnabled(true);
                        templatesupersubcategrecyclerview.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);

                        // No interstitial is shown on this path, even for non-premium users.
                        LoadMasterTemplateThumb(id, false);
                    } else {
                        nointernetContainer();
                        mainactivity_container.removeAllViews();
                        mainactivity_container.addView(nointernet_container);
                        refreshInternet(1101);
                        Toast.makeText(MainActivity.this, "Plz Check your internet connection", Toast.LENGTH_SHORT).show();
                    }
                }

            });
        }

        @Override
        public int getItemCount() {
            return horizontaltemplateList.size();
        }

        public class ListViewHolder extends RecyclerView.ViewHolder {
            TextView txtview;

            public ListViewHolder(View itemView) {
                super(itemView);
                // Initialize the views
                txtview = itemView.findViewById(R.id.idProductName);
            }
        }
    }


    //recyclerview horizontal super sub template adapter class for main category

    public class RecyclerViewSuperSubHorizontalListAdapter extends RecyclerView.Adapter<RecyclerViewSuperSubHorizontalListAdapter.ListViewHolder> {
        /**
         * Third-level adapter. A tap on an entry's text shows its name and loads that entry's
         * thumbnails by id into the same recycler, replacing this bar.
         */
        Context context;
        private ArrayList<SuperSubcategorytemplate> horizontaltemplateList;

        RecyclerViewSuperSubHorizontalListAdapter(ArrayList<SuperSubcategorytemplate> horizontaltemplateList, final Context context) {
            this.horizontaltemplateList = horizontaltemplateList;
            this.context = context;
        }

        @NonNull
        @Override
        public ListViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, final int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.row_super_sub_category, parent, false);
            return new ListViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull final ListViewHolder holder, @SuppressLint("RecyclerView") final int position) {


            holder.idProducttext.setText(horizontaltemplateList.get(position).getName());
            holder.idProducttext.setOnClickListener(v -> {

                // The selected name is confirmed in a toast before anything loads.
                String name = horizontaltemplateList.get(position).getName();
                Toast.makeText(context, name + " is selected", Toast.LENGTH_SHORT).show();
                if (PictilesUtils.isNetworkAvailable(MainActivity.this)) {
                    // The entry id becomes the grid's refCode and templateiD.
                    int id = horizontaltemplateList.get(position).getId();
                    MainActivity.templateiD = id;

                    mLayoutManager = new GridLayoutManager(MainActivity.this, 2);
                    templatesupersubcategrecyclerview.setLayoutManager(mLayoutManager);

                    ItemOffsetDecoration itemDecoration = new ItemOffsetDecoration(MainActivity.this, R.dimen.item_offset);
                    if (templatesupersubcategrecyclerview.getItemDecorationCount() == 0) {
                        templatesupersubcategrecyclerview.addItemDecoration(itemDecoration);
                    }
                    templatesupersubcategrecyclerview.setItemAnimator(new DefaultItemAnimator());
                    templatesupersubcategrecyclerview.setHasFixedSize(true);
                    templatesupersubcategrecyclerview.setItemViewCacheSize(20);
                    templatesupersubcategrecyclerview.setDrawingCacheEnabled(true);
                    templatesupersubcategrecyclerview.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);

                    // The thumbnail grid adapter replaces this adapter on the same recycler once
                    // the page parses.
                    LoadMasterTemplateThumb(id, false);
                } else {
                    nointernetContainer();
                    mainactivity_container.removeAllViews();
                    mainactivity_container.addView(nointernet_container);
                    refreshInternet(1101);
                    Toast.makeText(MainActivity.this, "Plz Check your internet connection", Toast.LENGTH_SHORT).show();
                }
            });
        }

        @Override
        public int getItemCount() {
            return horizontaltemplateList.size();
        }

        public class ListViewHolder extends RecyclerView.ViewHolder {
            TextView idProducttext;

            public ListViewHolder(View itemView) {
                super(itemView);
                // Initialize the views
                idProducttext = itemView.findViewById(R.id.idProducttext);
            }
        }
    }

    //recyclerview horizontal thumbnail template adapter class for main category

    public class RecyclerViewHorizontalListAdapterThumb extends RecyclerView.Adapter<RecyclerViewHorizontalListAdapterThumb.ListViewHolder> {
        /**
         * Thumbnail grid adapter. All cells share the scaled size in tmplatethumbwidth and
         * tmplatethumbheight, and a tap opens the editor for free positions or premium users.
         */
        private ArrayList<TemplatethumbPojoNew> horizontaltemplateList;
        Context context;
        /**
         * Chooses the collage row layout instead of the plain one; every caller shown passes
         * false.
         */
        boolean collage;


        public RecyclerViewHorizontalListAdapterThumb(ArrayList<TemplatethumbPojoNew> horizontaltemplateList, final Context context, boolean col) {
            this.horizontaltemplateList = horizontaltemplateList;
            this.context = context;
            this.collage = col;
        }

        /**
         * Appends a later page to this adapter's own list and redraws the grid. It is called from
         * makeJsonObjectRequestThumbMore with that page's list.
         */
        void notifyData(ArrayList<TemplatethumbPojoNew> arrayList) {
            Log.d("notifyData ", "" + arrayList.size());
            horizontaltemplateList.addAll(arrayList);
            notifyDataSetChanged();

        }

        @NonNull
        @Override
        public ListViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, final int viewType) {
            // Both layouts must contain the view ids that ListViewHolder looks up.
            if (collage) {
                View view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.row_category_template_items_collage, parent, false);

                return new ListViewHolder(view);
            } else {
                View view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.row_category_template_items, parent, false);

                return new ListViewHolder(view);
            }
        }

        @Override
        public void onBindViewHolder(@NonNull final ListViewHolder holder, @SuppressLint("RecyclerView") final int position) {


            System.out.println("widthhhh" + tmplatethumbwidth);
            System.out.println("height" + tmplatethumbheight);

            // Every cell uses the shared scaled size, which is computed when the category is
            // chosen, before its grid loads.
            RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(tmplatethumbwidth, tmplatethumbheight);
            // The cell's image frame is centred within its grid slot.
            rlp.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
            holder.imagelayout.setLayoutParams(rlp);

            // The preview is preferred, and the thumbnail is used only when there is no preview.
            // This is the reverse of the trending row.
            if (horizontaltemplateList.get(position).getPreviewurl() == null) {
                if (horizontaltemplateList.get(position).getThumbnail() != null) {
                    holder.imageView.setImageURI(horizontaltemplateList.get(position).getThumbnail());
                }
            } else {
                holder.imageView.setImageURI(horizontaltemplateList.get(position).getPreviewurl());
            }
            // The first three positions show no badges, and premium users see none. Other users
            // see the lock badge; when itemNew is 1, the hidden right label is also set to "Pro"
            // and published through protext.
            if (horizontaltemplateList.get(position).getItemNew() == 1) {
                if (position < 3) {
                    holder.left_text.setVisibility(View.GONE);
                    holder.right_text.setVisibility(View.GONE);
                } else {
                    if (HomeActivity.purchase == 1) {
                        holder.right_text.setVisibility(View.GONE);
                        holder.left_text.setVisibility(View.GONE);
                    } else {
                        holder.left_text.setVisibility(View.VISIBLE);
                        holder.right_text.setVisibility(View.GONE);

                        // The text is set while the label stays hidden; protext lets other code
                        // reach it.
                        holder.right_text.setText("Pro");
                        protext = holder.right_text;
                    }

                }
            } else {
                if (position < 3) {
                    holder.left_text.setVisibility(View.GONE);
                    holder.right_text.setVisibility(View.GONE);
                } else {
                    if (HomeActivity.purchase == 1) {
                        holder.right_text.setVisibility(View.GONE);
                        holder.left_text.setVisibility(View.GONE);
                    } else {
                        holder.left_text.setVisibility(View.VISIBLE);

                    }
                }

            }
            // With a connection, positions 0 to 2 and any position for premium users open
            // SecondActivity when the template has frame JSON. Other positions send non-premium
            // users to PurchaseActivity. Without a connection, the no-internet screen appears.
            holder.imageView.setOnClickListener(v -> {

                if (PictilesUtils.isNetworkAvailable(MainActivity.this)) {
                    if (position < 3) {
                        if (horizontaltemplateList.get(position).getFrameJson() != null) {
                            HomeActivity.jsonUrlString = horizontaltemplateList.get(position).getFrameJson();
                            // A new empty layer list for this template, which ParseJson then fills
                            // asynchronously.
                            thirdtypeLayout = new ArrayList<>();
                            ParseJson(HomeActivity.jsonUrlString);
                            HomeActivity.imageWidth = 1200;
                            HomeActivity.nb = position;
                            Intent i = new Intent(MainActivity.this, SecondActivity.class);
                            // Template is the id chosen last, and Width and Height are the scaled
                            // cell size, not the template's own size.
                            i.putExtra("Template", templateiD);
                            i.putExtra("Width", tmplatethumbwidth);
                            i.putExtra("Height", tmplatethumbheight);
                            i.putExtra("Hide", true);
                            // Request code 101 finishes this activity when SecondActivity returns.
                            startActivityForResult(i, 101);
                        } else {
                            Toast.makeText(context, "Invalid", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        if (HomeActivity.purchase == 1) {
                            if (horizontaltemplateList.get(position).getFrameJson() != null) {
                                HomeActivity.jsonUrlString = horizontaltemplateList.get(position).getFrameJson();
                                thirdtypeLayout = new ArrayList<>();
                                ParseJson(HomeActivity.jsonUrlString);
                                HomeActivity.imageWidth = 1200;
                                HomeActivity.nb = position;
                                Intent i = new Intent(MainActivity.this, SecondActivity.class);
                                i.putExtra("Template", templateiD);
                                i.putExtra("Width", tmplatethumbwidth);
                                i.putExtra("Height", tmplatethumbheight);
                                i.putExtra("Hide", true);
                                startActivityForResult(i, 101);
                            } else {
                                Toast.makeText(context, "Invalid", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            // Locked positions open the purchase screen for non-premium users.
                            Intent i = new Intent(MainActivity.this, PurchaseActivity.class);
                            startActivity(i);
                        }
                    }
                } else {
                    nointernetContainer();
                    mainactivity_container.removeAllViews();
                    mainactivity_container.addView(nointernet_container);
                    refreshInternet(1101);
                    Toast.makeText(MainActivity.this, "Plz Check your internet connection", Toast.LENGTH_SHORT).show();
                }
            });
        }


        @Override
        public int getItemCount() {
            return horizontaltemplateList.size();
        }

        public class ListViewHolder extends RecyclerView.ViewHolder {

            SimpleDraweeView imageView;
            AppCompatImageView left_text;
            TextView right_text;
            RelativeLayout imagelayout;

            public ListViewHolder(View itemView) {
                super(itemView);
                // Initialize the views
                imageView = itemView.findViewById(R.id.thumbnail_view);
                left_text = itemView.findViewById(R.id.left_text);
                right_text = itemView.findViewById(R.id.right_text);
                imagelayout = itemView.findViewById(R.id.imagelayout);
            }
        }
    }


    /**
     * Fetches a later page at url, parses it with the same rules as the first page, and appends
     * the entries to thumbnailAdapter. nextpage is updated from this response, so the next scroll
     * to the end follows the chain until a page has no nextPage.
     */
    private void makeJsonObjectRequestThumbMore(String url, RecyclerViewHorizontalListAdapterThumb thumbnailAdapter) {
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.GET, url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Log.d(TAG, response.toString());
                try {
                    // A new list holds only this page; the adapter's own list receives the entries
                    // through addAll.
                    TemplatethumbPojoNews = new ArrayList<>();
                    String iconUrll = response.getString("imageUrl");
                    iconUrll = PictilesUtils.ChangeParseUrl(iconUrll);
                    HomeActivity.baseurl = iconUrll;
                    String appurlll = response.getString("templates");
                    try {
                        // Missing "nextPage" means this is the last page: nextpage becomes null
                        // and later scrolls only show "No More template".
                        nextpage = response.getString("nextPage");
                        nextpage = HomeActivity.baseurl + nextpage;
                    } catch (Exception e) {
                        e.printStackTrace();
                        nextpage = null;
                    }
                    System.out.println("ICONURLLLL" + iconUrll);
                    System.out.println("APPURLLLL" + appurlll);
                    System.out.println("NEXTPAGEEEE" + nextpage);
                    JSONArray appsettingJson = response.getJSONArray("templates");
                    for (int i = 0; i < appsettingJson.length(); i++) {
                        TemplatethumbPojoNew templatethumbPojoNew = new TemplatethumbPojoNew();
                        JSONObject obj;
                        try {
                            obj = appsettingJson.getJSONObject(i);
                        } catch (JSONException e) {
                            obj = null;
                        }
                        if (obj != null) {

                            int version;
                            if (obj.has("version")) {

                                version = Integer.parseInt(obj.getString("version"));
                            } else {
                                version = 0;
                            }

                            // Same template-frame version filter as the first page.
                            if (version <= MyApplication.getTemplateFrameVersion()) {


                                if (obj.has("frameType")) {
                                    templatethumbPojoNew.setFrameType(Integer.parseInt(obj.getString("frameType")));
                                }

                                if (obj.has("productId")) {
                                    templatethumbPojoNew.setProductId(obj.getString("productId"));
                                }

                                if (obj.has("version")) {
                                    templatethumbPojoNew.setVersion(Integer.parseInt(obj.getString("version")));
                                }
                                if (obj.has("name")) {
                                    templatethumbPojoNew.setName(obj.getString("name"));
                                }
                                if (obj.has("changeTag")) {
                                    templatethumbPojoNew.setChangeTag(Integer.parseInt(obj.getString("changeTag")));
                                }
                                if (obj.has("packageId")) {
                                    templatethumbPojoNew.setPackageId(obj.getString("packageId"));
                                }

                                if (obj.has("previewurl")) {
                                    templatethumbPojoNew.setPreviewurl(iconUrll + obj.getString("previewurl"));
                                }


                                if (obj.has("name")) {
                                    templatethumbPojoNew.setName(obj.getString("name"));
                                }
                                if (obj.has("frameJson")) {
                                    templatethumbPojoNew.setFrameJson(iconUrll + obj.getString("frameJson"));
                                }
                                if (obj.has("itemNew")) {
                                    templatethumbPojoNew.setItemNew(obj.getInt("itemNew"));
                                }
                                if (obj.has("thumbnail")) {
                                    templatethumbPojoNew.setThumbnail(iconUrll + obj.getString("thumbnail"));
                                }


                                if (obj.has("foreground")) {
                                    templatethumbPojoNew.setForeground(iconUrll + obj.getString("foreground"));
                                }
                                if (obj.has("width")) {
                                    templatethumbPojoNew.setWidth(Integer.parseInt(obj.getString("width")));
                                }
                                if (obj.has("height")) {
                                    templatethumbPojoNew.setHeight(Integer.parseInt(obj.getString("height")));
                                }
                                if (obj.has("supportBGImg")) {
                                    templatethumbPojoNew.setSupportBGImg(obj.getBoolean("supportBGImg"));
                                }
                                if (obj.has("subFrames")) {
                                    ArrayList<TemplatethumbPojoNew.SubFrames> subFrame = new ArrayList<>();
                                    for (int q = 0; q < obj.getJSONArray("subFrames").length(); q++) {
                                        TemplatethumbPojoNew.SubFrames subFrames = new TemplatethumbPojoNew.SubFrames();
                                        if (obj.getJSONArray("subFrames").getJSONObject(q).has("x")) {
                                            subFrames.setX(Float.parseFloat(obj.getJSONArray("subFrames").getJSONObject(q).getString("x")));
                                        }
                                        if (obj.getJSONArray("subFrames").getJSONObject(q).has("y")) {
                                            subFrames.setY(Float.parseFloat(obj.getJSONArray("subFrames").getJSONObject(q).getString("y")));
                                        }
                                        if (obj.getJSONArray("subFrames").getJSONObject(q).has("width")) {
                                            subFrames.setWidth(Integer.parseInt(obj.getJSONArray("subFrames").getJSONObject(q).getString("width")));
                                        }
                                        if (obj.getJSONArray("subFrames").getJSONObject(q).has("height")) {
                                            subFrames.setHeight(Integer.parseInt(obj.getJSONArray("subFrames").getJSONObject(q).getString("height")));
                                        }
                                        if (obj.getJSONArray("subFrames").getJSONObject(q).has("mask")) {
                                            subFrames.setMask(iconUrll + obj.getJSONArray("subFrames").getJSONObject(q).getString("mask"));
                                        }
                                        if (obj.getJSONArray("subFrames").getJSONObject(q).has("subFrameType")) {
                                            subFrames.setSubFrameType(Integer.parseInt(obj.getJSONArray("subFrames").getJSONObject(q).getString("subFrameType")));
                                        }

                                        subFrame.add(subFrames);
                                    }
                                    templatethumbPojoNew.setSubFrames(subFrame);
                                }

                                TemplatethumbPojoNews.add(templatethumbPojoNew);

                                System.out.println("LISTTTTAPPSETTING" + TemplatethumbPojoNews);
                            }
                        }
                    }
                    // Non-empty pages are appended; the bottom progress bar is hidden either way.
                    runOnUiThread(() -> {
                        if (TemplatethumbPojoNews.size() != 0) {
                            thumbnailAdapter.notifyData(TemplatethumbPojoNews);
                        }
                        progress_bar.setVisibility(View.GONE);
                    });

                } catch (JSONException e) {
                    // A parse error hides the bottom progress bar and shows the exception's cause.
                    e.printStackTrace();
                    Toast.makeText(getApplicationContext(), "Error: " + e.getCause(), Toast.LENGTH_LONG).show();
                    progress_bar.setVisibility(View.GONE);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.d(TAG, "Error: " + error.getMessage());
                Toast.makeText(getApplicationContext(), error.getMessage(), Toast.LENGTH_SHORT).show();
                // A network error hides the bottom progress bar.
                progress_bar.setVisibility(View.GONE);
            }
        });
        MyApplication.getInstance().addToRequestQueue(jsonObjReq);
    }

    /**
     * Promo app row adapter. Every row shows the icon, the name and a "Free" label, and tapping
     * any of them opens the app's link.
     */
    public class RecyclerViewHorizontalListMoreApp extends RecyclerView.Adapter<RecyclerViewHorizontalListMoreApp.ListViewHolder> {
        Typeface typeface;
        Context context;
        private ArrayList<AppSettings> horizontaltemplateList;

        RecyclerViewHorizontalListMoreApp(ArrayList<AppSettings> horizontaltemplateList, final Context context) {
            this.horizontaltemplateList = horizontaltemplateList;
            this.context = context;
        }

        @NonNull
        @Override
        public ListViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, final int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.row_category_itemsmoreapp, parent, false);
            return new ListViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull final ListViewHolder holder, @SuppressLint("RecyclerView") final int position) {

            // The icon is loaded from its absolute URL through the drawee view.
            holder.imageView.setImageURI(horizontaltemplateList.get(position).getAppiconImage());
            typeface = Typeface.createFromAsset(getAssets(), "OpenSans-Bold_0.ttf");
            holder.txtview.setTypeface(typeface);
            typeface = Typeface.createFromAsset(getAssets(), "OpenSans-Light_0.ttf");
            holder.idProductfree.setTypeface(typeface);

            // The "Free" label text and colour are fixed for every row.
            holder.idProductfree.setTextColor(getResources().getColor(R.color.uniformcolor));
            holder.idProductfree.setText("Free");

            holder.txtview.setText(horizontaltemplateList.get(position).getAppName());
            holder.txtview.setTextColor(getResources().getColor(R.color.black));


            // Image, frame, name and label all run the same action with the position captured at
            // bind. appId holds the full link built by the promo parser.
            holder.imageView.setOnClickListener(v -> {

                String appid = horizontaltemplateList.get(position).getAppId();

                Intent browserintent = new Intent(Intent.ACTION_VIEW, Uri.parse(appid));

                // context is the activity, so the intent starts from an activity context.
                context.startActivity(browserintent);
            });
            holder.imagelayout.setOnClickListener(v -> {

                String appid = horizontaltemplateList.get(position).getAppId();

                Intent browserintent = new Intent(Intent.ACTION_VIEW, Uri.parse(appid));

                context.startActivity(browserintent);
            });
            holder.txtview.setOnClickListener(v -> {

                String appid = horizontaltemplateList.get(position).getAppId();

                Intent browserintent = new Intent(Intent.ACTION_VIEW, Uri.parse(appid));

                context.startActivity(browserintent);
            });
            holder.idProductfree.setOnClickListener(v -> {

                String appid = horizontaltemplateList.get(position).getAppId();

                Intent browserintent = new Intent(Intent.ACTION_VIEW, Uri.parse(appid));

                context.startActivity(browserintent);
            });
        }

        @Override
        public int getItemCount() {
            return horizontaltemplateList.size();
        }

        public class ListViewHolder extends RecyclerView.ViewHolder {
            SimpleDraweeView imageView;
            TextView txtview;
            RelativeLayout imagelayout;
            TextView idProductfree;

            public ListViewHolder(View itemView) {
                super(itemView);
                // Initialize the views
                imageView = itemView.findViewById(R.id.idProductImage);
                txtview = itemView.findViewById(R.id.idProductName);
                imagelayout = itemView.findViewById(R.id.imagelayout);
                idProductfree = itemView.findViewById(R.id.idProductfree);
            }
        }
    }


    //class for margin between item on grid cell
    public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {
        /**
         * Spacing decoration for a grid with spanCount columns. With includeEdge, the outer edges
         * also get spacing; without it, spacing appears only between cells.
         */
        private int spanCount;
        private int spacing;
        private boolean includeEdge;


        public GridSpacingItemDecoration(int spanCount, int spacing, boolean includeEdge) {
            this.spanCount = spanCount;
            this.spacing = spacing;
            this.includeEdge = includeEdge;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // Position in the adapter; the column is its remainder modulo spanCount.
            int position = parent.getChildAdapterPosition(view); // item position
            int column = position % spanCount; // item column

            if (includeEdge) {
                // With two columns and spacing 16: column 0 gets left 16 and right 8, and column 1
                // gets left 8 and right 16. Every gap is therefore 16, including the outer edges.
                outRect.left = spacing - column * spacing / spanCount; // spacing - column * ((1f / spanCount) * spacing)
                outRect.right = (column + 1) * spacing / spanCount; // (column + 1) * ((1f / spanCount) * spacing)

                // Only the first row receives top spacing; every row gets bottom spacing.
                if (position < spanCount) { // top edge
                    outRect.top = spacing;
                }
                outRect.bottom = spacing; // item bottom
            } else {
                // Without edges, with two columns and spacing 16: column 0 gets left 0 and right
                // 8, and column 1 gets left 8 and right 0. Only the inner gap of 16 remains.
                outRect.left = column * spacing / spanCount; // column * ((1f / spanCount) * spacing)
                outRect.right = spacing - (column + 1) * spacing / spanCount; // spacing - (column + 1) * ((1f / spanCount) * spacing)
                // Rows after the first get top spacing, so no space appears above the first row.
                if (position >= spanCount) {
                    outRect.top = spacing; // item top
                }
            }
        }
    }


    /**
     * Returns false as soon as one permission is not granted. Before Android M, or with a null
     * context or a null array, it returns true without checking.
     */
    public static boolean hasPermissions(Context context, String... permissions) {
        // Runtime checks apply only from API 23, where permissions are granted at run time.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && context != null && permissions != null) {
            for (String permission : permissions) {
                if (ActivityCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        // Reached when every permission is granted or when no check applies.
        return true;
    }

    /**
     * Grid adapter for trending packages. Each row shows a package's name, a "view all" button and
     * a horizontal recycler of its templates.
     */
    public class TrendingGridViewAdapter extends ArrayAdapter<TrendingPackage> {
        private Context context;
        private int layoutResourceId;
        private ArrayList<TrendingPackage> bannerGridData;

        /**
         * The list given here backs ArrayAdapter's count; setGridData replaces only the field used
         * in getView.
         */
        TrendingGridViewAdapter(Context context, int layoutResourceId, ArrayList<TrendingPackage> bannerGridData) {
            super(context, layoutResourceId, bannerGridData);
            this.context = context;
            this.layoutResourceId = layoutResourceId;
            this.bannerGridData = bannerGridData;
        }

        /**
         * Updates grid data and refresh grid items.
         */
        public void setGridData(ArrayList<TrendingPackage> bannerGridData) {
            this.bannerGridData = bannerGridData;

            notifyDataSetChanged();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Standard view recycling: a new row is inflated and decorated once, and its holder is
            // stored as the view tag for reuse.
            View row = convertView;
            final ViewHolder holder;
            if (row == null) {
                // inflate the layout
                LayoutInflater inflater = ((Activity) context).getLayoutInflater();
                row = inflater.inflate(layoutResourceId, parent, false);
                // set up the ViewHolder
                holder = new ViewHolder();
                // The light asset font is used for the package name and the "view all" button.
                Typeface lightTypeface = Typeface.createFromAsset(getAssets(), "OpenSans-Light_0.ttf");
                holder.name = row.findViewById(R.id.name);
                holder.viewAll = row.findViewById(R.id.view_all);
                try {

                    holder.name.setTypeface(lightTypeface);
                    holder.viewAll.setTypeface(lightTypeface);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                holder.trendingtemplateRecyclerViewnew = row.findViewById(R.id.trendingtemplateRecyclerView);
                // As in the category strip, dividers keep their spacing but draw nothing.
                holder.trendingtemplateRecyclerViewnew.addItemDecoration(new DividerItemDecoration(MainActivity.this, DividerItemDecoration.HORIZONTAL) {
                    @Override
                    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
                    }
                });
                LinearLayoutManager horizontalLayoutManagaer = new LinearLayoutManager(MainActivity.this, LinearLayoutManager.HORIZONTAL, false);
                holder.trendingtemplateRecyclerViewnew.setLayoutManager(horizontalLayoutManagaer);

                // store the view holder with the view.
                row.setTag(holder);
            } else {
                // Get the ViewHolder back to get fast access to the TextViews.
                holder = (ViewHolder) row.getTag();
            }

            // The package for this row; its templates fill the row's own recycler.
            TrendingPackage trendingPackage = bannerGridData.get(position);

            ArrayList<TrendingPackage.TemplatethumbPojoNewTrending> templatethumbPojoNewTrendings = trendingPackage.getTemplatethumbPojoNewTrendings();
            // A new thumbnail adapter is attached on every getView call, so a recycled row shows
            // the current package.
            settingAdapterThumbnail(templatethumbPojoNewTrendings, holder.trendingtemplateRecyclerViewnew, trendingPackage);

            holder.name.setText(trendingPackage.getName());
            // "View all" opens the grid screen for the package id. It shows the package's name in
            // the top bar, sizes cells from the main category with the same id, highlights that
            // category in the strip, and loads the grid, with the first interstitial for
            // non-premium users.
            holder.viewAll.setOnClickListener(v1 -> {

                if (PictilesUtils.isNetworkAvailable(MainActivity.this)) {
                    // The package name replaces the top bar text.
                    topbartext.setText(trendingPackage.getName());

                    otherTemplateContainer();
                    mainactivity_container.removeAllViews();
                    mainactivity_container.addView(other_template_layout);

                    otherTemplateViewsInitilization();
                    templatesubcategrecyclerview.setVisibility(View.GONE);
                    topbarrecyclerviewsubcateg.setVisibility(View.GONE);

                    int id = trendingPackage.getId();
                    templateiD = id;

                    // Looks up width and height in templatemasterPojos by id. If no category
                    // matches, the previous cell size is rescaled instead; if the categories are
                    // not loaded yet, the NullPointerException is caught and the size stays as it
                    // was.
                    try {
                        for (int i = 0; i < MainActivity.this.templatemasterPojos.size(); i++) {

                            if (MainActivity.this.templatemasterPojos.get(i).getId() == templateiD) {
                                tmplatethumbwidth = MainActivity.this.templatemasterPojos.get(i).getWidth();
                                tmplatethumbheight = MainActivity.this.templatemasterPojos.get(i).getHeight();
                                System.out.println("Account found" + MainActivity.this.templatemasterPojos.get(i));
                            }
                        }

                        // Same fit as a category tap. With displaywidth 540, a 1000 by 1500
                        // category becomes 360 by 540 before the next reduction.
                        if (tmplatethumbwidth == tmplatethumbheight) {
                            scaleX = (float) displaywidth / tmplatethumbwidth;
                            scaleY = (float) displaywidth / tmplatethumbheight;
                        } else if (tmplatethumbwidth < tmplatethumbheight) {
                            scaleY = (float) displaywidth / tmplatethumbheight;
                            scaleX = (displaywidth * (tmplatethumbwidth / (float) tmplatethumbheight)) / tmplatethumbwidth;
                        } else {
                            scaleY = (tmplatethumbheight / (float) tmplatethumbwidth) * displaywidth / tmplatethumbheight;
                            scaleX = (float) displaywidth / tmplatethumbwidth;
                        }

                        tmplatethumbwidth = Math.round(scaleX * tmplatethumbwidth);
                        tmplatethumbheight = Math.round(scaleY * tmplatethumbheight);
                        // The height is reduced by 8 percent with integer arithmetic, so 540
                        // becomes 540 - 43 = 497.
                        tmplatethumbheight = tmplatethumbheight - (tmplatethumbheight * 8 / 100);
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    }
                    try {
                        // A category id that was never bound has no position; unboxing the null
                        // throws, which is caught, and the highlight is skipped.
                        int pos = dummyimageviewposition.get(templateiD);
                        templaterecyclerview.smoothScrollToPosition(pos);
                        // The highlight is applied 300 ms later, after the smooth scroll has
                        // started, using the view last bound for this id.
                        new Handler().postDelayed(() -> {

                            dummyimageview = dummyimageView.get(templateiD);
                            dummyimageview.setColorFilter(getResources().getColor(R.color.selected_color));
                            dummyimageview.setSelected(true);
                        }, 300);


                        // The trending category at position 0 loses its tint, as on a normal
                        // category tap.
                        RecyclerView.ViewHolder viewHolder = MainActivity.this.templaterecyclerview.findViewHolderForAdapterPosition(0);
                        Objects.requireNonNull(viewHolder);
                        ((ImageView) viewHolder.itemView.findViewById(R.id.idProductImage)).setColorFilter(Color.WHITE);

                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    }


                    // The connection is checked again before loading the grid.
                    if (PictilesUtils.isNetworkAvailable(MainActivity.this)) {
                        // Premium users load the grid at once, with the same recycler settings as
                        // a category tap.
                        if (HomeActivity.purchase == 1) {

                            mLayoutManager = new GridLayoutManager(MainActivity.this, 2);
                            templatesupersubcategrecyclerview.setLayoutManager(mLayoutManager);

                            ItemOffsetDecoration itemDecoration = new ItemOffsetDecoration(MainActivity.this, R.dimen.item_offset);
                            if (templatesupersubcategrecyclerview.getItemDecorationCount() == 0) {
                                templatesupersubcategrecyclerview.addItemDecoration(itemDecoration);
                            }
                            templatesupersubcategrecyclerview.setItemAnimator(new DefaultItemAnimator());
                            templatesupersubcategrecyclerview.setHasFixedSize(true);
                            templatesupersubcategrecyclerview.setItemViewCacheSize(20);
                            templatesupersubcategrecyclerview.setDrawingCacheEnabled(true);
                            templatesupersubcategrecyclerview.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
                            LoadMasterTemplateThumb(id, false);

                        } else {
                            // The dialog is shown only when the first interstitial is ready.
                            AdsDialog adsdialog = new AdsDialog(MainActivity.this);
                            // Ready ad: the dialog is shown for 2 s on each 100 ms tick, then the
                            // ad opens and the grid loads, and it loads again when the ad is
                            // closed.
                            if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {

                                new CountDownTimer(2000, 100) {

                                    public void onTick(long millisUntilFinished) {
                                        adsdialog.show();
                                    }

                                    public void onFinish() {
                                        // hide dialog
                                        adsdialog.dismiss();
                                        mInterstitialAd.show();

                                        // go to next screen
                                        mLayoutManager = new GridLayoutManager(MainActivity.this, 2);
                                        templatesupersubcategrecyclerview.setLayoutManager(mLayoutManager);

                                        ItemOffsetDecoration itemDecoration = new ItemOffsetDecoration(MainActivity.this, R.dimen.item_offset);
                                        if (templatesupersubcategrecyclerview.getItemDecorationCount() == 0) {
                                            templatesupersubcategrecyclerview.addItemDecoration(itemDecoration);
                                        }
                                        templatesupersubcategrecyclerview.setItemAnimator(new DefaultItemAnimator());
                                        templatesupersubcategrecyclerview.setHasFixedSize(true);
                                        templatesupersubcategrecyclerview.setItemViewCacheSize(20);
                                        templatesupersubcategrecyclerview.setDrawingCacheEnabled(true);
                                        templatesupersubcategrecyclerview.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
                                        LoadMasterTemplateThumb(id, false);
                                    }
                                }.start();

                            } else {
                                // Without a ready ad, the grid loads immediately.
                                mLayoutManager = new GridLayoutManager(MainActivity.this, 2);
                                templatesupersubcategrecyclerview.setLayoutManager(mLayoutManager);

                                ItemOffsetDecoration itemDecoration = new ItemOffsetDecoration(MainActivity.this, R.dimen.item_offset);
                                if (templatesupersubcategrecyclerview.getItemDecorationCount() == 0) {
                                    templatesupersubcategrecyclerview.addItemDecoration(itemDecoration);
                                }
                                templatesupersubcategrecyclerview.setItemAnimator(new DefaultItemAnimator());
                                templatesupersubcategrecyclerview.setHasFixedSize(true);
                                templatesupersubcategrecyclerview.setItemViewCacheSize(20);
                                templatesupersubcategrecyclerview.setDrawingCacheEnabled(true);
                                templatesupersubcategrecyclerview.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);

                                LoadMasterTemplateThumb(id, false);
                            }


                        }

                    } else {
                        nointernetContainer();
                        mainactivity_container.removeAllViews();
                        mainactivity_container.addView(nointernet_container);
                        refreshInternet(1101);
                        Toast.makeText(MainActivity.this, "Plz Check your internet connection", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // The outer connection check fails to the same no-internet screen.
                    nointernetContainer();
                    mainactivity_container.removeAllViews();
                    mainactivity_container.addView(nointernet_container);
                    refreshInternet(1101);
                    Toast.makeText(MainActivity.this, "Plz Check your internet connection", Toast.LENGTH_SHORT).show();
                }


            });

            return row;
        }

        /**
         * Views of one trending row, cached in the row's tag.
         */
        class ViewHolder {

            TextView name;
            RecyclerView trendingtemplateRecyclerViewnew;
            TextView viewAll;
        }
    }

    /**
     * Configures the first interstitial and starts its first load. On close, it rebuilds the
     * grid's layout manager and settings, reloads the grid for templateiD and requests a new ad,
     * so it is ready for the next "view all".
     */
    public void loadAdmobInterstitial() {


        // The ad unit id comes from the admob_full string resource.
        mInterstitialAd.setAdUnitId(getString(R.string.admob_full));
        // The ad starts loading before its listener is attached.
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
        mInterstitialAd.setAdListener(new AdListener() {
            public void onAdLoaded() {

            }

            public void onAdFailedToLoad(int errorCode) {
            }

            public void onAdOpened() {
            }

            // Closing the ad runs the grid setup for templateiD, which onFinish of the countdown
            // has already loaded once.
            public void onAdClosed() {
                mLayoutManager = new GridLayoutManager(MainActivity.this, 2);
                templatesupersubcategrecyclerview.setLayoutManager(mLayoutManager);
                ItemOffsetDecoration itemDecoration = new ItemOffsetDecoration(MainActivity.this, R.dimen.item_offset);
                if (templatesupersubcategrecyclerview.getItemDecorationCount() == 0) {
                    templatesupersubcategrecyclerview.addItemDecoration(itemDecoration);
                }
                templatesupersubcategrecyclerview.setItemAnimator(new DefaultItemAnimator());
                templatesupersubcategrecyclerview.setHasFixedSize(true);
                templatesupersubcategrecyclerview.setItemViewCacheSize(20);
                templatesupersubcategrecyclerview.setDrawingCacheEnabled(true);
                templatesupersubcategrecyclerview.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
                // Reloads the thumbnails for the id chosen last; the cache keys make this cheap
                // when the tag has not changed.
                LoadMasterTemplateThumb(templateiD, false);
                // Requests a new ad, because an interstitial can be shown only once.
                mInterstitialAd.loadAd(new AdRequest.Builder().build());
            }

            @Override
            public void onAdLeftApplication() {
            }
        });

    }


    /**
     * Same setup as loadAdmobInterstitial for the second ad, which is shown before grids opened by
     * a category tap.
     */
    public void loadAdmobInterstitial2() {


        // The ad unit id comes from the admob_full2 string resource.
        mInterstitialAd2.setAdUnitId(getString(R.string.admob_full2));
        mInterstitialAd2.loadAd(new AdRequest.Builder().build());
        mInterstitialAd2.setAdListener(new AdListener() {
            public void onAdLoaded() {

            }

            public void onAdFailedToLoad(int errorCode) {
            }

            public void onAdOpened() {
            }

            public void onAdClosed() {
                mLayoutManager = new GridLayoutManager(MainActivity.this, 2);
                templatesupersubcategrecyclerview.setLayoutManager(mLayoutManager);
                ItemOffsetDecoration itemDecoration = new ItemOffsetDecoration(MainActivity.this, R.dimen.item_offset);
                if (templatesupersubcategrecyclerview.getItemDecorationCount() == 0) {
                    templatesupersubcategrecyclerview.addItemDecoration(itemDecoration);
                }
                templatesupersubcategrecyclerview.setItemAnimator(new DefaultItemAnimator());
                templatesupersubcategrecyclerview.setHasFixedSize(true);
                templatesupersubcategrecyclerview.setItemViewCacheSize(20);
                templatesupersubcategrecyclerview.setDrawingCacheEnabled(true);
                templatesupersubcategrecyclerview.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
                // Reloads the grid for templateiD after the second ad closes.
                LoadMasterTemplateThumb(templateiD, false);
                mInterstitialAd2.loadAd(new AdRequest.Builder().build());
            }

            @Override
            public void onAdLeftApplication() {
            }
        });

    }

    /**
     * Writes body to mydir/Files/<filename>.txt in the app's private storage and records the path
     * in preferences under filename itself. Loaders read that key as the cached path, for example
     * MASTERTHUMB or SUBTHUMB1203.
     */
    public void saveFile(byte[] body, String filename) {
        try {
            File destinationFile;
            // getDir creates the app_mydir directory if needed and returns it.
            File mydir = getDir("mydir", Context.MODE_PRIVATE); //Creating an internal dir;
            File file = new File(mydir, "Files"); //Getting a file within the dir.
            // The Files subdirectory is created on first use.
            if (!file.exists()) {
                file.mkdirs(); //Creating an internal dir;
            }
            // The name is the key plus ".txt", so each key maps to exactly one file, which is
            // overwritten on each save.
            destinationFile = new File(file, filename + ".txt");
            FileOutputStream fileOutputStream = null;
            path = destinationFile.getPath();
            // The path is stored before the bytes are written; a failed write still leaves the
            // path in preferences.
            editor = sp.edit();
            editor.putString(filename, path).apply();
            System.out.println("YourFILEPATH =" + path);
            fileOutputStream = new FileOutputStream(destinationFile);

            // The whole body is written at once and the stream closed. Any exception is only
            // logged.
            fileOutputStream.write(body);
            fileOutputStream.close();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Reads the stream line by line into one string and closes it. readLine strips line
     * terminators, so "a\nb" comes back as "ab".
     */
    public String streamToString(InputStream in) throws IOException {
        BufferedReader reader = new BufferedReader(new InputStreamReader(in));
        StringBuilder out = new StringBuilder();
        String line;
        // Lines are appended without separators.
        while ((line = reader.readLine()) != null) {
            out.append(line);
        }
        // in cannot be null here, because the reader above would already have thrown.
        if (in != null) {
            in.close();
        }
        return out.toString();
    }

    /**
     * Back does not leave directly; it opens the exit dialog, whose confirm callback is
     * onYesClick.
     */
    @Override
    public void onBackPressed() {

        CustomDialogClass cdd = new CustomDialogClass(this, this);
        // Transparent window background, so only the dialog's own layout is visible.
        cdd.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Not cancelable, so back or an outside tap cannot dismiss it; only its buttons can.
        cdd.setCancelable(false);

        cdd.show();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Finishes this activity when SecondActivity returns from request 101, whatever the result
     * code.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 101) {
            finish();
        }
    }
}
