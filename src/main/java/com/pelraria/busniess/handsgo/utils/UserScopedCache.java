/*
 * Saves and loads a string-to-integer map as JSON in shared preferences under a key prefixed with
 * the current account id and a dash, which keeps each account's data apart. Both methods act only
 * with a valid session and a non-empty account id. Saving then does nothing and loading returns
 * null, and any exception is printed and swallowed the same way.
 */
package com.pelraria.busniess.handsgo.utils;

import android.text.TextUtils;

import com.pelraria.business.AppContext;
import com.pelraria.business.app.account.manager.AccountManager;
import com.pelraria.business.common.prefs.SpHelper;
import com.pelraria.lib.common.utils.JsonUtils;

import java.util.Map;

public class UserScopedCache {

    public static void saveMap(String key, Map<String, Integer> map) {
        try {
            String accid = AccountManager.getInstance(AppContext.getContext()).getAccid();
            if (AccountManager.getInstance(AppContext.getContext()).isSessionValid() && !TextUtils.isEmpty(accid)) {
                SpHelper.putString(accid + "-" + key, JsonUtils.toJson(map));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static Map<String, Integer> loadMap(String key) {
        Map<String, Integer> map = null;
        try {
            String accid = AccountManager.getInstance(AppContext.getContext()).getAccid();
            if (AccountManager.getInstance(AppContext.getContext()).isSessionValid() && !TextUtils.isEmpty(accid)) {
                // With nothing stored, the null default is what gets parsed, so the result then
                // depends on JsonUtils.fromJson.
                map = JsonUtils.fromJson(SpHelper.getString(accid + "-" + key, null), new com.google.gson.reflect.TypeToken<Map<String, Integer>>() {
                }.getType());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return map;
    }

}
