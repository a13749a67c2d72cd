package com.pelraria.busniess.nativeh5.view.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 * 系统内核（android.webkit）的 WebView，供不带 JS 桥的页面使用
 */
public class CommonWebkitWebView extends WebView {

    @SuppressLint("SetJavaScriptEnabled")
    public CommonWebkitWebView(Context context) {
        super(context);
        // Fills its parent unless the caller sets other layout params.
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // Honours the page's viewport meta tag instead of the view's width.
        settings.setUseWideViewPort(true);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
    }

    /**
     * Call these from the host activity's onResume and onPause so the page's work is resumed and
     * paused with it.
     */
    public void onActivityResume() {
        onResume();
    }

    public void onActivityPause() {
        onPause();
    }

    /**
     * Always empty; this view has no page id.
     */
    public String getPageId() {
        return "";
    }
}
