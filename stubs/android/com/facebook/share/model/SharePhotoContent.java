// Plain stand-in for the Facebook SDK (not rebuilt): the photos of one share.
package com.facebook.share.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps a null photo, which the SDK's builder skips.
 */
public final class SharePhotoContent {

    private final List<SharePhoto> photos;

    private SharePhotoContent(Builder builder) {
        this.photos = new ArrayList<>(builder.photos);
    }

    public static final class Builder {
        private final List<SharePhoto> photos = new ArrayList<>();

        public Builder addPhoto(SharePhoto photo) {
            photos.add(photo);
            return this;
        }

        public SharePhotoContent build() {
            return new SharePhotoContent(this);
        }
    }
}
