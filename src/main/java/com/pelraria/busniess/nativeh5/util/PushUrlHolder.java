/*
 * Keeps one pending push target in static fields until doPush consumes it. The setters overwrite
 * the previous value, popPushUrl returns the URL and clears it, and doPush sends a comma-separated
 * value to the goods page and any other non-empty value to the plain H5 page.
 */
package com.pelraria.busniess.nativeh5.util;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

/**
 * 推送 URL 持有器
 *
 * 推送消息到达时暂存 URL 和跳转类型，之后再执行跳转。
 * URL 保存在静态变量中（重建后可能丢失）。
 */
public class PushUrlHolder {

    private static String url;
    private static String type;

    public static void setPushUrl(String param1) {
        Log.e("push", "set url: " + param1);
        url = param1;
    }

    public static void setPushUrlWithType(String param1, String resourceType) {
        Log.e("push", "set url: " + param1 + ", type:" + resourceType);
        url = param1;
        type = resourceType;
    }

    public static String popPushUrl() {
        String temp = url;
        // Clearing the URL ensures a stored push is acted on only once.
        url = null;
        return temp;
    }

    /**
     * 执行推送跳转
     *
     * @param context 上下文
     */
    public static void doPush(Context context) {
        String param1 = popPushUrl();
        Log.e("push", "doPush url: " + param1);

        if (!TextUtils.isEmpty(param1)) {
            // "page,42" opens the goods page "page" with id "42". Text after a second comma is
            // ignored. Because the split keeps a trailing empty element, "page," gives an empty
            // id, which openGoodsH5 rejects with a toast.
            if (param1.contains(",")) {
                // 自定义跳转
                String[] parts = param1.split(",", -1);
                H5Navigator.openGoodsH5(context, parts[0], parts[1], true, false, false, false, false, false);
            } else {
                // 跳转URL
                H5Navigator.openH5(context, param1);
            }
        }
    }
}
