/*
 * Shows one category of templates as a two-column grid of thumbnails, fetching its listing in
 * pages from a JSON file found through Parse. addfrag stores the category refCode and the
 * thumbnail size as arguments, and onCreateView scales that size to half the screen width before
 * calling LoadMasterTemplateThumb. That lookup passes the file URL to makeJsonObjectRequestThumb,
 * which parses the first page into TemplatethumbPojoNew items and hands them to
 * settingAdapterCategoryThumb. The adapter and an endless scroll listener are installed there, and
 * the listener calls makeJsonObjectRequestThumbMore with nextpage to append later pages. The
 * scaled size fields are shared by binding and by the OnTemplateClicked callback, and each page
 * also writes the static HomeActivity.baseurl.
 */
package com.telrania.cartoonfx.fragments;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request.Method;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.JsonObjectRequest;
import com.telrania.cartoonfx.R;
import com.telrania.cartoonfx.activities.HomeActivity;
import com.telrania.cartoonfx.application.MyApplication;
import com.telrania.cartoonfx.pojos.TemplatethumbPojoNew;
import com.telrania.cartoonfx.presenter.OnTemplateClicked;
import com.telrania.cartoonfx.utils.PictilesUtils;
import com.telrania.cartoonfx.utilsClasses.WrapContentDraweeView;
import com.telrania.cartoonfx.viewModel.ItemOffsetDecoration;
import com.parse.ParseFile;
import com.parse.ParseObject;
import com.parse.ParseQuery;

import in.pixelforce.unsplash.utils.EndlessRecyclerViewScrollListener;

import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TemplatesFragment extends Fragment {
    View view;
    int refCode;
    /**
     * URL of the JSON file taken from the Parse row; it is kept after the request is sent.
     */
    private String urlJsonObj;

    /**
     * Holds the items of the most recent page. Each response builds a new list here instead of
     * clearing the old one, so the list the adapter was given is never emptied by a later page.
     */
    private ArrayList<TemplatethumbPojoNew> TemplatethumbPojoNews;
    RecyclerView subcategoryrecyclerview;
    /**
     * Starts as the raw width argument and is overwritten in onCreateView with the scaled
     * on-screen width in pixels; binding and the click callback read the scaled value.
     */
    private int tmplatethumbwidth;
    private int tmplatethumbheight;
    /**
     * Holds half of the screen width in pixels, the width of one of the two grid columns, which
     * the thumbnail is scaled to fit.
     */
    private int displaywidth;
    /**
     * Absolute URL of the next page, or null once a response has no nextPage key; onLoadMore reads
     * it to decide whether to fetch more.
     */
    public String nextpage;
    private Context mContext;
    private OnTemplateClicked mOnTemplateClicked;
    /**
     * Scale factors from the raw thumbnail size to the on-screen size; they are only meaningful
     * after onCreateView has run.
     */
    private float scaleX = 0.0f;
    private float scaleY = 0.0f;
    /**
     * A GridLayoutManager with two spans, kept in a field so the endless scroll listener can be
     * built around the same manager the RecyclerView uses.
     */
    LinearLayoutManager mLayoutManager;

    /**
     * Takes the context and the click listener directly; addfrag uses this path, and values set
     * here take precedence over the ones onAttach would supply.
     */
    public TemplatesFragment(final Context context,
                             final OnTemplateClicked onTemplateClicked) {
        this.mContext = context;
        this.mOnTemplateClicked = onTemplateClicked;
    }

    /**
     * Used when the system recreates the fragment (rotation, process restore). The context and
     * the listener then come from the hosting activity in onAttach.
     */
    public TemplatesFragment() {
    }

    /**
     * Fills in the context and listener only when the two-argument constructor did not set them.
     * The listener is taken from the activity only if it implements OnTemplateClicked; otherwise
     * mOnTemplateClicked stays null.
     */
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (mContext == null)
            mContext = context;
        if (mOnTemplateClicked == null && context instanceof OnTemplateClicked)
            mOnTemplateClicked = (OnTemplateClicked) context;
    }


    /**
     * Needs the arguments bundle that addfrag sets, since refCode, width and height are read from
     * it. The network load starts here, each time the view is created.
     */
    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_template, container, false);
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        displaywidth = dm.widthPixels;
        // One column of the two-span grid; for a 1080-pixel-wide screen this gives 540.
        displaywidth = displaywidth / 2;
        mLayoutManager = new GridLayoutManager(mContext, 2);
        // A missing key yields 0 for any of these three values.
        refCode = getArguments().getInt("refCode", 0);
        tmplatethumbwidth = getArguments().getInt("width", 0);
        tmplatethumbheight = getArguments().getInt("height", 0);
        subcategoryrecyclerview = view.findViewById(R.id
                .subcategoryrecyclerview);
        subcategoryrecyclerview.setLayoutManager(mLayoutManager);
        ItemOffsetDecoration itemDecoration = new ItemOffsetDecoration(mContext, R.dimen.item_offset);
        subcategoryrecyclerview.addItemDecoration(itemDecoration);
        subcategoryrecyclerview.setItemAnimator(new DefaultItemAnimator());

        // The item size does not depend on adapter contents, and up to 20 off-screen rows are kept
        // bound so scrolling back does not rebind them.
        subcategoryrecyclerview.setHasFixedSize(true);
        subcategoryrecyclerview.setItemViewCacheSize(20);
        subcategoryrecyclerview.setDrawingCacheEnabled(true);
        subcategoryrecyclerview.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        // scale the thumbnail size to fit half the display width, keeping its aspect ratio
        if (tmplatethumbwidth == tmplatethumbheight) {
            // With a square thumbnail both axes use the same factor; for 300x300 on a 540 column
            // both become 1.8, giving 540x540.
            scaleX = (float) displaywidth / tmplatethumbwidth;
            scaleY = (float) displaywidth / tmplatethumbheight;
        }
        else if (tmplatethumbwidth < tmplatethumbheight) {
            // For a portrait thumbnail the height fills the column and the width shrinks by the
            // same ratio. With 300x400 and a 540 column, scaleY is 1.35 and scaleX is 540 * 0.75 /
            // 300, also 1.35, so the result is 405x540.
            scaleY = (float) displaywidth / tmplatethumbheight;
            scaleX = displaywidth * ((float) tmplatethumbwidth / tmplatethumbheight) / tmplatethumbwidth;

        }
        else {
            // Landscape is the mirror case: 400x300 gives scaleX 1.35 and scaleY 1.35, so 540x405.
            // In each branch both factors equal displaywidth divided by the larger side.
            scaleY = displaywidth * ((float) tmplatethumbheight / tmplatethumbwidth) / tmplatethumbheight;
            scaleX = (float) displaywidth / tmplatethumbwidth;
        }

        // Rounds to whole pixels for the layout params. With both arguments 0 the factors become
        // NaN, and Math.round turns the products into 0.
        tmplatethumbwidth = Math.round(tmplatethumbwidth * scaleX);
        tmplatethumbheight = Math.round(tmplatethumbheight * scaleY);

        // The collage flag is false on this path, so the grid uses the standard row layout.
        LoadMasterTemplateThumb(refCode, false);
        return view;
    }

    /**
     * The refCode and the raw size go into the arguments bundle so they survive recreation through
     * the no-argument constructor; the context and listener are not in the bundle and come back
     * through onAttach instead.
     */
    public static TemplatesFragment addfrag(final Context context,
                                            final int refCode,
                                            final OnTemplateClicked onTemplateClicked,
                                            final int width,
                                            final int height) {
        TemplatesFragment fragment = new TemplatesFragment(context,
                onTemplateClicked);
        Bundle bundle = new Bundle();
        bundle.putInt("refCode", refCode);
        bundle.putInt("width", width);
        bundle.putInt("height", height);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Looks up the first AppXML row whose refCode matches and fetches only its JSON file URL and
     * change tag. Then it loads the first page of templates from that URL. If the query reports an
     * error, including when no row matches, the callback shows its message.
     */
    public void LoadMasterTemplateThumb(final int refCode, boolean collage) {
        // This catch covers only failures thrown while building or sending the query; errors from
        // the lookup itself come back as e in the callback.
        try {

            ParseQuery<ParseObject> query = ParseQuery.getQuery("AppXML");
            // Only the two needed columns are fetched, which keeps the response small.
            query.selectKeys(Arrays.asList("jsonFile", "jsonChangeTag"));
            query.whereEqualTo("refCode", refCode);
            query.getFirstInBackground((object, e) -> {
                if (e == null) {
                    try {
                        System.out.println("XML FILE:" + object.get("jsonFile"));
                        System.out.println("changetag:" + object.get("jsonChangeTag"));
                        // Calling toString on the change tag throws when the row has no such
                        // value, which sends control to the catch below and its toast, so a row
                        // without a change tag never starts a download.
                        object.get("jsonChangeTag").toString();
                        // The file URL is needed because the template listing lives in the JSON
                        // file itself, not in the Parse row.
                        urlJsonObj = ((ParseFile) object.get("jsonFile")).getUrl();
                        System.out.println("PARSEOBJECTURLLLFaruck" + urlJsonObj);
                        makeJsonObjectRequestThumb(urlJsonObj, collage);
                    } catch (Exception e2) {
                        Toast.makeText(mContext, "No File Avail",
                                Toast.LENGTH_SHORT).show();
                    }
                }
                else {
                    Toast.makeText(mContext, "Error: " + e.getMessage(),
                            Toast.LENGTH_SHORT).show();
                }
            });
        } catch (Exception e) {
            Toast.makeText(mContext, "No Internet Connection",
                    Toast.LENGTH_SHORT).show();
        }

    }


    /**
     * Downloads the first page of the listing and turns each accepted template entry into a
     * TemplatethumbPojoNew. Every URL-like field is prefixed with the page's imageUrl, so the JSON
     * carries only relative paths. A JSONException anywhere in the page shows a toast and drops
     * the whole page, and a network error shows the Volley error message.
     */
    @SuppressWarnings("unused")
    private void makeJsonObjectRequestThumb(String url, boolean collage) {

        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Method.GET, url,
                null, response -> {
            Log.d("TAG", response.toString());
            String appurl, iconurl;
            try {
                // A fresh list per response; settingAdapterCategoryThumb later hands this same
                // list object to the adapter.
                TemplatethumbPojoNews = new ArrayList<TemplatethumbPojoNew>();
                // The converted imageUrl becomes the base for every relative path below, and it is
                // also stored in HomeActivity.baseurl, which builds nextpage.
                iconurl = PictilesUtils.ChangeParseUrl(response.getString("imageUrl"));
                HomeActivity.baseurl = iconurl;

                // Reading templates here throws JSONException when the key is missing, so a page
                // without it goes to the catch before any item is built.
                appurl = response.getString("templates");
                String nextPage = null;

                try {
                    // getString throws when the response has no nextPage key, so nextpage becomes
                    // null. That null is what stops further load-more requests. Each tab
                    // fragment keeps its own nextpage.
                    nextPage = response.getString("nextPage");
                    // Page paths are relative too; with a base ending in a slash and a nextPage of
                    // page2.json, nextpage is that base followed by page2.json.
                    nextpage = HomeActivity.baseurl + nextPage;
                } catch (Exception e) {
                    e.printStackTrace();
                    nextpage = null;
                }
                System.out.println("ICONURLLLL" + iconurl);
                System.out.println("APPURLLLL" + appurl);
                // Only entries that are JSON objects are turned into items; any other element
                // leaves jsonobj null and is passed over.
                JSONArray jsonArray = response.getJSONArray("templates");
                for (int i = 0; i < jsonArray.length(); i++) {
                    TemplatethumbPojoNew tpn = new TemplatethumbPojoNew();
                    JSONObject jsonobj = null;
                    try {
                        jsonobj = jsonArray.getJSONObject(i);
                    } catch (JSONException e) {
                        // malformed entries are skipped
                    }
                    if (jsonobj != null) {
                        // An entry without a version counts as 0. Only entries whose version is at
                        // most MyApplication.getTemplateFrameVersion() are kept, and the rest are
                        // dropped without being added.
                        int version = jsonobj.has("version") ? Integer.parseInt(jsonobj.getString("version")) : 0;
                        if (version <= MyApplication.getTemplateFrameVersion()) {
                            // Each field is copied only when its key is present, so absent keys
                            // leave the item's default values in place.
                            if (jsonobj.has("frameType")) {
                                int frmType = Integer.parseInt(jsonobj.getString("frameType"));
                                tpn.setFrameType(frmType);
                            }
                            if (jsonobj.has("productId")) {
                                tpn.setProductId(jsonobj.getString("productId"));
                            }
                            if (jsonobj.has("version")) {
                                tpn.setVersion(Integer.parseInt(jsonobj.getString("version")));
                            }
                            if (jsonobj.has("name")) {
                                tpn.setName(jsonobj.getString("name"));
                            }
                            if (jsonobj.has("changeTag")) {
                                tpn.setChangeTag(Integer.parseInt(jsonobj.getString("changeTag")));
                            }
                            if (jsonobj.has("packageId")) {
                                tpn.setPackageId(jsonobj.getString("packageId"));
                            }
                            if (jsonobj.has("previewurl")) {
                                // The preview, frame JSON, thumbnail and foreground paths are
                                // joined to iconurl as plain strings, with no separator added.
                                tpn.setPreviewurl(iconurl + jsonobj.getString("previewurl"));
                            }
                            if (jsonobj.has("name")) {
                                tpn.setName(jsonobj.getString("name"));
                            }
                            if (jsonobj.has("frameJson")) {
                                tpn.setFrameJson(iconurl + jsonobj.getString("frameJson"));
                            }
                            if (jsonobj.has("itemNew")) {
                                tpn.setItemNew(jsonobj.getInt("itemNew"));
                            }
                            if (jsonobj.has("thumbnail")) {
                                tpn.setThumbnail(iconurl + jsonobj.getString("thumbnail"));
                            }
                            if (jsonobj.has("foreground")) {
                                tpn.setForeground(iconurl + jsonobj.getString("foreground"));
                            }
                            if (jsonobj.has("width")) {
                                tpn.setWidth(Integer.parseInt(jsonobj.getString("width")));
                            }
                            if (jsonobj.has("height")) {
                                tpn.setHeight(Integer.parseInt(jsonobj.getString("height")));
                            }
                            if (jsonobj.has("supportBGImg")) {
                                tpn.setSupportBGImg(jsonobj.getBoolean("supportBGImg"));

                            }
                            // Every subFrames element becomes one SubFrames entry, in array order,
                            // with its mask path also joined to iconurl; an element without a key
                            // keeps that field's default.
                            if (jsonobj.has("subFrames")) {
                                ArrayList<TemplatethumbPojoNew.SubFrames> sublist = new ArrayList<>();
                                for (int k = 0; k < jsonobj.getJSONArray("subFrames").length(); k++) {
                                    TemplatethumbPojoNew.SubFrames subFrames = new TemplatethumbPojoNew.SubFrames();
                                    if (jsonobj.getJSONArray("subFrames").getJSONObject(k).has("x")) {
                                        subFrames.setX(Float.parseFloat(jsonobj.getJSONArray("subFrames").getJSONObject(k).getString("x")));
                                    }
                                    if (jsonobj.getJSONArray("subFrames").getJSONObject(k).has("y")) {
                                        subFrames.setY(Float.parseFloat(jsonobj.getJSONArray("subFrames").getJSONObject(k).getString("y")));
                                    }
                                    if (jsonobj.getJSONArray("subFrames").getJSONObject(k).has("width")) {
                                        subFrames.setWidth(Integer.parseInt(jsonobj.getJSONArray("subFrames").getJSONObject(k).getString("width")));
                                    }

                                    if (jsonobj.getJSONArray("subFrames").getJSONObject(k).has("height")) {
                                        subFrames.setHeight(Integer.parseInt(jsonobj.getJSONArray("subFrames").getJSONObject(k).getString("height")));
                                    }

                                    if (jsonobj.getJSONArray("subFrames").getJSONObject(k).has("mask")) {
                                        subFrames.setMask(iconurl + jsonobj.getJSONArray("subFrames").getJSONObject(k).getString("mask"));
                                    }
                                    if (jsonobj.getJSONArray("subFrames").getJSONObject(k).has("subFrameType")) {
                                        subFrames.setSubFrameType(Integer.parseInt(jsonobj.getJSONArray("subFrames").getJSONObject(k).getString("subFrameType")));
                                    }
                                    sublist.add(subFrames);
                                }
                                tpn.setSubFrames(sublist);

                            }

                            // Only entries that passed the version check reach the list.
                            TemplatethumbPojoNews.add(tpn);
                            System.out.println("LISTTTTAPPSETTING" + TemplatethumbPojoNews);
                        }
                    }

                }
                // When no entry survives, no adapter is set, so no scroll listener is installed
                // and no further page is requested from this grid.
                if (TemplatethumbPojoNews.size() != 0)
                    settingAdapterCategoryThumb(TemplatethumbPojoNews, collage);
            } catch (JSONException e) {
                e.printStackTrace();
                Toast.makeText(mContext, "Error: " + e.getCause(),
                        Toast.LENGTH_LONG).show();
            }

        }, error -> {
            VolleyLog.d("TAG", "Error: " + error.getMessage());
            Toast.makeText(mContext, error.getMessage(), Toast.LENGTH_SHORT)
                    .show();
        });

        // Adding request to request queue
        MyApplication.getInstance().addToRequestQueue(jsonObjReq);
    }


    /**
     * Replaces the grid's adapter with one built over the given list and attaches an endless
     * scroll listener. Later pages are appended into this same list through the adapter, so the
     * field and the adapter share it until the next response replaces the field.
     */
    public void settingAdapterCategoryThumb(ArrayList<TemplatethumbPojoNew> Templatethumb, boolean collage) {
        TemplatethumbPojoNews = Templatethumb;
        RecyclerViewHorizontalListAdapterThumb horizontalAdapter = new RecyclerViewHorizontalListAdapterThumb(Templatethumb, mContext, collage);
        horizontalAdapter.notifyDataSetChanged();
        subcategoryrecyclerview.setAdapter(horizontalAdapter);
        // The listener is bound to mLayoutManager, the same manager the RecyclerView uses, so its
        // position checks match the grid.
        EndlessRecyclerViewScrollListener scrollListener = new EndlessRecyclerViewScrollListener(mLayoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                //check for scroll down
                if (nextpage != null) {
                    // The adapter is passed along so the next page can be appended to it without
                    // replacing it.
                    makeJsonObjectRequestThumbMore(nextpage, horizontalAdapter);
                    Toast.makeText(mContext, "Loading More", Toast.LENGTH_SHORT).show();

                }
                else {
                    // Reached once a response had no nextPage key, since that left nextpage null.
                    Toast.makeText(mContext, "No More template", Toast.LENGTH_SHORT).show();

                }
            }

        };
        subcategoryrecyclerview.addOnScrollListener(scrollListener);
    }

    /**
     * Fetches one further page from the nextpage URL and appends its items to the given adapter.
     * Parsing matches makeJsonObjectRequestThumb field for field, and nextpage is advanced or
     * cleared the same way, so the chain of pages ends when a response has no nextPage.
     */
    @SuppressWarnings("unused")
    private void makeJsonObjectRequestThumbMore(String url, RecyclerViewHorizontalListAdapterThumb adapter) {

        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Method.GET, url,
                null, response -> {
            Log.d("TAG", response.toString());
            String appurl, iconurl;
            try {
                // A new list keeps the appended page separate from the adapter's own list, which
                // addAll then extends.
                TemplatethumbPojoNews = new ArrayList<>();
                iconurl = PictilesUtils.ChangeParseUrl(response.getString("imageUrl"));
                HomeActivity.baseurl = iconurl;

                appurl = response.getString("templates");
                String nextPage = null;

                try {
                    nextPage = response.getString("nextPage");
                    // nextpage moves forward before the items are parsed, so a page whose
                    // templates fail to parse still advances the chain.
                    nextpage = HomeActivity.baseurl + nextPage;
                } catch (Exception e) {
                    e.printStackTrace();
                    nextpage = null;
                }
                System.out.println("ICONURLLLL" + iconurl);
                System.out.println("APPURLLLL" + appurl);
                System.out.println("NEXTPAGEEEE" + nextpage);
                JSONArray jsonArray = response.getJSONArray("templates");
                for (int i = 0; i < jsonArray.length(); i++) {
                    TemplatethumbPojoNew tpn = new TemplatethumbPojoNew();
                    JSONObject jsonobj = null;
                    try {
                        jsonobj = jsonArray.getJSONObject(i);
                    } catch (JSONException e) {
                        // malformed entries are skipped
                    }
                    if (jsonobj != null) {
                        int version = jsonobj.has("version") ? Integer.parseInt(jsonobj.getString("version")) : 0;
                        // Entries newer than the supported template frame version are dropped here
                        // just as in the first page.
                        if (version <= MyApplication.getTemplateFrameVersion()) {
                            if (jsonobj.has("frameType")) {
                                int frmType = Integer.parseInt(jsonobj.getString("frameType"));
                                tpn.setFrameType(frmType);
                            }
                            if (jsonobj.has("productId")) {
                                tpn.setProductId(jsonobj.getString("productId"));
                            }
                            if (jsonobj.has("version")) {
                                tpn.setVersion(Integer.parseInt(jsonobj.getString("version")));
                            }
                            if (jsonobj.has("name")) {
                                tpn.setName(jsonobj.getString("name"));
                            }
                            if (jsonobj.has("changeTag")) {
                                tpn.setChangeTag(Integer.parseInt(jsonobj.getString("changeTag")));
                            }
                            if (jsonobj.has("packageId")) {
                                tpn.setPackageId(jsonobj.getString("packageId"));
                            }
                            if (jsonobj.has("previewurl")) {
                                tpn.setPreviewurl(iconurl + jsonobj.getString("previewurl"));
                            }
                            if (jsonobj.has("name")) {
                                tpn.setName(jsonobj.getString("name"));
                            }
                            if (jsonobj.has("frameJson")) {
                                tpn.setFrameJson(iconurl + jsonobj.getString("frameJson"));
                            }
                            if (jsonobj.has("itemNew")) {
                                tpn.setItemNew(jsonobj.getInt("itemNew"));
                            }
                            if (jsonobj.has("thumbnail")) {
                                tpn.setThumbnail(iconurl + jsonobj.getString("thumbnail"));
                            }
                            if (jsonobj.has("foreground")) {
                                tpn.setForeground(iconurl + jsonobj.getString("foreground"));
                            }
                            if (jsonobj.has("width")) {
                                tpn.setWidth(Integer.parseInt(jsonobj.getString("width")));
                            }
                            if (jsonobj.has("height")) {
                                tpn.setHeight(Integer.parseInt(jsonobj.getString("height")));
                            }
                            if (jsonobj.has("supportBGImg")) {
                                tpn.setSupportBGImg(jsonobj.getBoolean("supportBGImg"));

                            }
                            if (jsonobj.has("subFrames")) {
                                ArrayList<TemplatethumbPojoNew.SubFrames> sublist = new ArrayList<>();
                                for (int k = 0; k < jsonobj.getJSONArray("subFrames").length(); k++) {
                                    TemplatethumbPojoNew.SubFrames subFrames = new TemplatethumbPojoNew.SubFrames();
                                    if (jsonobj.getJSONArray("subFrames").getJSONObject(k).has("x")) {
                                        subFrames.setX(Float.parseFloat(jsonobj.getJSONArray("subFrames").getJSONObject(k).getString("x")));
                                    }
                                    if (jsonobj.getJSONArray("subFrames").getJSONObject(k).has("y")) {
                                        subFrames.setY(Float.parseFloat(jsonobj.getJSONArray("subFrames").getJSONObject(k).getString("y")));
                                    }
                                    if (jsonobj.getJSONArray("subFrames").getJSONObject(k).has("width")) {
                                        subFrames.setWidth(Integer.parseInt(jsonobj.getJSONArray("subFrames").getJSONObject(k).getString("width")));
                                    }

                                    if (jsonobj.getJSONArray("subFrames").getJSONObject(k).has("height")) {
                                        subFrames.setHeight(Integer.parseInt(jsonobj.getJSONArray("subFrames").getJSONObject(k).getString("height")));
                                    }

                                    if (jsonobj.getJSONArray("subFrames").getJSONObject(k).has("mask")) {
                                        subFrames.setMask(iconurl + jsonobj.getJSONArray("subFrames").getJSONObject(k).getString("mask"));
                                    }
                                    if (jsonobj.getJSONArray("subFrames").getJSONObject(k).has("subFrameType")) {
                                        subFrames.setSubFrameType(Integer.parseInt(jsonobj.getJSONArray("subFrames").getJSONObject(k).getString("subFrameType")));
                                    }
                                    sublist.add(subFrames);
                                }
                                tpn.setSubFrames(sublist);

                            }

                            // The page's kept items are collected here and only reach the adapter
                            // in the UI-thread step below.
                            TemplatethumbPojoNews.add(tpn);
                            System.out.println("LISTTTTAPPSETTING" + TemplatethumbPojoNews);
                        }
                    }

                }

                // The adapter is updated on the UI thread. An empty page leaves the current items
                // untouched, and a page that arrives after the fragment has left is dropped.
                if (isAdded()) getActivity().runOnUiThread(() -> {
                    if (TemplatethumbPojoNews.size() != 0)
                        adapter.notifyData(TemplatethumbPojoNews);

                });
            } catch (JSONException e) {
                e.printStackTrace();
                Toast.makeText(mContext, "Error: " + e.getCause(),
                        Toast.LENGTH_LONG).show();
            }

        }, error -> {
            VolleyLog.d("TAG", "Error: " + error.getMessage());
            Toast.makeText(mContext, error.getMessage(), Toast.LENGTH_SHORT)
                    .show();
        });

        // Adding request to request queue
        MyApplication.getInstance().addToRequestQueue(jsonObjReq);
    }


    /**
     * Binds each template to a cell sized to the scaled thumbnail. The list it holds is the one
     * passed in, and notifyData grows it in place.
     */
    public class RecyclerViewHorizontalListAdapterThumb extends RecyclerView.Adapter<RecyclerViewHorizontalListAdapterThumb.ListViewHolder> {

        private ArrayList<TemplatethumbPojoNew> horizontaltemplateList;
        Context context;
        boolean collage;

        /**
         * The collage flag is fixed for the adapter's lifetime and picks the row layout in
         * onCreateViewHolder.
         */
        public RecyclerViewHorizontalListAdapterThumb(ArrayList<TemplatethumbPojoNew> horizontalList, Context c, boolean colage) {
            this.horizontaltemplateList = horizontalList;
            context = c;
            collage = colage;
        }

        /**
         * Appends the new items to the end and redraws all rows; positions of items already shown
         * do not change.
         */
        void notifyData(ArrayList<TemplatethumbPojoNew> newItems) {
            Log.d("notifyData ", newItems.size() + "");
            horizontaltemplateList.addAll(newItems);
            notifyDataSetChanged();
        }

        @NonNull
        @SuppressLint("InflateParams") @Override
        public ListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Both layouts have to provide the four ids ListViewHolder looks up.
            if (collage) {
                View v = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.row_category_template_items_collage, parent, false);
                return new ListViewHolder(v);
            }
            else {
                View v = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.row_category_template_items, parent, false);
                return new ListViewHolder(v);
            }


        }

        @SuppressLint("SetTextI18n")
        @Override
        public void onBindViewHolder(ListViewHolder holder, final int position) {
            System.out.println("widthhhh" + tmplatethumbwidth);
            System.out.println("height" + tmplatethumbheight);
            // Every cell gets the same scaled size, centred in its row, so all thumbnails in the
            // grid line up whatever size their images are.
            RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(tmplatethumbwidth, tmplatethumbheight);
            param.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
            holder.imagelayout.setLayoutParams(param);
            //thumbnail
            if (horizontaltemplateList.get(position).getPreviewurl() == null) {
                if (horizontaltemplateList.get(position).getThumbnail() != null)
                    holder.imageView.setImageURI((horizontaltemplateList.get(position).getThumbnail()));
            }
            else {
                holder.imageView.setImageURI((horizontaltemplateList.get(position).getPreviewurl()));
            }

            // The badge appears only for items marked 1 in itemNew. The first three positions
            // never show it, and for later ones it shows only when HomeActivity.purchase is not 1,
            // in which case left_text is visible while right_text gets its text but stays hidden.
            if (horizontaltemplateList.get(position).getItemNew() == 1) {
                if (position < 3) {
                    holder.left_text.setVisibility(View.GONE);
                    holder.right_text.setVisibility(View.GONE);
                }
                else {
                    if (HomeActivity.purchase == 1) {
                        holder.right_text.setVisibility(View.GONE);
                        holder.left_text.setVisibility(View.GONE);
                    }
                    else {
                        holder.left_text.setVisibility(View.VISIBLE);
                        holder.right_text.setVisibility(View.GONE);
                        holder.right_text.setText("Pro");
                    }

                }

            }
            else {
                holder.left_text.setVisibility(View.GONE);
                holder.right_text.setVisibility(View.GONE);

            }

            // The frame JSON URL comes from the position captured at bind time, while the reported
            // index is read from the holder when the click happens. The category refCode and the
            // scaled cell size are sent along with it.
            holder.imageView.setOnClickListener(v -> mOnTemplateClicked.onTemplateClicked(holder.getAdapterPosition(), horizontaltemplateList.get(position).getFrameJson(), refCode, tmplatethumbwidth, tmplatethumbheight));
        }

        @Override
        public int getItemCount() {
            return horizontaltemplateList.size();
        }

        /**
         * Looks up its four views once per row, so binding only changes their content and
         * visibility.
         */
        public class ListViewHolder extends RecyclerView.ViewHolder {
            WrapContentDraweeView imageView;
            AppCompatImageView left_text;
            TextView right_text;
            RelativeLayout imagelayout;

            public ListViewHolder(View view) {
                super(view);
                imageView = view.findViewById(R.id.thumbnail_view);
                left_text = view.findViewById(R.id.left_text);
                right_text = view.findViewById(R.id.right_text);
                imagelayout = view.findViewById(R.id.imagelayout);
            }
        }

    }

    /**
     * Converts density-independent pixels to screen pixels; at density 2.0, 8 dp gives 16 px.
     */
    public int dpToPx(final int dp) {
        return Math.round(dp * getResources().getDisplayMetrics().density);
    }

    /**
     * Spreads a fixed spacing over the columns of a grid so every column ends up the same width.
     * With includeEdge the outer edges get the full spacing too; without it the spacing appears
     * only between items.
     */
    public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

        private int spanCount;
        private int spacing;
        private boolean includeEdge;

        GridSpacingItemDecoration(int spanCount, int spacing, boolean includeEdge) {
            this.spanCount = spanCount;
            this.spacing = spacing;
            this.includeEdge = includeEdge;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

            // item position
            int position = parent.getChildAdapterPosition(view);

            // item column
            int column = position % spanCount;// spanCount ->Grid Colum Count

            // With spanCount 2 and spacing 16, column 0 gets left 16 and right 8, and column 1
            // gets left 8 and right 16. Each gap between columns is then 8 plus 8, the same as the
            // 16 at the outer edges.
            if (includeEdge) {
                outRect.left = spacing - column * spacing / spanCount; // spacing - column * ((1f /    spanCount) * spacing)
                outRect.right = (column + 1) * spacing / spanCount; // (column + 1) * ((1f / spanCount) * spacing)

                // Only the first row gets top spacing; every row gets bottom spacing, so rows are
                // separated once.
                if (position < spanCount) { // top edge
                    outRect.top = spacing;
                }
                outRect.bottom = spacing; // item bottom
            }
            else {
                // With spanCount 2 and spacing 16, column 0 gets left 0 and right 8, and column 1
                // gets left 8 and right 0, so only the inner gap of 16 remains.
                outRect.left = column * spacing / spanCount; // column * ((1f / spanCount) * spacing)
                outRect.right = spacing - (column + 1) * spacing / spanCount; // spacing - (column + 1) * ((1f /    spanCount) * spacing)
                // Without edges, every row except the first gets top spacing, which puts gaps only
                // between rows.
                if (position >= spanCount) {
                    outRect.top = spacing; // item top
                }
            }
        }
    }

}
