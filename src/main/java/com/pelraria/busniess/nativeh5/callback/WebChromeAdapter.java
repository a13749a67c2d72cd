/*
 * Supplies do-nothing defaults for system WebView chrome events: progress is ignored, and alert
 * and confirm return false unless a subclass overrides them.
 */
package com.pelraria.busniess.nativeh5.callback;

import android.webkit.JsResult;
import android.webkit.WebView;

/**
 * WebChromeClient回调接口
 */
public class WebChromeAdapter {

    public void onProgressChanged(WebView view, int newProgress){};

    public boolean onJsAlert(WebView view, String url, String message, JsResult result){return false;};
    public boolean onJsConfirm(WebView view, String url, String message, JsResult result){return false;};
}
