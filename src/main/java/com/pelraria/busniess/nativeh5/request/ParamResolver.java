/*
 * Swaps placeholder values sent by an H5 page for live values from the app before the parameters
 * go into an HTTP request. parseParams turns a JSON object string into a flat string map. Any
 * value wrapped in double underscores is passed to resolvePlaceholder, which compares it against a
 * fixed set of tokens and reads the match from DeviceInfo, AccountManager, WeChatManager or
 * SessionUtils.
 */
package com.pelraria.busniess.nativeh5.request;

import com.pelraria.business.AppContext;
import com.pelraria.business.app.account.manager.AccountManager;
import com.pelraria.business.app.config.DeviceInfo;
import com.pelraria.busniess.social.sdk.WeChatManager;
import com.pelraria.lib.common.utils.SessionUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

/**
 * H5 把请求参数以 {@code __token__} 形式的占位符发过来，这里在真正拼接 HTTP 请求之前做替换。
 */
public class ParamResolver {

    /**
     * Returns a new map on success, or null if the JSON cannot be parsed or any read throws.
     * Callers treat null as failure.
     */
    public static Map<String, String> parseParams(final String params) {
        try {
            Map<String, String> paramsMap = new HashMap<>();
            JSONObject jsonMap = new JSONObject(params);
            Iterator<String> keys = jsonMap.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                // getString turns non-string JSON values into their text form, so every entry in
                // the map is a string.
                String value = jsonMap.getString(key);
                // Only values that both start and end with "__" go through resolution; other
                // values are copied unchanged. For example, "__nickname__" is resolved, but
                // "nickname" or "__nickname" is not.
                if (value != null && value.startsWith("__") && value.endsWith("__")) {
                    value = resolvePlaceholder(value);
                    // A getter may return null, so the literal text "null" is stored instead; the
                    // map never holds a null value.
                    if (value == null) {
                        value = "null";
                    }
                }
                paramsMap.put(key, value);
            }
            return paramsMap;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private static String resolvePlaceholder(String value) {
        if (value == null) {
            return "null";
        }
        if (value.equals("__lt__")) {
            return DeviceInfo.getUserNickname();
        }
        if (value.equals("__tsid__")) {
            return AccountManager.getInstance(AppContext.getContext()).getTsid();
        }
        if (value.equals("__accountname__")) {
            return DeviceInfo.getAccountName();
        }
        if (value.equals("__avator__")) {
            return AccountManager.getInstance(AppContext.getContext()).getAvatar();
        }
        if (value.equals("__nickname__")) {
            return AccountManager.getInstance(AppContext.getContext()).getNickname();
        }
        if (value.equals("__installedwechat__")) {
            return WeChatManager.getInstance(AppContext.getContext()).isWxInstalled() ? "1" : "0";
        }
        if (value.equals("__appinfo__")) {
            return DeviceInfo.getSourceTag();
        }
        if (value.equals("__laststat__")) {
            return DeviceInfo.getBuildDate();
        }
        if (value.equals("__thisstat__")) {
            return DeviceInfo.getBuildTime();
        }
        if (value.equals("__smdeviceid__")) {
            return DeviceInfo.getDeviceTag();
        }
        if (value.equals("__appinfolist__")) {
            return DeviceInfo.getAppInfoList();
        }
        if (value.equals("__startingprogram__")) {
            return DeviceInfo.getStartingProgram();
        }
        if (value.equals("__installphone__")) {
            return SessionUtils.getInstallPhone(AppContext.getContext());
        }
        if (value.equals("__installtime__")) {
            return DeviceInfo.getFormattedDate();
        }
        if (value.equals("__usertype__")) {
            return String.valueOf(AccountManager.getInstance(AppContext.getContext()).getCurPlatform());
        }
        // An unknown token such as "__foo__" is returned as it came, so it is sent on unchanged.
        return value;
    }
}
