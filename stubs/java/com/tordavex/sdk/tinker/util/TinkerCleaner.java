// Stand-in for the hot-patch SDK's cleaner: deletes the patch directory.
package com.tordavex.sdk.tinker.util;

import android.content.Context;

import java.io.File;

public class TinkerCleaner {

    public static void cleanPatch(Context context) {
        if (context != null) {
            delete(new File(context.getFilesDir(), "tinker"));
        }
    }

    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }
}
