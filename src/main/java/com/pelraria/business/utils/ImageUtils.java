package com.pelraria.business.utils;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;

import com.pelraria.business.AppContext;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片解码，保存到相册
 */
public class ImageUtils {

    public static Bitmap bytesToBitmap(byte[] data) {
        // Throws on null data. Bytes that are not an image give null instead of throwing.
        return BitmapFactory.decodeByteArray(data, 0, data.length);
    }

    public static File saveBitmap(Bitmap bitmap, Bitmap.CompressFormat format) throws IOException {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IOException("no picture dir");
        }
        // Every format other than PNG gets a .jpg name, WEBP included.
        String suffix = format == Bitmap.CompressFormat.PNG ? ".png" : ".jpg";
        // The file name is the current time in milliseconds.
        File file = new File(dir, "img_" + System.currentTimeMillis() + suffix);
        FileOutputStream out = new FileOutputStream(file);
        try {
            // Quality 100; the PNG format ignores this value.
            bitmap.compress(format, 100, out);
        } finally {
            // The stream is closed even when compress throws.
            out.close();
        }
        // Asks the media scanner to index the new file so it appears in the gallery.
        AppContext.getContext().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
        return file;
    }
}
