package com.pelraria.lib.common.utils;

import java.io.File;

/**
 * File checks.
 */
public class FileUtil {

    /** [0] exists, [1] is a readable file that is not empty. */
    public static boolean[] checkFile(File file) {
        // A null file counts as not existing, so both answers are false.
        boolean exists = file != null && file.exists();
        return new boolean[]{exists, exists && file.isFile() && file.canRead() && file.length() > 0};
    }
}
