package com.pelraria.lib.common.utils;

import android.content.Context;

import java.io.File;

/**
 * Cache folders.
 */
public class StorageUtils {

    /** A folder of that name in the external cache, else in the internal cache. */
    public static File getDiskCacheDir(Context context, String name) {
        File base = context.getExternalCacheDir();
        if (base == null) {
            base = context.getCacheDir();
        }
        File dir = new File(base, name);
        // mkdirs does nothing when the folder already exists.
        dir.mkdirs();
        return dir;
    }
}
