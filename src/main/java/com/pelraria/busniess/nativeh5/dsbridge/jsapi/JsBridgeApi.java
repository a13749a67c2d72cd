/*
 * Exposes native Android features to pages running in a web view. Each @JavascriptInterface method
 * receives a JSON request (role) that may hold params, callback and failCallback names, does its
 * native work, and usually answers by evaluating a javascript: string that calls the named page
 * function on the JsBridge it was handed. Many methods send a map holding only lt (the user's
 * nickname) to one server endpoint through ApiRequest and return the raw response string. From
 * construction the instance also observes AppChangeNotifier: purchase, polling, common-callback
 * and conch calls store a callback name and bridge, so that update can answer when a matching
 * AppEvent code arrives later. unregisterObserver must run when the host is finished; it removes
 * the observer and releases any held wake lock.
 */
package com.pelraria.busniess.nativeh5.dsbridge.jsapi;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.Base64;
import android.webkit.JavascriptInterface;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.pelraria.business.ApiUrls;
import com.pelraria.business.AppContext;
import com.pelraria.business.report.EventReporter;
import com.pelraria.business.app.account.bean.LoginInfo;
import com.pelraria.business.app.account.config.AccountConfig;
import com.pelraria.business.app.account.manager.AccountManager;
import com.pelraria.business.app.base.BaseActivity;
import com.pelraria.business.app.config.DeviceInfo;
import com.pelraria.business.app.event.ActivityStack;
import com.pelraria.business.app.event.AppChangeNotifier;
import com.pelraria.business.app.bean.AppEvent;
import com.pelraria.business.common.callback.ApiRequest;
import com.pelraria.business.common.callback.TypeCallback;
import com.pelraria.business.common.prefs.SpHelper;
import com.pelraria.business.common.toast.ToastUtil;
import com.pelraria.business.common.view.dialog.DialogFactory;
import com.pelraria.business.common.view.dialog.ProgressDialog;
import com.pelraria.business.indulge.bean.CommonCallbackBean;
import com.pelraria.business.permission.PermissionCallback;
import com.pelraria.business.permission.PermissionChecker;
import com.pelraria.business.permission.PermissionManager;
import com.pelraria.business.update.common.UpdateManager;
import com.pelraria.business.utils.Base64Util;
import com.pelraria.business.utils.DensityUtil;
import com.pelraria.business.utils.ImageUtils;
import com.pelraria.business.utils.LogUtil;
import com.pelraria.busniess.handsgo.activity.FullCourseActivity;
import com.pelraria.busniess.handsgo.activity.GameLiveH5Activity;
import com.pelraria.busniess.handsgo.activity.LoginPigActivity;
import com.pelraria.busniess.handsgo.activity.PayActivity;
import com.pelraria.busniess.handsgo.activity.WrongBookActivity;
import com.pelraria.busniess.handsgo.bean.LiveParamBean;
import com.pelraria.busniess.handsgo.config.DuelHallState;
import com.pelraria.busniess.handsgo.manager.WebSocketManager;
import com.pelraria.busniess.handsgo.utils.ShareImageUtils;
import com.pelraria.busniess.login.bean.LoginResponseInfo;
import com.pelraria.busniess.login.callback.LoginResultCallback;
import com.pelraria.busniess.login.model.BaseLoginModel;
import com.pelraria.busniess.login.third.LoginHelper;
import com.pelraria.busniess.login.third.WechatLoginManager;
import com.pelraria.busniess.nativeh5.dsbridge.JsBridge;
import com.pelraria.busniess.nativeh5.request.JsCallback;
import com.pelraria.busniess.nativeh5.request.WebRequestBridge;
import com.pelraria.busniess.nativeh5.util.BitmapEncoder;
import com.pelraria.busniess.nativeh5.util.H5CacheUtil;
import com.pelraria.busniess.nativeh5.util.H5Navigator;
import com.pelraria.busniess.nativeh5.util.InstalledPackageChecker;
import com.pelraria.busniess.nativeh5.util.QqGroupJoiner;
import com.pelraria.busniess.personalcenter.PersonalCenterActivity;
import com.pelraria.busniess.pig.activity.MainPigH5Activity;
import com.pelraria.busniess.pig.api.CodeLoader;
import com.pelraria.busniess.pig.api.GameInfoLoader;
import com.pelraria.busniess.pig.api.LogReporter;
import com.pelraria.busniess.pig.api.LoginInfoSubmitter;
import com.pelraria.busniess.pig.api.NumberRequester;
import com.pelraria.busniess.pig.api.PigApi;
import com.pelraria.busniess.model.ShareHelper;
import com.pelraria.busniess.model.ShareInfo;
import com.pelraria.busniess.share.callback.ShareActionCallback;
import com.pelraria.busniess.share.helper.AccountShareHelper;
import com.pelraria.busniess.social.sdk.WeChatManager;
import com.pelraria.busniess.walk.share.StepShareHandler;
import com.pelraria.common.view.widget.dialog.ShareDialog;
import com.pelraria.lib.common.image.GlideImageLoader;
import com.pelraria.lib.common.utils.IntParser;
import com.pelraria.lib.common.utils.JsonUtils;
import com.pelraria.lib.common.utils.MainHandler;
import com.pelraria.lib.common.utils.NetworkUtils;
import com.pelraria.lib.common.utils.ScreenUtils;
import com.pelraria.lib.common.utils.SessionUtils;
import com.pelraria.lib.common.utils.ThreadUtils;
import com.drarelin.mmwq.R;
import com.xm.xmcommon.CommonParams;
import com.xm.xmcommon.XMCore;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;

import okio.ByteString;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * js回调java的接口
 */
public class JsBridgeApi implements Observer {
    /**
     * Created lazily by displayLoading and reset to null by dismissLoading, so each show after a
     * dismiss builds a fresh dialog from DialogFactory.
     */
    private ProgressDialog loadingDialog;
    private Activity activity;
    /**
     * Full wake lock created once by setKeepScreenOn with reference counting turned off. Any
     * number of acquires is therefore undone by a single release from setKeepScreenOff or
     * unregisterObserver.
     */
    private PowerManager.WakeLock wakeLock;
    public String url;
    /**
     * Page id last reported by userPagePathAsync and read through getPageId; null until the page
     * reports one, empty if it reports a params object without id.
     */
    private String pageId;
    /**
     * The loader and uploader fields below are created on first use by their bridge methods and
     * reused by every later call on this instance.
     */
    private CodeLoader codeFetcher;
    private LoginInfoSubmitter paramUploader;
    private LogReporter errorUploader;
    private NumberRequester robotFetcher;
    private GameInfoLoader userInfoFetcher;
    private String refreshCallback;
    private JsBridge refreshHandler;
    /**
     * Callback name and bridge set by toAppPurchase or toAppCoursePay. update answers event code
     * 56 with the order string. The pair is not cleared after answering, so another code 56
     * reaches the same page again until a newer purchase call replaces it.
     */
    private String purchaseCallback;
    private JsBridge purchaseHandler;
    /**
     * Set by sendTaskGainConch; update evaluates the stored callback with '1' when event code 71
     * arrives, and the pair stays set afterwards.
     */
    private JsBridge conchHandler;
    private String conchCallback;
    /**
     * Registered by commonCallback. update sends event code 30 payloads here, either a bare url
     * string or the url, jumpType and type fields of a CommonCallbackBean.
     */
    private JsBridge commonCallbackHandler;
    private String commonCallbackName;
    /**
     * One-shot polling request stored by getPollingData. deliverPollingData clears both fields
     * after answering, so the page must register again to receive the next value.
     */
    private String pollingCallback;
    private JsBridge pollingHandler;
    /**
     * Url of the latest navigation from ToNewWebPage, toLanCourse or toLanExercise. A request for
     * the same url is ignored until the reset posted 500 ms later clears it, which drops double
     * taps. The three methods share this field, so an identical url from any of them is blocked
     * within that window.
     */
    private String lastNavigationUrl;
    /**
     * Set by toLive and cleared 500 ms later by resetLiveLock, so a second live launch inside that
     * window is dropped.
     */
    private boolean liveStarting;
    /**
     * One PigApi shared by every friend method, created by whichever of them runs first.
     */
    private PigApi friendManager;
    public boolean loaded = false;
    public String pendingJs;

    /**
     * Registers with the app-wide notifier at construction, so update starts receiving events at
     * once. The holder must call unregisterObserver later, or this object stays registered and
     * keeps receiving events after its page is gone.
     */
    public JsBridgeApi(Activity activity) {
        this.activity = activity;
        AppChangeNotifier.getInstance().addObserver(this);
    }

    /**
     * 去登陆
     */
    @JavascriptInterface
    public void goToViewLogin(JSONObject role) {
        // Opens the login screen first and then logs the current account out; nothing in role is
        // read.
        LoginHelper.toLogin(activity);
        AccountManager.getInstance(activity).logout();
    }

    /**
     * 刷新页面
     */
    @JavascriptInterface
    public void reload(JSONObject role) {
        // Only MainPigH5Activity can reload its web view; from any other host this call does
        // nothing.
        if (activity instanceof MainPigH5Activity) {
            ((MainPigH5Activity) activity).reloadWebView();
        }
    }

    /**
     * 用户资产数据
     */
    @JavascriptInterface
    public void uploadRes(JSONObject role) {
        // Without a params object nothing is stored or broadcast. Missing numeric fields read as
        // 0: for params {"coin":5} the stored balances become coin "5", beans "0" and diamond "0".
        JSONObject params = role.optJSONObject("params");
        if (params != null) {
            long beans = params.optLong("beans");
            long coin = params.optLong("coin");
            long diamond = params.optLong("diamond");
            // The three balances are written as decimal strings before event code 21 is
            // dispatched, so observers handling that event read the new values.
            SpHelper.putString2("balance_coins", coin + "");
            SpHelper.putString2("balance_beans", beans + "");
            SpHelper.putString2("balance_diamond", diamond + "");
            AppEvent appEvent = new AppEvent();
            appEvent.setCode(21);
            AppChangeNotifier.getInstance().dispatch(appEvent);
        }
    }

    /**
     * 屏幕常亮
     */
    @JavascriptInterface
    public void setKeepScreenOn(JSONObject role, JsBridge webView) {
        try {
            // The wake lock is built once and reused. Because reference counting is off, repeated
            // setKeepScreenOn calls do not stack and one setKeepScreenOff releases the lock. Any
            // throwable is swallowed, so the page gets no feedback either way.
            PowerManager pm = (PowerManager) activity.getSystemService(Context.POWER_SERVICE);
            if (pm != null && (wakeLock == null)) {
                wakeLock = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK, JsBridgeApi.class.getSimpleName());
                wakeLock.setReferenceCounted(false);
            }
            if (wakeLock != null) {
                wakeLock.acquire();
            }
        } catch (Throwable e) {
        }
    }

    /**
     * 屏幕不常亮
     */
    @JavascriptInterface
    public void setKeepScreenOff(JSONObject role, JsBridge webView) {
        try {
            // Does nothing when the screen was never kept on, because only setKeepScreenOn creates
            // the lock; any throwable from release is swallowed.
            if (wakeLock != null) {
                wakeLock.release();
            }
        } catch (Throwable e) {
        }
    }

    /**
     * 获取服务器信息
     */
    @JavascriptInterface
    public void getServer(JSONObject role, JsBridge webView) {
        // Always answers with the fixed string '1' when a callback name is given; with an empty or
        // missing callback nothing is evaluated.
        final String callback = role.optString("callback");
        if (!TextUtils.isEmpty(callback)) {
            String ret = "1";
            webView.evaluate("javascript:" + callback + "('" + ret + "')");
        }
    }

    /**
     * 获取code
     */
    @JavascriptInterface
    public void getCode(JSONObject role, final JsBridge webView) {
        // The cached CodeLoader is reused across calls. On success the code goes to callback as a
        // single-quoted string; on failure failCallback is called with no argument. Each branch is
        // skipped when its callback name is empty.
        if (codeFetcher == null) {
            codeFetcher = new CodeLoader();
        }
        codeFetcher.load(new CodeLoader.CodeCallback() {
            @Override
            public void onSuccess(String code) {
                String callback = role.optString("callback");
                if (!TextUtils.isEmpty(callback)) {
                    String ret = code;
                    webView.evaluate("javascript:" + callback + "('" + ret + "')");
                }
            }

            @Override
            public void onFailure() {
                String callback = role.optString("failCallback");
                if (!TextUtils.isEmpty(callback)) {
                    webView.evaluate("javascript:" + callback + "()");
                }
            }
        });
    }

    /**
     * 上传参数
     */
    @JavascriptInterface
    public void uploadParameter(JSONObject role, final JsBridge webView) {
        // The LoginInfoSubmitter is reused across calls, role is not read, and neither outcome is
        // reported back to the page.
        if (paramUploader == null) {
            paramUploader = new LoginInfoSubmitter();
        }
        paramUploader.submit(new LoginInfoSubmitter.LoginCallback() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onFailure() {

            }
        });
    }

    /**
     * 上传错误日志
     */
    @JavascriptInterface
    public void errorUpload(JSONObject role, final JsBridge webView) {
        try {
            // A missing params object ends in the catch below, so nothing is sent.
            JSONObject params = role.optJSONObject("params");
            String log_detail = params.optString("log_detail");
            // Only a non-empty log_detail is reported. The reporter is created on first use, and
            // the outcome is not passed back to the page.
            if (!TextUtils.isEmpty(log_detail)) {
                if (errorUploader == null) {
                    errorUploader = new LogReporter();
                }
                errorUploader.report(new LogReporter.ReportCallback() {
                    @Override
                    public void onSuccess() {

                    }

                    @Override
                    public void onFailure() {

                    }
                }, log_detail);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取机器人ID
     */
    @JavascriptInterface
    public void getRobots(JSONObject role, final JsBridge webView) {
        if (robotFetcher == null) {
            robotFetcher = new NumberRequester();
        }
        // num defaults to 2 when absent or not numeric. The result string is handed to callback as
        // a quoted string, and on failure the page receives no answer.
        JSONObject params = role.optJSONObject("params");
        int num = params.optInt("num", 2);
        robotFetcher.request(new NumberRequester.CountCallback() {
            @Override
            public void onSuccess(String result) {
                String callback = role.optString("callback");
                if (!TextUtils.isEmpty(callback)) {
                    String ret = result;
                    webView.evaluate("javascript:" + callback + "('" + ret + "')");
                }
            }

            @Override
            public void onFailure() {

            }
        }, num);
    }

    /**
     * Hands the stored share-install id to the page once. When it is present it goes to callback
     * and is then overwritten with an empty string, so a second call gets callback() with no
     * argument. A missing and an empty stored value both take the no-argument branch.
     */
    @JavascriptInterface
    public void getShare2v2Invite(JSONObject role, final JsBridge webView) {
        try {
            String callback = role.optString("callback");
            String code = SpHelper.getString2("share_install_2v2_actid", null);
            if (!TextUtils.isEmpty(code)) {
                if (!TextUtils.isEmpty(callback)) {
                    String ret = code;
                    webView.evaluate("javascript:" + callback + "('" + ret + "')");
                }
                SpHelper.putString2("share_install_2v2_actid", "");
            } else {
                if (!TextUtils.isEmpty(callback)) {
                    webView.evaluate("javascript:" + callback + "()");
                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * 获取游戏数据信息
     */
    @JavascriptInterface
    public void getUserInfo(JSONObject role, final JsBridge webView) {
        // Follows the same pattern as getCode: the cached GameInfoLoader's result goes to callback
        // as a quoted string, and failure calls failCallback with no arguments.
        if (userInfoFetcher == null) {
            userInfoFetcher = new GameInfoLoader();
        }
        userInfoFetcher.load(new GameInfoLoader.GameInfoCallback() {
            @Override
            public void onSuccess(String userInfo) {
                String callback = role.optString("callback");
                if (!TextUtils.isEmpty(callback)) {
                    String ret = userInfo;
                    webView.evaluate("javascript:" + callback + "('" + ret + "')");
                }
            }

            @Override
            public void onFailure() {
                String callback = role.optString("failCallback");
                if (!TextUtils.isEmpty(callback)) {
                    webView.evaluate("javascript:" + callback + "()");
                }
            }
        });
    }

    /**
     * 转发web GET请求
     */
    @JavascriptInterface
    public void nativeRequest(JSONObject role, final JsBridge webView) {
        // needDecrypt defaults to false; type 1 selects the GET path in sendNativeRequest.
        boolean isReqDecrypt = role.optBoolean("needDecrypt", false);
        sendNativeRequest(1, isReqDecrypt, role, webView);
    }

    /**
     * 转发web POST请求
     */
    @JavascriptInterface
    public void nativeRequestPost(JSONObject role, final JsBridge webView) {
        // Type 2 selects the POST path; otherwise the same as nativeRequest.
        boolean isReqDecrypt = role.optBoolean("needDecrypt", false);
        sendNativeRequest(2, isReqDecrypt, role, webView);
    }

    /**
     * 转发web请求（通用）
     */
    @JavascriptInterface
    public void nativeRequest_v2(JSONObject role, final JsBridge webView) {
        // WebRequestBridge builds the whole script from role, including the callback, so the
        // result is evaluated as it is rather than wrapped here.
        WebRequestBridge.requestCommon(role, new JsCallback() {
            @Override
            public void execute(String result) {
                webView.evaluate(result);
            }
        });
    }

    /**
     * 转发web请求（通用）
     */
    @JavascriptInterface
    public void nativeRequest_v3(JSONObject role, final JsBridge webView) {
        // Pages calling the v3 name get exactly the v2 behaviour.
        nativeRequest_v2(role, webView);
    }

    /**
     * 在线上报
     */
    @JavascriptInterface
    public void uploadOnline(JSONObject role, final JsBridge webView) {
        // The url field in role is overwritten in place with the online-log endpoint, so any url
        // the page sent is replaced. A null role does nothing.
        if (role != null) {
            try {
                role.put("url", ApiUrls.ddzOnlineLogUrl);
                WebRequestBridge.requestBridge(role, webView);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Shared by nativeRequest and nativeRequestPost. url, params and callback are read as strings,
     * with missing ones becoming empty. The signed request's result is evaluated directly, because
     * the bridge hands back a ready script.
     */
    private void sendNativeRequest(int type, boolean isReqDecrypt, JSONObject role, final JsBridge webView) {
        WebRequestBridge.requestWithSign(type, isReqDecrypt, role.optString("url"), role.optString("params"),
                role.optString("callback"), new JsCallback() {
                    @Override
                    public void execute(String result) {
                        webView.evaluate(result);
                    }
                });
    }

    /**
     * 微信绑定
     */
    @JavascriptInterface
    public void bindWechatWithAuthorizationInfo(JSONObject role, final JsBridge webView) {
        // Runs a WeChat login. On success the profile (nick, headpic, openId, unionID) goes to
        // callback. A failure gives the page no answer.
        final String callback = role.optString("callback");
        WechatLoginManager.getInstance().login(new LoginResultCallback() {
            @Override
            public void onSuccess(LoginInfo info) {
                JSONObject ret = new JSONObject();
                try {
                    ret.put("nick", info.getNickname());
                    ret.put("headpic", info.getFigureurl());
                    ret.put("openId", info.getOpenId());
                    ret.put("unionID", info.getUnionid());
                    if (!TextUtils.isEmpty(callback)) {
                        // The object is inserted as a literal, not inside quotes, so the page
                        // receives a parsed object rather than a string.
                        webView.evaluate("javascript:" + callback + "(" + ret.toString() + ")");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int errorCode, int step, String msg) {

            }
        });
    }

    /**
     * Starts the WeChat launcher activity in a new task. If the app is not installed, or the start
     * throws, a not-installed toast is shown instead.
     */
    private void launchWeChat() {
        boolean isInstall = WeChatManager.getInstance(activity).isWxInstalled();
        if (isInstall) {
            try {
                Intent wechatIntent = new Intent(Intent.ACTION_MAIN);
                ComponentName componentName = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
                wechatIntent.addCategory(Intent.CATEGORY_LAUNCHER);
                wechatIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                wechatIntent.setComponent(componentName);
                activity.startActivity(wechatIntent);
            } catch (Exception e) {
                ToastUtil.showResource(R.string.no_install_weixin);
            }
        } else {
            ToastUtil.showResource(R.string.no_install_weixin);
        }
    }

    //外链统计代码块（异步）
    @JavascriptInterface
    public void dotStatisticsAsync(JSONObject role, final JsBridge webView) {
        JSONObject params = role.optJSONObject("params");
        if (null != params) {
            String id = params.optString("id");
            String msg = params.optString("msg");
        }
    }

    //记录页面id
    @JavascriptInterface
    public void userPagePathAsync(JSONObject role, final JsBridge webView) {
        // Remembers the page id for getPageId. With params present but no id, an empty string is
        // stored; without params the previous id stays.
        JSONObject params = role.optJSONObject("params");
        if (null != params) {
            pageId = params.optString("id");
        }
    }

    /**
     * 绑定手机
     */
    @JavascriptInterface
    public void goBindMobile(JSONObject role, final JsBridge webView) {
        // Opens the personal center with both boolean flags true; the request content is not read.
        PersonalCenterActivity.start(activity, true, true);
    }

    /**
     * 同步登录用户信息
     */
    @JavascriptInterface
    public void setUserInfoAsync(JSONObject role, final JsBridge webView) {
        try {

            // getJSONObject throws when params is missing, and the catch turns that into a silent
            // no-op.
            JSONObject params = role.getJSONObject("params");
            if (null != params) {
                String userinfos = params.optString("userinfos");
                if (!TextUtils.isEmpty(userinfos)) {
                    LoginResponseInfo info = JsonUtils.fromJson(userinfos, LoginResponseInfo.class);
                    // Only a parsed response whose code is the string "0" is saved. type 1 sets
                    // event code 12 and type 2 sets 16. Any other type, including a missing one
                    // read as 0, leaves the code unset.
                    if (info != null && "0".equals(info.getCode())) {
                        AppEvent appEvent = new AppEvent();
                        int type = params.optInt("type");
                        switch (type) {
                            case 1:
                                appEvent.setCode(12);
                                break;
                            case 2:
                                appEvent.setCode(16);
                                break;
                            default:
                                break;
                        }
                        // BaseLoginModel persists the account and receives the prepared event,
                        // then complete() ends the bridge call. Every earlier exit returns without
                        // calling complete.
                        new BaseLoginModel().saveAccountInfo(activity, info, type, appEvent);
                        webView.complete();
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 活动页精准上报日志
     */
    @JavascriptInterface
    public void uploadActivityLog(JSONObject role, final JsBridge webView) {
        // Forwards six string fields to EventReporter in a different order from the reads, with
        // entrytype second. Missing fields are sent as empty strings.
        JSONObject params = role.optJSONObject("params");
        if (null != params) {
            String actentryid = params.optString("actentryid");
            String actid = params.optString("actid");
            String materialid = params.optString("materialid");
            String subactid = params.optString("subactid");
            String type = params.optString("type");
            String entrytype = params.optString("entrytype");
            EventReporter.sendEvent(actentryid, entrytype, actid, materialid, subactid, type);
        }
    }

    /**
     * 通用跳转（开新页面）
     */
    @JavascriptInterface
    public void ToNewWebPage(JSONObject role, final JsBridge webView) {
        // params may be absent, in which case every option takes its default: nav bar shown, close
        // button visible, no animations, not forced portrait. The url is then read from the top
        // level of role instead.
        JSONObject params = role.optJSONObject("params");
        JSONObject options = params != null ? params : new JSONObject();
        String callback = role.optString("callback");
        boolean showNavBar = options.optBoolean("showNavBar", true);
        boolean hideClose = options.optBoolean("hideClose", false);
        boolean openAnim = options.optBoolean("openAnim", false);
        boolean loadAnim = options.optBoolean("loadAnim", false);
        boolean whichClass = options.optBoolean("whichClass", false);
        boolean orientationPortrait = options.optBoolean("orientationPortrait", false);
        String url = null;
        //兼容新旧url字段
        if (params != null) {
            url = params.optString("url");
        } else {
            url = role.optString("url");
        }
        // The same url as a navigation less than 500 ms ago is dropped. Two quick taps on url A
        // open one page, and a tap after the delayed reset opens again. An empty url always passes
        // the check because isEmpty short-circuits it.
        if (!TextUtils.isEmpty(lastNavigationUrl) && lastNavigationUrl.equals(url)) {
            return;
        }
        lastNavigationUrl = url;
        // The reset is posted on every accepted navigation, so two different urls in quick
        // succession each schedule their own reset.
        MainHandler.getMainHandler().postDelayed(JsBridgeApi.this::resetNewWebPageUrl, 500);
        // whichClass takes priority and opens the goods page with the stored course id (default
        // "0"). Otherwise showNavBar chooses between a titled page and a title-less page that
        // honours loadAnim.
        if (whichClass) {
            H5Navigator.openGoodsH5(activity, url, SpHelper.getString2("COURSE_ID_KEY", "0"), false, false, false, false, false, orientationPortrait);
        } else if (showNavBar) {
            H5Navigator.openH5WithOrientation(activity, url, false, hideClose, openAnim, orientationPortrait);
        } else {
            H5Navigator.openNoTitleH5WithLoading(activity, url, false, hideClose, openAnim, loadAnim);
        }
    }

    /**
     * Posted 500 ms after each accepted navigation; clears the shared url whatever it holds by
     * then.
     */
    private void resetNewWebPageUrl() {
        this.lastNavigationUrl = null;
    }

    /**
     * 跳转课程页
     */
    @JavascriptInterface
    public void toLanCourse(JSONObject role, final JsBridge webView) {
        // Opens the lesson page at a fixed host url with the course and lesson ids from
        // params.data; missing ids become "0". Defaults differ from ToNewWebPage: nav bar hidden
        // and close button hidden.
        JSONObject params = role.optJSONObject("params");
        String callback = role.optString("callback");
        String url = ApiUrls.apiHostK;
        boolean showNavBar = params.optBoolean("showNavBar", false);
        boolean hideClose = params.optBoolean("hideClose", true);
        boolean loadAnim = params.optBoolean("loadAnim", false);
        boolean orientationPortrait = params.optBoolean("orientationPortrait", false);
        JSONObject data = params.optJSONObject("data");
        int courseId = data.optInt("id", 0);
        int lessonId = data.optInt("lessonId", 0);

        // Because the url is constant, any second call within 500 ms is ignored no matter which
        // course it names.
        if (!TextUtils.isEmpty(lastNavigationUrl) && lastNavigationUrl.equals(url)) {
            return;
        }
        lastNavigationUrl = url;
        MainHandler.getMainHandler().postDelayed(JsBridgeApi.this::resetLanCourseUrl, 500);
        H5Navigator.openLessonNoTitleH5(activity, url, courseId + "", lessonId + "", "", showNavBar, false, hideClose, true, loadAnim, orientationPortrait, true);
    }

    private void resetLanCourseUrl() {
        this.lastNavigationUrl = null;
    }

    /**
     * 跳转练习页
     */
    @JavascriptInterface
    public void toLanExercise(JSONObject role, final JsBridge webView) {
        // Works like toLanCourse, but with a different fixed url, courseId read from data.courseId
        // rather than data.id, and portrait by default. The nav-bar flag is inverted before it is
        // passed on.
        JSONObject params = role.optJSONObject("params");
        String callback = role.optString("callback");
        String url = ApiUrls.apiHostL;
        boolean showNavBar = params.optBoolean("showNavBar", false);
        boolean hideClose = params.optBoolean("hideClose", false);
        boolean loadAnim = params.optBoolean("loadAnim", false);
        boolean orientationPortrait = params.optBoolean("orientationPortrait", true);
        JSONObject data = params.optJSONObject("data");
        int courseId = data.optInt("courseId", 0);
        int lessonId = data.optInt("lessonId", 0);

        // The same 500 ms duplicate guard applies; with a constant url, every repeat inside the
        // window is dropped.
        if (!TextUtils.isEmpty(lastNavigationUrl) && lastNavigationUrl.equals(url)) {
            return;
        }
        lastNavigationUrl = url;
        MainHandler.getMainHandler().postDelayed(JsBridgeApi.this::resetLanExerciseUrl, 500);
        H5Navigator.openLessonH5(activity, url, courseId + "", lessonId + "", "", !showNavBar, false, hideClose, true, loadAnim, orientationPortrait);
    }

    private void resetLanExerciseUrl() {
        this.lastNavigationUrl = null;
    }

    /**
     * 获取apk版本号
     */
    @JavascriptInterface
    public void getAppVer(JSONObject role, final JsBridge webView) {
        // Passes the installed app version to callback as a single-quoted string.
        String callback = role.optString("callback");
        String ver = DeviceInfo.getAppVersion();
        webView.evaluate("javascript:" + callback + "('" + ver + "')");
    }

    /**
     * 获取基础信息
     */
    @JavascriptInterface
    public void getLogParameter(JSONObject role, final JsBridge webView) {
        // Builds a flat JSON object of device, account and screen data for the page. Account id
        // and login token are filled only for a verified user and are empty strings otherwise.
        try {
            String callback = role.optString("callback");
            JSONObject ret = new JSONObject();
            ret.put("ime", DeviceInfo.getImei());
            ret.put("appqid", DeviceInfo.getAppQid());
            ret.put("deviceid", DeviceInfo.getDeviceId());
            AccountManager manager = AccountManager.getInstance(activity);
            boolean isVerified = DeviceInfo.isUserVerified();
            String ttaccid = "";
            String loginToken = "";
            if (isVerified) {
                ttaccid = DeviceInfo.getAccountId();
                loginToken = manager.getAccountInfo().getLoginToken();
            }
            ret.put("ttaccid", ttaccid);
            ret.put("tsid", manager.getTsid());
            ret.put("apptypeid", DeviceInfo.getAppTypeId());
            ret.put("ver", DeviceInfo.getAppVersion());
            ret.put("os", DeviceInfo.getOsName());
            ret.put("osversion", DeviceInfo.getOsVersion());
            ret.put("position", CommonParams.getProvince());
            ret.put("network", CommonParams.getNetworkType());
            ret.put("androidId", DeviceInfo.getDeviceId());
            ret.put("istourists", DeviceInfo.isTourist());
            ret.put("invitecode", DeviceInfo.getHardwareTag());
            ret.put("logintype", String.valueOf(manager.getCurPlatform()));
            ret.put("is_share_install", 0);
            ret.put("from", DeviceInfo.getSoftwareTag());
            ret.put("login_token", loginToken);
            ret.put("appver", DeviceInfo.getAppVersion());
            ret.put("device", DeviceInfo.getDeviceModel());
            ret.put("city", DeviceInfo.getCity());
            ret.put("isDebug", false);
            // Screen width, height and status bar height are converted from pixels to dp before
            // sending, so the page works in density-independent units.
            ret.put("screenWidth", DensityUtil.px2dp(ScreenUtils.getScreenWidth((Context) activity)));
            ret.put("screenHeight", DensityUtil.px2dp(ScreenUtils.getScreenHeight(activity)));
            ret.put("isLandscape", ScreenUtils.isLandscape(activity));
            ret.put("statusBarHeight", DensityUtil.px2dp((float) ScreenUtils.getStatusBarHeight((Context) activity)));

            // Profile fields are added only while the session is valid, and are read through the
            // application context rather than the activity.
            AccountManager manager2 = AccountManager.getInstance(AppContext.getContext());
            if (manager2 != null && manager2.isSessionValid()) {
                ret.put("nickName", manager2.getAccountInfo().getNickName());
                ret.put("rankChName", manager2.getAccountInfo().getRankChName());
                ret.put("portailUrl", manager2.getAccountInfo().getFigureUrl());
            }

            // Extra parameters are merged last and never overwrite a key set above. An extra "ver"
            // entry is skipped, while an unknown key such as "channel" is added.
            for (Map.Entry<String, String> entry : DeviceInfo.getExtraParams().entrySet()) {
                String key = entry.getKey();
                String val = entry.getValue();
                if (!ret.has(key)) {
                    ret.put(key, val);
                }
            }

            // The result goes back twice: as the bridge call's return value, and as a script call.
            // The script targets the global getLogParameter function when no callback name is
            // given.
            webView.completeWith(ret.toString());

            if (TextUtils.isEmpty(callback)) {
                webView.evaluate("javascript:getLogParameter(" + ret.toString() + ")");
            } else {
                webView.evaluate("javascript:" + callback + "(" + ret.toString() + ")");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 存储缓存
     */
    @JavascriptInterface
    public void setCache(JSONObject role, final JsBridge webView) {
        // Stores value under key in the H5 cache; a missing key or value becomes an empty string.
        JSONObject params = role.optJSONObject("params");
        final String key = params.optString("key");
        final String value = params.optString("value");
        H5CacheUtil.putH5Cache(key, value);
    }

    /**
     * 移除缓存
     */
    @JavascriptInterface
    public void removeCache(JSONObject role, final JsBridge webView) {
        JSONObject params = role.optJSONObject("params");
        final String key = params.optString("key");
        // Removes the entry for params.key; a missing key is passed as an empty string.
        H5CacheUtil.removeH5Cache(key);
    }

    /**
     * 获取缓存
     */
    @JavascriptInterface
    public void getCache(JSONObject role, final JsBridge webView) {
        JSONObject params = role.optJSONObject("params");
        final String key = params.optString("key");
        // The cached value is inserted into the script unquoted, so the page evaluates it as a
        // JavaScript expression, for example stored JSON. Without a callback name the global
        // getCacheCallback receives it.
        String value = H5CacheUtil.getH5Cache(key);
        String callback = role.optString("callback");
        String result = "getCacheCallback(" + value + ")";
        if (!TextUtils.isEmpty(callback)) {
            result = callback + "(" + value + ")";
        }
        webView.evaluate("javascript:" + result);
    }

    /**
     * 获取网络状态
     */
    @JavascriptInterface
    public void getNetwork(JSONObject role, JsBridge webView) {
        final String callback = role.optString("callback");
        // Answers with {network: n}, where n is the integer type from NetworkUtils, as an object
        // literal.
        int networkType = NetworkUtils.getNetworkType(activity);
        String ret = "javascript:" + callback + "({\"network\":" + networkType + "})";
        webView.evaluate(ret);
    }

    /**
     * 用于显示页面加载loading
     */
    @JavascriptInterface
    public void showLoading(JSONObject role, JsBridge webView) {
        // mask defaults to true and becomes the dialog's cancelable flag.
        boolean cancelable = role.optBoolean("mask", true);
        displayLoading(cancelable);
    }

    /**
     * 用于隐藏页面加载loading
     */
    @JavascriptInterface
    public void hideLoading(JSONObject role, JsBridge webView) {
        // Dismisses this bridge's own dialog; the BaseActivity dialog controlled by
        // dismissLoadingDialog is separate.
        dismissLoading();
    }

    /**
     * 关闭当前页面
     */
    @JavascriptInterface
    public void goback(JSONObject role, JsBridge webView) {
        // Finishes the whole hosting activity, not just one step of the web history.
        activity.finish();
    }

    /**
     * 用于跳转到提现页面
     */
    @JavascriptInterface
    public void openCashOut(JSONObject role, final JsBridge webView) {
        // Opens the cash-out page and, 1 second later, calls the page's callback with '0'. The
        // delay is a fixed timer and does not wait for the new page.
        H5Navigator.openH5(activity, ApiUrls.cashOutHtmlUrl);
        MainHandler.getMainHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                String callback = role.optString("callback");
                String result = "javascript:" + callback + "('0')";
                webView.evaluate(result);
            }
        }, 1000);
    }

    /**
     * 用于兑换须知弹框
     */
    @JavascriptInterface
    public void exchangePopUI(JSONObject role, JsBridge webView) {
        H5Navigator.openH5(activity, ApiUrls.exchangeHtmlUrl);
    }

    /**
     * 获取基础信息
     */
    @JavascriptInterface
    public void getCommonInfo(JSONObject role, final JsBridge webView) {
        // This pattern is shared by many methods below. A map holding only lt (the user's
        // nickname) goes to one endpoint. Success passes the raw response string to callback
        // inside single quotes, and failure calls callback with no argument.
        try {
            final String callback = role.optString("callback");
            Map<String, String> map = new HashMap<>();
            map.put("lt", DeviceInfo.getUserNickname());
            new ApiRequest().request(ApiUrls.gameInfoUrl, map, new TypeCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    webView.evaluate("javascript:" + callback + "('" + result + "')");
                }

                @Override
                public void onFailure(String msg, String errorCode) {
                    webView.evaluate("javascript:" + callback + "()");
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取base64图片
     */
    @JavascriptInterface
    public void getBase64Img(JSONObject role, final JsBridge webView) {
        // Downloads params.url into a bitmap, skipping Glide's memory cache, and returns it as
        // {img: base64}. With no params the page gets no answer at all.
        final String callback = role.optString("callback");
        final String failCallback = role.optString("failCallback");
        JSONObject params = role.optJSONObject("params");
        if (null != params) {
            String url = params.optString("url");
            GlideImageLoader.loadBitmapSkippingMemoryCache(activity, url, new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                    // The success path returns early after clearing Glide's memory cache and
                    // recycling the bitmap. A null bitmap, an empty encoding or an encoding error
                    // falls through to failCallback below.
                    if (resource != null) {
                        try {
                            String base64 = BitmapEncoder.toBase64(resource);
                            if (!TextUtils.isEmpty(base64)) {
                                String ret = base64;
                                webView.evaluate("javascript:" + callback + "({\"img\":\"" + ret + "\"})");
                                try {
                                    Glide.get((Context) activity).clearMemory();
                                } catch (Throwable e) {
                                }
                                // The bitmap is recycled only after the base64 string has been
                                // built, since encoding reads its pixels.
                                if (resource != null && !resource.isRecycled()) {
                                    resource.recycle();
                                }
                                return;
                            }
                        } catch (Throwable e) {
                            GlideImageLoader.clearMemory(activity);
                        }
                    }
                    // Reached on every unsuccessful encode; the memory cache is cleared before
                    // failCallback is called.
                    try {
                        Glide.get((Context) activity).clearMemory();
                    } catch (Throwable e) {

                    }
                    webView.evaluate("javascript:" + failCallback + "()");
                }

                @Override
                public void onLoadFailed(Exception exception, Drawable errorDrawable) {
                    // On load failure the page gets failCallback() and this target is cleared from
                    // Glide.
                    super.onLoadFailed(exception, errorDrawable);
                    webView.evaluate("javascript:" + failCallback + "()");
                    try {
                        Glide.clear(this);
                    } catch (Throwable e) {

                    }
                }
            });
        }
    }

    /**
     * 获取保存基础图片
     */
    @JavascriptInterface
    public void saveBase64Img(JSONObject role, final JsBridge webView) {
        // Decodes params.imgBase64 and saves it as a JPEG once storage permission is granted.
        // callback receives success "1" on save, "0" on a decode or save exception, and "2" when
        // permission is denied.
        final String callback = role.optString("callback");
        final String failCallback = role.optString("failCallback");
        final JSONObject params = role.optJSONObject("params");
        if (null != params) {
            String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
            PermissionManager.getInstance().requestPermissions(activity, permissions, new PermissionCallback() {
                @Override
                public void onGranted() {
                    // Decoding and file writing run on the background handler, keeping that work
                    // off the thread that received the permission result.
                    MainHandler.getBackgroundHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            String imgBase64 = params.optString("imgBase64");
                            try {
                                byte[] data = Base64Util.base64Decode(imgBase64);
                                Bitmap bitmap = ImageUtils.bytesToBitmap(data);
                                ImageUtils.saveBitmap(bitmap, Bitmap.CompressFormat.JPEG);
                                webView.evaluate("javascript:" + callback + "({\"success\":\"1\"})");
                            } catch (Exception e) {
                                webView.evaluate("javascript:" + callback + "({\"success\":\"0\"})");
                                e.printStackTrace();
                            }
                        }
                    });
                }

                @Override
                public void onDenied() {
                    webView.evaluate("javascript:" + callback + "({\"success\":\"2\"})");
                }
            });

        }
    }

    /**
     * 提示
     */
    @JavascriptInterface
    public void alert(JSONObject role, final JsBridge webView) {
        // Shows msg as a toast; an empty or missing message is ignored.
        String msg = role.optString("msg");
        if (!TextUtils.isEmpty(msg)) {
            ToastUtil.showText(msg);
        }
    }

    /**
     * 上传加载进度
     */
    @JavascriptInterface
    public void loadProgress(JSONObject role, final JsBridge webView) {
        // Logs the progress and forwards it to MainPigH5Activity's progress display; a missing
        // progress reads as 0 and other hosts only log it.
        JSONObject params = role.optJSONObject("params");
        if (null != params) {
            int progress = params.optInt("progress");
            LogUtil.error("loadProgress", "progress:" + progress);
            if (activity instanceof MainPigH5Activity) {
                ((MainPigH5Activity) activity).showProgress(progress);
            }
        }
    }

    /**
     * Returns fixed version values built from a format template as a single-quoted JSON string;
     * the installed app version is not read.
     */
    @JavascriptInterface
    public void getTordaVexTime(JSONObject role, final JsBridge webView) {
        final String callback = role.optString("callback");
        String ret = "{\"versionName\":\"%s\", \"patchTime\":\"%s\",\"fullVersionName\":\"%s\"}";
        ret = String.format(ret, "1.1.8", "0", "1.1.8.0");
        webView.evaluate("javascript:" + callback + "('" + ret + "')");
    }

    @JavascriptInterface
    public void ToGetAppInstallStatus(JSONObject role, JsBridge webView) {
        // Builds a package-status JSON from the request. It is passed as an object literal to
        // installStatusCb, or to the global appStatusCallback when that name is empty.
        InstalledPackageChecker helper = new InstalledPackageChecker();
        String result = helper.buildPackageStatusJson(role);
        String callback = role.optString("installStatusCb");
        if (TextUtils.isEmpty(callback)) {
            webView.evaluate("javascript:appStatusCallback(" + result + ")");
        } else {
            webView.evaluate("javascript:" + callback + "(" + result + ")");
        }
    }

    /**
     * 判断current activity 是否在onResume()当中
     */
    @JavascriptInterface
    public void webviewOnShow(JSONObject role, final JsBridge webView) {
        // Reports whether the host activity is resumed as a bare true or false argument; the host
        // must be a BaseActivity for the cast to succeed.
        String callback = role.optString("callback");
        boolean isOnShow = ((BaseActivity) activity).isResumed;
        String ret = "javascript:" + callback + "(" + isOnShow + ")";
        webView.evaluate(ret);
    }

    /**
     * 获取轮询数据，数据更新时也会回调
     */
    @JavascriptInterface
    public void getPollingData(JSONObject role, final JsBridge webView) {
        // Stores a one-shot request and tries to answer at once. deliverPollingData clears the
        // registration after answering, so a later event code 24 reaches the page only if it has
        // registered again.
        pollingCallback = role.optString("callback");
        pollingHandler = webView;

        deliverPollingData();
    }

    private void deliverPollingData() {
        // Sends the stored polling_all JSON (default {}) as an object literal, then clears both
        // fields so each request gets exactly one answer. An empty callback name means nothing is
        // sent and nothing is cleared.
        if (!TextUtils.isEmpty(pollingCallback) && pollingHandler != null) {
            String pollingAll = SpHelper.getString2("polling_all", "{}");
            String pollingResult = "javascript:" + pollingCallback + "(" + pollingAll + ")";
            pollingHandler.evaluate(pollingResult);
            pollingCallback = null;
            pollingHandler = null;
        }
    }

    /**
     * Goes through the same handler as showShareDialog, including its login check.
     */
    @JavascriptInterface
    public void sharePigPicture(JSONObject role, final JsBridge webView) {
        showShareDialog(role, webView);
    }

    @JavascriptInterface
    public void showShareDialog(JSONObject role, final JsBridge webView) {

        // Logged-out users are sent to the login screen and nothing is shared.
        if (!AccountManager.getInstance(activity).isSessionValid()) {
            activity.startActivity(new Intent(activity, LoginPigActivity.class));
            return;
        }
        try {
            EventReporter.sendEvent("1000078", "page", "mrddz", "", "", "show");
            JSONObject params = role.optJSONObject("params");
            // type 2 hands the whole request to the step share handler on a background thread. Any
            // other type, including a missing or non-numeric one parsed as -1, shares an image.
            int type = IntParser.parseInt(params.optString("type"), -1);
            if (type == 2) {
                ThreadUtils.runAsync(() -> JsBridgeApi.this.startWalkShare(role, webView));
                return;
            }
            String content = params.optString("content");
            final String actentryid = params.optString("actentryid");

            String base64 = content;
            // Strips a data-URL prefix: for "data:image/png;base64,AAAA" the index of "base64,"
            // plus its 7 characters leaves "AAAA". Content without the marker is decoded as it is.
            if (!TextUtils.isEmpty(base64) && base64.contains("base64,")) {
                int index = base64.indexOf("base64,");
                base64 = base64.substring(index + 7);
            }
            // A malformed string makes Base64.decode throw IllegalArgumentException, which the
            // outer catch swallows, so no dialog appears.
            byte[] codeByte = Base64.decode(base64, Base64.DEFAULT);
            GlideImageLoader.loadBitmapFromBytes(activity, codeByte, new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                    //本地缓存图片
                    File file = ShareImageUtils.saveBitmap(resource, "bg_pig_share.png");
                    // The saved file is what the QQ option shares, while both WeChat options pass
                    // the whole ShareInfo holding bitmap and file.
                    final ShareInfo info = new ShareInfo();
                    info.setBitmap(resource);
                    info.setFile(file);
                    info.setShareType(2);
                    List<ShareInfo> list = new ArrayList<>();
                    list.add(info);
                    final ShareHelper shareHelper = new ShareHelper();
                    // The fixed-id show event was already logged before decoding; with an
                    // actentryid, a second show event is logged for that id.
                    if (!TextUtils.isEmpty(actentryid)) {
                        EventReporter.sendEvent(actentryid, "page", "mrddz", "", "", "show");
                    }
                    //分享对话框
                    new ShareDialog.Builder(activity).build(list).setOnQqClickListener(
                            (DialogInterface dialog, int which) ->
                                    ThreadUtils.runAsync(() -> {
                                        // Each share option logs a click under actentryid, or
                                        // under the fixed id when none was given, then shares on a
                                        // background thread. which indexes the one-item list.
                                        if (TextUtils.isEmpty(actentryid)) {
                                            EventReporter.sendEvent("1000078", "page", "mrddz", "", "2", "click");
                                        } else {
                                            EventReporter.sendEvent(actentryid, "page", "mrddz", "", "2", "click");
                                        }
                                        ShareHelper.shareImageToQQ(activity, list.get(which).getFile());
                                    })
                    ).setOnWxLineClickListener(
                            (DialogInterface dialog, int which) ->
                                    ThreadUtils.runAsync(() -> {
                                        if (TextUtils.isEmpty(actentryid)) {
                                            EventReporter.sendEvent("1000078", "page", "mrddz", "", "2", "click");
                                        } else {
                                            EventReporter.sendEvent(actentryid, "page", "mrddz", "", "2", "click");
                                        }
                                        shareHelper.share(activity, list.get(which), "weChatZone");
                                    })
                    ).setOnWxClickListener(
                            (DialogInterface dialog, int which) ->
                                    ThreadUtils.runAsync(() -> {
                                        if (TextUtils.isEmpty(actentryid)) {
                                            EventReporter.sendEvent("1000078", "page", "mrddz", "", "1", "click");
                                        } else {
                                            EventReporter.sendEvent(actentryid, "page", "mrddz", "", "1", "click");
                                        }
                                        shareHelper.share(activity, list.get(which), "weChat");
                                    })
                    ).setOnCloseListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            // Close logs an event only when actentryid is set. Dismissal,
                            // whichever way it happens, then calls the page's callback with no
                            // argument.
                            if (!TextUtils.isEmpty(actentryid)) {
                                EventReporter.sendEvent(actentryid, "page", "mrddz", "", "", "close");
                            }
                        }
                    }).setOnDismissListener(
                            dialog -> webView.evaluate("javascript:" + role.optString("callback") + "()")
                    ).show();
                }
            });
        } catch (Exception e) {

        }
    }

    private void startWalkShare(JSONObject role, final JsBridge webView) {
        // Used for share type 2 and by sharePigText; the handler receives the raw request, the
        // host activity and the bridge.
        StepShareHandler handler = new StepShareHandler(role, activity, webView);
        handler.share();
    }

    /**
     * 分享邀请码
     */
    @JavascriptInterface
    public void shareInviteCode(JSONObject role, final JsBridge webView) {
        // Runs the account share flow; none of its outcomes are passed back to the page.
        AccountShareHelper shareHelper = new AccountShareHelper();
        shareHelper.share(new ShareActionCallback() {
            @Override
            public void onShared(int type) {

            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onError(String errMsg) {

            }
        });
    }

    @JavascriptInterface
    public void sharePigText(JSONObject role, final JsBridge webView) {
        // Same step share path as showShareDialog type 2, but without the login check or event
        // logging.
        ThreadUtils.runAsync(new Runnable() {
            @Override
            public void run() {
                StepShareHandler handler = new StepShareHandler(role, activity, webView);
                handler.share();
            }
        });

    }

    @JavascriptInterface
    public void copyInviteCode(JSONObject role, final JsBridge webView) {
        // Copies the account's invite id to the clipboard; the copied toast appears only when the
        // copy reports success.
        String content = AccountManager.getInstance(activity).getInviteid();
        boolean ok = SessionUtils.copyText(activity, content);
        if (ok) {
            ToastUtil.showResource(R.string.copied);
        }
    }

    /**
     * 复制
     */
    @JavascriptInterface
    public void copy(JSONObject role, JsBridge webView) {
        JSONObject params = role.optJSONObject("params");
        if (params != null) {
            // Copies params.content; without params nothing is copied and no toast appears.
            String content = params.optString("content");
            boolean ok = SessionUtils.copyText(activity, content);
            if (ok) {
                ToastUtil.showResource(R.string.copied);
            }
        }
    }

    @JavascriptInterface
    public void openQQGroup(JSONObject role, JsBridge webView) {
        JSONObject params = role.optJSONObject("params");
        if (params != null) {
            // Passes params.android_key to the group joiner; without params nothing happens.
            String key = params.optString("android_key");
            QqGroupJoiner.joinGroup(activity, key);
        }
    }

    @JavascriptInterface
    public void openWechat(JSONObject role, JsBridge webView) {
        launchWeChat();
    }

    /**
     * 邀请码邀请成功
     */
    @JavascriptInterface
    public void inviteCodeSuccess(JSONObject role, final JsBridge webView) {
        // Marks the account as having been invited, then calls XMCore's initShareInstall.
        AccountManager.getInstance(activity).setHaveInvited(true);
        XMCore.getInstance().initShareInstall();
    }

    /**
     * 获取邀请码
     */
    @JavascriptInterface
    public void getInviteCode(JSONObject role, final JsBridge webView) {
        String invid = AccountManager.getInstance(activity).getInviteid();
        String callback = role.optString("callback");
        // The invite id goes to callback as a single-quoted string.
        webView.evaluate("javascript:" + callback + "('" + invid + "')");
    }

    /**
     * 跳转至落地页指定APP
     */
    @JavascriptInterface
    public void ToOpenAppForPig(JSONObject role, final JsBridge webView) {
        String url = role.optString("url");
        String awakenId = role.optString("awakenId");
        String callback = role.optString("callback");
        // Opens role.url outside the app; a false result shows a not-installed toast. The page is
        // never called back.
        boolean ok = H5Navigator.openExternalUrl(activity, url);
        if (!ok) {
            ToastUtil.showText("尚未安装该应用");
        }
    }

    private boolean isActivityDestroyed() {
        // isDestroyed exists only from API 17, so older devices rely on isFinishing alone.
        return activity.isFinishing()
                || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1
                && activity.isDestroyed());
    }

    /**
     * 显示加载框.
     */
    public void displayLoading(boolean cancelable) {
        // No dialog is shown for a finishing or destroyed activity, where a window can no longer
        // be added.
        if (isActivityDestroyed()) {
            return;
        }

        // The existing dialog is reused; only its cancelable flag is updated, and show runs only
        // when it is not already visible.
        if (null == loadingDialog) {
            loadingDialog = DialogFactory.create(activity);
        }


        loadingDialog.setCancelable(cancelable);
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }


    /**
     * 隐藏加载框.
     */
    public void dismissLoading() {
        if (isActivityDestroyed()) {
            return;
        }
        // Dropping the reference after dismiss makes the next displayLoading build a new dialog.
        // If the activity is already finishing, the check above returns first and the dialog is
        // left as it is.
        if (null != loadingDialog && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    public String getPageId() {
        return pageId;
    }

    /**
     * 震动
     */
    @JavascriptInterface
    public void vibrator(JSONObject role, JsBridge webView) {
        try {
            Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
            JSONObject params = role.optJSONObject("params");
            if (params != null) {
                // params.type 1 gives an 80 ms pulse and any other value 300 ms. Without params
                // there is no vibration, but the callback below still runs.
                int vibrateType = params.optInt("type");
                long time = 300;
                if (vibrateType == 1) {
                    time = 80;
                }
                vibrator.vibrate(time);
            }
            String callback = role.optString("callback");
            webView.evaluate("javascript:" + callback + "()");
        } catch (Exception e) {

        }
    }

    /**
     * 获取好友列表
     */
    @JavascriptInterface
    public void getFriendsList(JSONObject role, final JsBridge webView) {
        // The friend methods share one shape: read params, call the shared PigApi, and pass the
        // result through JSONObject.quote, so quotes and newlines in the response are escaped.
        // Missing params or a failed request call callback with no argument.
        try {
            JSONObject params = role.optJSONObject("params");
            final String callback = role.optString("callback");
            if (params != null) {
                // page is forwarded as the string read from params; a missing page becomes an
                // empty string.
                String page = params.optString("page");
                if (friendManager == null) {
                    friendManager = new PigApi();
                }
                friendManager.getFriends(page, new TypeCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        webView.evaluate("javascript:" + callback + "(" + JSONObject.quote(result) + ")");
                    }

                    @Override
                    public void onFailure(String msg, String errorCode) {
                        webView.evaluate("javascript:" + callback + "()");
                    }
                });
            } else {
                webView.evaluate("javascript:" + callback + "()");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 删除好友
     */
    @JavascriptInterface
    public void delFriend(JSONObject role, final JsBridge webView) {
        try {
            JSONObject params = role.optJSONObject("params");
            final String callback = role.optString("callback");
            if (params != null) {
                // openId names the friend to remove; the answer is quoted as in getFriendsList.
                String openId = params.optString("openId");
                if (friendManager == null) {
                    friendManager = new PigApi();
                }
                friendManager.deleteFriend(openId, new TypeCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        webView.evaluate("javascript:" + callback + "(" + JSONObject.quote(result) + ")");
                    }

                    @Override
                    public void onFailure(String msg, String errorCode) {
                        webView.evaluate("javascript:" + callback + "()");
                    }
                });
            } else {
                webView.evaluate("javascript:" + callback + "()");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取好友申请列表
     */
    @JavascriptInterface
    public void getApplyFriendsList(JSONObject role, final JsBridge webView) {
        try {
            final String callback = role.optString("callback");
            // This call needs no params; only the callback name is read before the shared PigApi
            // is used.
            if (friendManager == null) {
                friendManager = new PigApi();
            }
            friendManager.getApplyList(new TypeCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    webView.evaluate("javascript:" + callback + "(" + JSONObject.quote(result) + ")");
                }

                @Override
                public void onFailure(String msg, String errorCode) {
                    webView.evaluate("javascript:" + callback + "()");
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 申请好友
     */
    @JavascriptInterface
    public void applyFriend(JSONObject role, final JsBridge webView) {
        try {
            JSONObject params = role.optJSONObject("params");
            final String callback = role.optString("callback");
            if (params != null) {
                // openId is sent with the request; missing becomes an empty string.
                String openId = params.optString("openId");
                if (friendManager == null) {
                    friendManager = new PigApi();
                }
                friendManager.applyFriend(openId, new TypeCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        webView.evaluate("javascript:" + callback + "(" + JSONObject.quote(result) + ")");
                    }

                    @Override
                    public void onFailure(String msg, String errorCode) {
                        webView.evaluate("javascript:" + callback + "()");
                    }
                });
            } else {
                webView.evaluate("javascript:" + callback + "()");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 同意添加好友
     */
    @JavascriptInterface
    public void agreeFriend(JSONObject role, final JsBridge webView) {
        try {
            JSONObject params = role.optJSONObject("params");
            final String callback = role.optString("callback");
            if (params != null) {
                // openId of the requester to accept; the response string is escaped by
                // JSONObject.quote.
                String openId = params.optString("openId");
                if (friendManager == null) {
                    friendManager = new PigApi();
                }
                friendManager.agreeFriend(openId, new TypeCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        webView.evaluate("javascript:" + callback + "(" + JSONObject.quote(result) + ")");
                    }

                    @Override
                    public void onFailure(String msg, String errorCode) {
                        webView.evaluate("javascript:" + callback + "()");
                    }
                });
            } else {
                webView.evaluate("javascript:" + callback + "()");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 拒绝添加好友
     */
    @JavascriptInterface
    public void refuseFriend(JSONObject role, final JsBridge webView) {
        try {
            JSONObject params = role.optJSONObject("params");
            final String callback = role.optString("callback");
            if (params != null) {
                // openId of the requester to refuse; the answer follows the same quoting and
                // failure rules.
                String openId = params.optString("openId");
                if (friendManager == null) {
                    friendManager = new PigApi();
                }
                friendManager.refuseFriend(openId, new TypeCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        webView.evaluate("javascript:" + callback + "(" + JSONObject.quote(result) + ")");
                    }

                    @Override
                    public void onFailure(String msg, String errorCode) {
                        webView.evaluate("javascript:" + callback + "()");
                    }
                });
            } else {
                webView.evaluate("javascript:" + callback + "()");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 判断是否是好友
     */
    @JavascriptInterface
    public void isFriend(JSONObject role, final JsBridge webView) {
        try {
            JSONObject params = role.optJSONObject("params");
            final String callback = role.optString("callback");
            if (params != null) {
                // openId to check; the server's answer is passed back unparsed as a quoted string.
                String openId = params.optString("openId");
                if (friendManager == null) {
                    friendManager = new PigApi();
                }
                friendManager.checkFriend(openId, new TypeCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        webView.evaluate("javascript:" + callback + "(" + JSONObject.quote(result) + ")");
                    }

                    @Override
                    public void onFailure(String msg, String errorCode) {
                        webView.evaluate("javascript:" + callback + "()");
                    }
                });
            } else {
                webView.evaluate("javascript:" + callback + "()");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 输入邀请码加为好友
     */
    @JavascriptInterface
    public void inviteCodeApplyFriend(JSONObject role, final JsBridge webView) {
        try {
            JSONObject params = role.optJSONObject("params");
            final String callback = role.optString("callback");
            if (params != null) {
                // inviteCode from params is sent in place of an openId; otherwise the flow is the
                // same as applyFriend.
                String inviteCode = params.optString("inviteCode");
                if (friendManager == null) {
                    friendManager = new PigApi();
                }
                friendManager.applyByInviteCode(inviteCode, new TypeCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        webView.evaluate("javascript:" + callback + "(" + JSONObject.quote(result) + ")");
                    }

                    @Override
                    public void onFailure(String msg, String errorCode) {
                        webView.evaluate("javascript:" + callback + "()");
                    }
                });
            } else {
                webView.evaluate("javascript:" + callback + "()");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 首页是否展示签到入口
     */
    @JavascriptInterface
    public void getSignEntry(JSONObject role, final JsBridge webView) {
        try {
            final String callback = role.optString("callback");
            // Reports signEntry "1" when autoLoginEnabled is set and an empty string otherwise,
            // inside a single-quoted JSON string.
            boolean result = AccountConfig.autoLoginEnabled;
            webView.evaluate("javascript:" + callback + "('{\"signEntry\":\"" + (result ? "1" : "") + "\"}')");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 签到入口显示状态
     */
    @JavascriptInterface
    public void showSigEntry(JSONObject role, final JsBridge webView) {
        try {
            JSONObject params = role.optJSONObject("params");
            if (params != null) {
                // isShow is broadcast as the data of event code 29; a missing isShow is sent as an
                // empty string.
                String isShow = params.optString("isShow");

                AppEvent appEvent = new AppEvent();
                appEvent.setCode(29);
                appEvent.setData(isShow);
                AppChangeNotifier.getInstance().dispatch(appEvent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 注册通用回调
     */
    @JavascriptInterface
    public void commonCallback(JSONObject role, final JsBridge webView) {
        try {
            // Stores the latest callback and bridge for update's event code 30 handling; a later
            // registration replaces the earlier one.
            String callback = role.optString("callback");
            commonCallbackHandler = webView;
            commonCallbackName = callback;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取商品列表
     */
    @JavascriptInterface
    public void getProductList(JSONObject role, final JsBridge webView) {
        // The prop shop list uses the lt-only request pattern. The response sits inside single
        // quotes, so the page receives text to parse rather than an object.
        try {
            final String callback = role.optString("callback");
            Map<String, String> map = new HashMap<>();
            map.put("lt", DeviceInfo.getUserNickname());
            new ApiRequest().request(ApiUrls.propShopUrl, map, new TypeCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    webView.evaluate("javascript:" + callback + "('" + result + "')");
                }

                @Override
                public void onFailure(String msg, String errorCode) {
                    webView.evaluate("javascript:" + callback + "()");
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 去购买
     */
    @JavascriptInterface
    public void toAppPurchase(JSONObject role, final JsBridge webView) {
        // The bridge is stored even for a null role, but the callback name and pay page are set
        // only when role exists.
        purchaseHandler = webView;
        if (role != null) {
            purchaseCallback = role.optString("callback");
            openPayPage(role);
        }
    }

    /**
     * 跳转至支付页面
     */
    @JavascriptInterface
    public void toAppCoursePay(JSONObject role, final JsBridge webView) {
        // Unlike toAppPurchase, this requires a valid session; otherwise it opens login without
        // storing a callback.
        AccountManager manager = AccountManager.getInstance(activity);
        if (manager != null && !manager.isSessionValid()) {
            activity.startActivity(new Intent(activity, LoginPigActivity.class));
            return;
        }

        purchaseHandler = webView;
        if (role != null) {
            purchaseCallback = role.optString("callback");
            openPayPage(role);
        }
    }

    private void openPayPage(JSONObject role) {
        // Only a request with a data field opens PayActivity, with data passed as a JSON string
        // extra named params. update later forwards event code 56 to the stored purchase callback.
        if (role != null && role.has("data")) {
            Intent intent = new Intent(activity, PayActivity.class);
            intent.putExtra("params", role.optJSONObject("data").toString());
            activity.startActivity(intent);
        }
    }

    /**
     * 消费状态
     */
    @JavascriptInterface
    public void getRechargeRebateStatus(JSONObject role, final JsBridge webView) {
        try {
            // Spend-index status from the lt-only request pattern; failure calls the callback with
            // no argument.
            final String callback = role.optString("callback");
            Map<String, String> map = new HashMap<>();
            map.put("lt", DeviceInfo.getUserNickname());
            new ApiRequest().request(ApiUrls.spendIndexUrl, map, new TypeCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    webView.evaluate("javascript:" + callback + "('" + result + "')");
                }

                @Override
                public void onFailure(String msg, String errorCode) {
                    webView.evaluate("javascript:" + callback + "()");
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取首冲礼包状态
     */
    @JavascriptInterface
    public void getRechargeFirst(JSONObject role, final JsBridge webView) {
        try {
            // First-recharge package state, fetched and returned the same way.
            final String callback = role.optString("callback");
            Map<String, String> map = new HashMap<>();
            map.put("lt", DeviceInfo.getUserNickname());
            new ApiRequest().request(ApiUrls.firstPackageReceiveUrl, map, new TypeCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    webView.evaluate("javascript:" + callback + "('" + result + "')");
                }

                @Override
                public void onFailure(String msg, String errorCode) {
                    webView.evaluate("javascript:" + callback + "()");
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取特惠礼包信息
     */
    @JavascriptInterface
    public void getDayDiscountInfo(JSONObject role, final JsBridge webView) {
        try {
            // Daily discount package info from its endpoint, answered in the same single-quoted
            // form.
            final String callback = role.optString("callback");
            Map<String, String> map = new HashMap<>();
            map.put("lt", DeviceInfo.getUserNickname());
            new ApiRequest().request(ApiUrls.dayDiscountInfoUrl, map, new TypeCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    webView.evaluate("javascript:" + callback + "('" + result + "')");
                }

                @Override
                public void onFailure(String msg, String errorCode) {
                    webView.evaluate("javascript:" + callback + "()");
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取限购礼包信息
     */
    @JavascriptInterface
    public void getBuyLimitInfo(JSONObject role, final JsBridge webView) {
        try {
            // Purchase-limit package info from its endpoint, answered in the same way.
            final String callback = role.optString("callback");
            Map<String, String> map = new HashMap<>();
            map.put("lt", DeviceInfo.getUserNickname());
            new ApiRequest().request(ApiUrls.buyLimitUrl, map, new TypeCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    webView.evaluate("javascript:" + callback + "('" + result + "')");
                }

                @Override
                public void onFailure(String msg, String errorCode) {
                    webView.evaluate("javascript:" + callback + "()");
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 展示存钱猪
     */
    @JavascriptInterface
    public void showStoragePig(JSONObject role, final JsBridge webView) {
        try {
            // Collecting-tin info, fetched with only lt and answered in the same way.
            final String callback = role.optString("callback");
            Map<String, String> map = new HashMap<>();
            map.put("lt", DeviceInfo.getUserNickname());
            new ApiRequest().request(ApiUrls.collectingTinInfoUrl, map, new TypeCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    webView.evaluate("javascript:" + callback + "('" + result + "')");
                }

                @Override
                public void onFailure(String msg, String errorCode) {
                    webView.evaluate("javascript:" + callback + "()");
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 升级猪
    @JavascriptInterface
    public void pigUpgradeLv(JSONObject role, final JsBridge webView) {
        try {
            // Collecting-tin level-up request; the server decides the outcome and its response is
            // passed through.
            final String callback = role.optString("callback");
            Map<String, String> map = new HashMap<>();
            map.put("lt", DeviceInfo.getUserNickname());
            new ApiRequest().request(ApiUrls.collectingTinUpLvUrl, map, new TypeCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    webView.evaluate("javascript:" + callback + "('" + result + "')");
                }

                @Override
                public void onFailure(String msg, String errorCode) {
                    webView.evaluate("javascript:" + callback + "()");
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 领取升级奖励
     */
    @JavascriptInterface
    public void pigReward(JSONObject role, final JsBridge webView) {
        try {
            // Collecting-tin reward claim; the response is passed to callback unchanged.
            final String callback = role.optString("callback");
            Map<String, String> map = new HashMap<>();
            map.put("lt", DeviceInfo.getUserNickname());
            new ApiRequest().request(ApiUrls.collectingTinRewardUrl, map, new TypeCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    webView.evaluate("javascript:" + callback + "('" + result + "')");
                }

                @Override
                public void onFailure(String msg, String errorCode) {
                    webView.evaluate("javascript:" + callback + "()");
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取消费礼包列表
     */
    @JavascriptInterface
    public void getConsumeGiftInfo(JSONObject role, final JsBridge webView) {
        try {
            // Spend-gift list, fetched with only lt.
            final String callback = role.optString("callback");
            Map<String, String> map = new HashMap<>();
            map.put("lt", DeviceInfo.getUserNickname());
            new ApiRequest().request(ApiUrls.spendListUrl, map, new TypeCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    webView.evaluate("javascript:" + callback + "('" + result + "')");
                }

                @Override
                public void onFailure(String msg, String errorCode) {
                    webView.evaluate("javascript:" + callback + "()");
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 领取消费礼包
     */
    @JavascriptInterface
    public void consumeGift(JSONObject role, final JsBridge webView) {
        try {
            JSONObject params = role.optJSONObject("params");
            // type from params is sent with lt. Without params no request is made and the page
            // gets no answer.
            final String callback = role.optString("callback");
            if (params != null) {
                String type = params.optString("type");
                Map<String, String> map = new HashMap<>();
                map.put("lt", DeviceInfo.getUserNickname());
                map.put("type", type + "");
                new ApiRequest().request(ApiUrls.spendReceiveUrl, map, new TypeCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        webView.evaluate("javascript:" + callback + "('" + result + "')");
                    }

                    @Override
                    public void onFailure(String msg, String errorCode) {
                        webView.evaluate("javascript:" + callback + "()");
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 领取累计八日赠送的钻石
     */
    @JavascriptInterface
    public void dayEightAward(JSONObject role, final JsBridge webView) {
        try {
            // Claim request sent to the diamond endpoint with only lt; the response is passed back
            // unchanged.
            final String callback = role.optString("callback");
            Map<String, String> map = new HashMap<>();
            map.put("lt", DeviceInfo.getUserNickname());
            new ApiRequest().request(ApiUrls.spendReceiveDiamondsUrl, map, new TypeCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    webView.evaluate("javascript:" + callback + "('" + result + "')");
                }

                @Override
                public void onFailure(String msg, String errorCode) {
                    webView.evaluate("javascript:" + callback + "()");
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取td充值信息
     */
    @JavascriptInterface
    public void getTdChargeInfo(JSONObject role, final JsBridge webView) {
        try {
            // Recharge info from its endpoint, answered in the single-quoted form.
            final String callback = role.optString("callback");
            Map<String, String> map = new HashMap<>();
            map.put("lt", DeviceInfo.getUserNickname());
            new ApiRequest().request(ApiUrls.rechargeInfoUrl, map, new TypeCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    webView.evaluate("javascript:" + callback + "('" + result + "')");
                }

                @Override
                public void onFailure(String msg, String errorCode) {
                    webView.evaluate("javascript:" + callback + "()");
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 领取td充值奖励
     */
    @JavascriptInterface
    public void getTdChargeRewardItem(JSONObject role, final JsBridge webView) {
        try {
            JSONObject params = role.optJSONObject("params");
            // type from params is sent with lt; without params no request is made.
            final String callback = role.optString("callback");
            if (params != null) {
                String type = params.optString("type");
                Map<String, String> map = new HashMap<>();
                map.put("lt", DeviceInfo.getUserNickname());
                map.put("type", type + "");
                new ApiRequest().request(ApiUrls.rechargeRewardUrl, map, new TypeCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        webView.evaluate("javascript:" + callback + "('" + result + "')");
                    }

                    @Override
                    public void onFailure(String msg, String errorCode) {
                        webView.evaluate("javascript:" + callback + "()");
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取手机通知沉浸式高度
     */
    @JavascriptInterface
    public void getStatusBarHeight(JSONObject role, final JsBridge webView) {
        try {
            final String callback = role.optString("callback");
            // The height is the raw pixel value, unlike getLogParameter, which converts it to dp.
            webView.evaluate("javascript:" + callback + "('{\"height\":" + ScreenUtils.getStatusBarHeight((Context) activity) + "}')");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取提现条件信息
     */
    @JavascriptInterface
    public void getWithdrawCondition(JSONObject role, final JsBridge webView) {
        try {
            // Cash-out conditions from the lt-only request pattern.
            final String callback = role.optString("callback");
            Map<String, String> map = new HashMap<>();
            map.put("lt", DeviceInfo.getUserNickname());
            new ApiRequest().request(ApiUrls.cashConditionUrl, map, new TypeCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    webView.evaluate("javascript:" + callback + "('" + result + "')");
                }

                @Override
                public void onFailure(String msg, String errorCode) {
                    webView.evaluate("javascript:" + callback + "()");
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 创建提现订单
     */
    @JavascriptInterface
    public void createWithdrawOrderJC(JSONObject role, final JsBridge webView) {
        try {
            JSONObject params = role.optJSONObject("params");
            // type, item_id, code, desc and phone from params are sent with lt; missing fields
            // become empty strings. Without params no order is requested.
            final String callback = role.optString("callback");
            if (params != null) {
                String type = params.optString("type");
                String item_id = params.optString("item_id");
                String code = params.optString("code");
                String desc = params.optString("desc");
                String phone = params.optString("phone");
                Map<String, String> map = new HashMap<>();
                map.put("lt", DeviceInfo.getUserNickname());
                map.put("type", type + "");
                map.put("item_id", item_id + "");
                map.put("code", code + "");
                map.put("desc", desc + "");
                map.put("phone", phone + "");
                new ApiRequest().request(ApiUrls.cashCreateOrderUrl, map, new TypeCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        webView.evaluate("javascript:" + callback + "('" + result + "')");
                    }

                    @Override
                    public void onFailure(String msg, String errorCode) {
                        webView.evaluate("javascript:" + callback + "()");
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取提现身份信息
     */
    @JavascriptInterface
    public void getWithdrawIdentifyInfo(JSONObject role, final JsBridge webView) {
        try {
            // Identity info for cash-out, fetched with only lt.
            final String callback = role.optString("callback");
            Map<String, String> map = new HashMap<>();
            map.put("lt", DeviceInfo.getUserNickname());
            new ApiRequest().request(ApiUrls.identifyInfoUrl, map, new TypeCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    webView.evaluate("javascript:" + callback + "('" + result + "')");
                }

                @Override
                public void onFailure(String msg, String errorCode) {
                    webView.evaluate("javascript:" + callback + "()");
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 提交身份信息
     */
    @JavascriptInterface
    public void postWithdrawIdNum(JSONObject role, final JsBridge webView) {
        try {
            JSONObject params = role.optJSONObject("params");
            // id_num and realname from params are sent with lt; without params nothing is
            // submitted.
            final String callback = role.optString("callback");
            if (params != null) {
                String id_num = params.optString("id_num");
                String realname = params.optString("realname");
                Map<String, String> map = new HashMap<>();
                map.put("lt", DeviceInfo.getUserNickname());
                map.put("id_num", id_num + "");
                map.put("realname", realname + "");
                new ApiRequest().request(ApiUrls.identifyIdNumUrl, map, new TypeCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        webView.evaluate("javascript:" + callback + "('" + result + "')");
                    }

                    @Override
                    public void onFailure(String msg, String errorCode) {
                        webView.evaluate("javascript:" + callback + "()");
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取提现产品列表
     */
    @JavascriptInterface
    public void getWithdrawProductList(JSONObject role, final JsBridge webView) {
        try {
            // Cash-out item list from its endpoint.
            final String callback = role.optString("callback");
            Map<String, String> map = new HashMap<>();
            map.put("lt", DeviceInfo.getUserNickname());
            new ApiRequest().request(ApiUrls.cashItemsUrl, map, new TypeCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    webView.evaluate("javascript:" + callback + "('" + result + "')");
                }

                @Override
                public void onFailure(String msg, String errorCode) {
                    webView.evaluate("javascript:" + callback + "()");
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取订单列表
     */
    @JavascriptInterface
    public void getWithdrawOrderList(JSONObject role, final JsBridge webView) {
        try {
            // Cash-out order list from its endpoint, answered in the single-quoted form.
            final String callback = role.optString("callback");
            Map<String, String> map = new HashMap<>();
            map.put("lt", DeviceInfo.getUserNickname());
            new ApiRequest().request(ApiUrls.cashOrdersUrl, map, new TypeCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    webView.evaluate("javascript:" + callback + "('" + result + "')");
                }

                @Override
                public void onFailure(String msg, String errorCode) {
                    webView.evaluate("javascript:" + callback + "()");
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取邮件列表
     */
    @JavascriptInterface
    public void getEmailList(JSONObject role, final JsBridge webView) {
        try {
            // Mail list from the lt-only request pattern.
            final String callback = role.optString("callback");
            Map<String, String> map = new HashMap<>();
            map.put("lt", DeviceInfo.getUserNickname());
            new ApiRequest().request(ApiUrls.mailIndexUrl, map, new TypeCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    webView.evaluate("javascript:" + callback + "('" + result + "')");
                }

                @Override
                public void onFailure(String msg, String errorCode) {
                    webView.evaluate("javascript:" + callback + "()");
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取邮件详情
     */
    @JavascriptInterface
    public void getEmailInfo(JSONObject role, final JsBridge webView) {
        try {
            JSONObject params = role.optJSONObject("params");
            // mail_id from params selects the mail; without params no request is made.
            final String callback = role.optString("callback");
            if (params != null) {
                String mail_id = params.optString("mail_id");
                Map<String, String> map = new HashMap<>();
                map.put("lt", DeviceInfo.getUserNickname());
                map.put("mail_id", mail_id + "");
                new ApiRequest().request(ApiUrls.mailDetailUrl, map, new TypeCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        webView.evaluate("javascript:" + callback + "('" + result + "')");
                    }

                    @Override
                    public void onFailure(String msg, String errorCode) {
                        webView.evaluate("javascript:" + callback + "()");
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 提交验证码
     */
    @JavascriptInterface
    public void postWithdrawSendCode(JSONObject role, final JsBridge webView) {
        try {
            // Only lt is sent to the captcha endpoint; the page supplies no fields here.
            final String callback = role.optString("callback");
            Map<String, String> map = new HashMap<>();
            map.put("lt", DeviceInfo.getUserNickname());
            new ApiRequest().request(ApiUrls.captchaSubmitUrl, map, new TypeCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    webView.evaluate("javascript:" + callback + "('" + result + "')");
                }

                @Override
                public void onFailure(String msg, String errorCode) {
                    webView.evaluate("javascript:" + callback + "()");
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 判断是否绑定手机号
     */
    @JavascriptInterface
    public void hasBindingPhone(JSONObject role, final JsBridge webView) {
        try {
            // Binding is judged by whether a login record of type 1 exists: bind "1" if so, "0"
            // otherwise.
            LoginInfo loginInfo = AccountManager.getInstance(activity).getLoginInfo(1);
            JSONObject params = role.optJSONObject("params");
            final String callback = role.optString("callback");
            webView.evaluate("javascript:" + callback + "('{\"bind\":\"" + (loginInfo == null ? 0 : 1) + "\"}')");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取礼包兑换列表
     */
    @JavascriptInterface
    public void getShopExchangeList(JSONObject role, final JsBridge webView) {
        try {
            // Shop exchange list from its endpoint.
            final String callback = role.optString("callback");
            Map<String, String> map = new HashMap<>();
            map.put("lt", DeviceInfo.getUserNickname());
            new ApiRequest().request(ApiUrls.shopExchangeUrl, map, new TypeCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    webView.evaluate("javascript:" + callback + "('" + result + "')");
                }

                @Override
                public void onFailure(String msg, String errorCode) {
                    webView.evaluate("javascript:" + callback + "()");
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 兑换礼包
     */
    @JavascriptInterface
    public void postReceiveExchange(JSONObject role, final JsBridge webView) {
        try {
            JSONObject params = role.optJSONObject("params");
            // type from params picks the item to exchange; without params nothing is sent.
            final String callback = role.optString("callback");
            if (params != null) {
                String type = params.optString("type");
                Map<String, String> map = new HashMap<>();
                map.put("lt", DeviceInfo.getUserNickname());
                map.put("type", type + "");
                new ApiRequest().request(ApiUrls.exchangeReceiveUrl, map, new TypeCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        webView.evaluate("javascript:" + callback + "('" + result + "')");
                    }

                    @Override
                    public void onFailure(String msg, String errorCode) {
                        webView.evaluate("javascript:" + callback + "()");
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 跳转系统设置页面
     */
    @JavascriptInterface
    public void goSystemSetting(JSONObject role, final JsBridge webView) {
        // Opens this app's page in system settings; the page gets no answer.
        PermissionChecker.openAppSettings(activity);
    }

    /**
     * 跳转新游戏页面
     */
    @JavascriptInterface
    public void toNewGamePage(JSONObject role, final JsBridge webView) {
        try {
            JSONObject params = role.optJSONObject("params");
            if (params != null) {
                // Finishes all other activities before dispatching event code 30 with a
                // CommonCallbackBean holding jumpType and url. update then forwards it to any
                // registered common callback; the bean's type field is not set here.
                ActivityStack.finishOthers();
                String type = params.optString("type");
                String url = params.optString("url");
                AppEvent appEvent = new AppEvent();
                appEvent.setCode(30);
                CommonCallbackBean bean = new CommonCallbackBean();
                bean.jumpType = type;
                bean.url = url;
                appEvent.setData(bean);
                AppChangeNotifier.getInstance().dispatch(appEvent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取实名认证礼包
     */
    @JavascriptInterface
    public void getRealNameReward(JSONObject role, final JsBridge webView) {
        try {
            // Real-name reward request from the lt-only pattern.
            final String callback = role.optString("callback");
            Map<String, String> map = new HashMap<>();
            map.put("lt", DeviceInfo.getUserNickname());
            new ApiRequest().request(ApiUrls.realNameRewardUrl, map, new TypeCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    webView.evaluate("javascript:" + callback + "('" + result + "')");
                }

                @Override
                public void onFailure(String msg, String errorCode) {
                    webView.evaluate("javascript:" + callback + "()");
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 防沉迷接口
     */
    @JavascriptInterface
    public void getAntiIndulgence(JSONObject role, final JsBridge webView) {
        try {
            // Anti-indulgence status from its endpoint, answered in the single-quoted form.
            final String callback = role.optString("callback");
            Map<String, String> map = new HashMap<>();
            map.put("lt", DeviceInfo.getUserNickname());
            new ApiRequest().request(ApiUrls.antiIndulgenceIndexUrl, map, new TypeCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    webView.evaluate("javascript:" + callback + "('" + result + "')");
                }

                @Override
                public void onFailure(String msg, String errorCode) {
                    webView.evaluate("javascript:" + callback + "()");
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 修改用户头像接口
     */
    @JavascriptInterface
    public void postEditHeadImage(JSONObject role, final JsBridge webView) {
        try {
            final String callback = role.optString("callback");
            JSONObject params = role.optJSONObject("params");
            if (params != null) {
                // The new avatar url from params is sent with lt; without params nothing is sent.
                final String avatar = params.optString("avatar");
                Map<String, String> map = new HashMap<>();
                map.put("lt", DeviceInfo.getUserNickname());
                map.put("avatar", avatar);
                new ApiRequest().request(ApiUrls.editHeadImgUrl, map, new TypeCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        try {
                            // On success the account avatar is updated locally before the page is
                            // told, so native screens read the new value.
                            if (activity != null) {
                                AccountManager accountManager = AccountManager.getInstance(activity);
                                accountManager.setAvatar(avatar);
                            }
                            webView.evaluate("javascript:" + callback + "('" + result + "')");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(String msg, String errorCode) {
                        webView.evaluate("javascript:" + callback + "()");
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 版本更新
     */
    @JavascriptInterface
    public void updateApp(JSONObject role, final JsBridge webView) {
        try {
            // Runs the update check with mode 1; the page gets no answer.
            UpdateManager.getInstance().checkUpdateWithMode(activity, 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取游戏参数
     */
    @JavascriptInterface
    public void getGameParameter(JSONObject role, final JsBridge webView) {
        try {
            final String callback = role.optString("callback");
            // Nothing is evaluated while DuelHallState holds no parameters. Otherwise they are
            // serialized to JSON and passed as an object literal.
            if (DuelHallState.gameH5Params != null) {
                String string = JsonUtils.toJson(DuelHallState.gameH5Params);
                String result = "javascript:" + callback + "(" + string + ")";
                webView.evaluate(result);
                LogUtil.debugWithTag("WebSocketHandler", " getGameParameter=" + result);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取棋盘设置状态
     */
    @JavascriptInterface
    public void getBoardSet(JSONObject role, final JsBridge webView) {
        try {
            final String callback = role.optString("callback");
            // Board settings are read from preferences and sent as an object literal. Sound
            // defaults to on, confirm to off, and both styles to 0.
            String result = "javascript:" + callback + "({\"stoneSound\":" + SpHelper.getBoolean2("PAY_SETTING_STONE_SOUND_KEY", Boolean.valueOf(true)) +
                    ",\"stoneSure\":" + SpHelper.getBoolean2("PAY_SETTING_STONE_SURE_KEY", Boolean.valueOf(false)) +
                    ",\"stoneStyle\":" + SpHelper.getInt2("PAY_SETTING_STONE_STYLE_KEY", 0) +
                    ",\"boardStyle\":" + SpHelper.getInt2("PAY_SETTING_BOARD_STYLE_KEY", 0) + "})";
            webView.evaluate(result);
            LogUtil.debugWithTag("WebSocketHandler", " getGameParameter=" + result);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 发送socket消息
     */
    @JavascriptInterface
    public void sendData(JSONObject role, final JsBridge webView) {
        try {
            final String callback = role.optString("callback");
            JSONObject params = role.optJSONObject("params");
            boolean result = false;
            // params.data is base64-decoded with okio and sent over the current socket. result
            // stays false when params or the connection is missing.
            if (params != null && WebSocketManager.getConnection() != null) {
                String data = params.opt("data").toString();
                result = WebSocketManager.send2(ByteString.decodeBase64(data));
            }
            // The boolean travels as the string "true" or "false" inside a single-quoted JSON
            // string.
            String callbackResult = "javascript:" + callback + "('{\"result\":\"" + result + "\"}')";
            webView.evaluate(callbackResult);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 打开和结束游戏
     */
    @JavascriptInterface
    public void openGame(JSONObject role, final JsBridge webView) {
        try {
            String callback = role.optString("callback");
            JSONObject params = role.optJSONObject("params");
            if (params != null) {
                // params.data is turned into a string and broadcast as event code 51; the page is
                // not called back.
                String result = params.opt("data").toString();
                AppEvent appEvent = new AppEvent();
                appEvent.setCode(51);
                appEvent.setData(result);
                AppChangeNotifier.getInstance().dispatch(appEvent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * loading对话框
     */
    @JavascriptInterface
    public void showLoadingDialog(JSONObject role, JsBridge webView) {
        try {
            JSONObject params = role.optJSONObject("params");
            // cannotCancel "1" makes the dialog non-cancelable; anything else, including a missing
            // value, keeps it cancelable.
            String cannotCancel = params.optString("cannotCancel");
            if (activity instanceof BaseActivity) {
                ((BaseActivity) activity).showLoadingDialog(!"1".equals(cannotCancel));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 刷新精进计划
     */
    @JavascriptInterface
    public void updateTrain(JSONObject role, JsBridge webView) {
        try {
            AppEvent appEvent = new AppEvent();
            // Broadcasts event code 69 with no data for observers to refresh.
            appEvent.setCode(69);
            AppChangeNotifier.getInstance().dispatch(appEvent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 关闭loading对话框
     */
    @JavascriptInterface
    public void dismissLoadingDialog(JSONObject role, JsBridge webView) {
        try {
            // Hides the BaseActivity loading dialog, not the one owned by displayLoading.
            if (activity instanceof BaseActivity) {
                ((BaseActivity) activity).hideLoadingDialog();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 广播游戏是否打开
     */
    @JavascriptInterface
    public void openedGame(JSONObject role, JsBridge webView) {
        try {
            AppEvent appEvent = new AppEvent();
            // Broadcasts event code 55 with no data.
            appEvent.setCode(55);
            AppChangeNotifier.getInstance().dispatch(appEvent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 用户中心跳转登录页
     */
    @JavascriptInterface
    public void goLogin(JSONObject role, JsBridge webView) {
        activity.startActivity(new Intent(activity, LoginPigActivity.class));
    }

    /**
     * 跳转全屏播放课程
     */
    @JavascriptInterface
    public void goFullPlay(JSONObject role, JsBridge webView) {
        String callback = role.optString("callback");
        JSONObject params = role.optJSONObject("params");
        // Each of the eight data keys must be present, because opt returns null for a missing key
        // and toString is called on the result. The callback name travels in the bundle for the
        // full-screen activity.
        JSONObject data = params.optJSONObject("data");
        if (data != null) {
            Bundle bundle = new Bundle();
            bundle.putString("full_callback", callback); //h5回调
            bundle.putString("full_url", data.opt("url").toString()); //播放地址
            bundle.putString("full_title", data.opt("title").toString()); //标题
            bundle.putString("full_cover", data.opt("cover").toString()); //封面图url
            bundle.putString("courseId", data.opt("courseId").toString()); //课程id
            bundle.putString("lessonId", data.opt("lessonId").toString()); //课节id
            bundle.putString("studyType", data.opt("studyType").toString()); //学习节点
            bundle.putString("courseName", data.opt("courseName").toString()); //课程名称
            FullCourseActivity.start(activity, bundle);
        }
    }

    /**
     * 跳转到错题本
     */
    @JavascriptInterface
    public void goWrongBook(JSONObject role, JsBridge webView) {
        activity.startActivity(new Intent(activity, WrongBookActivity.class));
    }

    @JavascriptInterface
    public void openedQuestion(JSONObject role, JsBridge webView) {
        try {
            // Passes the type, id and phaseId extras that started this activity. A missing extra
            // is concatenated as the text null inside quotes.
            webView.evaluate("javascript:" + role.optString("callback") + "({\"type\":\""
                    + activity.getIntent().getStringExtra("type") + "\",\"id\":\""
                    + activity.getIntent().getStringExtra("id") + "\",\"phaseId\":\""
                    + activity.getIntent().getStringExtra("phaseId") + "\"})");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    public void openedTrainQuestion(JSONObject role, JsBridge webView) {
        try {
            // Sends the four train extras the activity was started with, each as a quoted string;
            // missing ones appear as null.
            webView.evaluate("javascript:" + role.optString("callback") + "({\"trainId\":\""
                    + activity.getIntent().getStringExtra("trainId") + "\",\"trainProgress\":\""
                    + activity.getIntent().getStringExtra("trainProgress") + "\",\"trainSubId\":\""
                    + activity.getIntent().getStringExtra("trainSubId") + "\",\"level\":\""
                    + activity.getIntent().getStringExtra("level") + "\"})");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    public void openedCourse(JSONObject role, JsBridge webView) {
        try {
            // Sends the id and goodIds extras as quoted strings.
            webView.evaluate("javascript:" + role.optString("callback") + "({\"id\":\""
                    + activity.getIntent().getStringExtra("id") + "\",\"goodIds\":\""
                    + activity.getIntent().getStringExtra("goodIds") + "\"})");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    public void openedLiveQuestion(JSONObject role, JsBridge webView) {
        try {
            // practiceCnt is an int extra that defaults to 0 and is quoted like the string fields.
            webView.evaluate("javascript:" + role.optString("callback") + "({\"courseId\":\""
                    + activity.getIntent().getStringExtra("courseId") + "\",\"lessonId\":\""
                    + activity.getIntent().getStringExtra("lessonId") + "\",\"practiceCnt\":\""
                    + activity.getIntent().getIntExtra("practiceCnt", 0) + "\"})");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    public void toLive(JSONObject role, JsBridge webView) {
        JSONObject params = role.optJSONObject("params");
        JSONObject data = params.optJSONObject("data");
        try {
            // A second call within 500 ms is dropped. The lock is set before parsing, so even a
            // failed parse blocks repeats until the reset.
            if (!liveStarting) {
                liveStarting = true;
                MainHandler.getMainHandler().postDelayed(JsBridgeApi.this::resetLiveLock, 500);
                LiveParamBean bean = JsonUtils.fromJsonStrict(data.toString(), LiveParamBean.class);
                GameLiveH5Activity.start(activity, bean);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void resetLiveLock() {
        this.liveStarting = false;
    }

    @JavascriptInterface
    public void startLiveCourse(JSONObject role, JsBridge webView) {
        // Notifies status 61 to observers; role is not read.
        AppChangeNotifier.getInstance().notifyStatus(61);

    }

    @JavascriptInterface
    public void endLiveCourse(JSONObject role, JsBridge webView) {
        // Notifies status 62 to observers.
        AppChangeNotifier.getInstance().notifyStatus(62);

    }

    @JavascriptInterface
    public void openRaiseHand(JSONObject role, JsBridge webView) {
        // Notifies status 64 to observers.
        AppChangeNotifier.getInstance().notifyStatus(64);

    }

    @JavascriptInterface
    public void closeRaiseHand(JSONObject role, JsBridge webView) {
        // Notifies status 65 to observers.
        AppChangeNotifier.getInstance().notifyStatus(65);

    }

    @JavascriptInterface
    public void updateRaiseState(JSONObject role, JsBridge webView) {
        try {
            // role.status is broadcast as event code 66; a missing status is sent as an empty
            // string.
            String status = role.optString("status");
            AppEvent appEvent = new AppEvent();
            appEvent.setCode(66);
            appEvent.setData(status);
            AppChangeNotifier.getInstance().dispatch(appEvent);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @JavascriptInterface
    public void sendTaskGainConch(JSONObject role, JsBridge webView) {
        // Stores callback and bridge for the later answer and broadcasts role.data as event code
        // 70. update answers '1' when code 71 arrives.
        conchHandler = webView;
        conchCallback = role.optString("callback");
        String convertGoodsId = role.optString("data");
        AppEvent appEvent = new AppEvent();
        appEvent.setCode(70);
        appEvent.setData(convertGoodsId);
        AppChangeNotifier.getInstance().dispatch(appEvent);
    }

    @Override
    public void update(Observable observable, Object data) {
        // Routes codes 56, 24, 30, 33 and 71 to the stored callbacks; other codes and non-AppEvent
        // data are ignored.
        if (data != null && data instanceof AppEvent) {
            AppEvent appEvent = (AppEvent) data;
            switch (appEvent.getCode()) {
                case 56:
                    // Code 56 carries an order string for the purchase callback; non-string data
                    // or an empty callback name sends nothing.
                    if (purchaseHandler != null && appEvent.getData() instanceof String) {
                        String order = (String) appEvent.getData();
                        if (!TextUtils.isEmpty(purchaseCallback)) {
                            String result = "javascript:" + purchaseCallback + "('" + order + "')";
                            purchaseHandler.evaluate(result);
                        }
                    }
                    break;
                case 24:
                    // Code 24 answers a pending polling request, if one is registered.
                    deliverPollingData();
                    break;
                case 30:
                    try {
                        // String data yields only url, with empty jumpType and type. A
                        // CommonCallbackBean fills all three, and null or empty fields are sent as
                        // empty strings.
                        if (commonCallbackHandler != null) {
                            if (appEvent.getData() instanceof String) {
                                String url = (String) appEvent.getData();
                                String result = "javascript:" + commonCallbackName + "('{\"url\":\"" + (TextUtils.isEmpty(url) ? "" : url) +
                                        "\",\"jumpType\":\"\",\"type\":\"\"}')";
                                commonCallbackHandler.evaluate(result);
                            } else if (appEvent.getData() instanceof CommonCallbackBean) {
                                CommonCallbackBean bean = (CommonCallbackBean) appEvent.getData();
                                String result = "javascript:" + commonCallbackName + "('{\"url\":\"" + (TextUtils.isEmpty(bean.url) ? "" : bean.url) +
                                        "\",\"jumpType\":\"" + (TextUtils.isEmpty(bean.jumpType) ? "" : bean.jumpType) +
                                        "\",\"type\":\"" + (TextUtils.isEmpty(bean.type) ? "" : bean.type) + "\"}')";
                                commonCallbackHandler.evaluate(result);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 33:
                    try {
                        // Code 33 runs the refresh callback when a handler is set; execution then
                        // continues into default, which only breaks.
                        if (refreshHandler != null) {
                            String result = "javascript:" + refreshCallback + "()";
                            refreshHandler.evaluate(result);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                default:
                    break;
                case 71:
                    // Code 71 answers the conch callback with '1'; the stored pair is kept.
                    if (conchHandler != null) {
                        String result = "javascript:" + conchCallback + "('1')";
                        conchHandler.evaluate(result);
                    }
                    break;
            }
        }
    }

    public void unregisterObserver() {
        // Removes this observer and releases the wake lock if it is still held, so the screen
        // stops being kept on once the page is gone.
        AppChangeNotifier.getInstance().deleteObserver(this);
        try {
            if (wakeLock != null && wakeLock.isHeld()) {
                wakeLock.release();
            }
        } catch (Throwable e) {
        }
    }

    @JavascriptInterface
    public void goToViewAdressEdit(JSONObject role, final JsBridge webView) {
    }

    @JavascriptInterface
    public void isFighting(JSONObject role, final JsBridge webView) {
    }

    @JavascriptInterface
    public void toExchangeMall(JSONObject role, JsBridge webView) {
    }

    @JavascriptInterface
    public void toIdentification(JSONObject role, final JsBridge webView) {
    }
}
