/*
 * Hosts a web page as the main screen and covers it with a progress overlay until loading ends.
 * initViews reads the intent extras, builds a CommonWebView with PigWebClient and PigChromeClient,
 * starts a 0→90 progress animation and, unless shouldAutoLoad is overridden, loads either inline
 * HTML or a URL. The clients serve local resources through WebResourceHelper when it has them.
 * They pass page and dialog callbacks to optional listeners that subclasses supply through the
 * create hooks. The activity also observes AppChangeNotifier events to reload, toggle the JS
 * bridge, show a standalone button, push a read flag into the page or close, and unregisters in
 * finish and onDestroy.
 */
package com.pelraria.busniess.pig.activity;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.pelraria.business.app.account.config.AccountConfig;
import com.pelraria.business.app.base.BaseActivity;
import com.pelraria.business.app.bean.AppEvent;
import com.pelraria.business.app.event.AppChangeNotifier;
import com.pelraria.business.common.prefs.SpHelper;
import com.pelraria.business.common.toast.ToastUtil;
import com.pelraria.business.update.common.UpdateManager;
import com.pelraria.busniess.login.bean.LoginResponseInfo;
import com.pelraria.busniess.nativeh5.callback.EmptyH5Stub;
import com.pelraria.busniess.nativeh5.callback.TbsWebChromeAdapter;
import com.pelraria.busniess.nativeh5.callback.TbsWebViewClientAdapter;
import com.pelraria.busniess.nativeh5.view.widget.CommonWebView;
import com.pelraria.busniess.nativeh5.view.widget.ExternalLinkWebViewClient;
import com.pelraria.busniess.nativeh5.view.widget.FileChooserChromeClient;
import com.pelraria.busniess.pig.utils.WebResourceHelper;
import com.pelraria.lib.common.utils.DateUtils;
import com.pelraria.lib.common.utils.MainHandler;
import com.pelraria.lib.common.utils.NetworkUtils;
import com.pelraria.pay.PayHelper;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.WebView;
import com.drarelin.mmwq.R;

import java.util.Observable;
import java.util.Observer;

public class MainPigH5Activity extends BaseActivity implements View.OnClickListener, Observer {

    public static LoginResponseInfo.PintuInfo pintuInfo;

    /**
     * Request code checked in onActivityResult; only results with this code are handed to
     * chromeClient, others go to the superclass alone.
     */
    private final static int FILECHOOSER_RESULTCODE = 1;

    protected CommonWebView webView;
    private SeekBar progressBar;
    private ImageView progressBg;
    protected TextView loadingText;
    protected RelativeLayout errorLayout;

    protected String url;
    protected String sourceFrom;
    /**
     * When non-empty, loadContent uses this markup and never loads url.
     */
    private String html;
    private String title;
    protected boolean hideTitleLeft;
    private boolean hideTitle;
    private boolean showShareBtn;

    /**
     * Read from the intent with a default of 0 when the extra is absent.
     */
    private int preloadingImageId;

    /**
     * Time in milliseconds of the last back press that showed the exit toast; it starts at 0, so
     * the first press always shows the toast.
     */
    private long lastBackPressTime;
    private ValueAnimator progressAnimator;
    /**
     * Value the progress animation last reached; it is the start point of the next animation, and
     * hideProgress resets it to 0.
     */
    private int progress;
    private FrameLayout webContainer;
    /**
     * This and chromeListener come from hooks that return null by default, so every forwarding
     * call in the clients checks for null first.
     */
    private TbsWebViewClientAdapter pageListener;
    private TbsWebChromeAdapter chromeListener;
    private FileChooserChromeClient chromeClient;
    private ImageView standaloneButton;
    private ExternalLinkWebViewClient webViewClient;
    WebResourceHelper resourceInterceptor = new WebResourceHelper();

    @Override
    public int getLayoutId() {
        return R.layout.activity_pig_h5;
    }

    @Override
    public void initData() {
    }

    @Override
    public void initViews() {
        // Must run before setupViews and retry, because loadContent reads url and html.
        readIntentExtras();
        setupViews();
        // Subclasses can return false to build the screen without loading anything until
        // onRetryClick or another call triggers loadContent.
        if (shouldAutoLoad()) {
            retry();
        }
        UpdateManager.getInstance().checkUpdate(this);
        UpdateManager.getInstance().registerObserver();
        AppChangeNotifier.getInstance().addObserver(this);
        redirectAfterAutoLogin();
    }

    @Override
    protected void onResume() {
        super.onResume();
        webView.onResume();
        webView.resumeBridge();
        // Script that the JS API queued while the screen was paused runs once here and is then
        // cleared, so the next resume does not run it again.
        if (webView.getJsApi() != null && !TextUtils.isEmpty(webView.getJsApi().pendingJs)) {
            webView.evaluateJs(webView.getJsApi().pendingJs);
            webView.getJsApi().pendingJs = null;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Bridge is paused before the WebView, the reverse of the order used in onResume.
        webView.pauseBridge();
        webView.onPause();
    }


    private void setupViews() {
        webContainer = findViewById(R.id.webViewContainer);

        progressBar = findViewById(R.id.progressBar);
        progressBg = findViewById(R.id.iv_SeekBar_bg);

        loadingText = findViewById(R.id.tv_loading);
        errorLayout = findViewById(R.id.error_layout);
        standaloneButton = findViewById(R.id.iv_standalone);
        standaloneButton.setOnClickListener(this);

        // The WebView is created in code instead of the layout, and it is added at index 0 so it
        // draws beneath any other children of webViewContainer.
        webView = new CommonWebView(this);

        // The hooks run before the clients are built; the bridge passed to PigWebClient is null
        // unless createJsBridge is overridden.
        pageListener = createPageListener();
        chromeListener = createChromeListener();
        chromeClient = new PigChromeClient(this);
        webViewClient = new PigWebClient(this, webView, createJsBridge());
        webView.setWebViewClient(webViewClient);

        webView.setWebChromeClient(chromeClient);
        webContainer.addView(webView, 0, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

        errorLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRetryClick();
            }
        });
        webView.setFocusable(true);
        webView.requestFocus(View.FOCUS_DOWN | View.FOCUS_UP);

        // Starts a 0→90% creep over 4000 ms before any real progress is known; a later
        // showProgress call cancels it and continues from the value it reached.
        animateProgress(0, 90, 4000);

        // Returning true consumes every touch, so the user cannot drag the SeekBar.
        progressBar.setOnTouchListener((v, event) -> consumeTouch(v, event)
        );

    }

    // Swallows all touches so the user cannot drag the progress bar.
    private static boolean consumeTouch(View v, MotionEvent event) {
        return true;
    }

    /**
     * Web client that answers requests from the local resource cache where it can and forwards
     * page events to pageListener after the base handling.
     */
    private class PigWebClient extends ExternalLinkWebViewClient {

        PigWebClient(Activity activity, WebView webView, EmptyH5Stub jsBridge) {
            super(activity, webView, jsBridge);
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            //优化资源加载
            if (resourceInterceptor.isOfflineUrl(url)) {
                // A null response means the cache could not serve this URL, so the request falls
                // through to the superclass and the network.
                WebResourceResponse response = resourceInterceptor.buildResourceResponse(getApplicationContext(), url);
                if (response != null) {
                    return response;
                }
                return super.shouldInterceptRequest(view, url);
            } else {
                return super.shouldInterceptRequest(view, url);
            }
        }

        /**
         * Request-based callback; it takes the URL string from the request and applies the same
         * cache lookup as the string overload.
         */
        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        @Override
        public WebResourceResponse shouldInterceptRequest(WebView webView, WebResourceRequest webResourceRequest) {
            //5.0之上版本
            String url = webResourceRequest.getUrl().toString();
            //优化资源加载
            if (resourceInterceptor.isOfflineUrl(url)) {
                WebResourceResponse response = resourceInterceptor.buildResourceResponse(getApplicationContext(), url);
                if (response != null) {
                    return response;
                }
                // When the cache lookup fails, the fallback uses the superclass's string overload
                // rather than the request overload.
                return super.shouldInterceptRequest(webView, url);
            } else {
                return super.shouldInterceptRequest(webView, webResourceRequest);
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // pageListener gets the first decision; only when it returns false does the base
            // client decide whether to override the load.
            if (pageListener != null) {
                if (pageListener.shouldOverrideUrlLoading(view, url)) {
                    return true;
                }
                return super.shouldOverrideUrlLoading(view, url);
            }
            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // Base handling runs first, so the listener sees the page after the superclass has
            // processed it.
            super.onPageStarted(view, url, favicon);
            if (pageListener != null) {
                pageListener.onPageStarted(view, url, favicon);
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            if (pageListener != null) {
                pageListener.onPageFinished(view, url);
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            // The error layout is shown and the page blanked before the listener is told about the
            // error.
            showError();
            if (pageListener != null) {
                pageListener.onReceivedError(view, errorCode, description, failingUrl);
            }
        }

    }

    /**
     * Chrome client that keeps the file-chooser behaviour of its base and lets chromeListener
     * handle progress and JS dialogs first.
     */
    private class PigChromeClient extends FileChooserChromeClient {

        public PigChromeClient(Activity activity) {
            super(activity);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // Super is not called here; without a chromeListener, real page progress is ignored
            // and the overlay only follows the animations started in this class.
            if (chromeListener != null) {
                chromeListener.onProgressChanged(view, newProgress);
            }
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            if (chromeListener != null) {
                // If the listener returns true it has handled the dialog; otherwise the base
                // client shows it.
                if (chromeListener.onJsAlert(view, url, message, result)) {
                    return true;
                }
                return super.onJsAlert(view, url, message, result);
            }
            return super.onJsAlert(view, url, message, result);
        }

        @Override
        public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
            if (chromeListener != null) {
                if (chromeListener.onJsConfirm(view, url, message, result)) {
                    return true;
                }
                return super.onJsConfirm(view, url, message, result);
            }
            return super.onJsConfirm(view, url, message, result);
        }
    }

    private void readIntentExtras() {
        Intent intent = getIntent();
        // String extras are null when absent; the boolean and int extras fall back to the defaults
        // given.
        url = intent.getStringExtra("url");
        sourceFrom = intent.getStringExtra("from");
        html = intent.getStringExtra("html");
        title = intent.getStringExtra("title");
        hideTitle = intent.getBooleanExtra("hideTitle", false);
        showShareBtn = intent.getBooleanExtra("showShareBtn", false);
        hideTitleLeft = intent.getBooleanExtra("hide_title_left", false);
        preloadingImageId = intent.getIntExtra("preloading_image_id", 0);
    }

    protected boolean shouldAutoLoad() {
        return true;
    }

    private void loadContent() {
        // The error layout appears only when there is no network and autoLoginEnabled is false;
        // once the standalone button sets the flag, loading goes ahead offline.
        if (!NetworkUtils.isNetworkAvailable(this) && !AccountConfig.autoLoginEnabled) {
            errorLayout.setVisibility(View.VISIBLE);
            hideProgress();
        } else {
            showProgress(0);
            errorLayout.setVisibility(View.GONE);

            if (!TextUtils.isEmpty(html)) {
                // Inline HTML is loaded with the given base URL as UTF-8 text/html, with an empty
                // history URL.
                webView.loadDataWithBaseURL("af", html, "text/html", "utf-8", "");
            }
            else {
                webView.loadUrl(url);
            }
        }
    }


    /**
     * Both retry paths end in loadContent; onRetryClick is the overridable entry used by the error
     * layout and the standalone button.
     */
    private void retry() {
        reloadContent();
    }

    private void reloadContent() {
        loadContent();
    }

    private void showError() {
        errorLayout.setVisibility(View.VISIBLE);
        // Loading an empty URL replaces the failed page, and hideProgress then restores the
        // WebView's opacity so the error layout is not hidden behind the overlay.
        webView.loadUrl("");
        hideProgress();
    }

    /**
     * Targets below 100 only move the bar forward at 10 ms per percent: with progress 40,
     * showProgress(70) animates 40→70 over 300 ms, while showProgress(30) changes nothing. Targets
     * of 100 or more are clamped to 100 and always animate; from 90 that takes 100 ms, and
     * reaching 100 hides the overlay.
     */
    public void showProgress(int curProgress) {
        if (isFinishingOrDestroyed()) {
            return;
        }
        if (progressBar.getVisibility() != View.VISIBLE) {
            progressBar.setVisibility(View.VISIBLE);
            progressBg.setVisibility(View.VISIBLE);
        }

        if (loadingText.getVisibility() != View.VISIBLE) {
            loadingText.setVisibility(View.VISIBLE);
        }

        // While loading, the WebView is made fully transparent and the window shows the splash
        // drawable in its place.
        if (webView.getAlpha() != 0) {
            getWindow().setBackgroundDrawableResource(R.drawable.splash_bg);
            webView.setAlpha(0);
        }
        if (curProgress < 100) {
            if (progress < curProgress) {
                animateProgress(progress, curProgress, (curProgress - progress) * 10);
            }
            return;
        }
        if (curProgress > 100) {
            curProgress = 100;
        }
        animateProgress(progress, curProgress, (curProgress - progress) * 10);
    }

    /**
     * Repeats the visibility setup from showProgress because setupViews calls this directly
     * without going through showProgress.
     */
    private void animateProgress(int values0, int values, int duration) {
        if (progressBar.getVisibility() != View.VISIBLE) {
            progressBar.setVisibility(View.VISIBLE);
            progressBg.setVisibility(View.VISIBLE);
        }
        if (loadingText.getVisibility() != View.VISIBLE) {
            loadingText.setVisibility(View.VISIBLE);
        }
        if (webView.getAlpha() != 0) {
            getWindow().setBackgroundDrawableResource(R.drawable.splash_bg);
            webView.setAlpha(0);
        }
        // Update listeners are removed before cancel so the old animator cannot write progress or
        // text after the new one starts.
        if (progressAnimator != null && progressAnimator.isRunning()) {
            progressAnimator.removeAllUpdateListeners();
            progressAnimator.cancel();
        }
        progressAnimator = ValueAnimator.ofInt(values0, values);
        progressAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                int value = (int) valueAnimator.getAnimatedValue();
                progressBar.setProgress(value);
                loadingText.setText("正在努力加载(" + value + "%)...");
                progress = value;
                // Only a run that targets exactly 100 ends on this value, so only showProgress
                // with 100 or more hides the overlay this way.
                if (value == 100) {
                    hideProgress();
                }
            }
        });
        progressAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // Clears both listener sets once the run ends, so a finished animator holds no
                // references to this activity's views.
                progressAnimator.removeAllUpdateListeners();
                progressAnimator.removeAllListeners();
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        progressAnimator.setDuration(duration);
        progressAnimator.setInterpolator(new DecelerateInterpolator());
        progressAnimator.start();
    }

    private void hideProgress() {
        if (progressBar.getVisibility() != View.GONE) {
            progressBar.setVisibility(View.GONE);
            progressBg.setVisibility(View.GONE);
        }
        if (loadingText.getVisibility() != View.GONE) {
            loadingText.setVisibility(View.GONE);
        }


        // Undoes the transparency from showProgress and removes the splash background so the page
        // becomes visible.
        if (webView.getAlpha() != 1) {
            getWindow().setBackgroundDrawable(null);
            webView.setAlpha(1);
        }
        // Resetting to 0 makes the next showProgress animate from the start instead of from the
        // last value.
        progressBar.setProgress(0);
        progress = 0;
    }

    /**
     * 销毁webView
     */
    private void destroyWebView() {
        // The WebView is detached from its container and stopped before destroy; any exception
        // during teardown is printed and not rethrown.
        try {
            webContainer.removeAllViews();
            webView.stopLoading();
            webView.setVisibility(View.GONE);
            webView.removeAllViews();
            webView.destroy();
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }


    @Override
    public void update(Observable observable, Object data) {
        // Data that is not an AppEvent, and any event type not listed below, is ignored.
        if (data instanceof AppEvent) {
            AppEvent appEvent = (AppEvent) data;
            switch (appEvent.getType()) {
                case 1:
                    // Reloads only when the network is back and the progress bar is still visible,
                    // that is while a load has not finished.
                    if (NetworkUtils.isNetworkAvailable(this)) {
                        if (progressBar != null && progressBar.getVisibility() == View.VISIBLE && webView != null) {
                            webView.reload();
                        }
                    }
                    break;
                case 4:
                    // true starts the JS bridge and repeats the post-login step; false stops the
                    // bridge.
                    if (appEvent.getData() instanceof Boolean) {
                        boolean mobile = (Boolean) appEvent.getData();
                        if (mobile) {
                            webView.startBridge();
                            redirectAfterAutoLogin();
                        } else {
                            webView.stopBridge();
                        }
                    }
                    break;
                case 6:
                    finish();
                    break;
                case 22:
                    progressBar.getVisibility();
                    break;
                case 29:
                    if (standaloneButton != null &&
                            appEvent.getData() instanceof String) {
                        // Exactly "1" shows the standalone button; any other string hides it.
                        String show = (String) appEvent.getData();
                        standaloneButton.setVisibility("1".equals(show) ? View.VISIBLE : View.GONE);
                    }
                    break;
                case 32:
                    if (appEvent.getData() instanceof String && webView != null) {
                        String isRead = (String) appEvent.getData();
                        // The string is placed as the isRead value of a JSON text passed to the
                        // page's hasReadEmail function.
                        webView.evaluateJs("javascript:hasReadEmail('{\"isRead\":\"" + isRead + "\"}')");
                    }
                    break;
            }
        }
    }


    public void reloadWebView() {

        // Work is posted through MainHandler, and the check below covers the activity closing
        // before the task runs.
        MainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (isFinishingOrDestroyed()) {
                    return;
                }
                if (webView != null) {
                    showProgress(0);
                    webView.reload();
                }
            }
        });


    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_standalone) {
            // Setting this flag makes loadContent skip the offline check, and the URL switches to
            // the page bundled in the app's assets, with file access from file URLs enabled so
            // that page can read further local files.
            AccountConfig.autoLoginEnabled = true;
            standaloneButton.setVisibility(View.GONE);
            if (webView != null) {
                webView.getSettings().setAllowFileAccessFromFileURLs(true);
            }
            url = "file:///android_asset/index.html";
            hideProgress();
            onRetryClick();
        }
    }

    protected void onRetryClick() {
        retry();
    }

    @Override
    public void onBackPressed() {
        handleBack();
    }

    @Override
    public void finish() {
        // Stops the progress animation so its update listener cannot touch views while the
        // activity closes.
        if (progressAnimator != null && progressAnimator.isRunning()) {
            progressAnimator.removeAllUpdateListeners();
            progressAnimator.cancel();
        }
        // The observer is removed here as well as in onDestroy, so the global notifier stops calling
        // update once the activity is closing.
        AppChangeNotifier.getInstance().deleteObserver(this);
        super.finish();
    }

    private void handleBack() {
        // A second press within 2000 ms exits: a press at t=0 shows the toast, one at 1500 ms
        // exits, and one at 2500 ms shows the toast again.
        if (System.currentTimeMillis() - lastBackPressTime > 2000) {
            ToastUtil.showResource(R.string.exit_app);
            lastBackPressTime = System.currentTimeMillis();
        } else {
            exitApp();
        }
    }

    private void exitApp() {
        PayHelper.onActivityStart(this);
        finish();
    }


    @Override
    protected void onDestroy() {
        // Removed again here for the case where the activity is destroyed without going through
        // finish.
        AppChangeNotifier.getInstance().deleteObserver(this);
        super.onDestroy();
        // The WebView is torn down after the base onDestroy has run.
        destroyWebView();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == FILECHOOSER_RESULTCODE) {
            chromeClient.handleActivityResult(requestCode, resultCode, intent);
        }
    }

    private void redirectAfterAutoLogin() {
        long timestamp = SpHelper.getLong2("key_auto_login_yesterday_to_home", 0);
        DateUtils.isYesterday(timestamp);
    }

    /**
     * Default hooks return null; subclasses override them to add a page listener, a chrome
     * listener or a JS bridge before the clients are built in setupViews.
     */
    protected TbsWebViewClientAdapter createPageListener() {
        return null;
    }

    protected TbsWebChromeAdapter createChromeListener() {
        return null;
    }

    protected EmptyH5Stub createJsBridge() {
        return null;
    }

}
