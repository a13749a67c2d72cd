/*
 * Asks the server whether an account name is already taken and turns the answer into callbacks.
 * requestRegisterCheck posts the name and type, decodes the reply with HouseUtil.transformString,
 * and reports the name as registered or available. checkRegistration wraps it: availability is
 * passed straight on, and a taken name shows a non-cancelable dialog. A reply that cannot be read
 * produces no callback at all.
 */
package com.pelraria.busniess.login.account;

import android.app.Activity;
import android.text.TextUtils;

import com.pelraria.business.ApiUrls;
import com.pelraria.business.crypto.HouseUtil;
import com.pelraria.business.common.view.dialog.CommonDialogs;
import com.pelraria.business.network.HttpCallback;
import com.pelraria.business.network.HttpUtils;
import com.drarelin.mmwq.R;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 注册帐号检查器
 */
public class RegisterChecker {
    /**
     * The callback may be null; the activity must not be, since it is checked before the dialog is
     * shown.
     */
    public void checkRegistration(final Activity activity, final String account, int accountType, final RegisterCallback callback) {
        requestRegisterCheck(account, accountType, new AccountCheckCallback() {
            @Override
            public void onAccountAvailable() {
                if (callback != null) {
                    callback.onAvailable();
                }
            }

            @Override
            public void onAccountRegistered() {
                // No dialog is shown for a finishing activity, and in that case the caller hears
                // nothing.
                if (!activity.isFinishing()) {
                    // The dialog's confirm button maps to callback.onCancel and its cancel button
                    // to callback.onRegistered.
                    CommonDialogs.showNonCancelable(activity, activity.getString(R.string.account_registered), "", new CommonDialogs.ConfirmCallback() {
                        @Override
                        public void onConfirm(String tag) {
                            if (callback != null) {
                                callback.onCancel();
                            }

                        }

                        @Override
                        public void onCancel(String tag) {
                            if (callback != null) {
                                callback.onRegistered();
                            }
                        }
                    }).show();
                }
            }
        });
    }

    /**
     * The callback must be non-null, because it is called without a check.
     */
    public void requestRegisterCheck(String account, int accountType, final AccountCheckCallback callback) {
        Map<String, String> map = new HashMap<>();
        map.put("accountname", account);
        map.put("usertype", String.valueOf(accountType));

        HttpUtils.postPhp(ApiUrls.visitorUsernameExistUrl, map, new HttpCallback() {
            @Override
            public void onSuccess(String response) {
                // An empty body, a code other than "0", a missing data object, a JSON error or a
                // network failure all end without calling back.
                if (TextUtils.isEmpty(response)) {
                    return;
                }
                response = HouseUtil.transformString(response);
                try {
                    JSONObject root = new JSONObject(response);
                    String code = root.optString("code");
                    if ("0".equals(code)) {
                        JSONObject data = root.optJSONObject("data");
                        if (data != null) {
                            // A data.status of true means the name exists; false or absent means
                            // it is free.
                            if (data.optBoolean("status")) {
                                callback.onAccountRegistered();
                            } else {
                                callback.onAccountAvailable();
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String message) {

            }
        });
    }

    public interface RegisterCallback {
        void onAvailable();

        void onRegistered();

        void onCancel();
    }

    public interface AccountCheckCallback {
        void onAccountAvailable();
        void onAccountRegistered();
    }
}
