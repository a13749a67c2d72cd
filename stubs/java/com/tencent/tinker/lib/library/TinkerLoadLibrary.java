// Stand-in for Tinker's TinkerLoadLibrary: the shell loads no patch, so there is no patched native library to install.
package com.tencent.tinker.lib.library;

import android.content.Context;

public class TinkerLoadLibrary {

    public static boolean installNavitveLibraryABI(Context context, String currentABI) {
        return false;
    }
}
