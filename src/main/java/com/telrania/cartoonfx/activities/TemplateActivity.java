/*
 * Lets the user pick a template or a collage from a row of tabs and then opens the editor for it.
 * With a "Collage" type extra, one category is built in code. Otherwise LoadMasterTemplate queries
 * Parse for a category file, compares its change tag with the one kept in SharedPreferences, and
 * either downloads the JSON with Volley (also caching the raw bytes through saveFile) or reads the
 * cached copy and parses it locally. Both parsers fill templatemasterPojos and build one tab and
 * pager page per category. A template click calls ParseJson, which fills the static
 * MainActivity.thirdtypeLayout asynchronously, and starts SecondActivity; its return finishes this
 * screen.
 */
package com.telrania.cartoonfx.activities;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.android.volley.Request;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.JsonObjectRequest;
import com.telrania.cartoonfx.R;
import com.telrania.cartoonfx.adapters.TabTemplatesAdapter;
import com.telrania.cartoonfx.application.MyApplication;
import com.telrania.cartoonfx.pojos.TemplatemasterPojo;
import com.telrania.cartoonfx.pojos.ThirdtypeTemplatePojo;
import com.telrania.cartoonfx.pojos.ThirdtypeTemplatePojo.Layers;
import com.telrania.cartoonfx.pojos.ThirdtypeTemplatePojo.Layers.SubLayers;
import com.telrania.cartoonfx.presenter.OnTemplateClicked;
import com.telrania.cartoonfx.utils.PictilesUtils;
import com.google.android.gms.common.util.IOUtils;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.parse.ParseFile;
import com.parse.ParseObject;
import com.parse.ParseQuery;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements OnTemplateClicked so the pager adapter, which receives this activity as its listener,
 * can report template taps back here. Implements CustomDialogClass.OnBackViewClicks to get the yes
 * or no answer from the exit dialog shown by onBackPressed.
 */
public class TemplateActivity extends FragmentActivity implements OnTemplateClicked , CustomDialogClass.OnBackViewClicks {
    private TabLayout tab;
    private ViewPager viewPager;
    private TabTemplatesAdapter adapter;
    TextView mTvTopTiltle;
    AppBarLayout mAppBar;
    /**
     * URL of the category JSON file taken from the Parse row. It is set just before each remote
     * request.
     */
    private String urlJsonObj;
    /**
     * Category list behind the tabs. Each parse replaces it with a new list, and the tab loop adds
     * one tab per entry in list order, so tab index i maps to entry i.
     */
    private ArrayList<TemplatemasterPojo> templatemasterPojos;
    /**
     * Holds the most recent stream delivered by the Parse file download. It is static, so it
     * belongs to the class rather than to one activity instance, and it is read to its end right
     * after assignment.
     */
    static InputStream streamxml;

    /**
     * Index of the selected tab. Only the collage branch registers the listener that updates it.
     */
    private int position;
    /**
     * Preferences keep two keys for the cache: "MASTERTHUMBCHANGETAG" holds the last seen change
     * tag and "MASTERTHUMB" holds the path of the cached category file.
     */
    SharedPreferences sp;
    SharedPreferences.Editor editor;
    /**
     * Cached category file, resolved from the stored path in LoadMasterTemplate.
     */
    File file;
    /**
     * Path most recently written by saveFile.
     */
    String path;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView; calling requestWindowFeature
        // after the content is set throws an AndroidRuntimeException.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_template);

        // Opened before any loading starts, because LoadMasterTemplate and saveFile read and write
        // through sp.
        sp = getApplicationContext().getSharedPreferences(MyApplication.MY_PREFS_NAME, MODE_PRIVATE);

        viewPager = findViewById(R.id.viewPager);

        tab = findViewById(R.id.tabLayout);
         mTvTopTiltle = findViewById(R.id.topbartext);
         mAppBar = findViewById(R.id.appbar);

        // The on-screen back arrow goes through onBackPressed, so it also shows the exit
        // confirmation instead of closing at once.
        findViewById(R.id.backpress).setOnClickListener(view -> onBackPressed());

        // Users with HomeActivity.purchase equal to 1 only see a toast; any other value opens
        // PurchaseActivity.
        findViewById(R.id.iv_premium).setOnClickListener(v -> {
            if (HomeActivity.purchase == 1){
                Toast.makeText(this, "You are Already premium member!", Toast.LENGTH_SHORT).show();
            }else {
                startActivity(new Intent(this, PurchaseActivity.class));
            }
        });

        // The caller must supply a "Type" extra. getStringExtra returns null when the extra is
        // absent, and calling equals on null throws a NullPointerException here.
        if (getIntent().getStringExtra("Type").equals("Collage")) {
            // Collage mode hides the app bar and skips the network. The single category is built
            // in code with id 186, an id that both JSON parsers skip, so it reaches the tabs only
            // through this branch.
            mAppBar.setVisibility(View.GONE);
            mTvTopTiltle.setText("Choose Collage");
            mTvTopTiltle.setTypeface(MyApplication.getMediumAppTypeFace(this));
            templatemasterPojos = new ArrayList<>();
            TemplatemasterPojo pojo = new TemplatemasterPojo();
            pojo.setName("Collage");
            pojo.setVersion(1);
            pojo.setImage("http://templates.example:1337/parse/files/YOUR_APP_ID/d755a882d39b32c40e7ea441542c3097_collage.png");
            pojo.setId(186);
            pojo.setWidth(330);
            pojo.setHeight(330);
            templatemasterPojos.add(pojo);
            // onCreate already runs on the UI thread, so runOnUiThread runs this block at once. It
            // repeats the tab setup that the parsers perform after loading data.
            runOnUiThread(() -> {
                if (!(templatemasterPojos.size() == 0)) {
                    for (int i = 0; i < templatemasterPojos.size(); i++) {
                        tab.addTab(tab.newTab().setText(templatemasterPojos.get(i).getName()));
                    }
                    // The adapter is built after the tabs exist, so tab.getTabCount() equals the
                    // category count; in this branch that count is 1.
                    adapter = new TabTemplatesAdapter(TemplateActivity.this, getSupportFragmentManager(), tab.getTabCount(), templatemasterPojos, this);
                    viewPager.setAdapter(adapter);
                    // Keeps one page on each side of the current page alive in the ViewPager.
                    viewPager.setOffscreenPageLimit(1);
                }

                // Each tab gets an inflated custom_tab TextView with the medium app typeface in
                // place of the default tab view.
                for (int i = 0; i < tab.getTabCount(); i++) {
                    TextView tabOne = (TextView) LayoutInflater.from(TemplateActivity.this).inflate(R.layout.custom_tab, null);
                    tabOne.setTypeface(MyApplication.getMediumAppTypeFace(TemplateActivity.this));
                    Objects.requireNonNull(tab.getTabAt(i)).setCustomView(tabOne);
                }
                changeTabsFont(tab);

                // These two listeners keep the tabs and the pager in step in both directions:
                // swiping moves the tab indicator, and tapping a tab changes the page.
                viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tab));
                tab.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(viewPager));
            });
            // Records the selected index in position. This listener is registered after the tabs
            // are built, so it does not observe the first tab that was added.
            tab.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    position = tab.getPosition();
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {

                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {

                }
            });
        }
        else {
            mTvTopTiltle.setText("Choose Tempalte");
            mTvTopTiltle.setTypeface(MyApplication.getMediumAppTypeFace(this));
            // Value matched against the refCode column of the AppXML class to pick the category
            // file row.
            int refCode = 1101;

            LoadMasterTemplate(refCode);
        }
    }

    /**
     * Walks the TabLayout's view tree and applies the medium typeface to each TextView it finds.
     * The code assumes the first child is a ViewGroup holding one ViewGroup per tab; any other
     * shape makes a cast throw ClassCastException.
     */
    private void changeTabsFont(TabLayout tabLayout) {

        ViewGroup vg = (ViewGroup) tabLayout.getChildAt(0);
        int tabsCount = vg.getChildCount();
        for (int j = 0; j < tabsCount; j++) {
            ViewGroup vgTab = (ViewGroup) vg.getChildAt(j);
            int tabChildCount = vgTab.getChildCount();
            for (int i = 0; i < tabChildCount; i++) {
                View tabViewChild = vgTab.getChildAt(i);
                if (tabViewChild instanceof TextView) {
                    ((TextView) tabViewChild).setTypeface(MyApplication.getMediumAppTypeFace(this));
                }
            }
        }
    }


    /**
     * Does not call super, so back never closes the screen directly. The dialog has a transparent
     * window background and cannot be cancelled by outside taps or back, so the user must choose;
     * onYesClick then finishes the activity.
     */
    @Override
    public void onBackPressed() {
        CustomDialogClass cdc = new CustomDialogClass(TemplateActivity.this,TemplateActivity.this);
        cdc.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        cdc.setCancelable(false);
        cdc.show();
    }


    /**
     * Fetches the first AppXML row whose refCode matches, asking only for the file and change tag
     * columns. When the stored tag is missing or differs from the server tag, it downloads fresh
     * data. When the tags match, it parses the cached file if that file exists, and otherwise
     * downloads again. Every failure path shows a toast and leaves the tabs empty.
     */
    public void LoadMasterTemplate(int refCode) {
        try {
            ParseQuery<ParseObject> query = ParseQuery.getQuery("AppXML");
            query.selectKeys(Arrays.asList("jsonFile", "jsonChangeTag"));
            query.whereEqualTo("refCode", refCode);
            query.getFirstInBackground((object, e) -> {
                if (e == null) {
                    try {
                    System.out.println("XML FILE:" + object.get("jsonFile"));
                    System.out.println("changetag:" + object.get("jsonChangeTag") );
                    // If the row has no jsonChangeTag, toString throws a NullPointerException,
                    // which reaches the catch-all below and shows "No File Avail".
                    String ctobject = object.get("jsonChangeTag").toString();
                    System.out.println("ctobject:" + ctobject);
                    String cT = sp.getString("MASTERTHUMBCHANGETAG", null);
                    // A null stored tag means nothing has been cached yet. For example, stored "3"
                    // against server "4" takes the download path, while "4" against "4" takes the
                    // cache path.
                    if (cT == null || (!cT.equals(ctobject))) {
                        // The new tag is saved before either download finishes. The cache branch
                        // handles a missing file by downloading again.
                        editor = sp.edit();
                        editor.putString("MASTERTHUMBCHANGETAG", ctobject);
                        editor.apply();

                        System.out.println("valueeee" + ctobject);

                        try {
                            ParseFile urlFile = (ParseFile) object.get("jsonFile");
                            urlJsonObj = urlFile.getUrl();
                            System.out.println("PARSEOBJECTURLLL" + urlJsonObj);
                            // The same file is fetched twice. The Volley request parses it and
                            // fills the tabs, and the stream download below saves the raw bytes
                            // for later opens. Neither fetch waits for the other.
                            makeJsonObjectRequest(urlJsonObj);
                            urlFile.getDataStreamInBackground((xml, e1) -> {
                                if (e1 == null) {
                                    try {
                                        streamxml = xml;
                                        // Reads the whole stream into memory; saveFile then writes
                                        // it to "MASTERTHUMB.txt" and records that path under the
                                        // "MASTERTHUMB" key, which is the key read back in the
                                        // cache branch.
                                        byte[] byteArray = IOUtils.toByteArray(xml);
                                        saveFile(byteArray, "MASTERTHUMB");
                                    } catch (Exception e2) {
                                        e2.printStackTrace();
                                    }
                                } else {
                                    Toast.makeText(this, "Try Again Later", Toast.LENGTH_SHORT).show();
                                }
                            });
                        } catch (IllegalStateException e2) {
                            Toast.makeText(this, "No File Avail", Toast.LENGTH_SHORT).show();
                        }
                    } else {

                        try {
                            // A null path makes new File(null) throw a NullPointerException. Only
                            // IllegalStateException is caught below, so that exception falls
                            // through to the catch-all and shows "No File Avail".
                            String filePath = sp.getString("MASTERTHUMB", null);
                            System.out.println("Path From Preferences =" + filePath);

                            file = new File(filePath);
                            if (file.exists() && !file.isDirectory()) {

                                // streamToString closes this stream after it reads every line.
                                FileInputStream inputStream = new FileInputStream(file);

                                String xmlContent = streamToString(inputStream);
                                System.out.println("responseee" + xmlContent);

                                // The cached text is parsed directly, with no network call, which
                                // fills the tabs when the change tag has not moved.
                                makeJsonObjectRequestLocal(xmlContent);

                            } else {

                                // Cache miss with a current tag: this repeats the download path
                                // above, without changing the stored tag.
                                try {
                                    ParseFile urlFile = (ParseFile) object.get("jsonFile");
                                    urlJsonObj = urlFile.getUrl();
                                    System.out.println("PARSEOBJECTURLLL" + urlJsonObj);
                                    makeJsonObjectRequest(urlJsonObj);
                                    urlFile.getDataStreamInBackground((xml, e1) -> {
                                        if (e1 == null) {
                                            try {

                                                streamxml = xml;
                                                byte[] byteArray = IOUtils.toByteArray(xml);
                                                saveFile(byteArray, "MASTERTHUMB");

                                            } catch (Exception e2) {
                                                e2.printStackTrace();
                                            }

                                        } else {
                                            Toast.makeText(this, "Try Again Later", Toast.LENGTH_SHORT).show();
                                        }
                                    });

                                } catch (IllegalStateException e1) {
                                    Toast.makeText(this, "No File Avail", Toast.LENGTH_SHORT).show();
                                }
                            }

                        } catch (IllegalStateException e12) {
                            Toast.makeText(this, "No File Avail", Toast.LENGTH_SHORT).show();
                        }
                    }


                } catch(Exception exception){
                        Toast.makeText(this, "No File Avail", Toast.LENGTH_SHORT).show();

                    }
                } else {
                    // something went wrong
                    Toast.makeText(this, "Exception in Connection" + e.getMessage(), Toast.LENGTH_SHORT).show();

                    System.out.println("Exception in Connection" + e.getMessage());
                }
            });
        } catch (Exception e) {
            Toast.makeText(this, "No Internet Connection", Toast.LENGTH_SHORT).show();

        }
    }

    /**
     * Writes the bytes to app_mydir/Files/<xmlType>.txt in private app storage, because getDir
     * adds the "app_" prefix. For example, "MASTERTHUMB" gives
     * .../app_mydir/Files/MASTERTHUMB.txt. An existing file is overwritten.
     */
    public void  saveFile(byte[]byteArray, String xmlType){
        try {
            ContextWrapper cw = new ContextWrapper(this);
            File xmlDir = cw.getDir("mydir", Context.MODE_PRIVATE);
            File file = new File(xmlDir,"Files");
            // mkdirs creates the "Files" folder on first use; later calls find it already present.
            if (!file.exists()) {
                file.mkdirs();
            }
            File finalFile = new File(file, xmlType+".txt");
            // The path is stored under the xmlType key before the bytes are written.
            // LoadMasterTemplate checks exists() before reading the file at that path.
            path = finalFile.getPath();
            editor = sp.edit();
            editor.putString(xmlType, path);
            editor.apply();
            System.out.println("YourFILEPATH ="+path);
            OutputStream outputStream = new FileOutputStream(finalFile);
            outputStream.write(byteArray);
            outputStream.close();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Volley GET of the category JSON; Volley delivers the response to the main thread. The
     * "imageUrl" value, passed through PictilesUtils.ChangeParseUrl, becomes a prefix for every
     * category image. Each entry of "categories" is kept only when its version, or 0 if absent, is
     * at most MyApplication.getCategoryVersion(), when it has an id, and when that id is not
     * "1102" or "186".
     */
    private void makeJsonObjectRequest(String urlJsonObj) {
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.GET,
                urlJsonObj, null, response -> {
            Log.d("TAG", response.toString());

            try {
                // Parsing json object response
                // response will be a json object
                templatemasterPojos = new ArrayList<>();
                String iconurl = PictilesUtils.ChangeParseUrl(response.getString("imageUrl"));
                // getString on an array value returns its JSON text. The value is used only in the
                // log line below.
                String appurl = response.getString("categories");
                System.out.println("ICONURLLLL" + iconurl);
                System.out.println("APPURLLLL" + appurl);
                JSONArray jsonArray = response.getJSONArray("categories");
                for (int i = 0; i < jsonArray.length(); i++) {
                    TemplatemasterPojo templatemasterPojo = new TemplatemasterPojo();
                    JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                    int version = 0;
                    if (jsonObject1.has("version")) {
                        String value = jsonObject1.getString("version");
                        // Integer.parseInt throws NumberFormatException for non-numeric text, and
                        // that exception is not a JSONException, so the catch below does not
                        // handle it.
                        version = Integer.parseInt(value);
                    }
                    // For example, with entry versions 1, 2 and 3 and an app category version of
                    // 2, only the first two entries are kept.
                    if (version <= MyApplication.getCategoryVersion()) {
                        if (jsonObject1.has("id")) {

                            // The ids are compared as strings, so only the exact texts "1102" and
                            // "186" are skipped.
                            if (!(jsonObject1.getString("id").equals("1102") ) && !(jsonObject1.getString("id").equals("186")) ) {

                                if (jsonObject1.has("name")) {
                                    String name = jsonObject1.getString("name");
                                    templatemasterPojo.setName(name);
                                }
                                if (jsonObject1.has("version")) {
                                    String ver = jsonObject1.getString("version");
                                    int ver2 = Integer.parseInt(ver);
                                    templatemasterPojo.setVersion(ver2);
                                }
                                if (jsonObject1.has("image")) {
                                    String image = iconurl + jsonObject1.getString("image");
                                    templatemasterPojo.setImage(image);

                                }
                                if (jsonObject1.has("id")) {
                                    String id = jsonObject1.getString("id");
                                    int id2 = Integer.parseInt(id);
                                    templatemasterPojo.setId(id2);
                                }
                                if (jsonObject1.has("width")) {
                                    String width = jsonObject1.getString("width");
                                    int width2 = Integer.parseInt(width);
                                    templatemasterPojo.setWidth(width2);
                                }
                                if (jsonObject1.has("height")) {
                                    String height = jsonObject1.getString("height");
                                    int height2 = Integer.parseInt(height);
                                    templatemasterPojo.setHeight(height2);
                                }
                                if (jsonObject1.has("subCategories")) {
                                    JSONArray subCategories = jsonObject1.getJSONArray("subCategories");
                                    // The raw subCategories array is kept as JSON and handed to
                                    // the pojo for the adapter's pages.
                                    templatemasterPojo.setSubCategories(subCategories);
                                }
                                templatemasterPojos.add(templatemasterPojo);

                                System.out.println("LISTTTTAPPSETTING" + templatemasterPojos);
                            }
                        }
                    }
                }
                // Tabs are appended to any tabs already present, so each call to this method adds
                // one tab per kept category.
                runOnUiThread(() -> {

                    if (!(templatemasterPojos.size() == 0)) {
                        for (int i = 0; i < templatemasterPojos.size(); i++) {
                            tab.addTab(tab.newTab().setText(templatemasterPojos.get(i).getName()));
                        }
                        // This activity is passed as the OnTemplateClicked listener, which is how
                        // taps on pager items reach onTemplateClicked.
                        adapter = new TabTemplatesAdapter(TemplateActivity.this, getSupportFragmentManager(), tab.getTabCount(), templatemasterPojos,this);
                        viewPager.setAdapter(adapter);
                        viewPager.setOffscreenPageLimit(1);
                    }

                    for (int i = 0; i < tab.getTabCount(); i++) {
                        TextView tabOne = (TextView) LayoutInflater.from(TemplateActivity.this).inflate(R.layout.custom_tab, null);
                        // Tabs built from a network response use the light typeface.
                        tabOne.setTypeface(MyApplication.getLightAppTypeFace(this));
                        Objects.requireNonNull(tab.getTabAt(i)).setCustomView(tabOne);
                    }
                    viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tab));
                    tab.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(viewPager));
                });

            } catch (JSONException e) {
                e.printStackTrace();
                Toast.makeText(getApplicationContext(),
                        "Error: " + e.getMessage(),
                        Toast.LENGTH_LONG).show();
            }

        }, error -> {
            VolleyLog.d("TAG", "Error: " + error.getMessage());
            Toast.makeText(getApplicationContext(), error.getMessage(), Toast.LENGTH_SHORT).show();
        });

        // Adding request to request queue
        MyApplication.getInstance().addToRequestQueue(jsonObjReq);
    }


    /**
     * This mirrors makeJsonObjectRequest but parses a JSON string read from the cached file. A
     * parse failure shows a toast and forgets the stored change tag, so the next open downloads
     * the file again.
     */
    private void makeJsonObjectRequestLocal(String response) {

        try {
            // Parsing json object response
            // response will be a json object
            templatemasterPojos = new ArrayList<>();
            // Throws JSONException when the cached text is not a JSON object; the catch below then
            // clears the stored tag.
            JSONObject response1= new JSONObject(response);
            String iconurl = PictilesUtils.ChangeParseUrl(response1.getString("imageUrl"));
            String appurl = response1.getString("categories");
            System.out.println("ICONURLLLL" + iconurl);
            System.out.println("APPURLLLL" + appurl);
            JSONArray jsonArray = response1.getJSONArray("categories");
            for (int i = 0; i < jsonArray.length(); i++) {
                TemplatemasterPojo templatemasterPojo = new TemplatemasterPojo();
                JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                int version = 0;
                if (jsonObject1.has("version")) {
                    String value = jsonObject1.getString("version");
                    version = Integer.parseInt(value);
                }
                // Uses the same version and id filters as makeJsonObjectRequest, so cached and
                // downloaded data produce the same tabs.
                if (version <= MyApplication.getCategoryVersion()) {
                    if (jsonObject1.has("id")) {

                        if (!(jsonObject1.getString("id").equals("1102") ) && !(jsonObject1.getString("id").equals("186")) ) {

                            if (jsonObject1.has("name")) {
                                String name = jsonObject1.getString("name");
                                templatemasterPojo.setName(name);
                            }
                            if (jsonObject1.has("version")) {
                                String ver = jsonObject1.getString("version");
                                int ver2 = Integer.parseInt(ver);
                                templatemasterPojo.setVersion(ver2);
                            }
                            if (jsonObject1.has("image")) {
                                String image = iconurl + jsonObject1.getString("image");
                                templatemasterPojo.setImage(image);

                            }
                            if (jsonObject1.has("id")) {
                                String id = jsonObject1.getString("id");
                                int id2 = Integer.parseInt(id);
                                templatemasterPojo.setId(id2);
                            }
                            if (jsonObject1.has("width")) {
                                String width = jsonObject1.getString("width");
                                int width2 = Integer.parseInt(width);
                                templatemasterPojo.setWidth(width2);
                            }
                            if (jsonObject1.has("height")) {
                                String height = jsonObject1.getString("height");
                                int height2 = Integer.parseInt(height);
                                templatemasterPojo.setHeight(height2);
                            }
                            if (jsonObject1.has("subCategories")) {
                                JSONArray subCategories = jsonObject1.getJSONArray("subCategories");
                                templatemasterPojo.setSubCategories(subCategories);
                            }
                            templatemasterPojos.add(templatemasterPojo);

                            System.out.println("LISTTTTAPPSETTING" + templatemasterPojos);
                        }
                    }
                }
            }
            runOnUiThread(() -> {

                if (!(templatemasterPojos.size() == 0)) {
                    for (int i = 0; i < templatemasterPojos.size(); i++) {
                        tab.addTab(tab.newTab().setText(templatemasterPojos.get(i).getName()));
                    }
                    adapter = new TabTemplatesAdapter(TemplateActivity.this, getSupportFragmentManager(), tab.getTabCount(), templatemasterPojos,this);
                    viewPager.setAdapter(adapter);
                    viewPager.setOffscreenPageLimit(1);
                }

                for (int i = 0; i < tab.getTabCount(); i++) {
                    TextView tabOne = (TextView) LayoutInflater.from(TemplateActivity.this).inflate(R.layout.custom_tab, null);
                    // Tabs built from the cached file use the medium typeface.
                    tabOne.setTypeface(MyApplication.getMediumAppTypeFace(this));
                    Objects.requireNonNull(tab.getTabAt(i)).setCustomView(tabOne);
                }
                viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tab));
                tab.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(viewPager));
            });

        } catch (JSONException e) {
            e.printStackTrace();
            Toast.makeText(this, "Try Again Later", Toast.LENGTH_SHORT).show();
            sp.edit().remove("MASTERTHUMBCHANGETAG").apply();

        }
    }

    /**
     * Joins the lines without separators, so "{\n\"a\":1\n}" becomes "{\"a\":1}". This leaves JSON
     * valid, because raw line breaks may appear only between tokens. The stream is closed after
     * the last line is read.
     */
    public String streamToString(InputStream is) throws IOException {
        StringBuilder sb = new StringBuilder();
        String line;
        BufferedReader reader = new BufferedReader(
                new InputStreamReader(is));
        while ((line = reader.readLine()) != null) {
            sb.append(line);
        }
        if (is != null) {
            is.close();
        }
        return sb.toString();
    }

    /**
     * A template opens when HomeActivity.purchase is 1, or otherwise when nb is below 3; for
     * example, nb values 0, 1 and 2 open and nb 3 sends the user to PurchaseActivity. Opening
     * requires a network connection and a non-null frameJsonUrl, and each failed check shows a
     * toast.
     */
    @Override
    public void onTemplateClicked(int nb,String frameJsonUrl,int templateId,int width,int height) {

        if (HomeActivity.purchase == 1){
            if (PictilesUtils.isNetworkAvailable(this)) {
                if (frameJsonUrl != null) {
                    // The shared layer list is replaced before ParseJson runs, because ParseJson's
                    // callback appends to it; reusing the old list would mix in layers from an
                    // earlier template.
                    MainActivity.thirdtypeLayout = new ArrayList<>();
                    // The request is asynchronous, so SecondActivity starts before the layers
                    // arrive and the list fills after the editor opens.
                    ParseJson(frameJsonUrl);
                    HomeActivity.imageWidth = 1200;
                    HomeActivity.nb = nb;
                    Intent intent = new Intent(this, SecondActivity.class);
                    intent.putExtra("Template", templateId);
                    intent.putExtra("Width", width);
                    intent.putExtra("Height", height);
                    intent.putExtra("Hide", true);
                    // Request code 101 is matched in onActivityResult below.
                    startActivityForResult(intent, 101);
                }else {
                    Toast.makeText(this, "Invalid", Toast.LENGTH_SHORT).show();
                }
            }else {
                Toast.makeText(this, "Plz Check your internet connection", Toast.LENGTH_SHORT).show();

            }
        }else if (nb < 3){
            if (PictilesUtils.isNetworkAvailable(this)) {
                if (frameJsonUrl != null) {
                    MainActivity.thirdtypeLayout = new ArrayList<>();
                    ParseJson(frameJsonUrl);
                    HomeActivity.imageWidth = 1200;
                    HomeActivity.nb = nb;
                    Intent intent = new Intent(this, SecondActivity.class);
                    intent.putExtra("Template", templateId);
                    intent.putExtra("Width", width);
                    intent.putExtra("Height", height);
                    intent.putExtra("Hide", true);
                    startActivityForResult(intent, 101);
                }else {
                    Toast.makeText(this, "Invalid", Toast.LENGTH_SHORT).show();
                }
            }else {
                Toast.makeText(this, "Plz Check your internet connection", Toast.LENGTH_SHORT).show();

            }
        }else {
            // Non-purchased users who tap an item with nb of 3 or more are sent to the purchase
            // screen instead.
            startActivity(new Intent(this,PurchaseActivity.class));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result from the editor, including a cancel, closes this chooser as well.
        if (requestCode == 101) {
            finish();
        }
    }

    /**
     * Parses the frame JSON into three nested levels: top-level "layers" become
     * ThirdtypeTemplatePojo, their "layers" become Layers, and those entries' "layers" become
     * SubLayers. Every field is optional, and an absent key leaves the pojo's default value.
     * getInt accepts numbers or numeric strings and truncates fractions, so 12.7 becomes 12; other
     * values throw JSONException.
     */
    public void ParseJson(String frameJsonUrl) {
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.GET,
                frameJsonUrl, null, response -> {
            Log.d("TAG", response.toString());
            try {
                JSONArray jsonArray = response.getJSONArray("layers");
                for (int i = 0; i < jsonArray.length(); i++) {
                    ThirdtypeTemplatePojo thirdtypeTemplatePojo = new ThirdtypeTemplatePojo();
                    JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                    if (jsonObject1.has("x")) {
                        int x = jsonObject1.getInt("x");
                        thirdtypeTemplatePojo.setX(x);
                    }
                    if (jsonObject1.has("y")) {
                        int y = jsonObject1.getInt("y");
                        thirdtypeTemplatePojo.setY(y);
                    }
                    if (jsonObject1.has("width")) {
                        int width = jsonObject1.getInt("width");
                        thirdtypeTemplatePojo.setWidth(width);
                    }
                    if (jsonObject1.has("height")) {
                        int height = jsonObject1.getInt("height");
                        thirdtypeTemplatePojo.setHeight(height);
                    }
                    if (jsonObject1.has("type")) {
                        String type = jsonObject1.getString("type");
                        thirdtypeTemplatePojo.setType(type);
                    }
                    if (jsonObject1.has("name")) {
                        String name = jsonObject1.getString("name");
                        thirdtypeTemplatePojo.setName(name);
                    }
                    if (jsonObject1.has("layers")) {
                        JSONArray layersarray = jsonObject1.getJSONArray("layers");
                        ArrayList<Layers> layersArrayList = new ArrayList<>();
                        for (int j = 0; j < layersarray.length(); j++) {
                            Layers layers = new Layers();
                            JSONObject jsonObject2 = layersarray.getJSONObject(j);
                            if (jsonObject2.has("x")) {
                                int x = jsonObject2.getInt("x");
                                layers.setX(x);
                            }
                            if (jsonObject2.has("y")) {
                                int y = jsonObject2.getInt("y");
                                layers.setY(y);
                            }
                            if (jsonObject2.has("width")) {
                                int width = jsonObject2.getInt("width");
                                layers.setWidth(width);
                            }

                            if (jsonObject2.has("height")) {
                                int height = jsonObject2.getInt("height");
                                layers.setHeight(height);
                            }
                            if (jsonObject2.has("rotation")) {
                                int rotation = jsonObject2.getInt("rotation");
                                layers.setRotation(rotation);
                            }
                            if (jsonObject2.has("color")) {
                                String color = jsonObject2.getString("color");
                                layers.setColor(color);
                            }
                            if (jsonObject2.has("shapeType")) {
                                String shapeType = jsonObject2.getString("shapeType");
                                layers.setShapeType(shapeType);
                            }
                            if (jsonObject2.has("type")) {
                                String type = jsonObject2.getString("type");
                                layers.setType(type);
                            }
                            if (jsonObject2.has("name")) {
                                String name = jsonObject2.getString("name");
                                layers.setName(name);
                            }
                            if (jsonObject2.has("justification")) {
                                String justification = jsonObject2.getString("justification");
                                layers.setJustification(justification);
                            }
                            if (jsonObject2.has("uppercase")) {
                                boolean uppercase = jsonObject2.getBoolean("uppercase");
                                layers.setUppercase(uppercase);
                            }
                            if (jsonObject2.has("style")) {
                                String style = jsonObject2.getString("style");
                                layers.setStyle(style);
                            }
                            if (jsonObject2.has("weight")) {
                                String weightref = jsonObject2.getString("weight");
                                layers.setWeight(weightref);
                            }
                            if (jsonObject2.has("font")) {
                                String font = jsonObject2.getString("font");
                                layers.setFont(font);
                            }
                            if (jsonObject2.has("lineHeight")) {
                                int lineHeight = jsonObject2.getInt("lineHeight");
                                layers.setLineHeight(lineHeight);
                            }
                            if (jsonObject2.has("src")) {
                                String src = jsonObject2.getString("src");
                                layers.setSrc(src);
                            }

                            if (jsonObject2.has("size")) {
                                int size = jsonObject2.getInt("size");
                                layers.setSize(size);
                            }
                            if (jsonObject2.has("text")) {
                                String text = jsonObject2.getString("text");
                                layers.setText(text);
                            }
                            if (jsonObject2.has("layers")) {
                                JSONArray subLayersArray = jsonObject2.getJSONArray("layers");
                                ArrayList<SubLayers> subLayersArrayList = new ArrayList<>();
                                for (int k = 0; k < subLayersArray.length(); k++) {
                                    SubLayers subLayers = new SubLayers();
                                    JSONObject jsonObject3 = subLayersArray.getJSONObject(k);
                                    if (jsonObject3.has("x")) {
                                        int x = jsonObject3.getInt("x");
                                        subLayers.setX(x);
                                    }
                                    if (jsonObject3.has("y")) {
                                        int y = jsonObject3.getInt("y");
                                        subLayers.setY(y);
                                    }

                                    if (jsonObject3.has("width")) {
                                        int width = jsonObject3.getInt("width");
                                        subLayers.setWidth(width);
                                    }
                                    if (jsonObject3.has("height")) {
                                        int height = jsonObject3.getInt("height");
                                        subLayers.setHeight(height);
                                    }
                                    // At the sub-layer level "src" is stored through setImageSrc,
                                    // while at the layer level it goes through setSrc.
                                    if (jsonObject3.has("src")) {
                                        String imagesrc = jsonObject3.getString("src");
                                        subLayers.setImageSrc(imagesrc);
                                        System.out.println("SRcccccccc" + imagesrc);
                                    }
                                    if (jsonObject3.has("type")) {
                                        String type = jsonObject3.getString("type");
                                        subLayers.setType(type);
                                    }
                                    if (jsonObject3.has("name")) {
                                        String name = jsonObject3.getString("name");
                                        subLayers.setName(name);
                                    }
                                    subLayersArrayList.add(subLayers);
                                }
                                layers.setSubLayersArrayList(subLayersArrayList);
                            }
                            layersArrayList.add(layers);
                        }
                        thirdtypeTemplatePojo.setLayersArrayList(layersArrayList);
                    }
                    System.out.println("kjsakjgkjs" + thirdtypeTemplatePojo);
                    // Each top-level item is added to the static list as soon as it is parsed;
                    // after a JSONException, the items parsed before it stay in the list.
                    MainActivity.thirdtypeLayout.add(thirdtypeTemplatePojo);
                }

            } catch (JSONException e) {
                e.printStackTrace();
                // The toast is posted to the UI thread.
                runOnUiThread(() -> Toast.makeText(this, "Problem occurred while parsing json, please try again.", Toast.LENGTH_SHORT).show());
            }
        }, error -> {
            // On a network failure, no layers are added and the list set by onTemplateClicked
            // stays empty.
            VolleyLog.d("TAG", "Error: " + error.getMessage());
            Toast.makeText(getApplicationContext(), error.getMessage(), Toast.LENGTH_SHORT).show();
        });

        // Adding request to request queue
        MyApplication.getInstance().addToRequestQueue(jsonObjReq);
    }

    @Override
    public void onYesClick() {
        this.finish();
    }

    @Override
    public void onNoClick() {

    }
}
