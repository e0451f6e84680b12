/*
 * Two helpers for the photo screens: one turns a picked or captured image uri into a Bitmap, the
 * other names the file a camera app writes into.
 */
package com.belrivo.ninjamaskpuzzle.logic;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.io.InputStream;

public class PhotoHelper {

    /**
     * Decodes the picture behind a gallery (content:) or camera (file:) uri; null when it can't be
     * read.
     */
    public static Bitmap loadBitmap(Context context, Uri uri) {
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            return BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            // Any failure to open the uri, such as a missing file or a refused read, gives null
            // instead of throwing.
            return null;
        }
    }

    /**
     * Names a new file in the app's external pictures folder for the camera to write.
     */
    public static File createImageFile(Context context) {
        File folder = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        // The name carries the current time in milliseconds, so calls in different milliseconds
        // get different files; the file itself is not created here.
        return new File(folder, "photo_" + System.currentTimeMillis() + ".jpg");
    }
}
