/*
 * The first activity opened when a push notification in the status bar is tapped. It rebuilds the
 * NotificationMsg from the launching intent and passes it to PushNotifier.forwardNotification. It
 * then finishes immediately, so it never stays on screen.
 */
package com.cyralin.components.push.business.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.my.sdk.stpush.support.utils.Utils;
import com.cyralin.components.push.PushResources;
import com.cyralin.components.push.business.NotificationMsg;
import com.cyralin.components.push.business.ParcelUtils;
import com.cyralin.components.push.business.PushNotifier;
import com.cyralin.components.push.launch.PushLogger;

/**
 * 功能描述：push 状态栏点击后第一个被跳转到的 activity
 */
public class StPushClickActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The same logic-only layout as the cancel activity is set before the intent is handled.
        setContentView(PushResources.PushLayouts.components_push_layout_logic);
        handleIntent();
    }

    /**
     * 处理Intent,判断是否是状态栏点击
     */
    private void handleIntent() {
        final Intent intent = getIntent();
        if (Utils.isEmpty(intent)) {
            finish();
            return;
        }
        // The byte array under NOTIFICATION_INFO is rebuilt with NotificationMsg.CREATOR; if it is
        // empty, nothing is forwarded and the activity just closes.
        final NotificationMsg notificationMsg = ParcelUtils.fromBytes(intent.getByteArrayExtra("NOTIFICATION_INFO"), NotificationMsg.CREATOR);
        if (Utils.isEmpty(notificationMsg)) {
            finish();
            return;
        }

        PushLogger.warn("notificationMsg>>" + notificationMsg);
        PushLogger.warn("SDK_PUSH_NOTIFICATION_CLICKED");

        // Unlike the cancel path, which calls forwardMessage with false, this path calls
        // forwardNotification.
        PushNotifier.getInstance().forwardNotification(this, notificationMsg);
        finish();
    }

}
