// Replacement written for this project for the Drjacky ImagePicker library (not served by a
// registry): asks the system for an image and hands back a copy of it in the app's cache.
package com.github.drjacky.imagepicker;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * No screen of its own: starts ACTION_GET_CONTENT for image/*, copies the chosen picture to
 * cache/ImagePicker and returns RESULT_OK with its path, RESULT_CANCELED on a cancel, and
 * ImagePicker.RESULT_ERROR with a message when the picture cannot be read.
 */
public class ImagePickerActivity extends Activity {

    private static final int REQUEST_GALLERY = 4281;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            return;
        }
        // Only the gallery is offered here; the library can also take a camera shot, crop and
        // compress, none of which happens, so the copy is the picture as chosen.
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
        pick.setType("image/*");
        pick.addCategory(Intent.CATEGORY_OPENABLE);
        try {
            startActivityForResult(pick, REQUEST_GALLERY);
        } catch (ActivityNotFoundException e) {
            finishWithError("No app to pick a picture from");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_GALLERY) {
            return;
        }
        if (resultCode != RESULT_OK) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        Uri uri = data != null ? data.getData() : null;
        if (uri == null) {
            finishWithError("No picture was picked");
            return;
        }
        File file;
        try {
            file = copyToCache(uri);
        } catch (IOException | SecurityException e) {
            finishWithError("The picture cannot be read: " + e.getMessage());
            return;
        }
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), bounds);
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            file.delete();
            finishWithError("The picture cannot be read");
            return;
        }
        Intent result = new Intent();
        result.setData(Uri.fromFile(file));
        result.putExtra(ImagePicker.EXTRA_FILE_PATH, file.getAbsolutePath());
        setResult(RESULT_OK, result);
        finish();
    }

    private File copyToCache(Uri uri) throws IOException {
        String type = getContentResolver().getType(uri);
        String extension = type != null ? MimeTypeMap.getSingleton().getExtensionFromMimeType(type)
                : MimeTypeMap.getFileExtensionFromUrl(uri.toString());
        if (extension == null || extension.isEmpty()) {
            extension = "jpg";
        }
        File dir = new File(getCacheDir(), "ImagePicker");
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        File file = new File(dir, "IMG_" + System.currentTimeMillis() + "." + extension);
        try (InputStream in = getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            if (in == null) {
                throw new IOException("no data at " + uri);
            }
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        }
        return file;
    }

    private void finishWithError(String message) {
        Intent result = new Intent();
        result.putExtra(ImagePicker.EXTRA_ERROR, message);
        setResult(ImagePicker.RESULT_ERROR, result);
        finish();
    }
}
