package com.telrania.cartoonfx.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Network check and image host rewrite shared by the screens.
 */
public class PictilesUtils {

    private static final String LEGACY_IMAGE_HOST = "legacy-cdn.example";
    private static final String IMAGE_HOST = "images-cdn.example";

    /** True when there is an active network and it is connected. */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /** Points a URL on the legacy image host at the current one; other URLs stay as they are. */
    public static String ChangeParseUrl(String url) {
        return url.replace(LEGACY_IMAGE_HOST, IMAGE_HOST);
    }
}
