/*
 * Supplies do-nothing defaults for X5 WebView chrome events: progress changes are ignored, and the
 * alert, confirm and console hooks return false, so a subclass overrides only the events it needs.
 */
package com.pelraria.busniess.nativeh5.callback;

import com.tencent.smtt.export.external.interfaces.ConsoleMessage;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.sdk.WebView;

/**
 * 腾讯X5 WebChromeClient回调接口
 */
public class TbsWebChromeAdapter {

    public void onProgressChanged(WebView view, int newProgress) {}

    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        return false;
    }

    public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
        return false;
    }

    public boolean onConsoleMessage(ConsoleMessage message) {
        return false;
    }
}
