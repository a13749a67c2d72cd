package com.xm.xmcommon.business.shareIntall;

import android.text.TextUtils;

import com.xm.xmcommon.CommonParams;
import com.xm.xmcommon.api.ApiUrls;
import com.xm.xmcommon.business.net.HttpClient;
import com.xm.xmcommon.business.net.ResponseCallback;
import com.xm.xmcommon.business.net.request.RequestBuilder;
import com.xm.xmcommon.business.prefs.AppPrefs;
import com.xm.xmcommon.callback.AttributionCallback;

import org.json.JSONObject;

/**
 * Asks the server who shared this install: the sharer's invite code and the share source, kept
 * for CommonParams.getHardwareTag / getShareInstallFrom.
 */
public class ShareInstall2 {
    private static final String KEY_INVITE_CODE = "key_share_install_code";
    private static final String KEY_FROM = "key_share_install_from";
    /**
     * A single static callback. Setting a new one replaces the old, and it stays set across
     * requests.
     */
    private static AttributionCallback callback;

    public static void setCallback(AttributionCallback callback) {
        ShareInstall2.callback = callback;
    }

    /**
     * Each call sends a fresh request. Each success overwrites the stored code and source.
     */
    public static void start() {
        HttpClient.send(new RequestBuilder()
                        .url(ApiUrls.getShareInstallUrl())
                        .params(CommonParams.getCommonParams())
                        .post().encrypt().build(),
                new ResponseCallback() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            JSONObject json = new JSONObject(response);
                            JSONObject data = json.optJSONObject("data");
                            // Success needs code "0", a data object and a non-empty invitecode.
                            // Anything else, including unparseable JSON, falls through to
                            // onFailure below.
                            if ("0".equals(json.optString("code")) && data != null
                                    && !TextUtils.isEmpty(data.optString("invitecode"))) {
                                String code = data.optString("invitecode");
                                // optString returns "" when from is missing, so the stored source
                                // may be empty.
                                String from = data.optString("from");
                                // Stored before the callback runs, so the callback can already
                                // read getInviteCode and getFrom.
                                AppPrefs.getInstance().putString(KEY_INVITE_CODE, code);
                                AppPrefs.getInstance().putString(KEY_FROM, from);
                                if (callback != null) {
                                    callback.onSuccess(code, from);
                                }
                                // Without this return, a success would also fall through to
                                // onFailure.
                                return;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // onFailure gets the raw body here. The callback itself is told only that
                        // the request failed.
                        onFailure(response);
                    }

                    @Override
                    public void onFailure(String message) {
                        if (callback != null) {
                            callback.onFailure();
                        }
                    }
                });
    }

    /**
     * Empty until a successful answer has been stored.
     */
    public static String getInviteCode() {
        return AppPrefs.getInstance().getString(KEY_INVITE_CODE, "");
    }

    public static String getFrom() {
        return AppPrefs.getInstance().getString(KEY_FROM, "");
    }
}
