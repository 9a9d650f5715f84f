package com.telrania.cartoonfx.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;
import com.parse.ParseFile;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.telrania.cartoonfx.application.MyApplication;

import org.json.JSONObject;

import java.util.Arrays;

/**
 * Network check, image host rewrite and feed download shared by the screens.
 */
public class PictilesUtils {

    private static final String TAG = "PictilesUtils";
    private static final String LEGACY_IMAGE_HOST = "legacy-cdn.example";
    private static final String IMAGE_HOST = "images-cdn.example";

    /** True when there is an active network and it is connected. */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Null when there is no active network.
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /** Points a URL on the legacy image host at the current one; other URLs stay as they are. */
    public static String ChangeParseUrl(String url) {
        // Plain substring replace: every occurrence anywhere in the URL changes, not only the
        // host. A null url throws.
        return url.replace(LEGACY_IMAGE_HOST, IMAGE_HOST);
    }

    /**
     * Looks up the AppXML row of refCode and downloads the JSON file it names; the listener gets
     * it on the main thread. A failed step is logged and the listener is not called.
     */
    public static void loadAppXmlFeed(int refCode, Response.Listener<JSONObject> listener) {
        ParseQuery<ParseObject> query = ParseQuery.getQuery("AppXML");
        // jsonChangeTag is selected but not read in this method.
        query.selectKeys(Arrays.asList("jsonFile", "jsonChangeTag"));
        query.whereEqualTo("refCode", refCode);
        query.getFirstInBackground((object, e) -> {
            // A query error and a missing row both end here, and the listener is not called.
            if (e != null || object == null) {
                Log.d(TAG, "No feed " + refCode + ": " + (e != null ? e.getMessage() : "no row"));
                return;
            }
            ParseFile file = object.getParseFile("jsonFile");
            // A row without a file ends without any log.
            if (file == null || file.getUrl() == null) {
                return;
            }
            // Volley calls listener on the main thread, so it may touch views and LiveData.
            MyApplication.getInstance().addToRequestQueue(new JsonObjectRequest(Request.Method.GET,
                    file.getUrl(), null, listener,
                    error -> Log.d(TAG, "Feed " + refCode + " failed: " + error.getMessage())));
        });
    }
}
