/*
 * Routes navigation in a platform WebView. Any URL not starting with "http:" or "https:" is opened
 * through an ACTION_VIEW intent from the held Activity. Web URLs get the default handling, and any
 * SSL error stops the load.
 */
package com.pelraria.busniess.nativeh5.view.widget;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.pelraria.busniess.nativeh5.callback.EmptyH5Stub;

public class AndroidWebViewClient extends WebViewClient {
    private WebView webView;
    private Activity activity;
    private String lastUrl = "";
    public AndroidWebViewClient(Activity activity, WebView webView, EmptyH5Stub nativeObject) {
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
            // Returning true keeps the WebView from loading the non-web URL itself, even when
            // startActivity throws, for example because no app handles the scheme.
            return true;
        }
        return super.shouldOverrideUrlLoading(webView, url);
    }

    @Override
    public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {

        // Cancelling stops the page load whatever the certificate problem is.
        sslErrorHandler.cancel();
    }
}
