/*
 * Shows one web page in a fragment, configured by its arguments: a url, a fixed title and flags
 * for a welcome overlay and for hiding the back button. The first onCreateView builds the view
 * tree once and keeps it, then reuses it on later calls. It puts a CommonWebView behind two inner
 * clients: one drives the progress bar, the overlay, the title and file picking, and the other
 * drives the back button, the error page and certificate failures. Each client does its own
 * handling first and then forwards the event to an optional listener from the create* hooks.
 * Subclasses customise it through the protected hooks and can set needsRefresh to force a reload
 * on the next resume.
 */
package com.pelraria.busniess.nativeh5.view.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.pelraria.business.app.event.AppChangeNotifier;
import com.pelraria.busniess.nativeh5.callback.EmptyH5Stub;
import com.pelraria.busniess.nativeh5.callback.TbsWebChromeAdapter;
import com.pelraria.busniess.nativeh5.callback.TbsWebViewClientAdapter;
import com.pelraria.busniess.nativeh5.view.widget.CommonWebView;
import com.pelraria.busniess.nativeh5.view.widget.ExternalLinkWebViewClient;
import com.pelraria.busniess.nativeh5.view.widget.FileChooserChromeClient;
import com.pelraria.common.view.widget.TitleBar;
import com.pelraria.lib.common.utils.NetworkUtils;
import com.pelraria.lib.common.utils.ScreenUtils;
import com.tencent.smtt.export.external.interfaces.ConsoleMessage;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.sdk.WebView;
import com.drarelin.mmwq.R;

import java.util.Observable;
import java.util.Observer;

/**
 * 通用H5Fragment
 * 不含业务逻辑
 * 含错误页
 *
 */
public class CommonH5Fragment extends Fragment implements Observer {
    protected Activity activity;
    protected String url;
    private String title;
    protected boolean hideTitleLeft;
    protected TitleBar titleBar;
    protected View rootView;
    /**
     * Optional listener from createPageListener, null by default; it gets the first decision on
     * URL overrides and is told about page start, finish and errors after the fragment's own
     * handling.
     */
    private TbsWebViewClientAdapter pageListener;
    private FileChooserChromeClient chromeClient;
    private TbsWebChromeAdapter chromeListener;
    private ExternalLinkWebViewClient webViewClient;
    protected CommonWebView webView;
    private LinearLayout webViewContainer;
    protected ProgressBar progressBar;
    protected RelativeLayout errorLayout;
    /**
     * Welcome overlay shown in place of progressBar when showPreloading is set; it holds
     * loadingImage.
     */
    protected ScrollView loadingScrollView;
    protected ImageView loadingImage;
    protected LinearLayout countTimeCircleLayout;
    /**是否返回界面刷新*/
    protected boolean needsRefresh;
    protected FrameLayout webFrame;
    /**
     * 是否进入欢迎页面
     */
    private boolean showPreloading;
    /**
     * 欢迎页图片id
     */
    private int preloadingImageId;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Missing keys leave url and title null, flags false and preloadingImageId 0; a null url
        // skips every title-bar layout rule in initTitleBar.
        Bundle arguments = getArguments();
        if(arguments != null) {
            url = arguments.getString("url");
            title = arguments.getString("title");
            showPreloading = arguments.getBoolean("show_preloading");
            preloadingImageId = arguments.getInt("preloading_image_id");
            hideTitleLeft = arguments.getBoolean("hide_title_left");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // The view is inflated and wired only on the first call. Later calls return the same
        // rootView after detaching it from its old parent, because a view with a parent cannot be
        // added to another container.
        if(rootView == null) {
            activity = getActivity();
            rootView = inflater.inflate(R.layout.fragment_common_h5, container, false);
            // The title bar is set up before initViews, and onViewInflated runs after both, so a
            // subclass hook sees every view and the configured webView.
            initTitleBar();
            initViews();
            onViewInflated();
            // This registration lasts until onDestroy. A view rebuild does not register again
            // because rootView is already set.
            AppChangeNotifier.getInstance().addObserver(this);
        } else {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if(parent != null) {
                parent.removeView(rootView);
            }
        }
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // A pending refresh reloads the page before the bridge is told the page is shown again.
        refreshIfNeeded();

        //bridge resume
        webView.resumeBridge();
    }

    @Override
    public void onPause() {
        super.onPause();
        webView.pauseBridge();
    }

    @Override
    public void onDestroy() {
        // The observer is removed before super.onDestroy so the notifier no longer holds this
        // fragment.
        AppChangeNotifier.getInstance().deleteObserver(this);
        super.onDestroy();
    }

    /**
     * 所有view初始化完成
     */
    protected void onViewInflated() {

    }

    protected void onWebViewCreated() {
        //webview初始化完成已创建
    }

    protected void onLoadStarted() {
        //loadurl
    }

    /**
     * The order matters: the webView must exist before PageEventWebViewClient takes it, and both
     * create*Listener hooks run before the clients so the inner clients see the listeners when
     * events arrive.
     */
    private void initViews() {
        webViewContainer = (LinearLayout) rootView.findViewById(R.id.webViewContainer);
        progressBar = (ProgressBar) rootView.findViewById(R.id.progressBar);
        errorLayout = (RelativeLayout) rootView.findViewById(R.id.error_layout);
        loadingScrollView = rootView.findViewById(R.id.fragment_common_h5_sc_loading);
        loadingImage = rootView.findViewById(R.id.fragment_common_h5_iv_loading);
        countTimeCircleLayout = rootView.findViewById(R.id.layout_count_time_circle);


        webView = createWebView();
        pageListener = createPageListener();
        chromeListener = createChromeListener();
        chromeClient = new ProgressChromeClient(this);
        webViewClient = new PageEventWebViewClient(activity, webView, createJsHandler());

        // The hook runs before the fragment's clients are set, so any client a subclass sets on
        // the webView here is replaced by the next two calls.
        onWebViewCreated();
        webView.setWebViewClient(webViewClient);
        webView.setWebChromeClient(chromeClient);
        webViewContainer.addView(webView);

        // Tapping the error overlay retries through reload(), so a subclass override of reload
        // also applies here.
        errorLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonH5Fragment.this.reload();
            }
        });
        // If a subclass returns false, nothing loads here until reload() or another loadUrl call.
        if (shouldLoadOnCreate()) {
            loadUrlIfConnected();
        }

        // Called after the load starts so the overlay covers the page from the start; it does
        // nothing unless showPreloading is set.
        showPreloadingView();
    }



    protected CommonWebView createWebView() {
        return new CommonWebView(activity);
    }

    private void initTitleBar() {
        titleBar = (TitleBar) rootView.findViewById(R.id.titleBar);
        webFrame = (FrameLayout) rootView.findViewById(R.id.fg_web);
        if (!TextUtils.isEmpty(title)) {
            titleBar.setTitelText(title);
        }
        // Back first walks the web history and finishes the host activity only when there is none.
        titleBar.setLeftBtnOnClickListener(new TitleBar.TitleBarLeftClickListener() {
            @Override
            public void onLeftClick() {
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    activity.finish();
                }
            }
        });
        // The url flags are checked in order and only the first match applies: for example
        // "…isfullscreen=1&touming=1" takes only the full-screen branch.
        if (url != null) {
            if (url.contains("isfullscreen=1")) {
                //0代表不显示，1代表显示
                titleBar.setVisibility(View.GONE);

                // With isstatusbar=1 the page draws under the status bar with no padding;
                // otherwise, on KitKat and later, the top padding equals the status bar height.
                if (url.contains("isstatusbar=1")) {
                    //0代表不显示，1代表显示
                    webFrame.setPadding(0,0,0,0);
                } else {
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                        webFrame.setPadding(0, 0, 0, 0);
                    } else {
                        webFrame.setPadding(0,ScreenUtils.getStatusBarHeight((Context) activity), 0, 0);
                    }
                }
            } else if (url.contains("touming=1")) {

                titleBar.setCustomStatusBarColor(R.color.transparent);
                titleBar.setBackgroundColor(ContextCompat.getColor(activity, R.color.transparent));
                titleBar.setRightImgBtnVisibility(View.INVISIBLE);
                titleBar.setTitleVisibility(View.INVISIBLE);

                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                    webFrame.setPadding(0, 0, 0, 0);
                } else {
                    webFrame.setPadding(0,ScreenUtils.getStatusBarHeight((Context) activity), 0, 0);
                }

            } else if (url.contains("justshowstatusbar=1")) {
                webFrame.setPadding(0,0,0,0);
                //和原来的设置成透明
                titleBar.showStatusBarOnly();
            } else {
                // Setting hideTitleLeft here also keeps updateBackButton from showing the button
                // again after navigation.
                if (url.contains("isHideLeft=1")) {
                    hideTitleLeft = true;
                    titleBar.showLeftBtn(false);
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
                    // Adds the status bar height to the existing top padding instead of replacing
                    // it.
                    webFrame.setPadding(0, webFrame.getPaddingTop() + ScreenUtils.getStatusBarHeight((Context) activity), 0, 0);
                }
            }
        }
    }



    /**
     * When offline, the error overlay is shown and nothing loads; onLoadStarted fires only after
     * loadUrl was issued.
     */
    private void loadUrlIfConnected() {
        if(NetworkUtils.isNetworkAvailable(activity)) {
            errorLayout.setVisibility(View.GONE);
            webView.loadUrl(url);
            onLoadStarted();
        } else {
            errorLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * A title passed in the arguments always wins, so page titles are used only when none was
     * given.
     */
    private void updateTitle(String receivedTitle) {
        if (!TextUtils.isEmpty(title)) {
            return;
        }

        if(TextUtils.isEmpty(receivedTitle)) {
            titleBar.setTitelText("");
        } else {
            // Browser error-page titles and about:blank are shown as empty text instead of as a
            // page title.
            if("找不到网页".equals(receivedTitle) || "网页无法打开".equals(receivedTitle) || "about:blank".equals(receivedTitle)) {
                titleBar.setTitelText("");
            } else {
                titleBar.setTitelText(receivedTitle);
            }
        }
    }

    private void updateBackButton() {
        // The button is shown only when there is history to go back to and neither the arguments
        // nor isHideLeft hid it.
        if(webView.canGoBack() && !hideTitleLeft) {
            titleBar.showLeftBtn(true);
        } else {
            titleBar.showLeftBtn(false);
        }
    }

    private void showErrorPage() {
        // The overlay stays up until loadUrlIfConnected hides it after a successful connectivity
        // check.
        errorLayout.setVisibility(View.VISIBLE);
        webView.loadUrl("");
    }

    /**
     * With the welcome overlay enabled, every tick below 100 shows the overlay and hides the bar;
     * otherwise the bar is shown, the overlay is hidden and the bar is set to the value (for
     * example 40).
     */
    private void updateProgress(int progress) {
        if (showPreloading) {
            showPreloadingView();
        } else {
            if(progressBar.getVisibility() != View.VISIBLE) {
                progressBar.setVisibility(View.VISIBLE);
            }
            if(loadingScrollView.getVisibility() != View.GONE) {
                loadingScrollView.setVisibility(View.GONE);
            }
            progressBar.setProgress(progress);
        }
    }

    private void hideProgress() {
        if (showPreloading) {
            hideLoading();
        } else {
            if(progressBar.getVisibility() != View.GONE) {
                progressBar.setVisibility(View.GONE);
            }
            // Reset to 0 so the next load's bar starts empty.
            progressBar.setProgress(0);
        }
    }

    @Override
    public void update(Observable o, Object arg) {

    }

    protected void reload() {
        loadUrlIfConnected();
    }

    private void showPreloadingView() {
        if (showPreloading) {
            progressBar.setVisibility(View.GONE);
            loadingScrollView.setVisibility(View.VISIBLE);
            loadingImage.setImageResource(preloadingImageId);
        }
    }

    protected void hideLoading() {
        if (showPreloading) {
            loadingScrollView.setVisibility(View.GONE);
        }
    }

    /**
     * At a progress value of 40, the bar moves to 40. At 100, the bar or overlay is hidden and the
     * title is taken from the page, and then the optional chrome listener is told in both cases.
     */
    private class ProgressChromeClient extends FileChooserChromeClient {

        public ProgressChromeClient(Fragment fragment) {
            super(fragment);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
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
        public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
            if (chromeListener != null) {
                chromeListener.onConsoleMessage(consoleMessage);
            }
            // The listener only observes; whether the message is consumed is still decided by the
            // base client.
            return super.onConsoleMessage(consoleMessage);
        }
    }

    private class PageEventWebViewClient extends ExternalLinkWebViewClient {

        PageEventWebViewClient(Activity activity, WebView webView, EmptyH5Stub nativeObject) {
            super(activity, webView, nativeObject);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (pageListener != null) {
                if (pageListener.shouldOverrideUrlLoading(view, url)) {
                    return true;
                } else {
                    return super.shouldOverrideUrlLoading(view, url);
                }
            } else {
                return super.shouldOverrideUrlLoading(view, url);
            }
        }

        @Override
        public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
            // Every certificate error cancels the load, and pageListener is not told about it.
            sslErrorHandler.cancel();
        }

        @Override
        public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
            super.onPageStarted(webView, s, bitmap);
            // Refreshed on both page start and finish because either can change whether the web
            // history allows going back.
            updateBackButton();
            if (pageListener != null) {
                pageListener.onPageStarted(webView, s, bitmap);
            }
        }

        @Override
        public void onPageFinished(WebView webView, String s) {
            super.onPageFinished(webView, s);
            updateBackButton();
            if (pageListener != null) {
                pageListener.onPageFinished(webView, s);
            }
        }

        @Override
        public void onReceivedError(WebView webView, int i, String s, String s1) {
            super.onReceivedError(webView, i, s, s1);
            // Every reported error shows the error overlay before the listener is told.
            showErrorPage();
            if (pageListener != null) {
                pageListener.onReceivedError(webView, i, s, s1);
            }
        }
    }


    protected TbsWebViewClientAdapter createPageListener() {
        return null;
    }

    protected TbsWebChromeAdapter createChromeListener() {
        return null;
    }

    protected EmptyH5Stub createJsHandler() {
        return null;
    }

    /**
     * Default true: the url loads as soon as the views are built.
     */
    protected boolean shouldLoadOnCreate() {
        return true;
    }

    protected void refreshIfNeeded() {
        if (needsRefresh) {
            needsRefresh = false;
            reload();
        }
    }

    /**
     * Request code 1 is the code FileChooserChromeClient uses to start its chooser through this
     * fragment, so file-picker results arrive here and other codes are ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1) {
            chromeClient.handleActivityResult(requestCode, resultCode, data);
        }
    }
}
