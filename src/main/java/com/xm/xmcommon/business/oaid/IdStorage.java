/*
 * Stores OAID and AAID strings in AppPrefs under fixed keys; each getter returns "" when nothing
 * has been stored yet.
 */
package com.xm.xmcommon.business.oaid;

import com.xm.xmcommon.business.prefs.AppPrefs;

public class IdStorage {

    public static String getOaid() {
        return AppPrefs.getInstance().getString("key_oaid", "");
    }

    public static void setOaid(String id) {
        AppPrefs.getInstance().putString("key_oaid", id);
    }

    public static String getAaid() {
        return AppPrefs.getInstance().getString("key_aaid", "");
    }

    public static void setAaid(String id) {
        AppPrefs.getInstance().putString("key_aaid", id);
    }
}
