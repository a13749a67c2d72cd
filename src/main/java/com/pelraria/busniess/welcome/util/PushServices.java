/*
 * A push SDK callback service that AppStartup.initPush registers. The SDK calls it for the client
 * id, pass-through data, command results, and notification arrival and clicks. Most callbacks only
 * log. A tag-query result that carries tags has those tags passed to PushTagManager.deleteTags. A
 * notification click switches the analytics channel to "push".
 */
package com.pelraria.busniess.welcome.util;

import android.content.Context;
import android.util.Log;

import com.my.sdk.stpush.open.STIntentService;
import com.my.sdk.stpush.open.message.BindAliasCmdMessage;
import com.my.sdk.stpush.open.message.QueryAliasCmdMessage;
import com.my.sdk.stpush.open.message.QueryTagsCmdMessage;
import com.my.sdk.stpush.open.message.STCmdMessage;
import com.my.sdk.stpush.open.message.STNotificationMessage;
import com.my.sdk.stpush.open.message.STPenetrateMessage;
import com.my.sdk.stpush.open.message.SetTagsCmdMessage;
import com.my.sdk.stpush.open.message.UnBindAliasCmdMessage;
import com.my.sdk.stpush.open.message.UnBindTagsCmdMessage;
import com.pelraria.busniess.login.third.PushTagManager;
import com.xm.sdk.XmAnalytics;

public class PushServices extends STIntentService {
    private String logTag = "PushServices";

    @Override
    public void onReceiveClientId(Context context, String deviceToken) {
        Log.e(logTag, "onReceiveClientId>>" + deviceToken);

    }

    @Override
    public void onReceiveMessageData(Context context, STPenetrateMessage penetrateMessage) {
        // new String(byte[]) decodes the pass-through payload with the platform default charset.
        Log.e(logTag, "onReceiveMessageData>>"
                +  penetrateMessage.toString() + "\n"
                + "penetrate>>" + new String(penetrateMessage.getPenetrate()));
    }

    @Override
    public void onReceiveCommandResult(Context context, STCmdMessage cmdMessage) {
        //区别消息类型调用
        if (null == cmdMessage) {
            return;
        }
        Log.e(logTag, "onReceiveCommandResult>>" + cmdMessage.toString());
        // The set-tag, unbind and alias branches do nothing beyond the log line above.
        if (cmdMessage instanceof SetTagsCmdMessage) {
            //设置标签
        } else if (cmdMessage instanceof UnBindTagsCmdMessage) {
            //解绑标签
        } else if (cmdMessage instanceof UnBindAliasCmdMessage) {
            //解绑别名
        } else if (cmdMessage instanceof BindAliasCmdMessage) {
            //与服务器同步别名
        } else if (cmdMessage instanceof QueryAliasCmdMessage) {
            //查询别名

        } else if (cmdMessage instanceof QueryTagsCmdMessage) {
            //查询标签
            QueryTagsCmdMessage message = (QueryTagsCmdMessage) cmdMessage;
            if (context != null) {
                // An empty tag array is skipped, so deleteTags only ever receives at least one
                // tag: all the tags the query returned.
                if (message.getTags().length != 0) {
                    //当标签大于0的时候才移除
                    PushTagManager.deleteTags(context, message.getTags());
                }
            }
        }
    }

    @Override
    public void onNotificationMessageArrived(Context context, STNotificationMessage notifyMessage) {
        Log.e(logTag, "onNotificationMessageArrived>>" + notifyMessage.toString());
    }

    @Override
    public void onNotificationMessageClicked(Context context, STNotificationMessage notifyMessage) {
        Log.e(logTag, "onNotificationMessageClicked>>" + notifyMessage.toString());
        notifyMessage.getOpenType();
        // A click sets the analytics channel to "push", replacing any channel set earlier, such as
        // the share channel from InstallWakeUpHelper.
        XmAnalytics.getInstance().setChannel("push");
    }
}
