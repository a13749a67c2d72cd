/*
 * Configures a Tencent X5 WebView at construction: full-size layout, downloads handed to other
 * apps, JavaScript and storage settings, caches, and a JavaScript bridge. The bridge lifecycle
 * methods only forward to SHBridgeHelper, so the host drives them from its own lifecycle, as
 * CommonH5Fragment does in onResume and onPause. A JsBridgeApi exists only when the view is built
 * with an Activity context.
 */
package com.pelraria.busniess.nativeh5.view.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.ViewGroup;

import com.pelraria.busniess.nativeh5.dsbridge.SHBridgeHelper;
import com.pelraria.busniess.nativeh5.dsbridge.jsapi.JsBridgeApi;
import com.tencent.smtt.sdk.DownloadListener;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

/**
 * 默认WebView
 * 1.支持js调用
 *
 */
public class CommonWebView extends WebView {

    protected Context context;
    private ScrollListener scrollListener;
    private JsBridgeApi jsApi;
    /**
     * Created with the view and initialised in initWebView; destroy tears it down.
     */
    private SHBridgeHelper bridgeHelper = new SHBridgeHelper();
    public CommonWebView(Context context) {
        super(context);
        initWebView(context);
    }

    protected void initWebView(Context context) {
        this.context = context;
        // Makes the page fill whatever container it is added to.
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setDownloadListener(downloadListener);
        // Removes three named JavaScript interfaces; a failure here is only logged so construction
        // continues.
        try {
            removeJavascriptInterface("searchBoxJavaBridge_");
            removeJavascriptInterface("accessibility");
            removeJavascriptInterface("accessibilityTraversal");
        } catch (Throwable tr) {
            tr.printStackTrace();
        }
        setHorizontalScrollBarEnabled(false);
        setVerticalScrollBarEnabled(false);

        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setAllowFileAccess(true);
        settings.setUseWideViewPort(true);
        settings.setNeedInitialFocus(true);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setAppCacheEnabled(true);
        // Long.MAX_VALUE gives the app cache no practical size limit.
        settings.setAppCacheMaxSize(Long.MAX_VALUE);
        // The app cache lives under the application context's directory and the database under the
        // view context's directory, both private to the app.
        settings.setAppCachePath(getContext().getApplicationContext()
                .getDir("cache", Context.MODE_PRIVATE | Context.MODE_MULTI_PROCESS).getPath());
        settings.setDatabasePath(getContext().getDir("database", Context.MODE_PRIVATE | Context.MODE_MULTI_PROCESS).getPath());
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        // On API 17 and later, media may start playing without a user tap.
        if (Build.VERSION.SDK_INT >= 17) {
            settings.setMediaPlaybackRequiresUserGesture(false);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // 禁止混合内容
            settings.setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }

        //bridge begin
        bridgeHelper.init(this, this.context);
        // Only an Activity context gets a JsBridgeApi. Otherwise getJsApi returns null and
        // getPageId falls back to its default.
        if (context instanceof Activity) {
            Activity hostActivity = (Activity) context;
            jsApi = new JsBridgeApi(hostActivity);
            bridgeHelper.addJavascriptObject(jsApi, null);
        }
    }

    /**
     * Every download URL goes to an ACTION_VIEW intent for another app to handle. Failures, such
     * as no matching app or a context cleared by destroy, are caught and logged.
     */
    protected DownloadListener downloadListener = new DownloadListener() {
        @Override
        public void onDownloadStart(String s, String s1, String s2, String s3, long l) {
            try {
                Uri uri = Uri.parse(s);
                Intent intent = new Intent(Intent. ACTION_VIEW, uri);
                context.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };


    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollListener != null) {
            scrollListener.onScrolled(l, t, oldl, oldt);
        }
    }

    public void setOnScrollChangedCallback(ScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    /**
     * The bridge and the jsApi observer are released before the view itself is destroyed; clearing
     * context makes later downloads fail into the catch.
     */
    @Override
    public void destroy() {
        bridgeHelper.onDestroy();
        if (jsApi != null) {
            jsApi.unregisterObserver();
        }
        context = null;
        super.destroy();
    }

    public void resumeBridge() {
        bridgeHelper.onPageShown();
    }

    public JsBridgeApi getJsApi() {
        return jsApi;
    }

    public void evaluateJs(String script) {
        bridgeHelper.evaluateJavascript(script);
    }

    public void startBridge() {
        bridgeHelper.onOnline();
    }

    public void stopBridge() {
        bridgeHelper.onOffline();
    }

    public void pauseBridge() {
        bridgeHelper.onViewDisappear();
    }

    public String getPageId() {
        return jsApi != null ? jsApi.getPageId() : "";

    }

    public interface ScrollListener {
        void onScrolled(int l, int t, int oldl, int oldt);
    }
}
