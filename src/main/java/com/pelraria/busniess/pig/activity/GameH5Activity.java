/*
 * Hosts a web game page in a Tencent smtt WebView and bridges it to the app's event bus and game
 * socket. The static launchers put a base URL, a socket URL and a play or replay mode into the
 * Intent. initViews reads those extras, builds the WebView with the WebClient and ChromeClient
 * inner classes, shows an SVGA loading overlay, loads the page and registers the activity as an
 * AppChangeNotifier observer. update turns app events into JavaScript calls, a socket connect or
 * reward handling. onDestroy disconnects the socket, sends quit-room in replay mode, destroys the
 * WebView and dispatches event 35.
 */
package com.pelraria.busniess.pig.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.pelraria.business.ApiUrls;
import com.pelraria.business.app.account.config.AccountConfig;
import com.pelraria.business.app.base.BaseActivity;
import com.pelraria.business.app.bean.AppEvent;
import com.pelraria.business.app.event.AppChangeNotifier;
import com.pelraria.business.common.prefs.SpHelper;
import com.pelraria.business.utils.LogUtil;
import com.pelraria.business.utils.SvgaCache;
import com.pelraria.busniess.handsgo.config.DuelHallState;
import com.pelraria.busniess.handsgo.manager.WebSocketManager;
import com.pelraria.busniess.handsgo.manager.WebSocketRequests;
import com.pelraria.busniess.nativeh5.callback.EmptyH5Stub;
import com.pelraria.busniess.nativeh5.callback.TbsWebChromeAdapter;
import com.pelraria.busniess.nativeh5.callback.TbsWebViewClientAdapter;
import com.pelraria.busniess.nativeh5.view.widget.CommonWebView;
import com.pelraria.busniess.nativeh5.view.widget.ExternalLinkWebViewClient;
import com.pelraria.busniess.nativeh5.view.widget.FileChooserChromeClient;
import com.pelraria.busniess.pig.utils.WebResourceHelper;
import com.pelraria.lib.common.utils.DateUtils;
import com.pelraria.lib.common.utils.NetworkUtils;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.WebView;
import com.drarelin.mmwq.R;

import java.util.Observable;
import java.util.Observer;

import org.json.JSONObject;

/**
 * GameH5Activity 游戏页
 *
 */
public class GameH5Activity extends BaseActivity implements View.OnClickListener, Observer {
    /**
     * Built in code in initViews2, not taken from the layout, and inserted at index 0 of
     * webViewContainer, so any views already in that container draw over it.
     */
    protected CommonWebView webView;
    private ImageView standaloneImage;
    private LinearLayout svgaLayout;
    private SVGAImageView svgaImage;
    private FrameLayout webViewContainer;
    private FileChooserChromeClient chromeClient;
    private ExternalLinkWebViewClient webViewClient;
    protected String url;
    protected String from;
    private String html;
    private String title;
    private boolean hideTitle;
    private boolean showShareBtn;
    protected boolean hideTitleLeft;
    private int preloadingImageId;
    /**
     * Used only on event 51: when null or empty, no socket connection is opened.
     */
    protected String webSocketUrl;
    private static final String H5_KEY_WEB_SOCKET_URL = "H5_KEY_WEB_SOCKET_URL";
    private static final String H5_KEY_MODE = "H5_KEY_MODE";
    private static final String H5_KEY_MODE_PLAY = "H5_KEY_MODE_PLAY";
    private static final String H5_KEY_MODE_REPLAY = "H5_KEY_MODE_REPLAY";
    /**
     * Holds H5_KEY_MODE_PLAY or H5_KEY_MODE_REPLAY from the launcher; only the replay value
     * changes behaviour, making onDestroy send quit-room.
     */
    private String mode;
    protected RelativeLayout errorLayout;
    protected TextView loadingText;
    /**
     * Both listeners come from the factory hooks below and are null in this class; the inner
     * clients forward to them only when non-null, so subclasses can observe page events without
     * replacing the clients.
     */
    private TbsWebViewClientAdapter pageListener;
    private TbsWebChromeAdapter chromeCallback;
    /**
     * Decides which request URLs are answered from local resources instead of the network, for
     * both shouldInterceptRequest overloads.
     */
    WebResourceHelper resourceInterceptor = new WebResourceHelper();

    /**
     * Hook for subclasses; returning null means WebClient uses only its own and its superclass
     * behaviour.
     */
    protected TbsWebViewClientAdapter createPageListener() {
        return null;
    }

    protected TbsWebChromeAdapter createChromeCallback() {
        return null;
    }


    /**
     * Passed to the ExternalLinkWebViewClient constructor when WebClient is built; null in this
     * class.
     */
    protected EmptyH5Stub createWebViewCallback() {
        return null;
    }

    /**
     * Shortcut for a non-headless game in play mode.
     */
    public static void start(Context context, String webSocketUrl) {
        startGame(context, false, webSocketUrl);
    }

    /**
     * Picks headFrameBaseUrl when headless, otherwise invitedBaseUrl, and stores it under "url",
     * the key readIntentExtras reads. The launch goes through
     * BaseActivity.startActivityWithTransition, so the cast needs context to be a BaseActivity.
     */
    public static void startGame(Context context, boolean isHeadless, String webSocketUrl) {
        String url;
        if (isHeadless) {
            url = ApiUrls.headFrameBaseUrl;
        } else {
            url = ApiUrls.invitedBaseUrl;
        }
        LogUtil.debug("go::url=" + url);

        Intent intent = new Intent(context, GameH5Activity.class);
        intent.putExtra("url", url);
        intent.putExtra(H5_KEY_WEB_SOCKET_URL, webSocketUrl);
        intent.putExtra(H5_KEY_MODE, H5_KEY_MODE_PLAY);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        ((BaseActivity) context).startActivityWithTransition(intent, true);
    }

    /**
     * Always uses randomHostBaseUrl and tags the Intent with the replay mode, which makes
     * onDestroy send quit-room for the room identified by the same socket session.
     */
    public static void startReplay(Context context, String webSocketUrl, String id) {

        String url;
        url = ApiUrls.randomHostBaseUrl;

        LogUtil.debug("goReplay::url=" + url);

        Intent intent = new Intent(context, GameH5Activity.class);
        intent.putExtra("url", url);
        intent.putExtra("id", id);
        intent.putExtra(H5_KEY_WEB_SOCKET_URL, webSocketUrl);
        intent.putExtra(H5_KEY_MODE, H5_KEY_MODE_REPLAY);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        ((BaseActivity) context).startActivityWithTransition(intent, true);


    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_game_h5;
    }

    @Override
    public void initData() {

    }

    /**
     * Extras must be read before the views, because the load that follows uses url and html. The
     * observer is registered only after the first load has been started.
     */
    @Override
    public void initViews() {
        readIntentExtras();
        initViews2();

        if (shouldLoadOnCreate()) {
            startLoading();
        }

        AppChangeNotifier.getInstance().addObserver(this);
        restoreAutoLogin();
    }

    /**
     * A subclass returning false must call retry() later, or nothing is ever loaded.
     */
    protected boolean shouldLoadOnCreate() {
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resumes the WebView before its bridge; onPause reverses this order and pauses the bridge
        // first.
        webView.onResume();
        webView.resumeBridge();
    }

    @Override
    protected void onPause() {
        super.onPause();
        webView.pauseBridge();
        webView.onPause();
    }

    /**
     * Finds the layout views, builds the WebView and its clients, wires the error tap and starts
     * the loading overlay.
     */
    private void initViews2() {
        webViewContainer = findViewById(R.id.webViewContainer);
        loadingText = findViewById(R.id.tv_loading);
        errorLayout = findViewById(R.id.error_layout);
        standaloneImage = findViewById(R.id.iv_standalone);
        svgaLayout = findViewById(R.id.ll_svga);
        svgaImage = findViewById(R.id.iv_svga);
        standaloneImage.setOnClickListener(this);

        webView = new CommonWebView(this);
        pageListener = createPageListener();
        chromeCallback = createChromeCallback();
        // The inner clients read pageListener and chromeCallback on each callback, not when they
        // are constructed.
        chromeClient = new ChromeClient(this);
        webViewClient = new WebClient(this, webView, createWebViewCallback());

        webView.setWebViewClient(webViewClient);
        webView.setWebChromeClient(chromeClient);
        webViewContainer.addView(webView, 0, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

        // Tapping the error layout repeats the whole load decision in loadUrlOrHtml, including the
        // network check.
        errorLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                retry();
            }
        });
        svgaLayout.setOnClickListener(view -> wrapWithSwipeLayout(view));

        // Focus is requested so the WebView, not another view, receives key input once the page is
        // shown.
        webView.setFocusable(true);
        webView.requestFocus(View.FOCUS_DOWN | View.FOCUS_UP);

        // The overlay stays up until event 55, a load error, the offline branch or the standalone
        // tap hides it.
        showLoadingAnimation();
    }

    private static void wrapWithSwipeLayout(View contentView) {
    }

    /**
     * Missing extras become null strings, false or 0.
     */
    private void readIntentExtras() {
        Intent intent = getIntent();
        url = intent.getStringExtra("url");
        from = intent.getStringExtra("from");
        html = intent.getStringExtra("html");
        title = intent.getStringExtra("title");
        hideTitle = intent.getBooleanExtra("hideTitle", false);
        showShareBtn = intent.getBooleanExtra("showShareBtn", false);
        hideTitleLeft = intent.getBooleanExtra("hide_title_left", false);
        preloadingImageId = intent.getIntExtra("preloading_image_id", 0);
        webSocketUrl = intent.getStringExtra(H5_KEY_WEB_SOCKET_URL);
        mode = intent.getStringExtra(H5_KEY_MODE);
    }

    private void loadUrlOrHtml() {
        if (!NetworkUtils.isNetworkAvailable(this) && !AccountConfig.autoLoginEnabled) {
            errorLayout.setVisibility(View.VISIBLE);
            hideLoadingAnimation();
        } else {
            errorLayout.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(html)) {
                webView.loadDataWithBaseURL("af", html, "text/html", "utf-8", "");
            } else {
                webView.loadUrl(url);
            }
        }
    }

    /**
     * startLoading and loadContent only pass through to loadUrlOrHtml; retry() is the protected
     * entry to this chain.
     */
    private void startLoading() {
        loadContent();
    }

    private void loadContent() {
        loadUrlOrHtml();
    }

    /**
     * Called from WebClient.onReceivedError before any pageListener sees the error.
     */
    private void showError() {
        errorLayout.setVisibility(View.VISIBLE);
        webView.loadUrl("");
        hideLoadingAnimation();
    }

    /**
     * Hides the WebView with alpha 0 instead of visibility, so it keeps loading and laying out
     * behind the overlay while the window shows the splash background. The alpha check skips
     * resetting the background when it is already hidden. A parse error or thrown exception hides
     * the overlay at once, so the page is not left invisible.
     */
    private void showLoadingAnimation() {
        if (webView.getAlpha() != 0f) {
            getWindow().setBackgroundDrawableResource(R.drawable.splash_bg);
            webView.setAlpha(0f);
        }
        svgaLayout.setVisibility(View.VISIBLE);
        try {
            String url = "game_h5_loading.svga";
            // On success the parsed entity is wrapped in a drawable and played in svgaImage; on
            // error the overlay is removed.
            SvgaCache.loadSvga(url, new SVGAParser.ParseCompletion() {
                @Override
                public void onComplete(SVGAVideoEntity videoEntity) {
                    SVGADrawable drawable = new SVGADrawable(videoEntity);
                    svgaImage.setImageDrawable(drawable);
                    svgaImage.startAnimation();
                }

                @Override
                public void onError() {
                    hideLoadingAnimation();
                }
            });

        } catch (Exception e) {
            hideLoadingAnimation();
            e.printStackTrace();
        }
    }

    /**
     * Reverses showLoadingAnimation and is reached from many paths, so it must stay harmless to
     * call repeatedly; the alpha check makes a second call change nothing.
     */
    private void hideLoadingAnimation() {
        try {
            if (webView.getAlpha() != 1f) {
                getWindow().setBackgroundDrawable(null);
                webView.setAlpha(1f);
            }
            svgaLayout.setVisibility(View.GONE);
            svgaImage.clearAnimation();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Detaches the WebView from its container and stops loading before destroy; each step runs
     * inside one try, so a failure skips the steps after it.
     */
    private void releaseWebView() {
        try {
            webViewContainer.removeAllViews();
            webView.stopLoading();
            webView.setVisibility(View.GONE);
            webView.removeAllViews();
            webView.destroy();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Events that arrive after finishing has started are ignored. Each event type maps to one
     * action: 37, 50 and 58 call page functions, 55 hides the overlay, 51 opens the socket and 70
     * handles a reward.
     */
    @Override
    public void update(Observable observable, Object data) {
        if (isFinishingOrDestroyed()) {
            return;
        }

        if (data instanceof AppEvent) {
            AppEvent event = (AppEvent) data;
            int type = event.getType();
            Object obj = event.getData();
            switch (type) {
                case 37:
                    if (obj instanceof String) {
                        if (webView != null) {
                            // JSONObject.quote turns the message into a valid JS string literal;
                            // for example a"b becomes onGameMessage("a\"b").
                            webView.evaluateJs("javascript:onGameMessage(" + JSONObject.quote((String) obj) + ")");
                        }
                    }
                    break;
                case 50:
                    if (webView != null) {
                        webView.evaluateJs("javascript:onGameOpen()");
                    }
                    break;

                case 58:
                    if (webView != null) {
                        webView.evaluateJs("javascript:onGameSocketClose()");
                    }
                    break;

                case 55:
                    hideLoadingAnimation();
                    break;
                case 51:
                    LogUtil.debug("游戏初始化成功JSApi-->openGame()");
                    // Connects only when both a socket URL was passed in and the page sent a
                    // string payload; that string is the second argument to connect.
                    if (!TextUtils.isEmpty(webSocketUrl) && (obj instanceof String)) {
                        WebSocketManager.connect(webSocketUrl, (String) obj);
                    }
                    break;
                case 70:
                    // A non-String payload fails the cast and malformed JSON fails parsing; both
                    // are caught and nothing is dispatched. With {"reward":"0"} event 71 goes out
                    // at once. Any other value, including the empty string optString gives for a
                    // missing key, shows the shell dialog, which dispatches 71 from its callback.
                    try {
                        String data2 = (String) event.getData();
                        JSONObject json = new JSONObject(data2);
                        if (json.optString("reward").equals("0")) {
                            AppEvent msg = new AppEvent();
                            msg.setType(71);
                            AppChangeNotifier.getInstance().dispatch(msg);
                        } else
                            showShellDialog(json.optString("reward"), () -> {
                                postGameCloseEvent();
                            });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                default:
                    break;
            }
        }
    }

    /**
     * 游戏退出返回事件
     */
    private static void postGameCloseEvent() {
        // Builds the same type 71 event that the reward "0" branch sends inline, so both outcomes
        // of a reward end in one event 71.
        AppEvent event = new AppEvent();
        event.setType(71);
        AppChangeNotifier.getInstance().dispatch(event);
    }

    @Override
    public void onClick(View view) {
        // Sets the global autoLoginEnabled flag so loadUrlOrHtml no longer blocks offline, and
        // allows file URL access for the bundled asset page. A non-empty html extra would still
        // take precedence over this url.
        if (view.getId() == R.id.iv_standalone) {
            AccountConfig.autoLoginEnabled = true;
            standaloneImage.setVisibility(View.GONE);
            if (webView != null) {
                webView.getSettings().setAllowFileAccessFromFileURLs(true);
            }
            url = "file:///android_asset/index.html";
            hideLoadingAnimation();
            retry();
        }
    }

    /**
     * Protected so subclasses, and shouldLoadOnCreate overrides returning false, can start or
     * repeat the load.
     */
    protected void retry() {
        startLoading();
    }

    /**
     * super is not called, so the back key never finishes the activity here; it only calls
     * onGameClose in the page.
     */
    @Override
    public void onBackPressed() {
        if (webView != null) {
            webView.evaluateJs("javascript:onGameClose()");
        }

    }

    @Override
    public void finish() {
        // The observer is removed in finish as well as in onDestroy so no game events reach the
        // page while it closes.
        AppChangeNotifier.getInstance().deleteObserver(this);
        super.finish();
    }

    @Override
    protected void onDestroy() {
        // Removing an observer that finish already removed is a no-op for java.util.Observable.
        AppChangeNotifier.getInstance().deleteObserver(this);
        super.onDestroy();
        // These steps share one try, so an exception in one skips the rest, including the event 35
        // dispatch, without crashing the destroy.
        try {
            LogUtil.debug("refuseInvitedMatch");
            DuelHallState.gameH5Params = null;
            WebSocketManager.disconnect();
            if (H5_KEY_MODE_REPLAY.equals(mode)) {
                WebSocketRequests.sendQuitRoom();
            }

            releaseWebView();

            AppEvent msg = new AppEvent();
            msg.setType(35);
            AppChangeNotifier.getInstance().dispatch(msg);
            svgaImage.clearAnimation();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1 goes to the file chooser client's result handler.
        if (requestCode == 1) {
            chromeClient.handleActivityResult(requestCode, resultCode, data);
        }
    }


    /**
     * Adds local resource interception and forwards page lifecycle callbacks to the optional
     * pageListener after its superclass has handled them.
     */
    private class WebClient extends ExternalLinkWebViewClient {
        WebClient(Activity activity, WebView webView, EmptyH5Stub callback) {
            super(activity, webView, callback);
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            // Offline URLs are served from the local response when buildResourceResponse returns
            // one; a null result falls back to the superclass.
            if (resourceInterceptor.isOfflineUrl(url)) {
                WebResourceResponse resourceResponse = resourceInterceptor.buildResourceResponse(getApplicationContext(), url);
                return resourceResponse != null ? resourceResponse : super.shouldInterceptRequest(view, url);
            }
            return super.shouldInterceptRequest(view, url);
        }

        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            // Same offline check as the string overload, keyed on the request URL converted to a
            // string.
            String url = request.getUrl().toString();
            if (resourceInterceptor.isOfflineUrl(url)) {
                WebResourceResponse resourceResponse = resourceInterceptor.buildResourceResponse(getApplicationContext(), url);
                return resourceResponse != null ? resourceResponse : super.shouldInterceptRequest(view, url);
            }
            return super.shouldInterceptRequest(view, request);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String url) {
            if (pageListener != null) {
                // Because || short-circuits, the superclass is not consulted when pageListener
                // returns true.
                return pageListener.shouldOverrideUrlLoading(webView, url) || super.shouldOverrideUrlLoading(webView, url);
            }
            return super.shouldOverrideUrlLoading(webView, url);
        }

        @Override
        public void onPageStarted(WebView webView, String url, Bitmap favicon) {
            super.onPageStarted(webView, url, favicon);
            if (pageListener != null) {
                pageListener.onPageStarted(webView, url, favicon);
            }
        }

        @Override
        public void onPageFinished(WebView webView, String url) {
            super.onPageFinished(webView, url);
            if (pageListener != null) {
                pageListener.onPageFinished(webView, url);
            }
        }

        @Override
        public void onReceivedError(WebView webView, int errorCode, String description, String url) {
            super.onReceivedError(webView, errorCode, description, url);
            // The error layout is shown before pageListener is told, so listeners see the error
            // state already on screen.
            showError();
            if (pageListener != null) {
                pageListener.onReceivedError(webView, errorCode, description, url);
            }
        }
    }

    /**
     * Forwards progress and JS dialogs to the optional chromeCallback. Progress is not passed to
     * the superclass. For alerts and confirms, a true result from the callback skips the
     * superclass.
     */
    private class ChromeClient extends FileChooserChromeClient {
        public ChromeClient(Activity activity) {
            super(activity);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            if (chromeCallback != null) {
                chromeCallback.onProgressChanged(view, newProgress);
            }
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            if (chromeCallback != null) {
                return chromeCallback.onJsAlert(view, url, message, result) || super.onJsAlert(view, url, message, result);
            }
            return super.onJsAlert(view, url, message, result);
        }

        @Override
        public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
            if (chromeCallback != null) {
                return chromeCallback.onJsConfirm(view, url, message, result) || super.onJsConfirm(view, url, message, result);
            }
            return super.onJsConfirm(view, url, message, result);
        }
    }

    /**
     * Copies the stored auto-login time into DateUtils, using 0 when nothing has been saved under
     * that key.
     */
    private void restoreAutoLogin() {
        long autoLoginYesterday = SpHelper.getLong2("key_auto_login_yesterday_to_home", 0L);
        DateUtils.setLastAutoLoginTime(autoLoginYesterday);
    }
}
