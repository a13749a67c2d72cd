/*
 * Extends the platform WebView with one method that plays an inline HTML5 video and one that tears
 * the view down. loadVideo sets up its client before loading so playback can start when the page
 * finishes. release hides, detaches and destroys the view, and on versions below KitKat it also
 * clears a static field by reflection.
 */
package com.my.sdk.stpush.common.widget;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.lang.reflect.Field;

public class StPushWebView extends WebView {
    public StPushWebView(Context context) {
        super(context);
    }

    public StPushWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StPushWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public StPushWebView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Autoplay is started from onPageFinished by injecting script, which needs JavaScript enabled
     * first.
     */
    public void loadVideo() {
        try {
            getSettings().setJavaScriptEnabled(true);
            // The client is set before loadData so the onPageFinished of this very load runs the
            // play script on the first video element.
            this.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageFinished(WebView view, String url) {
                    loadUrl("javascript:document.getElementsByTagName('video')[0].play();");
                }
            });
            // The page is passed inline with a null encoding. Any exception during setup ends it
            // silently.
            loadData("<video width=\"320\" height=\"240\" preload=\"none\" controls><source src=\"http://www.w3schools.com/html/WSSDKADS_SDK_PLACE_NOT_A_MOVIE.mp4\" type=\"video/mp4\"></video>", "text/html", null);
        } catch (Exception e) {
        }
    }

    public void release() {
        // One try covers every step, so the first exception ends the sequence silently and the
        // later steps, destroy included, do not run.
        try {
            setVisibility(GONE);
            stopLoading();
            getSettings().setJavaScriptEnabled(false);
            // The view is taken out of its parent before destroy so the hierarchy no longer holds
            // a destroyed WebView.
            detachFromParent();
            clearView();
            removeAllViews();
            removeAllViewsInLayout();
            clearWebViewLeak();
            destroy();
        } catch (Exception e) {
        }
    }

    private void detachFromParent() {
        ViewParent parent = getParent();
        if (parent instanceof ViewGroup) {
            ViewGroup parentGroup = (ViewGroup) parent;
            if (parentGroup != null) {
                // This removes only this view from the parent.
                parentGroup.removeView(StPushWebView.this);
            }
        }
    }

    // Clears the static config callback that keeps old WebViews alive
    private void clearWebViewLeak() {
        // Below Jelly Bean the static field is reached by walking the declared field types from
        // WebView. From Jelly Bean up to but not including KitKat, the BrowserFrame class is
        // loaded by name. On KitKat and later nothing is done.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            try {
                Field field = WebView.class.getDeclaredField("mWebViewCore");
                field = field.getType().getDeclaredField("mBrowserFrame");
                field = field.getType().getDeclaredField("sConfigCallback");
                field.setAccessible(true);
                // A null receiver works here because the target field is static.
                field.set(null, null);
            } catch (Exception e) {
            }
        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            try {
                Class<?> sysClass = Class.forName("android.webkit.BrowserFrame");
                Field sConfigCallback = sysClass.getDeclaredField("sConfigCallback");
                if (sConfigCallback != null) {
                    sConfigCallback.setAccessible(true);
                    sConfigCallback.set(null, null);
                }
            } catch (Exception e) {
            }
        }
    }

}
