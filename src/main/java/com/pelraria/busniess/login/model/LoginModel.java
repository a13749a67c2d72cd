package com.pelraria.busniess.login.model;

import android.content.Context;
import android.text.TextUtils;

import com.pelraria.business.ApiUrls;
import com.pelraria.business.AppContext;
import com.pelraria.business.app.config.DeviceInfo;
import com.pelraria.business.app.bean.AppEvent;
import com.pelraria.business.crypto.ResponseDecoder;
import com.pelraria.business.common.toast.ToastUtil;
import com.pelraria.business.network.HttpCallback;
import com.pelraria.business.network.HttpUtils;
import com.pelraria.busniess.login.bean.LoginConfig;
import com.pelraria.busniess.login.bean.LoginResponseInfo;
import com.pelraria.busniess.login.LoginContract.LoginCallback;
import com.pelraria.lib.common.utils.JsonUtils;
import com.drarelin.mmwq.R;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginModel extends BaseLoginModel {
    /**
     * May be null; most callbacks check it before use, so the model tolerates having no attached
     * screen.
     */
    private LoginCallback view;
    private Context context;

    public LoginModel(Context context, LoginCallback loginCallback) {
        this.context = context;
        this.view = loginCallback;
    }

    /**
     * Only the mobile number goes into the request. On code 1001 the view gets onSendCodeSuccess,
     * and any other code forwards the server's code and msg.
     */
    public void sendVerifyCode(String mobile, String type) {
        Map<String, String> hashMap = new HashMap<>();
        hashMap.put("mobile", mobile);
        HttpUtils.postJava(ApiUrls.sendCodeUrl, hashMap, new HttpCallback() {
            @Override
            public void onSuccess(String response) {
                // An empty body is reported as a network failure, with an empty code and the
                // localized bad-network text.
                if (TextUtils.isEmpty(response)) {
                    if (LoginModel.this.view != null) {
                        LoginModel.this.view.onFailureWithCode("", AppContext.getContext().getString(R.string.bad_net_work));
                    }
                    return;
                }
                try {
                    // The body must be decrypted before parsing. A decode or JSON error is only
                    // printed, which leaves the view without a callback.
                    JSONObject json = new JSONObject(ResponseDecoder.decryptResponse(response));
                    String msg = json.optString("msg");
                    String code = json.optString("code");
                    if ("1001".equals(code)) {
                        if (LoginModel.this.view != null) {
                            LoginModel.this.view.onSendCodeSuccess();
                        }
                        // This fixed toast is shown even when no view is attached.
                        ToastUtil.showText("\u53d1\u9001\u6210\u529f");
                        return;
                    }
                    if (LoginModel.this.view != null) {
                        LoginModel.this.view.onFailureWithCode(code, msg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String error) {
                if (LoginModel.this.view != null) {
                    LoginModel.this.view.onFailureWithCode("", AppContext.getContext().getString(R.string.bad_net_work));
                }
            }
        });
    }

    /**
     * Unlike sendVerifyCode, an empty body returns here without telling the view. The decrypted
     * body is mapped straight into LoginResponseInfo, and a null mapping result reports nothing.
     */
    public void loginByMobile(String mobile, String mobileVerifyCode, String str3, String str4) {
        Map<String, String> hashMap = new HashMap<>();
        hashMap.put("mobile", mobile);
        hashMap.put("mobileVerifyCode", mobileVerifyCode);
        HttpUtils.postJava(ApiUrls.mobileLoginUrl, hashMap, new HttpCallback() {
            @Override
            public void onSuccess(String response) {
                if (TextUtils.isEmpty(response)) {
                    return;
                }
                LoginResponseInfo loginResponseInfo = JsonUtils.fromJson(ResponseDecoder.decryptResponse(response), LoginResponseInfo.class);
                if (loginResponseInfo != null) {
                    if ("1001".equals(loginResponseInfo.getCode())) {
                        if (LoginModel.this.view != null) {
                            // The session is saved with platform 1 before the view is told.
                            // saveLoginInfo skips persistence when data is null, but the view is
                            // still notified.
                            LoginModel.this.saveLoginInfo(loginResponseInfo, 1);
                            LoginResponseInfo.DataBean data = loginResponseInfo.getData();
                            String message = null;
                            // The bonus message is built only when data exists, first_login is "1"
                            // and register_bonus is positive. For example, first_login "1" with a
                            // bonus of 5 yields the fixed text with 5 inserted, while a bonus of 0
                            // leaves the message null.
                            if (!(data == null || !"1".equals(data.getFirst_login()) || data.getRegister_bonus() <= 0)) {
                                message = "\u606d\u559c\u83b7\u5f97" + data.getRegister_bonus() + "\u7ea2\u5305\u5238";
                            }
                            // Success goes through onFailure, carrying null when no bonus message
                            // applies.
                            LoginModel.this.view.onFailure(message);
                        }
                    } else if (LoginModel.this.view != null) {
                        LoginModel.this.view.onFailureWithCode(loginResponseInfo.getCode(), loginResponseInfo.getMessage());
                    }
                }
            }

            @Override
            public void onFailure(String error) {
                if (LoginModel.this.view != null) {
                    LoginModel.this.view.onFailureWithCode("", AppContext.getContext().getString(R.string.bad_net_work));
                }
            }
        });
    }

    /**
     * The response handling matches loginByMobile. The uuid and verifyCode pair with an image
     * captcha; CaptchaModel supplies such a uuid through getUuid.
     */
    public void loginByPassword(String account, String password, String uuid, String verifyCode) {
        Map<String, String> hashMap = new HashMap<>();
        hashMap.put("account", account);
        hashMap.put("password", password);
        hashMap.put("uuid", uuid);
        hashMap.put("verifyCode", verifyCode);
        HttpUtils.postJava(ApiUrls.loginUrl, hashMap, new HttpCallback() {
            @Override
            public void onSuccess(String response) {
                if (TextUtils.isEmpty(response)) {
                    return;
                }
                LoginResponseInfo loginResponseInfo = JsonUtils.fromJson(ResponseDecoder.decryptResponse(response), LoginResponseInfo.class);
                if (loginResponseInfo != null) {
                    if ("1001".equals(loginResponseInfo.getCode())) {
                        if (LoginModel.this.view != null) {
                            LoginModel.this.saveLoginInfo(loginResponseInfo, 1);
                            LoginResponseInfo.DataBean data = loginResponseInfo.getData();
                            String message = null;
                            if (!(data == null || !"1".equals(data.getFirst_login()) || data.getRegister_bonus() <= 0)) {
                                message = "\u606d\u559c\u83b7\u5f97" + data.getRegister_bonus() + "\u7ea2\u5305\u5238";
                            }
                            LoginModel.this.view.onFailure(message);
                        }
                    } else if (LoginModel.this.view != null) {
                        LoginModel.this.view.onFailureWithCode(loginResponseInfo.getCode(), loginResponseInfo.getMessage());
                    }
                }
            }

            @Override
            public void onFailure(String error) {
                if (LoginModel.this.view != null) {
                    LoginModel.this.view.onFailureWithCode("", AppContext.getContext().getString(R.string.bad_net_work));
                }
            }
        });
    }

    /**
     * The code is read with JSONObject before the same decrypted text is mapped into
     * LoginResponseInfo, so decryption happens only once. When no view is attached, a 1001 reply
     * returns without saving the session.
     */
    public void register(String account, String password, String uuid, String verifyCode) {
        Map<String, String> hashMap = new HashMap<>();
        hashMap.put("account", account);
        hashMap.put("password", password);
        hashMap.put("uuid", uuid);
        hashMap.put("verifyCode", verifyCode);
        HttpUtils.postJava(ApiUrls.registerUrl, hashMap, new HttpCallback() {
            @Override
            public void onSuccess(String response) {
                LoginResponseInfo loginResponseInfo;
                if (TextUtils.isEmpty(response)) {
                    if (LoginModel.this.view != null) {
                        LoginModel.this.view.onFailureWithCode("", AppContext.getContext().getString(R.string.bad_net_work));
                    }
                    return;
                }
                try {
                    String decryptResponse = ResponseDecoder.decryptResponse(response);
                    JSONObject json = new JSONObject(decryptResponse);
                    String msg = json.optString("msg");
                    String code = json.optString("code");
                    if ("1001".equals(code)) {
                        if (LoginModel.this.view == null) {
                            return;
                        }
                        // The full decrypted body is reused here, so LoginResponseInfo sees the
                        // same fields that were just checked.
                        loginResponseInfo = JsonUtils.fromJson(decryptResponse, LoginResponseInfo.class);
                        LoginModel.this.saveLoginInfo(loginResponseInfo, 1);
                        // After the session is saved, the view receives a fixed text through
                        // onFailure; the server's msg is not used on success.
                        LoginModel.this.view.onFailure("\u6ce8\u518c\u6210\u529f\uff0c\u81ea\u52a8\u767b\u5f55\u4e2d...");
                        return;
                    }
                    if (LoginModel.this.view != null) {
                        LoginModel.this.view.onFailureWithCode(code, msg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String error) {
                if (LoginModel.this.view != null) {
                    LoginModel.this.view.onFailureWithCode("", AppContext.getContext().getString(R.string.bad_net_work));
                }
            }
        });
    }

    /**
     * Passing null as verifyStr leaves the verify_str field out of the request.
     */
    public void loginWithSmsCode(String mobile, String smsCode, int platform) {
        loginWithSmsCodeVerify(mobile, smsCode, platform, null);
    }

    /**
     * This path goes through postPhp rather than postJava. It fills the form from DeviceInfo
     * alongside the mobile number and SMS code, and success here is code "0" instead of "1001".
     */
    public void loginWithSmsCodeVerify(final String mobile, String smsCode, final int platform, String verifyStr) {
        Map<String, String> hashMap = new HashMap<>();
        hashMap.put("lt", DeviceInfo.getUserNickname());
        hashMap.put("mobile_num", mobile);
        hashMap.put("sms_code", smsCode);
        hashMap.put("from_visitor", DeviceInfo.isLoggedIn());
        hashMap.put("invitecode", DeviceInfo.getHardwareTag());
        hashMap.put("from", DeviceInfo.getSoftwareTag());
        // verify_str is added only when non-empty, so null and "" both omit it.
        if (!TextUtils.isEmpty(verifyStr)) {
            hashMap.put("verify_str", verifyStr);
        }
        HttpUtils.postPhp(ApiUrls.bindMobileUrl, hashMap, new HttpCallback() {
            @Override
            public void onSuccess(String response) {
                if (TextUtils.isEmpty(response)) {
                    return;
                }
                // A mapping result of null leaves the view without any callback, as does an empty
                // body.
                LoginResponseInfo loginResponseInfo = JsonUtils.fromJson(ResponseDecoder.decryptResponse(response), LoginResponseInfo.class);
                if (loginResponseInfo != null) {
                    if ("0".equals(loginResponseInfo.getCode())) {
                        if (LoginModel.this.view != null) {
                            // This path persists through saveAccountInfo with an AppEvent of type
                            // 12 and the caller's platform. The postJava logins instead use
                            // handleLoginSuccess with platform 1.
                            AppEvent appEvent = new AppEvent();
                            appEvent.setType(12);
                            LoginModel.this.saveAccountInfo(LoginModel.this.context, loginResponseInfo, platform, appEvent);
                            LoginResponseInfo.DataBean data = loginResponseInfo.getData();
                            String message = null;
                            // Unlike the postJava logins, the bonus check does not require
                            // register_bonus to be positive. A first_login of "1" with a bonus of
                            // 0 still builds the message with 0 inserted.
                            if (data != null && "1".equals(data.getFirst_login())) {
                                message = "\u606d\u559c\u83b7\u5f97" + data.getRegister_bonus() + "\u7ea2\u5305\u5238";
                            }
                            LoginModel.this.view.onFailure(message);
                        }
                    } else if (LoginModel.this.view != null) {
                        LoginModel.this.view.onFailureWithCode(loginResponseInfo.getCode(), loginResponseInfo.getMessage());
                    }
                }
            }

            @Override
            public void onFailure(String error) {
                if (LoginModel.this.view != null) {
                    // A transport failure forwards the raw error string rather than the localized
                    // bad-network text.
                    LoginModel.this.view.onFailureWithCode("", error);
                }
            }
        });
    }

    /**
     * Posts to the account centre's bind-user-mobile endpoint through postJava, with the nickname
     * value sent as Authorization.
     */
    public void changeMobile(String mobile, String uuid, String verifyCode, String mobileVerifyCode) {
        Map<String, String> hashMap = new HashMap<>();
        hashMap.put("Authorization", DeviceInfo.getUserNickname());
        hashMap.put("mobile", mobile);
        hashMap.put("uuid", uuid);
        hashMap.put("verifyCode", verifyCode);
        hashMap.put("mobileVerifyCode", mobileVerifyCode);
        HttpUtils.postJava(ApiUrls.bindUserMobileUrl, hashMap, new HttpCallback() {
            @Override
            public void onSuccess(String response) {
                if (TextUtils.isEmpty(response)) {
                    return;
                }
                // The response parameter is reused, first for the decrypted body and then for the
                // code.
                response = ResponseDecoder.decryptResponse(response);
                try {
                    JSONObject json = new JSONObject(response);
                    String msg = json.optString("msg");
                    response = json.optString("code");
                    // On code 1001, the server's own msg is what the view receives.
                    if ("1001".equals(response)) {
                        LoginModel.this.view.onFailure(msg);
                    } else if (LoginModel.this.view != null) {
                        LoginModel.this.view.onFailureWithCode(response, msg);
                    }
                } catch (JSONException e) {
                    // A JSON error is reported with code "-1" and the exception's text.
                    e.printStackTrace();
                    LoginModel.this.view.onFailureWithCode("-1", e.toString());
                }
            }

            @Override
            public void onFailure(String error) {
                if (LoginModel.this.view != null) {
                    LoginModel.this.view.onFailureWithCode("", error);
                }
            }
        });
    }

    /**
     * The flow matches changeMobile, but on code 1001 the view gets a fixed text instead of the
     * server's msg. Transport errors pass their raw error string through.
     */
    public void changePassword(final String password, String oldPwd) {
        Map<String, String> hashMap = new HashMap<>();
        hashMap.put("Authorization", DeviceInfo.getUserNickname());
        hashMap.put("password", password);
        hashMap.put("oldPwd", oldPwd);
        HttpUtils.postJava(ApiUrls.updateCipherUrl, hashMap, new HttpCallback() {
            @Override
            public void onSuccess(String response) {
                if (TextUtils.isEmpty(response)) {
                    return;
                }
                // Decryption runs outside the try, so only JSON errors reach the "-1" branch
                // below.
                response = ResponseDecoder.decryptResponse(response);
                try {
                    JSONObject json = new JSONObject(response);
                    String msg = json.optString("msg");
                    response = json.optString("code");
                    if ("1001".equals(response)) {
                        LoginModel.this.view.onFailure("\u5bc6\u7801\u4fee\u6539\u6210\u529f");
                    } else if (LoginModel.this.view != null) {
                        LoginModel.this.view.onFailureWithCode(response, msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    LoginModel.this.view.onFailureWithCode("-1", e.toString());
                }
            }

            @Override
            public void onFailure(String error) {
                if (LoginModel.this.view != null) {
                    LoginModel.this.view.onFailureWithCode("", error);
                }
            }
        });
    }

    /**
     * Does nothing when data is null. The platform is passed through to handleLoginSuccess together
     * with an enabled LoginConfig.
     */
    private void saveLoginInfo(LoginResponseInfo loginResponseInfo, int platform) {
        if (loginResponseInfo.getData() != null) {
            // The false flag and the enabled LoginConfig are the same for every caller in this
            // class. Only the platform differs by argument.
            super.handleLoginSuccess(this.context, loginResponseInfo, platform, false, new LoginConfig.Builder().setEnabled(true).build());
        }
    }
}
