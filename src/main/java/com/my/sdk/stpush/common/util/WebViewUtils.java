package com.my.sdk.stpush.common.util;

import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 * Settings of the SDK's H5 page.
 */
public final class WebViewUtils {

    private WebViewUtils() {
    }

    public static void configure(WebView webView) {
        // A null view is ignored; the settings apply to every later load.
        if (webView == null) {
            return;
        }
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
    }
}
