/*
 * Shows the web page of a push message. The address comes from the open_url extra, and the
 * activity closes at once when the intent or the address is missing. The base activity's hooks are
 * used: initView finds the views, initData configures the WebView and loads the page, and
 * initListener makes the back icon finish. The hardware back key steps back through web history at
 * most once per 500 ms; it closes the activity when there is no history or when a press comes
 * sooner.
 */
package com.my.sdk.stpush.business;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.my.sdk.core_framework.utils.CoreUtils;
import com.my.sdk.stpush.R;
import com.my.sdk.stpush.common.base.StPushBaseActivity;
import com.my.sdk.stpush.common.util.WebViewUtils;

/**
 * desc: The H5-page of pushMessage
 */
public class STPushH5Activity extends StPushBaseActivity {

    /**
     * Intent extra key that initData reads for the address to load.
     */
    public static final String EXTRA_URL = "open_url";

    private WebView webView;
    private ImageView backButton;
    private String url;
    /**
     * Time of the last back step in web history, in milliseconds; 0 lets the first press through.
     */
    private long lastBackTime = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.st_push_activity_h5;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        backButton = (ImageView) findView(R.id.st_push_iv_back);
        webView = (WebView) findView(R.id.st_push_web);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        WebViewUtils.configure(webView);
        Intent intent = getIntent();
        if (CoreUtils.isEmpty(intent)) {
            finish();
            return;
        }
        url = intent.getStringExtra(EXTRA_URL);
        // An address rejected by trimToEmptyNull closes the activity before setupWebView runs, so
        // loadUrl never receives it.
        if (CoreUtils.trimToEmptyNull(url)) {
            finish();
            return;
        }
        setupWebView();
    }

    @Override
    protected void initListener() {
        if (CoreUtils.isEmpty(backButton)) {
            return;
        }
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    private void setupWebView() {
        if (CoreUtils.isEmpty(webView)) {
            return;
        }
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing links
        // to another app.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient());
        webView.loadUrl(url);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (!CoreUtils.isEmpty(webView) && webView.canGoBack()) {
                // Example: presses at 1000 ms and 1300 ms. The first goes back in history, but the
                // second is only 300 ms later, so it falls through to finish.
                if (Math.abs(System.currentTimeMillis() - lastBackTime) > 500) {
                    lastBackTime = System.currentTimeMillis();
                    webView.goBack();
                    return true;
                }
            }
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
