/*
 * Common base for screens. It records each instance in ActivityStack, sets status-bar style and
 * orientation, installs the layout and ButterKnife bindings, and then calls the subclass hooks
 * getLayoutId, initViews and initData in that order. It owns a lazily created loading dialog and
 * shell dialog, picks slide animations for starting and finishing, and times visible periods with
 * CostTimer depending on a stored preference. One pending permission result is routed to
 * PermissionManager. Cleanup in finish and onDestroy dismisses toasts and dialogs and removes the
 * instance from ActivityStack, and the memory callbacks clear Glide caches.
 */
package com.pelraria.business.app.base;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.pelraria.business.AppResources;
import com.pelraria.business.app.event.ActivityStack;
import com.pelraria.business.app.event.DialogManager;
import com.pelraria.business.common.prefs.SpHelper;
import com.pelraria.business.common.toast.window.FloatToast;
import com.pelraria.business.common.view.dialog.DialogFactory;
import com.pelraria.business.common.view.dialog.GoShellDialog;
import com.pelraria.business.common.view.dialog.ProgressDialog;
import com.pelraria.business.permission.PermissionCallback;
import com.pelraria.business.permission.PermissionManager;
import com.pelraria.business.statistics.ActivityCodeLoader;
import com.pelraria.lib.common.utils.ScreenUtils;
import com.pelraria.lib.common.utils.StatusBarUtils;
import com.xm.sdk.CostTimer;

public abstract class BaseActivity extends SwipeBackBySystemActivity {

    protected Activity mActivity;
    public boolean isResumed;
    private ProgressDialog loadingDlg;
    private GoShellDialog.Builder shellDialog;
    private PermissionCallback callback;
    public boolean isPopTransition = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // isStatusBarEnabled comes from SwipeBackBySystemActivity and defaults to true.
        if (isStatusBarEnabled()) {
            StatusBarUtils.setLightMode(this, true);
        }
        // Pushed before super.onCreate, so the stack holds this instance while the rest of
        // onCreate runs; finish and onDestroy remove it.
        ActivityStack.push(this);
        enableLightStatusBar();
        adjustOrientation(this);
        super.onCreate(savedInstanceState);
        mActivity = this;
        // A subclass returning zero or less gets no content view here; setContentView goes through
        // SwipeBackBySystemActivity, which may wrap the layout.
        if (getLayoutId() > 0) {
            setContentView(getLayoutId());
        }
        // Binding must follow setContentView because ButterKnife looks views up in the installed
        // layout; initViews and initData then run against the bound fields.
        ButterKnife.bind(this);
        initViews();
        initData();
        mActivity = this;
    }

    /*
     * 平板横竖屏
     */
    public void adjustOrientation(Activity mActivity){
        // Tablets follow the sensor and other devices are locked to portrait; this runs before
        // super.onCreate, so the request is in place before the first layout.
        boolean isOpen = ScreenUtils.isTablet(mActivity);
        if (isOpen) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    public void setOrientationSafe(int orientation) {
        // UNSPECIFIED is ignored, so it cannot be used to clear an orientation set earlier.
        if(orientation != ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED) {
            setRequestedOrientation(orientation);
        }
    }

    /**
     * 适配6.0以上系统的状态栏黑色字体
     */
    public void enableLightStatusBar() {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // ORs the flag into the current visibility bits so other flags are kept; below API
                // 23 nothing is done.
                getWindow().getDecorView().setSystemUiVisibility(getWindow().getDecorView()
                        .getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        isResumed = true;
        // The timer runs only when the stored flag is false. An absent key reads as true, so
        // nothing is timed until the flag has been set false. Start and stop use the same page key
        // so they pair up.
        if(!SpHelper.getBoolean2("key_show_bdd_privacy_policy", Boolean.TRUE)) {
            CostTimer.start(getPageKey());
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        isResumed = false;
        if(!SpHelper.getBoolean2("key_show_bdd_privacy_policy", Boolean.TRUE)) {
            CostTimer.stop(getPageKey());
        }
    }

    public void showLoading() {
        showLoadingDialog(true);
    }

    public void showLoading(boolean cancelable) {
        showLoadingDialog(cancelable);
    }

    public void hideLoading() {
        hideLoadingDialog();
    }

    public void showLoadingDialog(boolean cancelable) {
        if(isFinishingOrDestroyed()) {
            return;
        }
        try {
            // Created once and reused; cancelable is reapplied on each call, so the latest caller
            // decides it.
            if (loadingDlg == null) {
                loadingDlg = DialogFactory.create(this);
            }
            loadingDlg.setCancelable(cancelable);
            // Show is skipped when the dialog is already visible, so repeated showLoading calls
            // leave a single dialog.
            if (!loadingDlg.isShowing()) {
                loadingDlg.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void hideLoadingDialog() {
        try {
            if(isFinishingOrDestroyed()) {
                return;
            }
            if (loadingDlg != null &&
                    loadingDlg.isShowing()) {
                loadingDlg.dismiss();
            }
            // Dropping the reference makes the next showLoadingDialog build a fresh dialog.
            loadingDlg = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showShellDialog(String text, GoShellDialog.Builder.DismissListener dismissListener) {
        if(isFinishingOrDestroyed()) {
            return;
        }
        try {
            // Built once per activity; a null listener or empty text keeps whatever an earlier
            // call set.
            if (shellDialog == null) {
                shellDialog = new GoShellDialog.Builder(mActivity).build();
            }
            if (dismissListener != null) {
                shellDialog.setDismissListener(dismissListener);
            }
            if (!TextUtils.isEmpty(text)) {
                shellDialog.setText(text);
            }
            if (!shellDialog.isShowing()) {
                shellDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void startActivityWithTransition(Intent intent, boolean isPopTransition) {
        startActivity(intent, isPopTransition);
    }

    public void startActivity(Intent intent, boolean isPopTransition) {
        // The flag is read by the overridden startActivity below, which resets it after use.
        this.isPopTransition = isPopTransition;
        startActivity(intent);
    }

    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        // Must follow super.startActivity, since overridePendingTransition applies to the
        // transition just requested.
        if (isPopTransition) {
            overridePendingTransition(AppResources.anim.slide_in_right_nomove, AppResources.anim.slide_out_left);
            isPopTransition = false;
        } else {
            overridePendingTransition(AppResources.anim.slide_in_right, AppResources.anim.slide_out_left);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        FloatToast.clearAll();
    }

    @Override
    public void finish() {
        // Toasts, dialogs and the stack entry are released before super.finish; isPopTransition,
        // if still set, picks the non-moving exit animation.
        FloatToast.clearAll();
        DialogManager.dismissAll(this);
        ActivityStack.remove(this);
        super.finish();
        if(isPopTransition) {
            overridePendingTransition(AppResources.anim.slide_in_right_nomove, AppResources.anim.slide_in_right_nomove);
        } else {
            overridePendingTransition(AppResources.anim.slide_in_left, AppResources.anim.slide_out_right);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        hideLoadingDialog();
        // Repeats the finish cleanup for activities destroyed without going through finish, such
        // as by the system.
        DialogManager.dismissAll(this);
        ActivityStack.remove(this);
    }

    @Override
    public Resources getResources() {
        try {
            Resources res = super.getResources();
            // Any font scale other than 1 is reset by applying a default configuration, so layouts
            // ignore the system font size; if that fails, unmodified resources are returned.
            if (res.getConfiguration().fontScale != 1) {
                Configuration configuration = new Configuration();
                configuration.setToDefaults();
                res.updateConfiguration(configuration, res.getDisplayMetrics());
            }
            return res;
        } catch (Exception e){
             e.printStackTrace();
        }
        return super.getResources();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The callback is single-use: the first result consumes it, and it must be set again with
        // setPermissionCallback before the next request.
        if (callback != null) {
            PermissionManager.getInstance().handleResult(grantResults, callback);
            callback = null;
        }
    }

    protected String getPageKey() {
        // Key shared by CostTimer start and stop, resolved from the simple class name.
        return ActivityCodeLoader.getActivityCode(this, getClass().getSimpleName());
    }

    public abstract int getLayoutId();

    public abstract void initViews();

    public abstract void initData();

    public Activity getActivity() {
        return this;
    }

    public void setPermissionCallback(PermissionCallback callback) {
        this.callback = callback;
    }

    public boolean isPageDestroyed() {
        return isFinishingOrDestroyed();
    }

    public boolean isFinishedOrDestroyed() {
        return isFinishingOrDestroyed();
    }

    public boolean isFinishingOrDestroyed() {
        // isDestroyed exists only from API 17, so older devices rely on isFinishing alone.
        return this.isFinishing() || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && this.isDestroyed());
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // When the UI is hidden, the whole Glide memory cache is cleared; every level is also
        // passed on to Glide's own trimming.
        if(level == TRIM_MEMORY_UI_HIDDEN){
            Glide.get(this).clearMemory();
        }
        Glide.get(this).trimMemory(level);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        Glide.get(this).clearMemory();
    }
}
