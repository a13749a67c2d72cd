/*
 * A screenless activity that handles app wake-ups. When its views are initialized it takes itself
 * off ActivityStack and hands the intent to InstallWakeUpHelper. If the intent's scheme matches
 * share_install_scheme, it starts the app's launch intent with isShare set to true. It then
 * finishes straight away.
 */
package com.pelraria.common.view.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.pelraria.business.app.base.BaseActivity;
import com.pelraria.business.app.event.ActivityStack;
import com.pelraria.busniess.welcome.util.InstallWakeUpHelper;
import com.drarelin.mmwq.R;

/**
 * 渠道页面无界面，监听App唤醒情况
 *
 */

public class ShareInstallWakeUpActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    public void initViews() {
        // Removing itself from ActivityStack keeps this short-lived activity out of the tracked
        // stack.
        ActivityStack.remove(this);
        handleIntent(getIntent(), this);
        finish();
    }

    @Override
    public void initData() {

    }

    private void handleIntent(Intent intent, Context context) {
        if (intent == null)
            return;
        // The wake-up helper runs before the data check, so intents without a URI are still passed
        // to it.
        InstallWakeUpHelper.handleWakeUp(getApplicationContext(), intent);

        String scheme = intent.getScheme();
        Uri uri = intent.getData();
        if (uri == null)
            return;

        // The resource string is the receiver of equals, so a null scheme simply fails to match.
        if (context.getString(R.string.share_install_scheme).equals(scheme)) {
            Intent launchIntent = context.getPackageManager()
                    .getLaunchIntentForPackage(context.getPackageName());
            // The launched activity receives the extra isShare set to true.
            launchIntent.putExtra("isShare", true);
            context.startActivity(launchIntent);
        }
    }
}
