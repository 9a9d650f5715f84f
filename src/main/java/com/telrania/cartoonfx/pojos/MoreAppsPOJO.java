package com.telrania.cartoonfx.pojos;

/**
 * One app of the more-apps grid: its name, the full URL of its icon and its store link.
 */
public class MoreAppsPOJO {

    private String appName;
    private String appIconImage;
    private String appId;

    /**
     * All three arguments are Strings in the order name, icon URL, link, so swapping two still
     * compiles.
     */
    public MoreAppsPOJO(String appName, String appIconImage, String appId) {
        this.appName = appName;
        this.appIconImage = appIconImage;
        this.appId = appId;
    }

    public String getAppName() {
        return appName;
    }

    public String getAppIconImage() {
        return appIconImage;
    }

    /**
     * The store link of the app (store base URL followed by its package name).
     */
    public String getAppId() {
        return appId;
    }
}
