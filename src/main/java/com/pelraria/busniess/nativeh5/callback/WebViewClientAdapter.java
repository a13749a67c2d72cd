/*
 * Supplies do-nothing defaults for system WebView page events, with shouldOverrideUrlLoading
 * returning false, so a subclass overrides only the start, finish, error or URL hooks it needs.
 */
package com.pelraria.busniess.nativeh5.callback;

import android.graphics.Bitmap;
import android.webkit.WebView;

/**
 * WebViewClient回调接口
 */
public class WebViewClientAdapter {

    public void onPageStarted(WebView view, String url, Bitmap favicon){};

    public void onPageFinished(WebView view, String url){};

    public boolean shouldOverrideUrlLoading(WebView view, String url){return false;};

    public void onReceivedError(WebView view, int errorCode, String description,
                                String failingUrl){};

}
