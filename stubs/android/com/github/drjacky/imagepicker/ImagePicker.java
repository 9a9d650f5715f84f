// Replacement written for this project for the Drjacky ImagePicker library (not served by a
// registry): opens ImagePickerActivity and reads its result. Kotlin-style Companion API.
package com.github.drjacky.imagepicker;

import android.app.Activity;
import android.content.Intent;

public class ImagePicker {

    /** Result code of ImagePickerActivity when the picked picture cannot be read. */
    public static final int RESULT_ERROR = 64;

    static final String EXTRA_FILE_PATH = "extra.file_path";
    static final String EXTRA_ERROR = "extra.error";

    public static final Companion Companion = new Companion();

    public static final class Companion {

        private Companion() {
        }

        public Builder with(Activity activity) {
            return new Builder(activity);
        }

        /** Path of the picked picture's copy in the app's cache, from a RESULT_OK intent. */
        public String getFilePath(Intent data) {
            return data != null ? data.getStringExtra(EXTRA_FILE_PATH) : null;
        }

        /** Message of a RESULT_ERROR intent. */
        public String getError(Intent data) {
            String error = data != null ? data.getStringExtra(EXTRA_ERROR) : null;
            return error != null ? error : "Unknown Error!";
        }
    }

    public static class Builder {

        private final Activity activity;

        Builder(Activity activity) {
            this.activity = activity;
        }

        /** Accepted for the callers' sake: there is no crop screen, the picture comes back whole. */
        public Builder crop() {
            return this;
        }

        public void start(int requestCode) {
            activity.startActivityForResult(new Intent(activity, ImagePickerActivity.class), requestCode);
        }
    }
}
