package com.pelraria.busniess.pig.utils;

import android.content.Context;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import com.pelraria.business.app.urls.UrlConfig;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;

import java.io.IOException;
import java.io.InputStream;

/**
 * Serves the H5 game's static files from the app's assets: a file under the game host, at the
 * same path under assets/, is answered locally instead of from the network.
 */
public class WebResourceHelper {

    /**
     * Whether the url is a static file of the H5 game host (which may then be in the assets).
     */
    public boolean isOfflineUrl(String url) {
        if (url == null || UrlConfig.h5Host == null || !url.startsWith(UrlConfig.h5Host)) {
            return false;
        }
        // Only urls with a file extension count. A host url ending in a directory or page name
        // without one goes to the network.
        return MimeTypeMap.getFileExtensionFromUrl(url).length() > 0;
    }

    /**
     * The asset at the url's path, or null (then the page loads it from the network).
     */
    public WebResourceResponse buildResourceResponse(Context context, String url) {
        String path = Uri.parse(url).getPath();
        // An empty path or "/" alone names no asset.
        if (path == null || path.length() < 2) {
            return null;
        }
        String mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(url));
        try {
            // The leading slash is dropped, so "/js/a.js" opens the asset "js/a.js". The stream is
            // handed to the response and not closed here.
            InputStream in = context.getAssets().open(path.substring(1));
            // An unknown extension is served as application/octet-stream. The charset is always
            // UTF-8.
            return new WebResourceResponse(mime == null ? "application/octet-stream" : mime, "UTF-8", in);
        } catch (IOException e) {
            return null;
        }
    }
}
