/*
 * Callback that delivers the list of loaded apps once loading completes.
 */
package com.telrania.cartoonfx.presenter;

import com.telrania.cartoonfx.pojos.MoreAppsPOJO;

import java.util.ArrayList;

public interface ExitAppsLoadingFinishedListener {
    void onLoadingFinished(ArrayList<MoreAppsPOJO> exitAppsList);
}
