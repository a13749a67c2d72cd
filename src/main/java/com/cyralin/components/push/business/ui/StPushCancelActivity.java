/*
 * An activity with no UI logic of its own that handles a notification being cancelled. It rebuilds
 * a NotificationMsg from the launching intent and hands it to PushNotifier through forwardMessage
 * with the flag false. It then closes itself at once.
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
 * 功能描述： 只有代码逻辑的activity，该页面在清单文件app中时一定要注册
 */
public class StPushCancelActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set before handleIntent runs, and every path through handleIntent ends in
        // finish, so the activity never stays on screen.
        setContentView(PushResources.PushLayouts.components_push_layout_logic);
        handleIntent();
    }

    /**
     * 处理Intent,判断是否是取消掉状态栏
     */
    private void handleIntent() {
        final Intent intent = getIntent();
        if (Utils.isEmpty(intent)) {
            finish();
            return;
        }
        // The message arrives as a byte array under NOTIFICATION_INFO and is rebuilt with
        // NotificationMsg.CREATOR; if the intent or the rebuilt message is empty, the activity
        // finishes without forwarding anything.
        final NotificationMsg notificationMsg = ParcelUtils.fromBytes(intent.getByteArrayExtra("NOTIFICATION_INFO"), NotificationMsg.CREATOR);
        if (Utils.isEmpty(notificationMsg)) {
            finish();
            return;
        }

        PushLogger.warn("notificationMsg>>" + notificationMsg);
        PushLogger.warn("SDK_PUSH_NOTIFICATION_CANCELED");
        // The third argument is false here, while the click activity calls forwardNotification
        // instead.
        PushNotifier.getInstance().forwardMessage(this, notificationMsg, false);
        finish();
    }

}
