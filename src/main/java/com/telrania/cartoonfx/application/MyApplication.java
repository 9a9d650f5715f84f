package com.telrania.cartoonfx.application;

import android.app.Application;
import android.content.Context;
import android.graphics.Typeface;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.MemoryChunkType;
import com.parse.Parse;
import com.squareup.picasso.Picasso;
import com.telrania.cartoonfx.R;

import java.util.HashMap;
import java.util.Map;

/**
 * The application: sets up Parse (content backend), Fresco and Picasso, holds the one Volley
 * queue of the app, the preferences name and the app's typefaces.
 */
public class MyApplication extends Application {
    /**
     * Name of the SharedPreferences file; renaming it leaves settings saved under the old name
     * unread.
     */
    public static final String MY_PREFS_NAME = "CartoonFxPrefs";

    /** Content versions this build can show; feed entries with a higher version are skipped. */
    private static final int CATEGORY_VERSION = 1;
    private static final int TEMPLATE_FRAME_VERSION = 1;

    /**
     * Keyed by asset file name and guarded by the class lock that typeface() holds.
     */
    private static final Map<String, Typeface> TYPEFACES = new HashMap<>();

    /**
     * Null until onCreate runs, so getInstance() returns null before the application is created.
     */
    private static MyApplication mInstance;
    private RequestQueue mRequestQueue;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first, so code started by the initialisers below can already reach the instance.
        mInstance = this;
        // Parse ignores a second initialisation in the same process (it keeps the first).
        Parse.initialize(new Parse.Configuration.Builder(this)
                .applicationId(getString(R.string.parse_application_id))
                .server(getString(R.string.parse_server_url))
                .build());
        // Fresco keeps encoded images on the Java heap and decodes with the platform decoder, so it
        // needs none of its native libraries.
        Fresco.initialize(this, ImagePipelineConfig.newBuilder(this)
                .setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY)
                .experiment().setNativeCodeDisabled(true)
                .build());
        // setSingletonInstance throws IllegalStateException once an instance exists, for example
        // if Picasso was used before this line ran.
        try {
            Picasso.setSingletonInstance(new Picasso.Builder(this).build());
        } catch (IllegalStateException alreadySet) {
            // Picasso already has its instance in this process.
        }
    }

    public static synchronized MyApplication getInstance() {
        return mInstance;
    }

    /**
     * Built on first use with the application context, so the queue is tied to no activity.
     */
    public RequestQueue getRequestQueue() {
        if (mRequestQueue == null) {
            mRequestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        return mRequestQueue;
    }

    public <T> void addToRequestQueue(Request<T> req) {
        getRequestQueue().add(req);
    }

    public static int getCategoryVersion() {
        return CATEGORY_VERSION;
    }

    public static int getTemplateFrameVersion() {
        return TEMPLATE_FRAME_VERSION;
    }

    public static Typeface getAppTypeFace(Context context) {
        return typeface(context, "OpenSans-Semibold.ttf");
    }

    public static Typeface getLightAppTypeFace(Context context) {
        return typeface(context, "OpenSans-Light_0.ttf");
    }

    public static Typeface getMediumAppTypeFace(Context context) {
        return typeface(context, "OpenSans-Medium.ttf");
    }

    public static Typeface getRegularAppTypeFace(Context context) {
        return typeface(context, "OpenSans-Regular_0.ttf");
    }

    /** Adapters ask for these on every bind: each font file is read once. */
    public static synchronized Typeface typeface(Context context, String asset) {
        Typeface typeface = TYPEFACES.get(asset);
        if (typeface == null) {
            typeface = Typeface.createFromAsset(context.getAssets(), asset);
            TYPEFACES.put(asset, typeface);
        }
        return typeface;
    }
}
