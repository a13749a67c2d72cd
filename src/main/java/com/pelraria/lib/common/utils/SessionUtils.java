package com.pelraria.lib.common.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.pelraria.business.common.prefs.SpHelper;

/**
 * The clipboard, and the install session value kept in the app's preferences.
 */
public class SessionUtils {
    private static final String KEY_SESSION = "key_install_session";

    public static boolean copyText(Context context, String text) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // A null text is refused and returns false, and the clipboard is left unchanged.
        if (cm == null || text == null) {
            return false;
        }
        // The label "text" is only a description shown with the clip, not part of the copied
        // content.
        cm.setPrimaryClip(ClipData.newPlainText("text", text));
        return true;
    }

    /**
     * This reads the same key that setSession writes, and gives "" when nothing has been stored.
     */
    public static String getInstallPhone(Context context) {
        return SpHelper.getString2(KEY_SESSION, "");
    }

    public static void setSession(Context context, String value) {
        SpHelper.putString2(KEY_SESSION, value);
    }
}
