package com.my.sdk.core_framework.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Map;

/**
 * Null and blank checks shared by the push SDK.
 */
public class CoreUtils {

    /**
     * True for null, an empty char sequence, array, collection, map or bundle.
     */
    public static boolean isEmpty(Object o) {
        if (o == null) {
            return true;
        }
        if (o instanceof CharSequence) {
            return ((CharSequence) o).length() == 0;
        }
        // Arrays are tested before the interface checks so that primitive arrays such as int[] are
        // covered too. Array.getLength works for every array type.
        if (o.getClass().isArray()) {
            return Array.getLength(o) == 0;
        }
        if (o instanceof Collection) {
            return ((Collection) o).isEmpty();
        }
        if (o instanceof Map) {
            return ((Map) o).isEmpty();
        }
        if (o instanceof Bundle) {
            return ((Bundle) o).isEmpty();
        }
        // Any other object, such as a number or a Boolean, counts as present.
        return false;
    }

    /**
     * True when the text is null or holds only whitespace.
     */
    public static boolean trimToEmptyNull(String s) {
        return s == null || s.trim().length() == 0;
    }

    /**
     * This is the same test as trimToEmptyNull: it is true for null or for whitespace only.
     */
    public static boolean trimToEmpty(String s) {
        return trimToEmptyNull(s);
    }

    public static boolean isNetConnected(Context context) {
        try {
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = manager.getActiveNetworkInfo();
            return info != null && info.isConnected();
        } catch (Throwable e) {
            return false;
        }
    }
}
