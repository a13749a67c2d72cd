/*
 * Posts the login token to the course-ids endpoint and passes the returned data string to
 * PushTagManager as push tags. The outcome is reported to an optional presenter. The reply is
 * decrypted and read with org.json: code 1001 means success, and any other code is forwarded as a
 * failure with the server's code and message.
 */
package com.pelraria.busniess.login.model;

import android.content.Context;
import android.text.TextUtils;

import com.pelraria.business.ApiUrls;
import com.pelraria.business.AppContext;
import com.pelraria.business.app.account.manager.AccountManager;
import com.pelraria.business.crypto.ResponseDecoder;
import com.pelraria.business.network.HttpCallback;
import com.pelraria.business.network.HttpUtils;
import com.pelraria.busniess.login.LoginContract;
import com.pelraria.busniess.login.third.PushTagManager;
import com.drarelin.mmwq.R;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class PushTagModel {
    private Context context;
    private LoginContract.LoginPresenter listener;

    public PushTagModel(Context context) {
        listener = null;
        this.context = context;
    }

    public PushTagModel(Context context, LoginContract.LoginPresenter listener) {
        this.listener = listener;
        this.context = context;
    }

    public void submitPushTag() {
        Map<String, String> headers = new HashMap<>();
        headers.put("Authorization", AccountManager.getInstance(AppContext.getContext()).getLoginToken());
        HttpUtils.postJava(ApiUrls.myCourseIdsUrl, headers, new HttpCallback() {
            @Override
            public void onSuccess(String response) {
                // An empty reply is reported to the presenter as a bad-network failure with an
                // empty code.
                if (TextUtils.isEmpty(response)) {
                    if (listener != null) {
                        listener.onFailureWithCode("", AppContext.getContext().getString(R.string.bad_net_work));
                    }
                    return;
                }

                try {
                    String json = ResponseDecoder.decryptResponse(response);

                    JSONObject object = new JSONObject(json);
                    // A reply whose code key is missing does not match 1001, so it takes the
                    // failure branch.
                    String code = object.optString("code");
                    String message = object.optString("msg");

                    if ("1001".equals(code)) {
                        if (object.has("data")) {
                            String result = object.optString("data");
                            // onRegistered fires only when setPushTags returns true. A 1001 reply
                            // without data, or a false return, ends with no callback at all.
                            if (PushTagManager.setPushTags(context, result)) {
                                if (listener != null) {
                                    listener.onRegistered();
                                }
                            }
                        }

                    } else {
                        if (listener != null) {
                            listener.onFailureWithCode(code, message);
                        }
                    }

                } catch (Exception e) {
                    // Decryption or JSON errors are only printed; the presenter receives no
                    // callback.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String response) {

            }
        });
    }
}
