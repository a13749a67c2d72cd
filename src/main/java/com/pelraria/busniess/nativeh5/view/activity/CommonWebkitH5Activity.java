/*
 * Hosts an H5 page in a web view that is built at run time, added into web_layout and configured
 * from Intent extras. initViews registers with AppChangeNotifier, reads the extras, sizes the
 * title bar, builds the web view with the inner WebClient and ChromeClient, and then loads unless
 * isAutoLoad returns false. The inner clients report page progress, titles and errors back to the
 * progress bar, loading dialog, animation and error layout. They then forward each callback to
 * optional adapters that subclasses supply through the create factory methods, which return null
 * here. Events arriving in update can close the page, reload it, hide the animation or handle a
 * reward payload, and finish broadcasts an event carrying the url.
 */
package com.pelraria.busniess.nativeh5.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.pelraria.business.app.event.AppChangeNotifier;
import com.pelraria.business.app.base.BaseActivity;
import com.pelraria.business.app.bean.AppEvent;
import com.pelraria.business.common.view.dialog.DialogFactory;
import com.pelraria.business.common.view.dialog.ProgressDialog;
import com.pelraria.business.report.EventReporter;
import com.pelraria.business.utils.SvgaCache;
import com.pelraria.busniess.nativeh5.callback.EmptyH5Stub;
import com.pelraria.busniess.nativeh5.callback.WebChromeAdapter;
import com.pelraria.busniess.nativeh5.callback.WebViewClientAdapter;
import com.pelraria.busniess.nativeh5.view.widget.AndroidWebViewClient;
import com.pelraria.busniess.nativeh5.view.widget.CommonWebkitWebView;
import com.pelraria.busniess.nativeh5.view.widget.FileChooserChromeClient2;
import com.pelraria.lib.common.utils.NetworkUtils;
import com.pelraria.lib.common.utils.ScreenUtils;
import com.pelraria.lib.common.utils.StatusBarUtils;
import com.drarelin.mmwq.R;

import java.util.Observable;
import java.util.Observer;

import org.json.JSONObject;

/**
 * Registered with the notifier in initViews and removed in onDestroy; between those two points
 * update receives every dispatched event.
 */
public class CommonWebkitH5Activity extends BaseActivity implements Observer {

    /**
     * Loaded only when html is empty; finish also sends it out with its closing event.
     */
    protected String url = null;
    protected String from;

    /**
     * When non-empty, this markup is loaded in place of url.
     */
    protected String html;
    protected String logKey;
    protected boolean hideClose;
    protected boolean openAnim;
    private String title;
    private boolean loadingAnim;
    private boolean hideTitle;
    /**
     * Holds -1 when the extra is absent; it is passed on to setOrientationSafe.
     */
    private int orientation;
    private AndroidWebViewClient webClient;
    private FileChooserChromeClient2 chromeClient;
    /**
     * Both adapters stay null unless a subclass factory returns one, so every forwarding call
     * checks for null first.
     */
    private WebViewClientAdapter webViewListener;
    private WebChromeAdapter chromeHandler;
    @Bind(R.id.fl_title)
    FrameLayout fl_title;
    @Bind(R.id.tv_middle)
    TextView tv_middle;
    @Bind(R.id.tv_left)
    TextView tv_left;
    @Bind(R.id.fl_root)
    View fl_root;
    @Bind(R.id.web_layout)
    LinearLayout web_layout;
    @Bind(R.id.progress_bar)
    ProgressBar progress_bar;
    @Bind(R.id.error_layout)
    RelativeLayout error_layout;
    @Bind(R.id.ll_svga)
    LinearLayout ll_svga;
    @Bind(R.id.iv_svga)
    SVGAImageView iv_svga;
    private boolean hideHead;
    protected CommonWebkitWebView webView;
    /**
     * Created lazily on the first showLoadingDialog call and reused after that.
     */
    private ProgressDialog loadingDialog;

    @Override
    public int getLayoutId() {
        return R.layout.activity_native_h5;
    }


    @Override
    public void initViews() {
        // readIntent must run before setupTitleBar and initWebView, which read the flags it sets,
        // and initWebView must run before retryLoad, which uses webView.
        AppChangeNotifier.getInstance().addObserver(this);
        readIntent();
        setupTitleBar();
        initWebView();
        if (isAutoLoad()) {
            retryLoad();
        }
        if (openAnim) {
            showLoadingAnim();
        }
    }

    @Override
    public void initData() {
    }

    private void readIntent() {
        final Intent intent = getIntent();
        url = intent.getStringExtra("url");
        // Sets the transition flag inherited from BaseActivity.
        isPopTransition = intent.getBooleanExtra("h5_key_anim", false);
        from = intent.getStringExtra("from");

        html = intent.getStringExtra("html");
        title = intent.getStringExtra("title");
        loadingAnim = intent.getBooleanExtra("h5_key_loading_anim", false);
        hideTitle = intent.getBooleanExtra("h5_key_hide_title", false);
        hideHead = intent.getBooleanExtra("h5_key_hide_head", false);
        hideClose = getIntent().getBooleanExtra("h5_key_hide_close", false);
        openAnim = intent.getBooleanExtra("h5_key_open_anim", false);
        logKey = intent.getStringExtra("h5_key_log_key");
        orientation = intent.getIntExtra("SCREEN_ORIENTATION", -1);

        setOrientationSafe(orientation);
    }

    protected void setupTitleBar() {
        tv_left.setVisibility(hideClose ? View.GONE : View.VISIBLE);
        if (!TextUtils.isEmpty(title)) {
            tv_middle.setText(title);
        }
        // From KitKat on, the status bar height is added. With the header hidden, web_layout gets
        // that height as a top margin; otherwise the title bar gets it as padding and grows by it,
        // so for example a 48px bar under a 24px status bar becomes 72px. The cast requires
        // web_layout's parent to be a FrameLayout.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (hideHead) {
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) web_layout.getLayoutParams();
                layoutParams.setMargins(0, ScreenUtils.getStatusBarHeight(this), 0, 0);
                web_layout.setLayoutParams(layoutParams);
            } else {
                fl_title.setPadding(0, ScreenUtils.getStatusBarHeight(this), 0, 0);
                fl_title.getLayoutParams().height = getResources().getDimensionPixelOffset(R.dimen.title_bar_height) + ScreenUtils.getStatusBarHeight(this);
            }
        } else {
            fl_title.setPadding(0, 0, 0, 0);
        }
        fl_title.setVisibility(hideHead ? View.GONE : View.VISIBLE);

        // The status bar mode is changed only when a url was supplied; pages built from html alone
        // keep the current mode.
        if (url != null) {
            StatusBarUtils.setStatusBarMode(this, false);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // webView has no null check here, so initViews must have run first.
        webView.onActivityResume();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Hides the keyboard and asks the root and the web view to lay out again; both are
        // null-checked.
        ScreenUtils.hideSoftInput(this);
        if (fl_root!=null) {
            fl_root.requestLayout();
        }
        if (webView!=null) {
            webView.requestLayout();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        webView.onActivityPause();
    }

    @OnClick({R.id.error_layout, R.id.tv_left, R.id.ll_svga})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_left:
                // The close button hides the keyboard, goes back in the web history when it can,
                // and otherwise reports an event for the matching log key and finishes.
                if (ScreenUtils.isSoftInputShowing(this)) {
                    ScreenUtils.hideSoftInput(this);
                }
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    if (!TextUtils.isEmpty(logKey) && "CURR_LOG_KEY".equals(logKey)) {
                        EventReporter.sendEvent("", null, "", "", "", "");
                    }
                    finish();
                }

                break;
            // The retry reloads through loadContent, which checks the network again.
            case R.id.error_layout:
                onErrorRetry();
                break;
        }
    }

    private void initWebView() {
        // The factory hooks are called before the clients are built, so a subclass's adapters are
        // in place before any callback can fire.
        webView = new CommonWebkitWebView(this);
        webViewListener = createWebViewListener();
        chromeHandler = createChromeHandler();
        chromeClient = new ChromeClient(this);

        webClient = new WebClient(this, webView, createWebClientHelper());
        webView.setWebViewClient(webClient);
        webView.setWebChromeClient(chromeClient);
        web_layout.addView(webView);

        // The animation container is shown only when openAnim is set.
        ll_svga.setVisibility(openAnim ? View.VISIBLE : View.GONE);

    }

    private void loadContent() {
        // When offline, only the error layout is shown and nothing loads; when online, the error
        // layout is hidden and a non-empty html wins over url.
        if (NetworkUtils.isNetworkAvailable(this)) {
            error_layout.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(html)) {
                webView.loadDataWithBaseURL("", html, "text/html", "utf-8", "");
            } else {
                webView.loadUrl(url);
            }
        } else {
            error_layout.setVisibility(View.VISIBLE);
        }
    }

    private void showLoadingAnim() {
        // Runs at startup and again on each progress update below 100 while openAnim is set, and
        // each run requests the animation from SvgaCache and restarts it.
        if (openAnim) {
            try {
                SvgaCache.loadSvga("game_h5_loading.svga", new SVGAParser.ParseCompletion() {
                    @Override
                    public void onComplete(SVGAVideoEntity videoItem) {
                        SVGADrawable drawable = new SVGADrawable(videoItem);
                        iv_svga.setImageDrawable(drawable);
                        iv_svga.startAnimation();
                    }

                    @Override
                    public void onError() {
                        // A parse failure and a thrown exception both end by hiding the container.
                        hideLoadingAnim();
                    }
                });
            } catch (Exception e) {
                hideLoadingAnim();
                e.printStackTrace();
            }
        }

    }

    private void hideLoadingAnim() {
        if (openAnim) {
            try {
                // The catch still hides the container if clearAnimation throws.
                ll_svga.setVisibility(View.GONE);
                iv_svga.clearAnimation();
            } catch (Exception e) {
                ll_svga.setVisibility(View.GONE);
                e.printStackTrace();
            }
        }
    }

    /**
     * retryLoad and reloadContent both lead to loadContent; onErrorRetry is the overridable entry
     * to the same path.
     */
    private void retryLoad() {
        reloadContent();
    }

    private void reloadContent() {
        loadContent();
    }

    private void setTitleText(String title) {
        // A title from the Intent always wins, so page titles are ignored once one was supplied.
        if (!TextUtils.isEmpty(this.title)) {
            return;
        }
        if (TextUtils.isEmpty(title)) {
            tv_middle.setText("");
            return;
        }
        // Blank or placeholder page titles clear the text, and hideTitle blanks any other title as
        // well.
        if ("".equals(title) || "网页无法打开".equals(title) || "about:blank".equals(title)) {
            tv_middle.setText("");
        } else {
            if (hideTitle) {
                tv_middle.setText("");
            } else {
                tv_middle.setText(title);
            }
        }
    }

    /**
     * Shows the error layout, clears the title, and stops both the progress bar and the loading
     * dialog.
     */
    private void showError() {
        error_layout.setVisibility(View.VISIBLE);
        tv_middle.setText("");
        webView.loadUrl("");
        hideProgress();
        dismissLoadingDialog();

    }

    /**
     * Uses one indicator: the animation if openAnim is set, otherwise the dialog if loadingAnim is
     * set, otherwise the bar. For example, with both flags false, progress 40 shows the bar at 40.
     */
    private void updateProgress(int newProgress) {
        if (openAnim) {
            showLoadingAnim();
        } else if (loadingAnim) {
            showLoadingDialog();
        } else {
            if (progress_bar.getVisibility() != View.VISIBLE) {
                progress_bar.setVisibility(View.VISIBLE);
            }
            progress_bar.setProgress(newProgress);
        }
    }

    private void hideProgress() {
        // The animation is not hidden here; only event code 55, a failed animation load or
        // onDestroy hide it.
        if (loadingAnim) {
            dismissLoadingDialog();
        } else {
            if (progress_bar.getVisibility() != View.GONE) {
                progress_bar.setVisibility(View.GONE);
            }
            progress_bar.setProgress(0);
        }
    }

    private void showLoadingDialog() {
        if (this.loadingAnim) {
            // The dialog is reused across loads, so repeated progress calls show the same
            // instance.
            if (loadingDialog == null) {
                loadingDialog = DialogFactory.create(this);
            }
            loadingDialog.show();
        }
    }

    protected void dismissLoadingDialog() {
        // The dialog is dismissed only when it exists and is showing, so extra calls do nothing.
        if (this.loadingAnim) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }
    }

    private void releaseWebView() {
        try {
            // The web view is removed from its parent before it is destroyed; any exception is
            // printed so that onDestroy still continues.
            web_layout.removeAllViews();
            webView.stopLoading();
            webView.setVisibility(View.GONE);
            webView.removeAllViews();
            webView.destroy();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void onErrorRetry() {
        retryLoad();
    }

    @Override
    protected String getPageKey() {
        // The page key comes from the web view, so this needs initWebView to have run.
        return webView.getPageId();
    }


    @Override
    public void onBackPressed() {
        // Unlike the close button, the back key never reports a log event before finishing.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // The observer is removed before the web view is released, so later events no longer reach
        // this activity.
        super.onDestroy();
        AppChangeNotifier.getInstance().deleteObserver(this);
        releaseWebView();
        hideLoadingAnim();
    }

    @Override
    public void update(Observable o, Object arg) {
        // Arguments that are null or not an AppEvent are ignored.
        if (arg != null && arg instanceof AppEvent) {
            AppEvent event = (AppEvent) arg;

            switch (event.getCode()) {
                // Code 6 closes the page, code 12 reloads it, and code 55 hides the animation.
                case 6:
                    finish();
                    break;

                case 12:
                    if (webView != null) {
                        webView.reload();
                    }
                    break;
                case 55:
                    hideLoadingAnim();
                    break;
                case 70:
                    // payload is a JSON string carrying the reward value
                    try {
                        // A cast or JSON failure is caught and printed. A reward of "0" dispatches
                        // code 71 at once; any other value, including a missing key that optString
                        // reads as an empty string, shows the dialog, whose callback dispatches
                        // code 71.
                        JSONObject jsonObject = new JSONObject((String) event.getData());
                        if (jsonObject.optString("reward").equals("0")) {
                            AppEvent appEvent = new AppEvent();
                            appEvent.setCode(71);
                            AppChangeNotifier.getInstance().dispatch(appEvent);
                        } else {
                            showShellDialog(jsonObject.optString("reward"), () -> postRewardEvent());

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    }

    /**
     * Builds a new event with code 71 each time and dispatches it.
     */
    private static void postRewardEvent() {
        AppEvent appEvent = new AppEvent();
        appEvent.setCode(71);
        AppChangeNotifier.getInstance().dispatch(appEvent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1 is forwarded to the file chooser client.
        if (requestCode == 1) {
            chromeClient.onActivityResult2(requestCode, resultCode, data);
        }
    }

    @Override
    public void finish() {
        // The event is dispatched after super.finish, and its url may be null for pages built from
        // html; closing through event code 6 also ends up here.
        super.finish();

        AppEvent event = new AppEvent();
        event.setCode(30);
        event.setData(url);
        AppChangeNotifier.getInstance().dispatch(event);
    }

    private void onPageLoadEvent() {

    }
    private class ChromeClient extends FileChooserChromeClient2 {

        public ChromeClient(Activity activity) {
            super(activity);
        }

        @Override
        public void onProgressChanged(WebView webView, int i) {
            // Below 100 the indicators update; at 100 they are hidden and the page title is
            // applied. The adapter is told in both cases.
            if (i < 100) {
                updateProgress(i);
            } else {
                hideProgress();
                setTitleText(webView.getTitle());
            }
            if (chromeHandler != null) {
                chromeHandler.onProgressChanged(webView, i);
            }
        }

        @Override
        public boolean onJsAlert(WebView webView, String s, String s1, JsResult jsResult) {
            if (chromeHandler != null) {
                // The adapter gets the first chance, and a true result consumes the dialog;
                // otherwise the base client handles it.
                if (chromeHandler.onJsAlert(webView, s, s1, jsResult)) {
                    return true;
                }
                return super.onJsAlert(webView, s, s1, jsResult);
            } else {
                return super.onJsAlert(webView, s, s1, jsResult);
            }
        }

        @Override
        public boolean onJsConfirm(WebView webView, String s, String s1, JsResult jsResult) {
            if (chromeHandler != null) {
                // Same order as for alerts: the adapter first, then the base client.
                if (chromeHandler.onJsConfirm(webView, s, s1, jsResult)) {
                    return true;
                }
                return super.onJsConfirm(webView, s, s1, jsResult);
            } else {
                return super.onJsConfirm(webView, s, s1, jsResult);
            }
        }
    }

    private class WebClient extends AndroidWebViewClient {

        WebClient(Activity activity, WebView webView, EmptyH5Stub stub) {
            super(activity, webView, stub);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String s) {
            if (webViewListener != null) {
                // A true result from the adapter stops the load; otherwise the base client
                // decides.
                if (webViewListener.shouldOverrideUrlLoading(webView, s)) {
                    return true;
                }
                return super.shouldOverrideUrlLoading(webView, s);
            } else {
                return super.shouldOverrideUrlLoading(webView, s);
            }
        }

        @Override
        public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
            // The base client runs first, then the adapter is notified.
            super.onPageStarted(webView, s, bitmap);
            onPageLoadEvent();
            if (webViewListener != null) {
                webViewListener.onPageStarted(webView, s, bitmap);
            }
        }

        @Override
        public void onPageFinished(WebView webView, String s) {
            super.onPageFinished(webView, s);
            onPageLoadEvent();
            if (webViewListener != null) {
                webViewListener.onPageFinished(webView, s);
            }
        }

        @Override
        public void onReceivedError(WebView webView, int i, String s, String s1) {
            super.onReceivedError(webView, i, s, s1);
            // The error page is shown before the adapter hears of the error.
            showError();
            if (webViewListener != null) {
                webViewListener.onReceivedError(webView, i, s, s1);
            }

        }
    }

    /**
     * The three factory hooks return null by default and are each called once, in initWebView.
     */
    protected WebViewClientAdapter createWebViewListener() {
        return null;
    }

    protected WebChromeAdapter createChromeHandler() {
        return null;
    }

    protected EmptyH5Stub createWebClientHelper() {
        return null;
    }

    /**
     * Returning false skips the initial load in initViews.
     */
    protected boolean isAutoLoad() {
        return true;
    }
}
