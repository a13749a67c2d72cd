package com.pelraria.busniess.model;

import android.content.Context;

import com.pelraria.busniess.social.sdk.WeChatManager;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;

/**
 * 把图片（有 bitmap 时）或文本交给微信：好友或朋友圈
 */
public class ShareSender {

    public void shareToWeChat(Context context, ShareInfo shareInfo) {
        send(context, shareInfo, SendMessageToWX.Req.WXSceneSession);
    }

    public void shareToOthers(Context context, ShareInfo shareInfo) {
        send(context, shareInfo, SendMessageToWX.Req.WXSceneTimeline);
    }

    private void send(Context context, ShareInfo shareInfo, int scene) {
        WXMediaMessage message = new WXMediaMessage();
        // A bitmap wins: when one is set, the content text is not sent.
        if (shareInfo.getBitmap() != null) {
            message.mediaObject = new WXImageObject(shareInfo.getBitmap());
        } else {
            message.mediaObject = new WXTextObject(shareInfo.getContent());
            // Text shares carry the content twice, as the text object and as the description.
            message.description = shareInfo.getContent();
        }
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The tag is the current milliseconds, so two shares in the same millisecond get the same
        // transaction.
        req.transaction = "share" + System.currentTimeMillis();
        req.message = message;
        req.scene = scene;
        WeChatManager.getInstance(context).getApi().sendReq(req);
    }
}
