package com.pelraria.busniess.nativeh5.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.pelraria.business.common.toast.ToastUtil;

/**
 * 用 QQ 提供的加群链接（android key）打开手机 QQ 加群
 */
public class QqGroupJoiner {

    public static boolean joinGroup(Activity activity, String key) {
        // The prefix is already URL-encoded, but the key is appended as is, without encoding.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url="
                + "http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D" + key));
        try {
            activity.startActivity(intent);
            return true;
        } catch (Exception e) {
            ToastUtil.showText("请先安装QQ客户端");
            return false;
        }
    }
}
