/*
 * Callback for a tap on an app entry, passing that app's URL.
 */
package com.telrania.cartoonfx.presenter;

public interface RvMoreAppsResponseListener {
    void onRvMoreAppsItemClick(String appsUrl);
}
