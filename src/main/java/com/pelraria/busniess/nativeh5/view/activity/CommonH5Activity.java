/*
 * Shows a web page or inline HTML in a CommonWebView under a title bar whose look and loading
 * indicator are set by Intent extras. initViews registers with AppChangeNotifier, reads the
 * extras, lays out the title bar, builds the web view with its inner client classes and starts
 * loading unless a subclass's shouldInitLoad returns false. The inner clients turn progress, title
 * and error callbacks into changes to the progress bar, dialog, SVGA overlay and error layout,
 * then pass each callback on to optional listeners from the subclass factory methods. App events
 * arriving in update can close, reload, hide the overlay or start the reward flow, and finish and
 * onDestroy send events and a refuse-invitation message back out.
 */
package com.pelraria.busniess.nativeh5.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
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
import com.pelraria.business.report.EventReporter;
import com.pelraria.business.app.base.BaseActivity;
import com.pelraria.business.app.bean.AppEvent;
import com.pelraria.business.app.event.AppChangeNotifier;
import com.pelraria.business.common.view.dialog.DialogFactory;
import com.pelraria.business.common.view.dialog.ProgressDialog;
import com.pelraria.business.utils.SvgaCache;
import com.pelraria.busniess.handsgo.bean.RefuseInvitedBean;
import com.pelraria.busniess.handsgo.config.DuelHallState;
import com.pelraria.busniess.handsgo.manager.WebSocketRequests;
import com.pelraria.busniess.nativeh5.callback.EmptyH5Stub;
import com.pelraria.busniess.nativeh5.callback.TbsWebChromeAdapter;
import com.pelraria.busniess.nativeh5.callback.TbsWebViewClientAdapter;
import com.pelraria.busniess.nativeh5.view.widget.CommonWebView;
import com.pelraria.busniess.nativeh5.view.widget.ExternalLinkWebViewClient;
import com.pelraria.busniess.nativeh5.view.widget.FileChooserChromeClient;
import com.pelraria.lib.common.utils.NetworkUtils;
import com.pelraria.lib.common.utils.ScreenUtils;
import com.pelraria.lib.common.utils.StatusBarUtils;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.sdk.WebView;
import com.drarelin.mmwq.R;

import java.util.Observable;
import java.util.Observer;

import org.json.JSONObject;

public class CommonH5Activity extends BaseActivity implements Observer {

    //启动页传参
    protected String url;
    protected String from;
    protected String logKey;
    /**
     * When true the left title button is hidden, leaving the back key as the way out.
     */
    protected boolean hideClose;
    /**
     * Selects the SVGA overlay as the loading indicator; in updateProgress it takes precedence
     * over loadingAnim and the progress bar.
     */
    protected boolean openAnim;
    protected CommonWebView webView;
    @Bind(R.id.fl_root)
    View fl_root;
    @Bind(R.id.fl_title)
    FrameLayout fl_title;
    @Bind(R.id.progress_bar)
    ProgressBar progress_bar;
    @Bind(R.id.web_layout)
    LinearLayout web_layout;
    @Bind(R.id.tv_middle)
    TextView tv_middle;
    @Bind(R.id.tv_left)
    TextView tv_left;
    @Bind(R.id.error_layout)
    RelativeLayout error_layout;
    @Bind(R.id.ll_svga)
    LinearLayout ll_svga;
    @Bind(R.id.iv_svga)
    SVGAImageView iv_svga;

    /**
     * When non-empty it is loaded as inline markup in place of url.
     */
    private String html;
    /**
     * A fixed title from the extras; when set, page titles never replace it.
     */
    private String title;
    /**
     * Selects a ProgressDialog instead of the thin progress bar, unless openAnim is also set.
     */
    private boolean loadingAnim;
    /**
     * Keeps the middle text blank even when the page reports a title.
     */
    private boolean hideTitle;
    /**
     * Hides the whole title bar; the web layout is then pushed below the status bar instead.
     */
    private boolean hideHead;

    /**
     * Defaults to -1 when the extra is absent and is passed to setOrientationSafe.
     */
    private int orientation;
    /**
     * When true, setupTitleBar sends a refuse-invitation message with state true.
     */
    private boolean trainKey;


    //初始化各类监听
    private FileChooserChromeClient chromeClient;
    private ExternalLinkWebViewClient webViewClient;
    /**
     * Both listeners come from the subclass factories and may be null, so every forward checks
     * them first.
     */
    private TbsWebViewClientAdapter webListener;
    private TbsWebChromeAdapter chromeListener;

    /**
     * Created on the first showLoadingDialog call and reused afterwards.
     */
    private ProgressDialog loadingDialog2;

    @Override
    public int getLayoutId() {
        return R.layout.activity_native_h5;
    }

    @Override
    public void initViews() {
        // Removed again in onDestroy; until then update receives every dispatched app event.
        AppChangeNotifier.getInstance().addObserver(this);

        // Must run first, because setupTitleBar, initWebView and startLoad all read the fields it
        // sets.
        readIntent();
        setupTitleBar();
        initWebView();
        if (shouldInitLoad()) {
            startLoad();
        }
        if (openAnim) {
            playLoadingAnim();
        }
    }

    @Override
    public void initData() {

    }

    /**
     * Returns null by default; a subclass overrides it to receive the page callbacks forwarded by
     * WebViewClientImpl.
     */
    protected TbsWebViewClientAdapter createWebListener() {
        return null;
    }

    protected TbsWebChromeAdapter createChromeListener() {
        return null;
    }

    /**
     * Passed to the ExternalLinkWebViewClient constructor; null unless a subclass supplies one.
     */
    protected EmptyH5Stub createWebConfig() {
        return null;
    }

    /**
     * A subclass returning false defers the first load; the base class then loads only through
     * onErrorRetry or a click on the error layout.
     */
    protected boolean shouldInitLoad() {
        return true;
    }

    private void readIntent() {
        Intent data = getIntent();
        url = data.getStringExtra("url");
        isPopTransition = data.getBooleanExtra("h5_key_anim", false);

        from = data.getStringExtra("from");
        html = data.getStringExtra("html");
        title = data.getStringExtra("title");

        loadingAnim = data.getBooleanExtra("h5_key_loading_anim", false);
        hideTitle = data.getBooleanExtra("h5_key_hide_title", false);
        hideHead = data.getBooleanExtra("h5_key_hide_head", false);
        hideClose = getIntent().getBooleanExtra("h5_key_hide_close", false);
        openAnim = data.getBooleanExtra("h5_key_open_anim", false);
        logKey = data.getStringExtra("h5_key_log_key");
        orientation = data.getIntExtra("SCREEN_ORIENTATION", -1);
        trainKey = data.getBooleanExtra("h5_key_train_key", false);
        setOrientationSafe(orientation);
    }


    protected void setupTitleBar() {
        tv_left.setVisibility(hideClose ? View.GONE : View.VISIBLE);

        if (!TextUtils.isEmpty(title)) {
            tv_middle.setText(title);
        }
        // From API 19 the status bar height is added: as a top margin on the web layout when the
        // header is hidden, or as top padding plus extra height on the title bar. Example: a 144
        // px bar under a 72 px status bar becomes 216 px tall with 72 px top padding.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (hideHead) {
                // The cast requires web_layout's parent to be a FrameLayout, or it throws
                // ClassCastException.
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) web_layout.getLayoutParams();
                params.setMargins(0, ScreenUtils.getStatusBarHeight(this), 0, 0);
                web_layout.setLayoutParams(params);
            } else {
                fl_title.setPadding(0, ScreenUtils.getStatusBarHeight(this), 0, 0);
                fl_title.getLayoutParams().height = getResources().getDimensionPixelOffset(R.dimen.title_bar_height) + ScreenUtils.getStatusBarHeight(this);
            }
        } else {
            fl_title.setPadding(0, 0, 0, 0);
        }
        fl_title.setVisibility(hideHead ? View.GONE : View.VISIBLE);

        // Called whenever a url extra was given, even if html is also set.
        if (null != url) {
            StatusBarUtils.setLightMode(this, false);
        }
        if (trainKey) {
            sendRefuseInvited(true);
        }
    }

    private void initWebView() {
        webView = new CommonWebView(this);
        webListener = createWebListener();
        chromeListener = createChromeListener();
        // The listeners are fetched before the clients are built, and the clients read these
        // fields again on every callback.
        chromeClient = new ChromeClientImpl(this);
        webViewClient = new WebViewClientImpl(this, webView, createWebConfig());
        webView.setWebViewClient(webViewClient);
        webView.setWebChromeClient(chromeClient);
        web_layout.addView(webView);
        // With openAnim the overlay is visible from the start, before any progress arrives.
        ll_svga.setVisibility(openAnim ? View.VISIBLE : View.GONE);
    }


    @Override
    protected void onResume() {
        super.onResume();
        webView.resumeBridge();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Coming back from another activity, the keyboard is hidden and the root and web view are
        // laid out again.
        ScreenUtils.hideKeyboard(this);
        if (fl_root != null) {
            fl_root.requestLayout();
        }
        if (webView != null) {
            webView.requestLayout();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        webView.pauseBridge();
    }


    @OnClick({R.id.tv_left, R.id.error_layout, R.id.ll_svga})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_left:
                if (ScreenUtils.isKeyboardShown(this)) {
                    ScreenUtils.hideKeyboard(this);
                }
                // Steps back through web history first and finishes only when no history is left,
                // like onBackPressed.
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    if (!TextUtils.isEmpty(logKey) && "CURR_LOG_KEY".equals(logKey)) {
                        EventReporter.sendEvent("", null, "", "", "", "");
                    }
                    finish();
                }
                break;
            case R.id.error_layout:
                onErrorRetry();
                break;
            // The listener makes the overlay clickable, so touches on it are consumed instead of
            // reaching the page below.
            case R.id.ll_svga:
                break;
        }
    }

    private void loadContent() {
        // The network is checked before each load; when offline only the error layout is shown and
        // the web view is left alone.
        if (NetworkUtils.isNetworkAvailable(this)) {
            error_layout.setVisibility(View.GONE);
            // Inline html wins over url when both extras are present.
            if (!TextUtils.isEmpty(html)) {
                webView.loadDataWithBaseURL("", html, "text/html", "utf-8", "");
            } else {
                webView.loadUrl(url);
            }
        } else {
            error_layout.setVisibility(View.VISIBLE);
        }
    }


    /**
     * updateProgress calls this on every progress value below 100, so each time the asset is
     * requested from SvgaCache again and the drawable is restarted once parsing completes.
     */
    private void playLoadingAnim() {
        if (openAnim) {
            try {
                SvgaCache.loadSvga("game_h5_loading.svga", new SVGAParser.ParseCompletion() {
                    @Override
                    public void onComplete(SVGAVideoEntity sVGAVideoEntity) {
                        SVGADrawable sVGADrawable = new SVGADrawable(sVGAVideoEntity);
                        iv_svga.setImageDrawable(sVGADrawable);
                        iv_svga.startAnimation();
                    }

                    @Override
                    public void onError() {
                        // A parse failure hides the overlay so the page underneath becomes
                        // visible.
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
                ll_svga.setVisibility(View.GONE);
                iv_svga.clearAnimation();
            } catch (Exception e) {
                ll_svga.setVisibility(View.GONE);
                e.printStackTrace();
            }
        }
    }

    private void startLoad() {
        doLoad();
    }

    private void doLoad() {
        loadContent();
    }

    /**
     * A fixed title always wins; otherwise the text is blanked for an empty title, the Chinese
     * "page cannot be opened" title, about:blank, or when hideTitle is set. Example: no fixed
     * title, hideTitle false, page title "News" shows "News".
     */
    private void updateTitle(String pageTitle) {
        if (!TextUtils.isEmpty(title)) {
            return;
        }
        if (TextUtils.isEmpty(pageTitle)) {
            tv_middle.setText("");
            return;
        }

        if ("".equals(pageTitle) || "网页无法打开".equals(pageTitle) || "about:blank".equals(pageTitle)) {
            tv_middle.setText("");
        } else if (hideTitle) {
            tv_middle.setText("");
        } else {
            tv_middle.setText(pageTitle);
        }
    }

    /**
     * Called from onReceivedError; a click on the now visible error layout retries, and a
     * successful loadContent hides it again.
     */
    private void showError() {
        error_layout.setVisibility(View.VISIBLE);
        tv_middle.setText("");
        webView.loadUrl("");
        hideProgress();
        dismissLoadingDialog();
    }

    /**
     * Indicator precedence is openAnim, then loadingAnim, then the bar. Example: both flags false
     * and val 40 makes the bar visible at 40.
     */
    private void updateProgress(int val) {
        if (openAnim) {
            playLoadingAnim();
        } else if (loadingAnim) {
            showLoadingDialog();
        } else {
            if (progress_bar.getVisibility() != View.VISIBLE) {
                progress_bar.setVisibility(View.VISIBLE);
            }
            progress_bar.setProgress(val);
        }
    }

    /**
     * Does not touch the SVGA overlay; with openAnim it stays until an event of type 55, a parse
     * error or onDestroy hides it.
     */
    private void hideProgress() {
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
        if (loadingAnim) {
            if (loadingDialog2 == null) {
                loadingDialog2 = DialogFactory.create(this);
            }
            loadingDialog2.show();
        }
    }

    protected void dismissLoadingDialog() {
        if (loadingAnim) {
            if (loadingDialog2 != null && loadingDialog2.isShowing()) {
                loadingDialog2.dismiss();
            }
        }
    }

    /**
     * The view is detached from the layout before it is stopped and destroyed; any exception is
     * only printed so onDestroy carries on.
     */
    private void destroyWebView() {
        try {
            web_layout.removeAllViews();
            webView.stopLoading();
            webView.setVisibility(View.GONE);
            webView.removeAllViews();
            webView.destroy();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Protected so a subclass can change what a click on the error layout does.
     */
    protected void onErrorRetry() {
        startLoad();
    }

    @Override
    protected String getPageKey() {
        return webView.getPageId();
    }

    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Sent whatever trainKey was, unless a game is in progress.
        sendRefuseInvited(false);
        super.onDestroy();
        // Unregistering before the web view is destroyed keeps a late type 12 event from reloading
        // a destroyed view.
        AppChangeNotifier.getInstance().deleteObserver(this);
        destroyWebView();
        hideLoadingAnim();
    }

    private class ChromeClientImpl extends FileChooserChromeClient {
        public ChromeClientImpl(Activity context) {
            super(context);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // Values below 100 drive the indicator; at 100 it is hidden and the title is taken
            // from the finished page.
            if (newProgress < 100) {
                updateProgress(newProgress);
            } else {
                hideProgress();
                updateTitle(view.getTitle());
            }
            if (chromeListener != null) {
                chromeListener.onProgressChanged(view, newProgress);
            }
        }

        @Override
        public boolean onJsAlert(WebView webView, String url, String message, JsResult result) {
            if (chromeListener != null) {
                // The subclass listener gets the first chance; returning true marks the dialog as
                // handled and skips the default handling.
                if (chromeListener.onJsAlert(webView, url, message, result)) {
                    return true;
                }
                return super.onJsAlert(webView, url, message, result);
            }
            return super.onJsAlert(webView, url, message, result);
        }

        @Override
        public boolean onJsConfirm(WebView webView, String url, String message, JsResult result) {
            if (chromeListener != null) {
                if (chromeListener.onJsConfirm(webView, url, message, result)) {
                    return true;
                }
                return super.onJsConfirm(webView, url, message, result);
            }
            return super.onJsConfirm(webView, url, message, result);
        }

    }

    private class WebViewClientImpl extends ExternalLinkWebViewClient {
        WebViewClientImpl(Activity activity, WebView webView, EmptyH5Stub stub) {
            super(activity, webView, stub);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (webListener != null) {
                // Returning true from the subclass listener keeps the web view from loading the
                // url; otherwise ExternalLinkWebViewClient decides.
                if (webListener.shouldOverrideUrlLoading(view, url)) {
                    return true;
                }
                return super.shouldOverrideUrlLoading(view, url);
            }
            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            resetPageState();
            if (webListener != null) {
                webListener.onPageStarted(view, url, favicon);
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            resetPageState();
            if (webListener != null) {
                webListener.onPageFinished(view, url);
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // Every reported error replaces the page with the error layout before the subclass
            // listener is told.
            super.onReceivedError(view, errorCode, description, failingUrl);
            showError();
            if (webListener != null) {
                webListener.onReceivedError(view, errorCode, description, failingUrl);
            }
        }

    }

    private void resetPageState() {
    }

    /**
     * Dispatches the same type 71 event the reward path sends directly when the reward is "0".
     */
    private static void grantReward() {
        AppEvent me = new AppEvent();
        me.setType(71);
        AppChangeNotifier.getInstance().dispatch(me);
    }

    @Override
    public void update(Observable observable, Object data) {
        if (data != null && data instanceof AppEvent) {
            AppEvent event = (AppEvent) data;
            switch (event.getType()) {
                // Type 6 closes the page, 12 reloads it, 55 hides the SVGA overlay and 70 carries
                // a JSON string with a reward field.
                case 6:
                    finish();
                    break;
                case 12:
                    if (webView != null) {
                        webView.reload();
                    }
                    break;
                case 55:        //隐藏 loading
                    hideLoadingAnim();
                    break;
                case 70:
                    try {
                        // A cast or parse failure is caught and printed, and the event is then
                        // ignored.
                        String msg = (String) event.getData();
                        JSONObject jsonObject = new JSONObject(msg);
                        // A reward of "0" dispatches type 71 at once; any other value is shown
                        // through showShellDialog with a callback that dispatches it via
                        // grantReward.
                        if (jsonObject.optString("reward").equals("0")) {
                            AppEvent me = new AppEvent();
                            me.setType(71);
                            AppChangeNotifier.getInstance().dispatch(me);
                        } else {
                            showShellDialog(jsonObject.optString("reward"), () -> grantReward());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1 is forwarded, to the file chooser client that started it.
        switch (requestCode) {
            case 1:
                chromeClient.handleActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    @Override
    public void finish() {
        // Every way of closing (the left button, back key, type 6 event) passes through here, so
        // observers always get a type 30 event carrying the url.
        super.finish();
        AppEvent me = new AppEvent();
        me.setType(30);
        me.setData(url);
        AppChangeNotifier.getInstance().dispatch(me);
    }


    /**
     * 发送拒绝邀请
     *
     * @param state true 处于拒绝状态
     */
    private void sendRefuseInvited(boolean state) {
        // While DuelHallState.inGame is set, nothing is sent in either state.
        if (DuelHallState.inGame) {
            return;
        }
        RefuseInvitedBean refuseInvitedBean = new RefuseInvitedBean(state);
        WebSocketRequests.sendRefuseInvitation(refuseInvitedBean, null);
    }

}
