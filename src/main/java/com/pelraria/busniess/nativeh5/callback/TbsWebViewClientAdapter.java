/*
 * Supplies do-nothing defaults for X5 WebView page events, with shouldOverrideUrlLoading returning
 * false, so a subclass overrides only the start, finish, error or URL hooks it needs.
 */
package com.pelraria.busniess.nativeh5.callback;

import android.graphics.Bitmap;

import com.tencent.smtt.sdk.WebView;

/**
 * 腾讯X5 WebViewClient回调接口
 */
public class TbsWebViewClientAdapter {

    public void onPageStarted(WebView view, String url, Bitmap favicon) {}

    public void onPageFinished(WebView view, String url) {}

    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return false;
    }

    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {}
}
