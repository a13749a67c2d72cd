/*
 * Launch screen with no layout that shows the privacy policy and then either waits for an account
 * refresh or opens the main screen directly. If the main screen already exists, onCreate stores
 * any push URL from the intent and finishes at once, and initData returns early on the same check.
 * Otherwise the privacy callback, and also a permission result with code 1000, run
 * checkLoginThenEnter. For a verified user the activity observes AppChangeNotifier and leaves on
 * event type 3 or 6, while goToMain stops observing, stores the push URL, opens the main screen
 * and finishes.
 */
package com.pelraria.busniess.welcome;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.pelraria.business.app.account.config.AccountConfig;
import com.pelraria.business.app.base.BaseActivity;
import com.pelraria.business.app.bean.AppEvent;
import com.pelraria.business.app.config.DeviceInfo;
import com.pelraria.business.app.event.ActivityStack;
import com.pelraria.business.app.event.AppChangeNotifier;
import com.pelraria.busniess.handsgo.activity.MainActivity;
import com.pelraria.busniess.login.LoginHolder;
import com.pelraria.busniess.login.account.LoginAccountHelper;
import com.pelraria.busniess.login.model.LoginCallbackHolder;
import com.pelraria.busniess.main.agreement.PrivacyPolicyHelper;
import com.pelraria.busniess.nativeh5.util.H5Navigator;
import com.pelraria.busniess.nativeh5.util.PushUrlHolder;
import com.pelraria.busniess.welcome.compat.PlaceholderHelper;
import com.pelraria.pay.PayHelper;
import com.xm.sdk.XmAnalytics;

import java.util.Observable;
import java.util.Observer;

/**
 * 启动页。
 *
 * 工作流程：
 * 1. 主页面已存在 → 处理传入的 Intent 后直接关闭
 * 2. 展示隐私政策，同意后继续
 * 3. 用户已验证状态 → 登录，等待登录结果
 * 4. 其他情况 → 直接进入主页面
 */
public class WelcomeActivity extends BaseActivity implements LoginHolder.LoginMarker, Observer {
    private static final String TAG = "WelcomeActivity";
    /** 登录回调持有者 */
    private LoginCallbackHolder loginTask;

    private int launchState = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (ActivityStack.hasActivity(MainActivity.class.getCanonicalName())) {
            handleIntent(getIntent());
            finish();
            ActivityStack.remove(this);
        }
    }

    @Override
    public int getLayoutId() {
        // 无 UI，仅做启动逻辑
        return -1;
    }

    @Override
    public void initViews() {
        if (ActivityStack.hasActivity(MainActivity.class.getCanonicalName())) {
        }
    }

    @Override
    public void initData() {
        if (ActivityStack.hasActivity(MainActivity.class.getCanonicalName())) {
            return;
        }
        AccountConfig.autoLoginEnabled = false;
        // checkLoginThenEnter runs only once the privacy flow reports completion.
        PrivacyPolicyHelper.show(this, new PrivacyPolicyHelper.Callback() {
            @Override
            public void onComplete() {
                checkLoginThenEnter();
            }
        });
    }

    private void checkLoginThenEnter() {
        if (DeviceInfo.isUserVerified()) {
            // The observer is registered before the account update starts, so a type 3 or 6 event
            // that the update produces reaches update() and triggers goToMain.
            AppChangeNotifier.getInstance().addObserver(WelcomeActivity.this);
            LoginAccountHelper.updateAccount(WelcomeActivity.this, null);
        } else {
            goToMain();
        }
    }

    /**
     * 权限请求回调。
     * 处理完成后继续登录检查并进入主页面。
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 1000) {
            // Only READ_PHONE_STATE is examined: a grant starts the analytics session, and the
            // loop stops at the first match.
            if (permissions.length > 0) {
                for (int i = 0; i < permissions.length; i++) {
                    String permission = permissions[i];
                    if (Manifest.permission.READ_PHONE_STATE.equals(permission)) {
                        if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                shouldShowRequestPermissionRationale(permission);
                            }
                        } else {
                            XmAnalytics.getInstance().startSession();
                        }
                        break;
                    }
                }
            }

            // Runs for any outcome of request 1000, whether granted or denied.
            checkLoginThenEnter();
        }
    }

    @Override
    public void update(Observable o, Object arg) {
        if (arg != null && arg instanceof AppEvent) {
            AppEvent event = (AppEvent) arg;
            // Types 3 and 6 both lead to the main screen; other events are ignored and the
            // activity keeps waiting.
            if (event.getType() == 3) {
                goToMain();
            } else if (event.getType() == 6) {
                goToMain();
            }
        }
    }

    private void goToMain() {
        PlaceholderHelper.placeholder(getApplicationContext());
        // Observing stops before navigation so that a later event does not call goToMain a second
        // time.
        AppChangeNotifier.getInstance().deleteObserver(this);
        // The push URL is stored before openMainActivity is called.
        handleIntent(getIntent());
        H5Navigator.openMainActivity(this);
        isPopTransition = true;
        finish();
    }

    @Override
    protected void onNewIntent(final Intent intent) {
        super.onNewIntent(intent);
        handleIntent(intent);
    }

    private void handleIntent(Intent intent) {
        if (intent != null) {
            try {
                String url = intent.getStringExtra("url");
                String type = intent.getStringExtra("type");
                // Only a non-empty url is stored, together with a type that may be null; any
                // exception while reading extras is swallowed.
                if (!TextUtils.isEmpty(url)) {
                    PushUrlHolder.setPushUrlWithType(url, type);
                }
            } catch (Exception e) {
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removed again because the activity may be destroyed while it is still waiting for a
        // login event.
        AppChangeNotifier.getInstance().deleteObserver(this);
        if (loginTask != null) {
            loginTask.clearCallback();
        }
        getWindow().setBackgroundDrawable(null);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results go to PayHelper with the request code and data; resultCode is not passed on.
        PayHelper.onActivityResult(this, requestCode, data);
        Log.e(TAG, "onActivityResult requestCode=" + requestCode);
    }
}
