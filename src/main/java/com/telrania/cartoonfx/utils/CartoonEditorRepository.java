/*
 * Each public fetch method creates a fresh MutableLiveData, queues one GET for the URL on the
 * application's shared Volley queue, and returns the LiveData at once, still empty. When the
 * response arrives, request() hands it to the method's lambda, which builds the objects and calls
 * setValue. setValue works there because Volley delivers responses on the main thread. The comic
 * feeds are wrapped with their base URL into a one-element list, while the sticker feeds get the
 * base URL joined to each picture name. Nothing is cached, so every call downloads again.
 */
package com.telrania.cartoonfx.utils;

import android.util.Log;

import androidx.lifecycle.MutableLiveData;

import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;
import com.telrania.cartoonfx.application.MyApplication;
import com.telrania.cartoonfx.pojos.ComicCategoryMainPojo;
import com.telrania.cartoonfx.pojos.ComicCategoryPojo;
import com.telrania.cartoonfx.pojos.SingleStickerPojo;
import com.telrania.cartoonfx.pojos.StickerCategoryPojo;
import com.telrania.cartoonfx.pojos.StickersPojo;
import com.telrania.cartoonfx.pojos.SubBannerPojo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Downloads the cartoon editor's JSON feeds (the files behind the AppXML rows) and posts the parsed
 * lists into LiveData. Every feed is {"imageUrl": base, "<list>": [...]}; picture names are appended
 * to imageUrl. A failed download or a malformed feed is logged and posts nothing.
 */
public class CartoonEditorRepository {

    private static final String TAG = "CartoonEditorRepository";

    /** Comic categories: {"imageUrl", "categories": [{"id", "name", "image"}]}. */
    public MutableLiveData<List<ComicCategoryMainPojo>> fetchComicCategory(String url) {
        MutableLiveData<List<ComicCategoryMainPojo>> data = new MutableLiveData<>();
        request(url, response -> {
            List<ComicCategoryPojo> categories = new ArrayList<>();
            // getJSONArray throws when "categories" is missing, so the whole feed is dropped
            // rather than posted empty.
            JSONArray array = response.getJSONArray("categories");
            for (int i = 0; i < array.length(); i++) {
                JSONObject o = array.getJSONObject(i);
                // The id must parse as an int: "12" works, but "12a" throws NumberFormatException.
                // request() catches that, so one bad id discards the whole feed.
                categories.add(new ComicCategoryPojo(Integer.parseInt(o.getString("id")),
                        o.optString("name"), o.optString("image")));
            }
            List<ComicCategoryMainPojo> list = new ArrayList<>();
            // The base URL is not joined to the names here. The single wrapper carries it, and the
            // reader appends each image name itself. optString leaves a missing imageUrl empty
            // instead of failing.
            list.add(new ComicCategoryMainPojo(response.optString("imageUrl"), categories));
            data.setValue(list);
        });
        return data;
    }

    /** The comic pictures of one category: {"imageUrl", "stickers": [{"id", "image"}]}. */
    public MutableLiveData<List<StickersPojo>> fetchStickers(String url) {
        MutableLiveData<List<StickersPojo>> data = new MutableLiveData<>();
        request(url, response -> {
            List<SingleStickerPojo> stickers = new ArrayList<>();
            JSONArray array = response.getJSONArray("stickers");
            for (int i = 0; i < array.length(); i++) {
                JSONObject o = array.getJSONObject(i);
                // optString turns a missing id or image into an empty string instead of failing
                // the feed.
                stickers.add(new SingleStickerPojo(o.optString("id"), o.optString("image")));
            }
            List<StickersPojo> list = new ArrayList<>();
            list.add(new StickersPojo(response.optString("imageUrl"), stickers));
            data.setValue(list);
        });
        return data;
    }

    /** Sticker categories: {"imageUrl", "categories": [{"id", "name", "image"}]}. */
    public MutableLiveData<List<StickerCategoryPojo>> fetchStickerCategory(String url) {
        MutableLiveData<List<StickerCategoryPojo>> data = new MutableLiveData<>();
        request(url, response -> {
            String imageUrl = response.optString("imageUrl");
            List<StickerCategoryPojo> list = new ArrayList<>();
            JSONArray array = response.getJSONArray("categories");
            for (int i = 0; i < array.length(); i++) {
                JSONObject o = array.getJSONObject(i);
                // Unlike the comic feed, the id stays a string and the base URL is prefixed here.
                // A base "b/" and an image "x.png" give "b/x.png". No separator is added, so the
                // base must end with one.
                list.add(new StickerCategoryPojo(o.getString("id"), o.optString("name"),
                        imageUrl + o.optString("image")));
            }
            data.setValue(list);
        });
        return data;
    }

    /** The stickers of one sticker category: {"imageUrl", "stickers": [{"id", "image"}]}. */
    public MutableLiveData<List<SubBannerPojo>> fetchStickerSubData(String url) {
        MutableLiveData<List<SubBannerPojo>> data = new MutableLiveData<>();
        request(url, response -> {
            String imageUrl = response.optString("imageUrl");
            List<SubBannerPojo> list = new ArrayList<>();
            JSONArray array = response.getJSONArray("stickers");
            for (int i = 0; i < array.length(); i++) {
                JSONObject o = array.getJSONObject(i);
                // Same joining as the categories. An empty stickers array posts an empty list, not
                // nothing.
                list.add(new SubBannerPojo(o.optString("id"), imageUrl + o.optString("image")));
            }
            data.setValue(list);
        });
        return data;
    }

    /**
     * Lets the lambdas call the throwing org.json methods, which Volley's listener interface does
     * not allow. request() catches those exceptions.
     */
    private interface FeedParser {
        void parse(JSONObject response) throws JSONException;
    }

    private void request(String url, FeedParser parser) {
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, url, null,
                response -> {
                    try {
                        parser.parse(response);
                    } catch (JSONException | NumberFormatException e) {
                        Log.e(TAG, "Bad feed " + url, e);
                    }
                },
                error -> Log.e(TAG, "Download failed " + url + ": " + error));
        // getInstance() is set in MyApplication.onCreate, so this must only run after the
        // application has been created.
        MyApplication.getInstance().addToRequestQueue(request);
    }
}
