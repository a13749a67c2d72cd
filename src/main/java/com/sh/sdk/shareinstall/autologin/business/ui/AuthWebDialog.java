/*
 * Shows a full-screen dialog that loads a clause page in an embedded WebView under a title bar,
 * styled from the theme config held by AutoLoginStore. The constructor stores the title and URL,
 * then runs initDialog. initDialog styles the window, builds the layout through
 * createContentLayout and createTitleBar, and then starts loading. webView exists only after
 * createContentLayout has run. The title bar's back image reports through DialogCallback and
 * leaves closing to the caller, while dismiss detaches, destroys and nulls the WebView.
 */
package com.sh.sdk.shareinstall.autologin.business.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sh.sdk.shareinstall.autologin.bean.AuthLoginThemeConfig;
import com.sh.sdk.shareinstall.autologin.business.e.CommonUtils;
import com.sh.sdk.shareinstall.autologin.business.AutoLoginStore;

public class AuthWebDialog extends Dialog {

    /**
     * Receives onBack when the custom title bar's back image is tapped; while it is null that tap
     * does nothing.
     */
    private DialogCallback callback;
    private String title;
    /**
     * Loaded once at the end of initDialog; links tapped afterwards load in the same WebView
     * instead.
     */
    private String url;
    /**
     * Created in createContentLayout and set back to null by dismiss after destroy.
     */
    private WebView webView;

    public AuthWebDialog(Context context, int theme, String title, String url) {
        super(context, theme);
        this.title = title;
        this.url = url;
        // The whole layout is built inside the constructor, so title and url must be assigned
        // before this call.
        initDialog();
    }

    protected void initDialog() {
        // Must be requested before setContentView below, because the platform rejects feature
        // requests once content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (getWindow() == null) {
            return;
        }
        getWindow().setFeatureDrawableAlpha(Window.FEATURE_OPTIONS_PANEL, 0);
        AuthLoginThemeConfig uiConfig = AutoLoginStore.getInstance().getThemeConfig();
        //设置状态栏主题
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // A status bar color of 0 leaves the bars as the theme draws them. Any other value
            // turns on bar background drawing, drops translucency and applies both the status and
            // navigation colors.
            if (uiConfig.getStatusBarColor() != 0) {
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
                getWindow().setStatusBarColor(uiConfig.getStatusBarColor());
                getWindow().setNavigationBarColor(uiConfig.getNavigationBarColor());
            }
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // On API 23+ a light theme asks for dark status bar icons; otherwise the flags are
            // reset to visible, which clears an earlier light-bar request.
            if (uiConfig.isLightColor()) {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            } else {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
            }
        }
        // createContentLayout assigns webView, so every webView call below depends on this running
        // first.
        setContentView(createContentLayout());
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            // 禁用js接口，防止远程代码执行漏洞
            webView.removeJavascriptInterface("searchBoxJavaBridge_");
            webView.removeJavascriptInterface("accessibility");
            webView.removeJavascriptInterface("accessibilityTraversal");
        }
        // 链接在当前WebView中打开
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true after loading the link here tells WebView the app handled the
                // navigation, so it is not handed elsewhere.
                view.loadUrl(url);
                return true;
            }
        });
        webView.loadUrl(url);
    }

    private ViewGroup createContentLayout() {
        LinearLayout rootLayout = new LinearLayout(getContext());
        rootLayout.setOrientation(LinearLayout.VERTICAL);
        rootLayout.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        rootLayout.addView(createTitleBar());
        webView = new WebView(getContext());
        WebSettings settings = webView.getSettings();
        // JavaScript stays on for the loaded page until dismiss turns it off before destroy.
        settings.setJavaScriptEnabled(true);
        // MATCH_PARENT height inside the vertical layout lets the WebView take the space left
        // below the title bar.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        rootLayout.addView(webView, params);
        return rootLayout;
    }


    // 标题栏
    public RelativeLayout createTitleBar() {
        AuthLoginThemeConfig uiConfig = AutoLoginStore.getInstance().getThemeConfig();
        // -1 means no custom clause bar. Any other id is inflated with relativeLayout as parent
        // for layout params only, then added as a child.
        int navBarLayoutId = uiConfig.getClauseLayoutResId();
        // A null or empty title falls back to the default clause heading.
        String backTitle = TextUtils.isEmpty(title) ? "服务条款" : title;
        RelativeLayout relativeLayout = new RelativeLayout(getContext());
        if (navBarLayoutId != -1) {
            View title_bar = getLayoutInflater().inflate(navBarLayoutId, relativeLayout, false);
            if (uiConfig.getNavBackId() != -1) {
                // The id from getNavBackId is cast to ImageView, so it must name an ImageView
                // inside the custom bar layout.
                ImageView navBackImg = (ImageView) title_bar.findViewById(uiConfig.getNavBackId());
                // 取消授权页
                navBackImg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (callback != null) {
                            callback.onBack();
                        }
                    }
                });
            }
            relativeLayout.addView(title_bar);
        } else {
            // 默认标题栏高度45dp
            relativeLayout.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, CommonUtils.dpToPx(getContext(), 45)));
            // The default 45dp bar reuses the status bar color as its background.
            relativeLayout.setBackgroundColor(uiConfig.getStatusBarColor());
        }

        // The title text is centered over either bar variant, so a custom bar layout still gets
        // this label on top.
        TextView textView = new TextView(getContext());
        textView.setTextColor(uiConfig.getNavTextColor());
        textView.setTextSize(uiConfig.getNavTextSize());
        textView.setText(backTitle);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        relativeLayout.addView(textView, params);
        return relativeLayout;
    }

    @Override
    public void show() {
        // A BadTokenException, raised when the owner window can no longer host the dialog, is
        // caught and ignored, and the background step below still runs.
        try {
            super.show();
        } catch (WindowManager.BadTokenException e) {

        }
        Window window = getWindow();
        if (CommonUtils.isNull(window)) {
            return;
        }
        View view = window.getDecorView();
        if (CommonUtils.isNull(view)) {
            return;
        }
        // Paints the decor view opaque white, overriding whatever background the dialog theme
        // supplies.
        view.setBackgroundColor(0xFFFFFFFF);
    }

    @Override
    public void dismiss() {
        super.dismiss();

        // Teardown runs after super.dismiss(). Any exception inside it is printed rather than
        // thrown.
        try {
            if (webView != null) {
                ViewParent vp = webView.getParent();
                if (null != vp) {
                    ViewGroup parent = ((ViewGroup) vp);
                    parent.removeView(webView);
                }

                webView.stopLoading();
                // 退出的时候调用 {@link WebView#destroy} 来保证释放了内存. 您必须确保需要在 {@link WebView#destroy} 之前调用了
                // {@link ViewGroup#removeView(View)} 来保证 WebView 没有任何还在使用的引用.
                webView.getSettings().setJavaScriptEnabled(false);
                webView.clearCache(true);
                webView.clearHistory();
                webView.clearView();
                webView.removeAllViews();
                webView.destroy();
                // Nulling the field makes a second dismiss skip the teardown.
                webView = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setCallback(DialogCallback callback) {
        this.callback = callback;
    }

    /**
     * Implemented by the owner so it can close the dialog when the title bar's back image is
     * tapped.
     */
    public interface DialogCallback {
        void onBack();
    }
}
