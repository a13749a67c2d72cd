/*
 * Requests an image captcha from the server, decrypts the reply and hands the image data to the
 * bound listener, while keeping the server-issued uuid for a later request. loadCaptcha is
 * asynchronous, so getUuid only reflects a reply once onCaptchaLoaded has fired. Any reply whose
 * code is not 1001, or that has code 1001 but no data, resets the uuid to an empty string.
 */
package com.pelraria.busniess.login.model;

import android.content.Context;
import android.text.TextUtils;

import com.pelraria.business.ApiUrls;
import com.pelraria.business.AppContext;
import com.pelraria.business.crypto.ResponseDecoder;
import com.pelraria.business.network.HttpCallback;
import com.pelraria.business.network.HttpUtils;
import com.pelraria.busniess.login.LoginContract.LoginBindListener;
import com.drarelin.mmwq.R;

import java.util.HashMap;

import org.json.JSONObject;

public class CaptchaModel extends BaseLoginModel {
    /**
     * Starts as an empty string and is only ever assigned "" or an optString result, so getUuid
     * never returns null.
     */
    private String uuid = "";
    private Context context;
    private LoginBindListener view;

    public CaptchaModel(Context context, LoginBindListener loginBindListener) {
        this.context = context;
        this.view = loginBindListener;
    }

    public void loadCaptcha() {
        // The captcha request carries no form fields.
        HashMap<String, String> hashMap = new HashMap<>();
        HttpUtils.postJava(ApiUrls.imageValidationCodeUrl, hashMap, new HttpCallback() {
            @Override
            public void onSuccess(String response) {
                // An empty body gets the same handling as a transport failure: an empty code and
                // the localized bad-network text.
                if (TextUtils.isEmpty(response)) {
                    if (CaptchaModel.this.view != null) {
                        CaptchaModel.this.view.onFailureWithCode("", AppContext.getContext().getString(R.string.bad_net_work));
                    }
                    return;
                }
                try {
                    // A decode or JSON error falls into the catch, which only prints the stack
                    // trace, so the listener gets no callback.
                    JSONObject json = new JSONObject(ResponseDecoder.decryptResponse(response));
                    String msg = json.optString("msg");
                    String code = json.optString("code");
                    if ("1001".equals(code)) {
                        // Code 1001 without a data key clears the uuid and notifies nobody. The
                        // data value is read as a string and parsed again, which works for both
                        // nested objects and JSON text.
                        if (json.has("data")) {
                            JSONObject data = new JSONObject(json.optString("data"));
                            String imageCode = data.optString("imageCode");
                            CaptchaModel.this.uuid = data.optString("uuid");
                            CaptchaModel.this.view.onCaptchaLoaded(imageCode);
                            return;
                        }
                        CaptchaModel.this.uuid = "";
                        return;
                    }
                    // Any other code clears the uuid and forwards the server's code and msg
                    // unchanged.
                    CaptchaModel.this.uuid = "";
                    if (CaptchaModel.this.view != null) {
                        CaptchaModel.this.view.onFailureWithCode(code, msg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String error) {
                if (CaptchaModel.this.view != null) {
                    CaptchaModel.this.view.onFailureWithCode("", AppContext.getContext().getString(R.string.bad_net_work));
                }
            }
        });
    }

    public String getUuid() {
        return this.uuid;
    }
}
