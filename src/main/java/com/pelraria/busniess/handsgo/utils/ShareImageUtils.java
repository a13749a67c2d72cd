package com.pelraria.busniess.handsgo.utils;

import android.graphics.Bitmap;

import com.pelraria.business.AppContext;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Saves an image to be shared as a PNG file in the app's cache folder.
 */
public class ShareImageUtils {

    /** Returns the file written, or null when it could not be written. */
    public static File saveBitmap(Bitmap bitmap, String fileName) {
        // Reusing a file name overwrites the earlier file in the cache folder.
        File file = new File(AppContext.getContext().getCacheDir(), fileName);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            return file;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
