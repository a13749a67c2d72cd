/*
 * Static entry points that resolve text or a string resource and hand any non-empty text to
 * ToastDispatcher, with the app context and Toast.LENGTH_LONG.
 */
package com.pelraria.business.common.toast;

import android.text.TextUtils;
import android.widget.Toast;

import com.pelraria.business.AppContext;
import com.pelraria.business.utils.StringResources;

public class ToastUtil {

    public static void showText(String text) {
        try {
            // Null and empty strings return without showing a toast.
            if (TextUtils.isEmpty(text)) {
                return;
            }
            ToastDispatcher.show2(AppContext.getContext(),text, Toast.LENGTH_LONG);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void show(String text) {
        showText(text);
    }

    public static void showResource(int res) {
        try {
            String text = StringResources.getString(res);
            if (TextUtils.isEmpty(text)) {
                return;
            }
            showText(text);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same steps as showResource: an empty string shows nothing, and exceptions are only printed.
     */
    public static void showResourceSafe(int res) {
        try {
            String text = StringResources.getString(res);
            if (TextUtils.isEmpty(text)) {
                return;
            }
            showText(text);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
