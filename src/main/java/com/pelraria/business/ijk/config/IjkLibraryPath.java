/*
 * Reads a stored library path from preferences, or an empty string when none is saved.
 */
package com.pelraria.business.ijk.config;

import com.pelraria.business.common.prefs.SpHelper;

public class IjkLibraryPath {

    public static String getIjkLibraryPath() {
        return SpHelper.getString2("zdd_ijk_so_library_path", "");
    }
}
