/*
 * Runs one-tap login through the com.cmic AuthnHelper SDK and reports outcomes to the listeners it
 * is given. After init, preLogin prefetches the number under request code 1001. showLoginPage goes
 * straight to loginAuth when a prefetch has succeeded, or else prefetches first and chains into
 * it; loginAuth rebuilds the page theme from AutoLoginStore and requests a token under request
 * code 1002. showAuthPage swaps the SDK page for an AutoLoginView whose clicks drive the hidden
 * SDK views, and the isBack flag lets only the first success, failure or other-way result of an
 * attempt through.
 */
package com.sh.sdk.shareinstall.autologin.business;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cmic.sso.sdk.AuthThemeConfig;
import com.cmic.sso.sdk.auth.AuthnHelper;
import com.cmic.sso.sdk.auth.LoginClickListener;
import com.cmic.sso.sdk.auth.TokenListener;
import com.sh.sdk.shareinstall.autologin.AutoLoginManager;
import com.sh.sdk.shareinstall.autologin.bean.AuthLoginThemeConfig;
import com.sh.sdk.shareinstall.autologin.business.e.CommonUtils;
import com.sh.sdk.shareinstall.autologin.business.e.TelephonyUtils;
import com.sh.sdk.shareinstall.autologin.business.ui.AutoLoginView;
import com.sh.sdk.shareinstall.autologin.listener.AvoidPwdLoginListener;
import com.sh.sdk.shareinstall.autologin.listener.NoDoubleClickListener;
import com.sh.sdk.shareinstall.autologin.listener.PreGetNumberListener;

import org.json.JSONObject;

import java.util.List;

/**
 * 移动自动登录
 */

public class CmicLoginPage implements LoginPage, AutoLoginView.AutoLoginListener {

    /**
     * 手机号文本
     */
    private TextView numberTextView;
    /**
     * 手机号
     */
    private String phoneNumber;
    /**
     * 免密登录回调
     */
    private AvoidPwdLoginListener avoidPwdLoginListener;
    /**
     * 预取号回调
     */
    private PreGetNumberListener preGetNumberListener;
    /**
     * 移动认证对象
     */
    private AuthnHelper mAuthnHelper;
    /**
     * 预取号结果
     */
    private boolean preLoginResult = false;
    /**
     * 上下文环境
     */
    private Context mContext;
    /**
     * 是否已回调了结果
     */
    private boolean isBack = false;
    /**
     * 授权页是否打开着
     */
    private boolean isFinish = false;
    /**
     * 隐私协议勾选框
     */
    private CheckBox xyCb;
    /**
     * 授权页根布局
     */
    private ViewGroup group;
    /**
     * 一键登陆布局
     */
    private RelativeLayout loginBox;
    /**
     * 自定义登录view
     */
    private AutoLoginView loginView;
    /**
     * Both stay empty until init; preLogin and loginAuth pass them to the SDK as they are.
     */
    private String appId = "";
    private String appKey = "";

    /**
     * init must run before preLogin, showLoginPage or getOperatorType, since those use
     * mAuthnHelper, which is null until then.
     */
    public CmicLoginPage() {

    }

    /**
     * 初始化
     */
    public void init(Context context, String appId, String appKey) {
        this.mContext = context;
        this.appId = appId;
        this.appKey = appKey;
        // Debug mode is copied from AutoLoginManager when init runs.
        AuthnHelper.setDebugMode(AutoLoginManager.getInstance().isDebug());
        // AuthnHelper is obtained from the application context, while mContext keeps the caller's
        // context for inflating the custom view and for DotReporter.
        mAuthnHelper = AuthnHelper.getInstance(mContext.getApplicationContext());
        //预取号超时设置
        mAuthnHelper.setOverTime(8000);
    }

    /**
     * 配置主题适配
     */
    private void initTheme() {
        // The config is read on every loginAuth call, so a setThemeConfig made between attempts
        // applies to the next page; if none is stored, a default config is used.
        AuthLoginThemeConfig authLoginThemeConfig = AutoLoginStore.getInstance().getThemeConfig();
        //自定义授权页控件view
        View authView = createAuthView(mContext, authLoginThemeConfig);
        // Each value is copied from the stored config into the SDK builder, and the view from
        // createAuthView becomes the page content. The privacy line joins the two clause names and
        // the extra text: with names A and B and extra text C it reads 同意$$《运营商条款》$$A、BC.
        AuthThemeConfig.Builder authThemeConfig = new AuthThemeConfig.Builder()
                .setStatusBar(
                        authLoginThemeConfig.getStatusBarColor(),
                        authLoginThemeConfig.isLightColor()
                ).setAuthContentView(
                        authView
                ).setClauseLayoutResID(
                        authLoginThemeConfig.getClauseLayoutResId()
                ).setNavTextSize(
                        authLoginThemeConfig.getNavTextSize()
                ).setNavTextColor(
                        authLoginThemeConfig.getNavTextColor()
                ).setNumberSize(
                        authLoginThemeConfig.getNumberSize()
                ).setNumberColor(
                        authLoginThemeConfig.getNumberColor()
                ).setNumberOffsetX(
                        authLoginThemeConfig.getNumberOffsetX()
                ).setNumFieldOffsetY_B(
                        authLoginThemeConfig.getNumFieldOffsetY_B()
                ).setNumFieldOffsetY(
                        authLoginThemeConfig.getNumFieldOffsetY()
                ).setLogBtnImgPath(
                        authLoginThemeConfig.getLogBtnImgPath()
                ).setLogBtnText(
                        authLoginThemeConfig.getLogBtnText(),
                        authLoginThemeConfig.getLogBtnTextColor(),
                        authLoginThemeConfig.getLogBtnSize()
                ).setLogBtnOffsetY_B(
                        authLoginThemeConfig.getLogBtnOffsetY_B()
                ).setLogBtnOffsetY(
                        authLoginThemeConfig.getLogBtnOffsetY()
                )
                .setLogBtn(authLoginThemeConfig.getLogBtnWidth(), authLoginThemeConfig.getLogBtnHeight())
                .setLogBtnMargin(authLoginThemeConfig.getLogBtnLeftMargin(),
                        authLoginThemeConfig.getLogBtnRightMargin())
                .setLogBtnClickListener(
                        new LoginClickListener() {
                            // Both login-button hooks are left empty; the end of a click is
                            // reported from the loginAuth result through notifyLoginButtonClickEnd
                            // instead.
                            @Override
                            public void onLoginClickStart(Context context, JSONObject object) {

                            }

                            @Override
                            public void onLoginClickComplete(Context context, JSONObject object) {

                            }
                        }
                ).setCheckBoxImgPath(authLoginThemeConfig.getCheckedImgPath(),
                        authLoginThemeConfig.getUncheckedImgPath(),
                        authLoginThemeConfig.getCheckBoxWidth(),
                        authLoginThemeConfig.getCheckBoxHeight()
                ).setPrivacyState(
                        authLoginThemeConfig.isPrivacyState()
                ).setPrivacyAlignment(
                        "同意" + "$$" + "《运营商条款》" + "$$" + authLoginThemeConfig.getClauseOneName() + "、" + authLoginThemeConfig.getClauseTwoName()
                                + authLoginThemeConfig.getClauseExtraText(),
                        authLoginThemeConfig.getClauseOneName(),
                        authLoginThemeConfig.getClauseOneUrl(),
                        authLoginThemeConfig.getClauseTwoName(),
                        authLoginThemeConfig.getClauseTwoUrl()
                ).setPrivacyText(
                        authLoginThemeConfig.getPrivacyTextSize(),
                        authLoginThemeConfig.getPrivacyTextColor(),
                        authLoginThemeConfig.getClauseColor(),
                        authLoginThemeConfig.isPrivacyTextCenter()
                ).setClauseColor(
                        authLoginThemeConfig.getPrivacyTextColor(),
                        authLoginThemeConfig.getClauseColor()
                ).setPrivacyMargin(
                        authLoginThemeConfig.getPrivacyTextLeftMargin(),
                        authLoginThemeConfig.getPrivacyTextRightMargin()
                ).setPrivacyOffsetY(authLoginThemeConfig.getPrivacyOffsetY()
                ).setPrivacyOffsetY_B(authLoginThemeConfig.getPrivacyOffsetY_B()
                );

        // Window size, offset, theme and gravity are set only in window mode; otherwise none of
        // these builder calls is made.
        if (authLoginThemeConfig.isWindowMode()) {
            authThemeConfig.setAuthPageWindowMode(authLoginThemeConfig.getWindowWidth(), authLoginThemeConfig.getWindowHeight())
                    .setAuthPageWindowOffset(authLoginThemeConfig.getWindowX(), authLoginThemeConfig.getWindowY())
                    .setThemeId(authLoginThemeConfig.getWindowThemeId())
                    .setWindowBottom(authLoginThemeConfig.getWindowGravity());
        }
        mAuthnHelper.setAuthThemeConfig(authThemeConfig.build());
    }

    /**
     * 创建自定义授权登录view
     */
    private View createAuthView(final Context mContext, AuthLoginThemeConfig authLoginThemeConfig) {
        // A null context or config gives a null view, which setAuthContentView then receives.
        if (CommonUtils.isNull(mContext) || CommonUtils.isNull(authLoginThemeConfig)) {
            return null;
        }

        int layoutId = authLoginThemeConfig.getViewLayoutId();
        RelativeLayout layout = new RelativeLayout(mContext);
        layout.setLayoutParams(
                new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
        LayoutInflater layoutInflater = LayoutInflater.from(mContext);
        // Inflating against the RelativeLayout with attachToRoot false lets the inflated root's
        // layout attributes become RelativeLayout params; the RelativeLayout itself is never
        // returned.
        final View view = layoutInflater.inflate(layoutId, layout, false);
        // A null inflation result is returned as it is, and no listeners are bound.
        if (CommonUtils.isNull((Object) view)) {
            return view;
        }
        //返回按钮
        View backTv = view.findViewById(authLoginThemeConfig.getBackViewId());
        // An id that is missing from the layout gives a null view, which bindClickListener skips
        // without error.
        bindClickListener(backTv, authLoginThemeConfig.getBackViewId(), authLoginThemeConfig);
        //切换方式按钮
        View otheLoginwayTv = view.findViewById(authLoginThemeConfig.getOtherWayViewId());
        bindClickListener(otheLoginwayTv, authLoginThemeConfig.getOtherWayViewId(), authLoginThemeConfig);
        // Each extra id forwards its clicks to notifyViewClicked; an empty array binds nothing.
        int[] clickViewIds = authLoginThemeConfig.getClickViewIds();
        if (!CommonUtils.isEmptyArray(clickViewIds)) {
            for (int clickViewId : clickViewIds) {
                View esewView = view.findViewById(clickViewId);
                bindClickListener(esewView, clickViewId, authLoginThemeConfig);
            }
        }

        return view;
    }

    /**
     * The id, not the view, chooses the action, checked in the order other-way, back, anything
     * else. An id set as both other-way and back therefore runs only the other-way action, and
     * back reports failure code 1001.
     */
    private void bindClickListener(View view, final int viewId, final AuthLoginThemeConfig authLoginThemeConfig) {
        if (CommonUtils.isNull((Object) view) || CommonUtils.isNull(authLoginThemeConfig)) {
            return;
        }

        view.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                if (viewId == authLoginThemeConfig.getOtherWayViewId()) {
                    notifyOtherWayLogin();
                } else if (viewId == authLoginThemeConfig.getBackViewId()) {
                    notifyLoginTokenFailed("1001", "cmic login faild: click back button");
                } else {
                    notifyViewClicked(viewId);
                }
            }
        });
    }

    /**
     * With isAutoLogin true, as PeriodicPageCheck calls it, only the prefetch listener and the
     * dots hear the outcome. With false, a failure is also sent as a login failure, and success
     * continues straight into loginAuth; preLoginResult records the latest outcome.
     */
    @Override
    public void preLogin(final boolean isAutoLogin) {
        DotReporter.reportDot(mContext, "2", "10001");
        mAuthnHelper.setOverTime(8000);
        mAuthnHelper.getPhoneInfo(
                appId, appKey, new TokenListener() {
                    @Override
                    public void onGetTokenComplete(int requestCode, JSONObject jsonObj) {
                        // The SDK hands back the request code passed below; results under any
                        // other code are ignored.
                        if (1001 != requestCode) {
                            return;
                        }
                        if (jsonObj == null) {
                            // The null-JSON error goes out with an empty error code;
                            // notifyPreGetNumberError checks the listener itself.
                            notifyPreGetNumberError("cmic prelogin faild: jsonObject is null", "");
                            if (!isAutoLogin) {
                                notifyLoginTokenFailed("1002", "cmic prelogin faild: jsonObject is null");
                            }
                            preLoginResult = false;
                            return;
                        }
                        String resultCode = jsonObj.optString("resultCode");
                        // Only resultCode "103000" counts as success; any other value, including a
                        // missing key that optString turns into "", takes the failure path.
                        if (!"103000".equals(resultCode)) {
                            if (preGetNumberListener != null) {
                                notifyPreGetNumberError("cmic prelogin faild: " + jsonObj.toString(), resultCode);
                            }
                            if (!isAutoLogin) {
                                notifyLoginTokenFailed(resultCode, "cmic prelogin faild: " + jsonObj.toString());
                            }
                            preLoginResult = false;
                            return;
                        }
                        // The flag is set before the listener is told, so isPreLoginSuccess
                        // already reads true inside onPreGetNumberSuccess.
                        preLoginResult = true;
                        notifyPreGetNumberSuccess();

                        if (!isAutoLogin) {
                            loginAuth();
                        }
                    }

                }, 1001
        );
    }

    /**
     * 显示授权页
     *
     * @param activity 当前页
     */
    @Override
    public void showLoginPage(Activity activity, boolean isWindowMode) {
        // Clearing isBack opens a new attempt whose first result will be delivered. Dropping
        // preGetNumberListener keeps the prefetch below from reporting to a listener left over
        // from an earlier prefetch.
        isBack = false;
        preGetNumberListener = null;

        // Reuses a successful earlier prefetch; otherwise preLogin(false) prefetches and, on
        // success, calls loginAuth itself.
        if (preLoginResult) {
            loginAuth();
        } else {
            preLogin(false);
        }

    }

    /**
     * Runs only after a successful prefetch, which both callers ensure. The theme is rebuilt first
     * so that the page the SDK opens uses the current config.
     */
    private void loginAuth() {
        initTheme();
        DotReporter.reportDot(mContext, "2", "10003");
        mAuthnHelper.loginAuth(appId, appKey,
                new TokenListener() {
                    @Override
                    public void onGetTokenComplete(int requestCode, JSONObject jsonObj) {
                        // The button-click-end hook fires for every result this listener receives,
                        // before the request code is checked.
                        notifyLoginButtonClickEnd();
                        if (1002 != requestCode) {
                            return;
                        }
                        DotReporter.reportDot(mContext, "2", "10004");
                        // Any token result clears the prefetch flag, so the next showLoginPage
                        // prefetches again.
                        preLoginResult = false;
                        if (jsonObj == null) {
                            notifyLoginTokenFailed("1002", "cmic login faild: jsonObject is null");
                            return;
                        }

                        String resultCode = jsonObj.optString("resultCode");
                        if (!"103000".equals(resultCode)) {
                            // SDK code 200020 is reported as 1001, the same code the back button
                            // uses; any other code is passed on unchanged.
                            String code = "200020".equals(resultCode) ? "1001" : "" + resultCode;
                            // 通知前记录是否已回调过结果
                            boolean wasBack = isBack;
                            // wasBack is taken first because this call sets isBack. If the back
                            // button already reported failure, a later 200020 neither reaches the
                            // listener again nor sends dot 10007.
                            notifyLoginTokenFailed(code, "cmic login faild: " + jsonObj.toString());
                            if ("200020".equals(resultCode)) {
                                if (!wasBack) {
                                    DotReporter.reportDot(mContext, "2", "10007");
                                }
                            }
                            return;
                        }
                        DotReporter.reportDot(mContext, "2", "10005");
                        // The token reaches the listener only if no result was delivered earlier
                        // in this attempt.
                        String token = jsonObj.optString("token");
                        notifyLoginTokenSuccess(token);
                    }
                }, 1002
        );
    }

    public void setAvoidPwdLoginListener(AvoidPwdLoginListener avoidPwdLoginListener) {
        this.avoidPwdLoginListener = avoidPwdLoginListener;
    }

    /**
     * 设置预取号回调
     */
    @Override
    public void setPreGetNumberListener(PreGetNumberListener preGetNumberListener) {
        this.preGetNumberListener = preGetNumberListener;
    }

    /**
     * 通知预取号成功
     */
    private void notifyPreGetNumberSuccess() {
        if (preGetNumberListener != null) {
            preGetNumberListener.onPreGetNumberSuccess("");
        }
        DotReporter.reportDot(mContext, "2", "10002", "0");
    }

    /**
     * 通知预取号失败
     */
    private void notifyPreGetNumberError(String msg, String errorCode) {
        if (preGetNumberListener != null) {
            preGetNumberListener.onPreGetNumberError(msg);
        }
        // The dot carries status "1" and the SDK result code, which is empty when the JSON was
        // null.
        DotReporter.reportDot(mContext, "2", "10002", "1", errorCode);
    }

    /**
     * 通知登录成功
     */
    private void notifyLoginTokenSuccess(String token) {
        // isBack gates delivery: once a success, failure, other-way or view-click notice has run,
        // later success, failure and other-way notices in the attempt are dropped until
        // showLoginPage clears the flag.
        if (avoidPwdLoginListener != null && !isBack) {
            avoidPwdLoginListener.onGetLoginTokenSuccess("2", token, "");
        }
        isBack = true;
    }

    /**
     * 通知登录错误
     */
    private void notifyLoginTokenFailed(String errorCode, String msg) {
        if (avoidPwdLoginListener != null && !isBack) {
            avoidPwdLoginListener.onGetLoginTokenFaild("2", errorCode, msg);
        }
        isBack = true;
    }

    /**
     * Unlike the other notifiers, a view click is delivered even after a result. It still sets
     * isBack, so a token result that arrives afterwards is not delivered.
     */
    private void notifyViewClicked(int viewId) {
        if (avoidPwdLoginListener != null) {
            avoidPwdLoginListener.onViewClicked(viewId);
        }
        isBack = true;
    }

    private void notifyOtherWayLogin() {
        if (avoidPwdLoginListener != null && !isBack) {
            avoidPwdLoginListener.onOtherWayLogin();
        }
        isBack = true;
    }

    /**
     * 关闭授权页
     */
    public void quitAuthPage() {
        // Dot 10008 is sent only while isFinish is true, that is, after showAuthPage succeeded;
        // calling resetAuthPage first would clear the flag and skip the dot.
        if (mAuthnHelper != null) {
            mAuthnHelper.quitAuthActivity();
        }
        if (isFinishing()) {
            DotReporter.reportDot(mContext, "2", "10008");
        }

    }

    /**
     * 预登录结果
     *
     * @return 是否预登录成功
     */
    @Override public boolean isPreLoginSuccess() {
        return preLoginResult;
    }

    /**
     * 获取运营商类型 2：移动 3：联通 1：电信 -1：未获取到运营商类型
     */
    public String getOperatorType() {
        // Uses the SDK's network info first and falls back to the SIM operator name when both
        // fields are empty. A networkType of "0" or "2" gives "-1" whatever the operator;
        // otherwise SDK operator codes 1, 2 and 3 map to 2, 3 and 1, so operatorType "2" with
        // networkType "1" returns "3".
        JSONObject result = mAuthnHelper.getNetworkType(mContext);
        String ot = result.optString("operatorType");
        String nt = result.optString("networkType");
        if (TextUtils.isEmpty(ot) && TextUtils.isEmpty(nt)) {
            return getSimOperatorType();
        }

        if ("0".equals(nt) || "2".equals(nt)) {
            return "-1";
        }

        if ("1".equals(ot)) {
            return "2";
        } else if ("2".equals(ot)) {
            return "3";
        } else if ("3".equals(ot)) {
            return "1";
        }
        return "-1";
    }

    /**
     * 获取运营商类型 2：移动 3：联通 1：电信 -1：未获取到运营商类型
     */
    private String getSimOperatorType() {
        // The operator name must match one of three fixed names exactly; an empty name or any
        // other spelling gives "-1".
        String simOperatorName = TelephonyUtils.getOperatorName(mContext);
        if (TextUtils.isEmpty(simOperatorName)) {
            return "-1";
        }

        if ("中国移动".equals(simOperatorName)) {
            return "2";
        } else if ("中国联通".equals(simOperatorName)) {
            return "3";
        } else if ("中国电信".equals(simOperatorName)) {
            return "1";
        }
        return "-1";
    }

    @Override
    public boolean isFinishing() {
        return isFinish;
    }

    /**
     * 关闭
     */
    public void finishAuthActivity(Activity activity, Bundle savedInstanceState) {
        // Only an activity recreated with a saved-state bundle is finished, and a fresh creation
        // with a null bundle is left running. A failure while finishing is reported as login
        // failure 1002.
        if (activity == null) {
            return;
        }

        if (savedInstanceState != null) {
            try {
                activity.finish();
            } catch (Exception e) {
                notifyLoginTokenFailed("1002", "拉起授权页失败");
            }
        }
    }

    /**
     * 自定义按钮显示
     */
    public void showAuthPage(Activity activity) {
        // Hides the SDK's own page, puts an AutoLoginView in its place and keeps references to the
        // hidden views that the callbacks below drive.
        if (activity == null) {
            return;
        }

        try {
            // The first child of the content frame is taken as the root of the SDK page.
            group = activity.getWindow().getDecorView().findViewById(android.R.id.content);
            group = ((ViewGroup) group.getChildAt(0));
            // Only the first CheckBox in the list that CommonUtils.getAllChildViews returns is
            // kept, for onPrivacyChanged.
            List<View> xys = CommonUtils.getAllChildViews(group);
            for (View view : xys) {
                if (view instanceof CheckBox) {
                    xyCb = ((CheckBox) view);
                    break;
                }
            }

            // 授权页一键登录按钮
            loginBox = (RelativeLayout) group.findViewById(17476);
            // 授权页手机号文本
            numberTextView = (TextView) group.findViewById(30583);

            // The number is read before the SDK layout is hidden; if the text view is absent,
            // phoneNumber keeps its earlier value, which is null after resetAuthPage.
            if (numberTextView != null) {
                phoneNumber = numberTextView.getText().toString().trim();
            }
            //隐藏授权页布局
            group.setVisibility(View.GONE);
            loginView = new AutoLoginView(activity, this, phoneNumber, "2");
            activity.setContentView(loginView);
            // isFinish turns true only after the replacement view is set, so the dot in
            // quitAuthPage marks a page that really was swapped.
            isFinish = true;
        } catch (Exception e) {
            // Any exception, such as a ClassCastException when the login box id does not hold a
            // RelativeLayout, ends as login failure 1002.
            notifyLoginTokenFailed("1002", "拉起授权页失败");
        }
    }

    /**
     * Drops every reference taken by showAuthPage, so clicks on a later page cannot act on views
     * of a closed one.
     */
    public void resetAuthPage(Activity activity) {
        isFinish = false;
        group = null;
        loginBox = null;
        xyCb = null;
        numberTextView = null;
        phoneNumber = null;
        loginView = null;
    }

    /**
     * The custom login button clicks the hidden SDK login box, so the token still comes through
     * the loginAuth listener. Before showAuthPage, or after resetAuthPage, this does nothing.
     */
    @Override
    public void onLoginClick() {
        if (loginBox != null) {
            loginBox.performClick();
        }
    }

    @Override
    public void onOtherWayClick() {
        notifyOtherWayLogin();
    }

    @Override
    public void onPrivacyChanged(boolean isCheck) {
        if (xyCb != null) {
            xyCb.setChecked(isCheck);
        }
    }

    /**
     * Back on the custom view reports the same failure code 1001 as the bound back view.
     */
    @Override
    public void onBackClick() {
        notifyLoginTokenFailed("1001", "cmic login faild: click back button");
    }

    @Override
    public void onViewClicked(int clickViewId) {
        notifyViewClicked(clickViewId);
    }

    /**
     * The listener is read from the theme config at call time; with no config stored, the new
     * default config is consulted.
     */
    private void notifyLoginButtonClickEnd() {
        AuthLoginThemeConfig authLoginThemeConfig = AutoLoginStore.getInstance().getThemeConfig();
        if (authLoginThemeConfig != null && authLoginThemeConfig.getLoginBtnListener() != null) {
            authLoginThemeConfig.getLoginBtnListener().onLoginBtnClickEnd();
        }
    }

}
