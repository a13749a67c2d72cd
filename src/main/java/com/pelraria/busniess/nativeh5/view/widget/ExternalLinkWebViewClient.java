/*
 * Applies the same link routing as AndroidWebViewClient to the Tencent X5 WebView classes. Non-web
 * schemes go to the system through an ACTION_VIEW intent, web URLs load in place, and certificate
 * errors cancel the load.
 */
package com.pelraria.busniess.nativeh5.view.widget;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.pelraria.busniess.nativeh5.callback.EmptyH5Stub;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

public class ExternalLinkWebViewClient extends WebViewClient {
    private WebView webView;
    private Activity activity;
    private String lastUrl = "";
    public ExternalLinkWebViewClient(Activity activity, WebView webView, EmptyH5Stub object) {
        this.activity = activity;
        this.webView = webView;
    }
    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
        boolean urlLoading = !url.startsWith("http:") && !url.startsWith("https:");
        if (urlLoading) {
            try {
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent. ACTION_VIEW, uri);
                activity.startActivity(intent);
            } catch (Exception e) {

            }
            // True means X5 does not load the URL itself, and an exception from startActivity
            // leaves the page unchanged.
            return true;
        }
        return super.shouldOverrideUrlLoading(webView, url);
    }

    @Override
    public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
        // Calling cancel on the X5 handler stops the load after any certificate failure.
        sslErrorHandler.cancel();
    }
}
