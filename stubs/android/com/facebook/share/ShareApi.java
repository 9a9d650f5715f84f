// Plain stand-in for the Facebook SDK (not rebuilt): sharing needs a Facebook login, which this
// app cannot have, so every share fails and says so to its callback (to nobody when it is null).
package com.facebook.share;

import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.model.SharePhotoContent;

public final class ShareApi {

    private ShareApi() {
    }

    public static void share(SharePhotoContent content, FacebookCallback<Sharer.Result> callback) {
        if (callback != null) {
            callback.onError(new FacebookException("login required: sharing to Facebook needs a logged-in Facebook account"));
        }
    }
}
