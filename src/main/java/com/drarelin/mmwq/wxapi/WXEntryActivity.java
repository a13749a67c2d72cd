/*
 * Receives the callbacks that the WeChat SDK delivers to this activity and turns them into app
 * actions. Both onCreate and onNewIntent pass the current intent to the SDK, which then calls
 * onReq for messages opened from WeChat or onResp for replies to requests this app sent. When an
 * auth reply carries code 0, its code is exchanged for an access token on a worker thread. Login
 * outcomes are posted to the main thread for WechatLoginManager, and the activity finishes after
 * each callback.
 */
package com.drarelin.mmwq.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.drarelin.mmwq.R;
import com.pelraria.business.app.account.bean.Oauth2AccessToken;
import com.pelraria.business.app.account.config.AccountConfig;
import com.pelraria.business.common.prefs.SpHelper;
import com.pelraria.business.network.ApiService;
import com.pelraria.business.network.RetrofitClient;
import com.pelraria.busniess.login.third.WechatLoginManager;
import com.pelraria.busniess.login.util.LoginUtils;
import com.pelraria.busniess.pig.bean.WechatProgramBean;
import com.pelraria.busniess.social.sdk.WeChatManager;
import com.pelraria.busniess.welcome.WelcomeActivity;
import com.pelraria.lib.common.utils.JsonUtils;
import com.pelraria.lib.common.utils.MainHandler;
import com.pelraria.lib.common.utils.ThreadUtils;
import retrofit2.Call;
import retrofit2.Response;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import okhttp3.ResponseBody;

import org.json.JSONObject;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Handling is skipped when the manager has no API instance.
        if (WeChatManager.getInstance(this).getApi() != null) {
            WeChatManager.getInstance(this).getApi().handleIntent(getIntent(), this);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent is needed so that getIntent below returns the new intent rather than the one
        // that first created the activity.
        setIntent(intent);
        if (WeChatManager.getInstance(this).getApi() != null) {
            WeChatManager.getInstance(this).getApi().handleIntent(getIntent(), this);
        }
    }

    @Override
    public void onReq(BaseReq baseReq) {
        // Only message requests from WeChat are parsed: their messageExt JSON becomes a
        // WechatProgramBean, and its invite parameters are stored when parsing succeeds.
        if (baseReq != null && (baseReq instanceof ShowMessageFromWX.Req)) {
            ShowMessageFromWX.Req req = (ShowMessageFromWX.Req) baseReq;
            WechatProgramBean wechatProgramBean = JsonUtils.fromJson(req.message.messageExt, WechatProgramBean.class);
            if (wechatProgramBean != null) {
                SpHelper.putString2("share_install_2v2_actid", wechatProgramBean.getInviteParams());
            }
        }
        // Whatever the request type, the app is relaunched through WelcomeActivity as a launcher
        // entry in a new task, and this activity closes.
        Intent intent = new Intent(this, WelcomeActivity.class);
        intent.addCategory("android.intent.category.LAUNCHER");
        intent.setAction("android.intent.action.MAIN");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        startActivity(intent);
        finish();
    }

    @Override
    public void onResp(BaseResp baseResp) {
        try {
            // Type 1 is cast to an auth reply and type 19 to a mini program reply, and other types
            // are ignored. Any exception, such as a failed cast, reports result 1, and the
            // activity finishes in every case.
            switch (baseResp.getType()) {
                case 1:
                    handleAuthResp((SendAuth.Resp) baseResp);
                    break;
                case 19:
                    handleMiniProgramResp((WXLaunchMiniProgram.Resp) baseResp);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
            notifyLoginResult(1);
        }
        finish();
    }

    private void handleAuthResp(SendAuth.Resp resp) {
        if (resp == null) {
            notifyLoginResult(1);
            return;
        }
        // Codes -5, -4 and -3 report result 2, and -2 reports result 1. Code 0 goes on to the
        // token exchange, and any other code returns without notifying the login manager.
        switch (resp.errCode) {
            case -5:
            case -4:
            case -3:
                notifyLoginResult(2);
                return;
            case -2:
                notifyLoginResult(1);
                return;
            case 0:
                fetchAccessToken(resp.code);
                return;
            default:
                return;
        }
    }

    private void handleMiniProgramResp(WXLaunchMiniProgram.Resp resp) {
        if (resp != null) {
            String str = resp.extMsg;
        }
    }

    public void fetchAccessToken(String code) {
        // Builds an authorization_code grant URL from the configured app id, the secret and the
        // code by plain concatenation, with no URL encoding.
        String url = getString(R.string.wx_api_url) + "/sns/oauth2/access_token?appid=" + AccountConfig.wxAppId + "&secret=" + AccountConfig.wxAppSecret + "&code=" + code + "&grant_type=authorization_code";
        // The request is blocking, so it runs on a ThreadUtils worker, and every outcome is
        // reported through the notify methods.
        ThreadUtils.execute(new Runnable() {
            @Override // java.lang.Runnable
            public void run() {
                Response<ResponseBody> result = WXEntryActivity.this.requestAccessToken(url);
                // A null response means the request threw inside requestAccessToken.
                if (result == null || result.body() == null) {
                    WXEntryActivity.this.notifyLoginResult(2);
                    return;
                }
                try {
                    String bodyStr = result.body().string();
                    JSONObject jobj = new JSONObject(bodyStr);
                    String accessToken = jobj.optString("access_token");
                    long expiresIn = jobj.optLong("expires_in");
                    String refreshToken = jobj.optString("refresh_token");
                    String openid = jobj.optString("openid");
                    // optString yields an empty string for a missing key, so a reply without
                    // access_token or openid ends here with result 2.
                    if (accessToken.isEmpty() || openid.isEmpty()) {
                        WXEntryActivity.this.notifyLoginResult(2);
                        return;
                    }
                    // The openid becomes the token's uid, and expires_in is stored as text, so
                    // 7200 becomes "7200". A missing expires_in becomes 0 through optLong.
                    Oauth2AccessToken mAccessToken = new Oauth2AccessToken();
                    mAccessToken.setUid(openid);
                    mAccessToken.setToken(accessToken);
                    mAccessToken.setRefreshToken(refreshToken);
                    mAccessToken.setExpiresIn(expiresIn + "");
                    // loginWithToken runs with type 2 on the worker thread, before the success
                    // notice is posted.
                    LoginUtils.loginWithToken(WXEntryActivity.this, 2, mAccessToken);
                    WXEntryActivity.this.notifyLoginSuccess();
                } catch (Exception e) {
                    e.printStackTrace();
                    WXEntryActivity.this.notifyLoginResult(2);
                }
            }
        });
    }

    /**
     * Executes the full URL through ApiService.downloadFile on the calling thread and returns null
     * on any exception. For a non-2xx reply Retrofit leaves body() null, so the caller also treats
     * that as a failure.
     */
    private Response<ResponseBody> requestAccessToken(String url) {
        ApiService apiService = RetrofitClient.create(ApiService.class);
        Call<ResponseBody> downloadCall = apiService.downloadFile(url);
        try {
            return downloadCall.execute();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Posting to the main handler means WechatLoginManager always receives results on the main
     * thread, whichever thread reports them.
     */
    private void notifyLoginResult(final int result) {
        MainHandler.getHandler().post(new Runnable() {
            @Override // java.lang.Runnable
            public void run() {
                WechatLoginManager.getInstance().onWechatResult(result);
            }
        });
    }

    /**
     * Success is signalled by asking WechatLoginManager to refresh its token on the main thread,
     * not through onWechatResult.
     */
    private void notifyLoginSuccess() {
        MainHandler.getHandler().post(new Runnable() {
            @Override // java.lang.Runnable
            public void run() {
                WechatLoginManager.getInstance().refreshToken();
            }
        });
    }
}
