/*
 * Shows a full-screen web page without a title bar, loading either inline HTML or a URL passed in
 * the launching Intent. initViews reads the extras, places the close button, builds the web view
 * with the inner client classes, then loads the page and shows the loading indicator that the
 * flags select. The inner web and chrome clients send progress and errors back to the activity's
 * progress, dialog and error-layout helpers, and pass each callback on to optional listeners that
 * subclasses supply through the create hooks. The activity also observes app-wide AppEvents and
 * dispatches an event carrying the URL when it finishes.
 */
package com.pelraria.busniess.nativeh5.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.OnClick;

import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.pelraria.business.app.bean.AppEvent;
import com.pelraria.business.app.base.BaseActivity;
import com.pelraria.business.app.event.AppChangeNotifier;
import com.pelraria.business.common.view.dialog.DialogFactory;
import com.pelraria.business.common.view.dialog.ProgressDialog;
import com.pelraria.business.utils.SvgaCache;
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

public class NoTitleH5Activity extends BaseActivity implements Observer {
    @Bind(R.id.fl_root)
    View fl_root;
    @Bind(R.id.iv_close)
    ImageView iv_close;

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

    /**
     * Created in initWebView, not inflated; onResume, onPause, clicks, back presses and getPageKey
     * use it without a null check.
     */
    protected CommonWebView webView;

    /**
     * Read from the "url" extra; it is loaded only when html is empty, and it is sent with the
     * event that finish dispatches.
     */
    protected String url;
    protected String from;
    /**
     * When non-empty, this takes precedence over url in loadContent.
     */
    private String html;
    private ExternalLinkWebViewClient webViewClient;
    /**
     * Null unless a subclass overrides createWebViewClientListener; the inner web client checks it
     * before forwarding.
     */
    private TbsWebViewClientAdapter webViewClientListener;
    private TbsWebChromeAdapter jsDialogListener;
    private FileChooserChromeClient chromeClient;
    /**
     * Defaults to -1 when the Intent carries no orientation extra.
     */
    private int screenOrientation;

    /**
     * Selects the ProgressDialog indicator instead of the progress bar; openAnim wins over it
     * wherever both are checked.
     */
    private boolean loadingAnim;
    /**
     * Created lazily on the first show and reused afterwards.
     */
    private ProgressDialog loadingDialog4;
    protected boolean openAnim;
    protected boolean hideClose;
    protected String logKey;

    @Override
    public int getLayoutId() {
        return R.layout.activity_native_invite_h5;
    }

    /**
     * The order matters: readIntentExtras sets the flags and url that adjustCloseButton and
     * initWebView read, and the web view must exist before startLoad.
     */
    @Override
    public void initViews() {
        // translucent status bar
        getWindow().addFlags(0x04000000);

        //注册事件回调
        AppChangeNotifier.getInstance().addObserver(this);
        //读取Intent中的数据
        readIntentExtras();

        //调整关闭按钮的位置
        adjustCloseButton();
        //初始化H5组件
        initWebView();

        // When a subclass returns false, nothing is loaded here, but the loading indicator below
        // is still shown.
        if (isAutoLoad()) {
            startLoad();
        }
        //播放加载动画或显示加载框
        if (openAnim) {
            playLoadingAnim();
        } else if (loadingAnim) {
            showLoadingDialog();
        }
    }

    /**
     * String extras missing from the Intent become null and missing boolean flags become false.
     */
    private void readIntentExtras() {
        Intent intent = getIntent();
        url = intent.getStringExtra("url");
        isPopTransition = intent.getBooleanExtra("h5_key_anim", false);
        from = intent.getStringExtra("from");
        html = intent.getStringExtra("html");
        loadingAnim = intent.getBooleanExtra("h5_key_loading_anim", false);
        hideClose = getIntent().getBooleanExtra("h5_key_hide_close", false);
        openAnim = intent.getBooleanExtra("h5_key_open_anim", false);
        logKey = intent.getStringExtra("h5_key_log_key");

        // Passes -1 through unchanged when the extra is absent.
        screenOrientation = intent.getIntExtra("SCREEN_ORIENTATION", -1);
        setOrientationSafe(screenOrientation);
    }

    /**
     * With a translucent status bar on KITKAT and later, the button is padded down by the status
     * bar height and grown by the same amount. For example, a 48px title bar and a 24px status bar
     * give a 72px button with 24px top padding.
     */
    protected void adjustCloseButton() {
        iv_close.setVisibility(hideClose ? View.GONE : View.VISIBLE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            iv_close.setPadding(0, ScreenUtils.getStatusBarHeight(this), 0, 0);
            iv_close.getLayoutParams().height = getResources().getDimensionPixelOffset(R.dimen.title_bar_height) + ScreenUtils.getStatusBarHeight(this);
        } else {
            iv_close.setPadding(0, 0, 0, 0);
        }
        // An html-only launch leaves url null and skips this status bar mode call.
        if (url != null) {
            StatusBarUtils.setStatusBarMode(this, false);
        }
    }

    /**
     * The hooks are called before the clients are built, but the inner clients read the listener
     * fields at callback time. The SVGA container is visible only when openAnim is set.
     */
    private void initWebView() {
        webView = new CommonWebView(this);
        webViewClientListener = createWebViewClientListener();
        jsDialogListener = createJsDialogListener();
        chromeClient = new H5ChromeClient(this);
        webViewClient = new H5WebViewClient(this, webView, createWebViewHelper());
        webView.setWebViewClient(webViewClient);
        webView.setWebChromeClient(chromeClient);
        web_layout.addView(webView);
        ll_svga.setVisibility(openAnim ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        webView.resumeBridge();
    }

    /**
     * On return to the activity, the navigation bar is hidden again and both roots re-request
     * layout.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        ScreenUtils.hideNavigationBar(this);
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

    /**
     * Reached through the ViewBinder's listeners; a click on ll_svga reaches the default branch.
     */
    @OnClick({R.id.iv_close, R.id.error_layout, R.id.ll_svga})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                if (ScreenUtils.isNavigationBarShown(this)) {
                    ScreenUtils.hideNavigationBar(this);
                }
                // The close button steps back through web history before closing, as a back press
                // does.
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    finish();
                }
                break;
            case R.id.error_layout:
                retry();
                break;
            default:
                break;
        }
    }

    /**
     * With no network, only the error layout is shown, and tapping it later runs this again
     * through retry.
     */
    private void loadContent() {
        if (NetworkUtils.isNetworkAvailable(this)) {
            error_layout.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(html)) {
                // Inline HTML is loaded as UTF-8 text/html with the given base URL and an empty
                // history URL.
                webView.loadDataWithBaseURL("af", html, "text/html", "utf-8", "");
            } else {
                webView.loadUrl(url);
            }
        } else {
            error_layout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Parses the cached SVGA asset through a callback; on success it sets the drawable and starts
     * it. A parse error or a thrown exception hides the container through stopLoadingAnim. It is
     * also re-run on every progress update below 100 while openAnim is set.
     */
    private void playLoadingAnim() {
        if (openAnim) {
            try {
                SvgaCache.loadSvga("game_h5_loading.svga", new SVGAParser.ParseCompletion() {
                    @Override
                    public void onComplete(SVGAVideoEntity sVGAVideoEntity) {
                        SVGADrawable drawable = new SVGADrawable(sVGAVideoEntity);
                        iv_svga.setImageDrawable(drawable);
                        iv_svga.startAnimation();
                    }

                    @Override
                    public void onError() {
                        stopLoadingAnim();
                    }
                });
            } catch (Exception e) {
                stopLoadingAnim();
                e.printStackTrace();
            }
        }
    }

    /**
     * Does nothing unless openAnim is set; the container is hidden even when clearAnimation
     * throws.
     */
    private void stopLoadingAnim() {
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

    /**
     * retry also enters here; the chain ends in loadContent.
     */
    private void startLoad() {
        loadPage();
    }

    private void loadPage() {
        loadContent();
    }

    /**
     * Called from onReceivedError: it shows the error layout, loads an empty URL into the view and
     * clears both progress indicators.
     */
    private void showErrorState() {
        error_layout.setVisibility(View.VISIBLE);
        webView.loadUrl("");
        hideProgress();
        dismissLoadingDialog();
    }

    /**
     * Picks one indicator per update: openAnim replays the SVGA, loadingAnim shows the dialog, and
     * otherwise the bar is shown at the value, so progress 35 puts the bar at 35.
     */
    private void updateProgress(int progress) {
        if (openAnim) {
            playLoadingAnim();
        } else if (loadingAnim) {
            showLoadingDialog();
        } else {
            if (progress_bar.getVisibility() != View.VISIBLE) {
                progress_bar.setVisibility(View.VISIBLE);
            }
            progress_bar.setProgress(progress);
        }
    }

    /**
     * This does not touch the SVGA animation; only stopLoadingAnim hides that. Without
     * loadingAnim, the bar is hidden and reset to 0 for the next load.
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
            if (loadingDialog4 == null) {
                loadingDialog4 = DialogFactory.create(this);
            }
            loadingDialog4.show();
        }
    }

    /**
     * The guards make this a no-op when the dialog was never created or is already hidden.
     */
    protected void dismissLoadingDialog() {
        if (loadingAnim && loadingDialog4 != null && loadingDialog4.isShowing()) {
            loadingDialog4.dismiss();
        }
    }

    /**
     * The view is detached from web_layout before it is stopped and destroyed; exceptions are
     * printed so onDestroy still reaches stopLoadingAnim.
     */
    private void releaseWebView() {
        try {
            web_layout.removeAllViews();

            webView.stopLoading();
            webView.setVisibility(View.GONE);
            webView.removeAllViews();
            webView.destroy();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    protected void retry() {
        startLoad();
    }

    /**
     * The page key comes from the web view's page id, so it needs initWebView to have run.
     */
    @Override
    protected String getPageKey() {
        return webView.getPageId();
    }

    //<----------------------------------------- 系统覆写方法 ----------------------------------------->
    @Override
    public void onBackPressed() {
        // Back navigates web history first and finishes only when there is none left.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }

    /**
     * Removing the observer stops AppEvents from reaching this destroyed activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppChangeNotifier.getInstance().deleteObserver(this);
        releaseWebView();
        stopLoadingAnim();
    }

    /**
     * Only AppEvent data is handled, and types not listed are ignored. For type 70 the data is
     * parsed as JSON. {"reward":"0"} dispatches type 71 at once, while {"reward":"5"} shows a
     * dialog with "5" whose callback dispatches 71.
     */
    @Override
    public void update(Observable observable, Object data) {
        if (data != null && data instanceof AppEvent) {
            AppEvent event = (AppEvent) data;
            switch (event.getType()) {
                case 70:
                    try {
                        String _data = (String) event.getData();
                        JSONObject jsonObject = new JSONObject(_data);
                        // optString returns an empty string for a missing key, so a JSON object
                        // with no reward takes the dialog branch.
                        if (jsonObject.optString("reward").equals("0")) {
                            AppEvent event2 = new AppEvent();
                            event2.setType(71);
                            AppChangeNotifier.getInstance().dispatch(event2);
                        } else {
                            showShellDialog(jsonObject.optString("reward"), () -> {
                                NoTitleH5Activity.sendRewardEvent();
                            });
                        }
                    } catch (Exception e) {
                        // Non-String data or malformed JSON ends up here, and no event is
                        // dispatched.
                        e.printStackTrace();
                    }
                    break;
                case 12:
                    if (webView != null) {
                        webView.reload();
                    }
                    break;
                case 55:
                    stopLoadingAnim();
                    break;
                case 6:
                    finish();
                    break;
            }
        }
    }

    /**
     * Dispatches the same type 71 event as the zero-reward branch above.
     */
    private static void sendRewardEvent() {
        AppEvent event = new AppEvent();
        event.setType(71);
        AppChangeNotifier.getInstance().dispatch(event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1 is forwarded to the chrome client.
        if (requestCode == 1) {
            chromeClient.handleActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Runs after super.finish for the close button, back press and event type 6 alike; the event's
     * data is null for an html-only launch.
     */
    @Override
    public void finish() {
        super.finish();
        AppEvent event = new AppEvent();
        event.setType(30);
        event.setData(url);
        AppChangeNotifier.getInstance().dispatch(event);
    }

    /**
     * Each callback runs the superclass first and then forwards to the subclass listener. For URL
     * overriding, a listener returning true wins; otherwise the superclass decides.
     */
    private class H5WebViewClient extends ExternalLinkWebViewClient {
        H5WebViewClient(Activity context, WebView webView, EmptyH5Stub helper) {
            super(context, webView, helper);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (webViewClientListener != null) {
                if (webViewClientListener.shouldOverrideUrlLoading(view, url)) {
                    return true;
                } else {
                    return super.shouldOverrideUrlLoading(view, url);
                }
            } else {
                return super.shouldOverrideUrlLoading(view, url);
            }
        }

        @Override
        public void onPageStarted(WebView webView, String url, Bitmap favicon) {
            super.onPageStarted(webView, url, favicon);
            if (webViewClientListener != null) {
                webViewClientListener.onPageStarted(webView, url, favicon);
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            if (webViewClientListener != null) {
                webViewClientListener.onPageFinished(view, url);
            }
        }

        /**
         * The error state is shown before the listener sees the error.
         */
        @Override
        public void onReceivedError(WebView webView, int errCode, String description, String failingUrl) {
            super.onReceivedError(webView, errCode, description, failingUrl);
            showErrorState();
            if (webViewClientListener != null) {
                webViewClientListener.onReceivedError(webView, errCode, description, failingUrl);
            }
        }
    }

    private class H5ChromeClient extends FileChooserChromeClient {
        public H5ChromeClient(Activity context) {
            super(context);
        }

        /**
         * Progress 40 shows the indicator at 40, and progress 100 hides it; the value is then
         * forwarded to the subclass listener.
         */
        @Override
        public void onProgressChanged(WebView webView, int progress) {
            if (progress < 100) {
                updateProgress(progress);
            } else {
                hideProgress();
            }
            if (jsDialogListener != null) {
                jsDialogListener.onProgressChanged(webView, progress);
            }
        }

        /**
         * A listener returning true claims the alert; otherwise the superclass handles it, as it
         * does when there is no listener.
         */
        @Override
        public boolean onJsAlert(WebView webView, String url, String message, JsResult jsResult) {
            if (jsDialogListener != null) {
                if (jsDialogListener.onJsAlert(webView, url, message, jsResult)) {
                    return true;
                } else {
                    return super.onJsAlert(webView, url, message, jsResult);
                }
            }
            return super.onJsAlert(webView, url, message, jsResult);
        }

        @Override
        public boolean onJsConfirm(WebView webView, String url, String message, JsResult jsResult) {
            if (jsDialogListener != null) {
                if (jsDialogListener.onJsConfirm(webView, url, message, jsResult)) {
                    return true;
                } else {
                    return super.onJsConfirm(webView, url, message, jsResult);
                }
            }
            return super.onJsConfirm(webView, url, message, jsResult);
        }
    }

    /**
     * Subclasses override these hooks. The defaults give no listeners, no helper, and loading at
     * startup.
     */
    protected TbsWebViewClientAdapter createWebViewClientListener() {
        return null;
    }

    protected TbsWebChromeAdapter createJsDialogListener() {
        return null;
    }

    protected EmptyH5Stub createWebViewHelper() {
        return null;
    }

    protected boolean isAutoLoad() {
        return true;
    }

    @Override
    public void initData() {
    }
}
