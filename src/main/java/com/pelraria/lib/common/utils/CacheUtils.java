package com.pelraria.lib.common.utils;

import android.content.Context;

import java.io.File;

/**
 * Clears the app's caches.
 */
public class CacheUtils {

    public static void clear(Context context) {
        delete(context.getCacheDir());
        delete(context.getExternalCacheDir());
    }

    private static void delete(File dir) {
        // The external cache dir is null when that storage is not available. listFiles gives null
        // when the path is not a readable directory.
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                // A subfolder is emptied first because File.delete fails on a folder that is not
                // empty. The cache roots themselves are kept.
                delete(file);
            }
            file.delete();
        }
    }
}
