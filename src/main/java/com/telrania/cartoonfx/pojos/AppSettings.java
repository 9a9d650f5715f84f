/*
 * Holds an app's name, icon image and id as plain strings with matching getters and setters, under
 * the Parse class name "AppSettings".
 */
package com.telrania.cartoonfx.pojos;

import com.parse.ParseClassName;

@ParseClassName("AppSettings")
public class AppSettings {
    /**
     * Package-private and null until set, so classes in this package can read or write them
     * without the setters.
     */
    String appName,appiconImage,appId;

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getAppiconImage() {
        return appiconImage;
    }

    public void setAppiconImage(String appiconImage) {
        this.appiconImage = appiconImage;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }
}
