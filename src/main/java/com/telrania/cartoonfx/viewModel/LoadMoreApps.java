package com.telrania.cartoonfx.viewModel;

import com.telrania.cartoonfx.pojos.MoreAppsPOJO;
import com.telrania.cartoonfx.presenter.ExitAppsLoadingFinishedListener;
import com.telrania.cartoonfx.utils.PictilesUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Loads the more-apps list of the AppXML row with the given refCode: the row's jsonFile is
 * downloaded and its apps are handed to the listener. Parse and Volley both deliver their results
 * on the main thread, so the listener is called there. Nothing is reported when a step fails.
 */
public class LoadMoreApps {

    private final ExitAppsLoadingFinishedListener listener;

    public LoadMoreApps(ExitAppsLoadingFinishedListener listener, int refCode) {
        this.listener = listener;
        // parseApps runs when the feed arrives, after the constructor has returned, so the
        // listener must still be usable then.
        PictilesUtils.loadAppXmlFeed(refCode, this::parseApps);
    }

    /**
     * Feed: {"iconUrl": base of the icons, "appUrl": base of the store links,
     * "promoAds": [{"name", "icon", "appId"}]}.
     */
    private void parseApps(JSONObject response) {
        try {
            String iconUrl = response.getString("iconUrl");
            String appUrl = response.getString("appUrl");
            JSONArray apps = response.getJSONArray("promoAds");
            ArrayList<MoreAppsPOJO> list = new ArrayList<>();
            for (int i = 0; i < apps.length(); i++) {
                JSONObject app = apps.getJSONObject(i);
                // The names are appended to the bases as they stand, so each base has to carry its
                // own trailing separator.
                list.add(new MoreAppsPOJO(app.getString("name"), iconUrl + app.getString("icon"),
                        appUrl + app.getString("appId")));
            }
            // Called only when the whole feed parses: one bad entry drops the whole list, and an
            // empty promoAds hands over an empty list.
            listener.onLoadingFinished(list);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
