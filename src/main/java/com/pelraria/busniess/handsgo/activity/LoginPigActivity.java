/*
 * Runs the login screen. It offers an SMS-code login for phone numbers, an account/password login
 * guarded by an image captcha, and third-party login through ThirdLoginManager. Clicks arrive in
 * onViewClicked, which validates input and sends requests through LoginModel, CaptchaModel and
 * RegisterChecker; results come back through the LoginContract callback overrides. Fields such as
 * bindFlag, smsLogin, verifyType, account and password carry state from the click path to those
 * callbacks. The screen also observes AppChangeNotifier and closes itself on selected app events.
 */
package com.pelraria.busniess.handsgo.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.CountDownTimer;
import android.text.InputType;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelraria.business.ApiUrls;
import com.pelraria.business.AppContext;
import com.pelraria.business.app.account.bean.LoginInfo;
import com.pelraria.business.app.account.manager.AccountManager;
import com.pelraria.business.app.base.BaseActivity;
import com.pelraria.business.app.bean.AppEvent;
import com.pelraria.business.app.event.AppChangeNotifier;
import com.pelraria.business.common.prefs.SpHelper;
import com.pelraria.business.common.toast.ToastUtil;
import com.pelraria.business.common.view.dialog.CommonDialogs;
import com.pelraria.business.fonted.FontedEditText;
import com.pelraria.business.fonted.FontedTextView;
import com.pelraria.business.report.EventReporter;
import com.pelraria.business.utils.DensityUtil;
import com.pelraria.busniess.handsgo.utils.ActivityUtils;
import com.pelraria.busniess.handsgo.utils.StringRegexUtil;
import com.pelraria.busniess.login.LoginContract;
import com.pelraria.busniess.login.callback.LoginResultCallback;
import com.pelraria.busniess.login.account.RegisterChecker;
import com.pelraria.busniess.login.model.CaptchaModel;
import com.pelraria.busniess.login.model.LiveShowModel;
import com.pelraria.busniess.login.model.LoginModel;
import com.pelraria.busniess.login.model.PushTagModel;
import com.pelraria.busniess.login.third.ThirdLoginManager;
import com.pelraria.busniess.login.util.AnimUtils;
import com.pelraria.busniess.nativeh5.util.H5Navigator;
import com.pelraria.busniess.social.sdk.TencentManager;
import com.pelraria.busniess.social.sdk.WeChatManager;
import com.pelraria.lib.common.utils.ScreenUtils;
import com.pelraria.lib.common.utils.ImageUtil;
import com.pelraria.lib.common.utils.IntParser;
import com.drarelin.mmwq.R;

import java.util.Observable;
import java.util.Observer;

public class LoginPigActivity extends BaseActivity implements View.OnFocusChangeListener, LoginContract.LoginStateListener, LoginContract.LoginPresenter, LoginContract.LoginBindListener, Observer {
    @Bind(R.id.fl_title)
    FrameLayout fl_title;
    @Bind(R.id.tv_left)
    TextView tv_left;
    @Bind(R.id.tv_middle)
    TextView tv_middle;
    @Bind(R.id.et_phone)
    FontedEditText et_phone;
    @Bind(R.id.et_code)
    FontedEditText et_code;
    @Bind(R.id.et_password)
    FontedEditText et_password;
    @Bind(R.id.tv_send_code)
    FontedTextView tv_send_code;
    @Bind(R.id.tv_forget_password)
    FontedTextView tv_forget_password;
    @Bind(R.id.tv_login_mode)
    TextView tv_login_mode;
    @Bind(R.id.et_verification_code)
    FontedEditText et_verification_code;
    @Bind(R.id.iv_verification)
    ImageView iv_verification;
    @Bind(R.id.iv_line)
    ImageView iv_line;
    @Bind(R.id.iv_switch)
    ImageView iv_switch;
    @Bind(R.id.ll_bottom)
    LinearLayout ll_bottom;
    /**
     * Supplies the image captcha for password login. Its getUuid() value is sent together with the
     * typed captcha text in loginByPassword.
     */
    private CaptchaModel captchaModel;
    /**
     * Passed to loginByMobile. It starts at "0" and changes to "1" only in the onCancel callback
     * of the dialog shown for failure code "96", just before loginAfterVerify retries.
     */
    private String verifyType = "0";
    /**
     * Records which path login() last submitted, so onFailure reports the matching event. It is
     * true for loginByMobile, false for loginByPassword, and the loginWithSmsCode branch leaves it
     * unchanged.
     */
    private boolean smsLogin;
    /**
     * Toggled by iv_switch. login() refuses the SMS path while this is false and ll_bottom is
     * visible.
     */
    private boolean agreementChecked = false;
    private LoginModel loginModel;
    private PushTagModel pushTagModel;
    private LiveShowModel liveShowModel;
    /**
     * account and password are captured at submit time and written to preferences in onVerified.
     * login() clears password on the SMS path, so the SMS code is never stored as a password.
     */
    private String account;
    private String password;
    private String captchaTicket;
    /**
     * Set by startPhoneAuth's registration check: true after onAvailable, false after
     * onRegistered. It selects loginWithSmsCode over loginByMobile in both login() and
     * loginAfterVerify().
     */
    private boolean bindFlag;
    /**
     * Both icons are loaded once and swapped onto et_phone's left side on a mode switch. setBounds
     * must be called first because setCompoundDrawables draws using the drawable's current bounds.
     */
    private Drawable phoneEditIcon;
    private Drawable accountEditIcon;
    /**
     * At most one countdown exists at a time. startSmsCountdown cancels the previous one, and
     * onDestroy cancels the last so no tick touches unbound views.
     */
    CountDownTimer countDownTimer;

    @Override
    public int getLayoutId() {
        return R.layout.activity_login_pig;
    }

    @Override
    public void initViews() {
        // From KITKAT the title bar gets top padding equal to the status-bar height and grows by
        // the same amount, so its content starts below the status bar area. Older versions get no
        // padding.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            fl_title.setPadding(0, ScreenUtils.getStatusBarHeight(this), 0, 0);
            // For example, a 48 px title_bar_height with a 24 px status bar gives a 72 px bar; the
            // 24 px top padding leaves 48 px for the content.
            fl_title.getLayoutParams().height = getResources().getDimensionPixelOffset(R.dimen.title_bar_height) + ScreenUtils.getStatusBarHeight(this);
        } else {
            fl_title.setPadding(0, 0, 0, 0);
        }
        phoneEditIcon = getResources().getDrawable(R.drawable.ic_login_phone_edit);
        accountEditIcon = getResources().getDrawable(R.drawable.ic_login_account_edit);
        tv_middle.setText("");
        // All four inputs share onFocusChange, which raises the focused field and its companion
        // view.
        et_phone.setOnFocusChangeListener(this);
        et_code.setOnFocusChangeListener(this);
        et_password.setOnFocusChangeListener(this);
        et_verification_code.setOnFocusChangeListener(this);
        EventReporter.sendEvent("", null, "", "", null, "");
        // The keyboard's send action in the captcha field submits immediately. Returning false
        // lets the default editor-action handling run as well.
        et_verification_code.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    login();
                }
                return false;
            }
        });
        et_code.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    login();
                }
                return false;
            }
        });
        // Sets the keyboard chain from et_phone to et_code and makes et_code's send key log in.
        // The SMS branch of the mode switch installs the same chain.
        et_phone.setImeOptions(EditorInfo.IME_ACTION_NEXT);
        et_phone.setNextFocusForwardId(R.id.et_code);
        et_code.setImeOptions(EditorInfo.IME_ACTION_SEND);
    }

    @Override
    public void initData() {
        // Registers with AppChangeNotifier so update() can close this screen; onDestroy removes
        // the registration.
        AppChangeNotifier.getInstance().addObserver(this);
        // Each model is built with this activity for both constructor arguments. The activity can
        // serve as both because it implements the LoginContract listener interfaces.
        loginModel = new LoginModel(this, this);
        captchaModel = new CaptchaModel(this, this);
        pushTagModel = new PushTagModel(this, this);
        liveShowModel = new LiveShowModel(this, this);
        // Restores previously saved credentials; a missing entry falls back to the given default.
        String phone = SpHelper.getString2("LOGIN_USERNAME_KEY", "");
        String pswd = SpHelper.getString2("LOGIN_PASSWORD_KEY", "");
        et_phone.setText(TextUtils.isEmpty(phone) ? "" : phone);
        et_password.setText(TextUtils.isEmpty(pswd) ? "" : pswd);

        // With both values restored, the captcha field gets focus, since it is the only input
        // still to fill. Otherwise the cursor goes to the end of the phone text. Both actions are
        // posted so they run after the views are attached.
        if (!TextUtils.isEmpty(phone) && !TextUtils.isEmpty(pswd)) {
            et_verification_code.post(this::focusVerificationCode);
        } else {
            et_phone.post(() -> moveCursorToPhoneEnd(phone));
        }

    }

    /**
     * Posted work can arrive after the activity is finishing or unbound, so both conditions are
     * checked before requesting focus.
     */
    private void focusVerificationCode() {
        if (!ActivityUtils.isFinishingOrDestroyed(getActivity()) && et_verification_code != null) {
            et_verification_code.requestFocus();
        }
    }

    /**
     * Puts the cursor after the restored text, or at 0 when nothing was restored. Any exception is
     * caught and printed so a failed cursor move cannot crash startup.
     */
    private void moveCursorToPhoneEnd(String phone) {
        try {
            if (!ActivityUtils.isFinishingOrDestroyed(getActivity()) && et_phone != null) {
                et_phone.setSelection(TextUtils.isEmpty(phone) ? 0 : et_phone.getText().toString().length());
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Hides the keyboard each time the screen comes back to the foreground.
        ScreenUtils.hideSoftInput(this);
    }

    @OnClick({R.id.tv_left, R.id.tv_send_code, R.id.tv_login_mode, R.id.iv_verification,
            R.id.tv_forget_password, R.id.tv_login, R.id.iv_switch, R.id.iv_login_qq,
            R.id.iv_login_wx, R.id.tv_service_agreement, R.id.tv_privacy_policy})
    public void onViewClicked(View v) {
        // One handler serves every view wired by the binder; the switch on the view id picks the
        // action.
        switch (v.getId()) {
            case R.id.tv_left:
                finish();
                break;
            case R.id.tv_send_code:
                // An empty number, or one IntParser rejects, only shows a toast. A valid number
                // shows loading, sends the request and moves focus to et_code.
                if (TextUtils.isEmpty(et_phone.getText().toString())) {
                    ToastUtil.showText("\u8bf7\u8f93\u5165\u624b\u673a\u53f7");
                } else if (IntParser.isPhoneNumber(et_phone.getText().toString())) {
                    showLoading();
                    // On the default platform the number first goes through startPhoneAuth's
                    // registration check, which decides between a "login" and a "bind" code. On
                    // other platforms a "login" code is requested directly.
                    if (AccountManager.getInstance(this).isDefaultPlatform()) {
                        startPhoneAuth(this, et_phone.getText().toString());
                    } else {
                        loginModel.sendVerifyCode(et_phone.getText().toString(), "login");
                    }
                    et_code.requestFocus();
                } else {
                    ToastUtil.showText("\u8bf7\u8f93\u5165\u6b63\u786e\u7684\u624b\u673a\u53f7");
                }
                break;
            case R.id.tv_login_mode:
                // The branch is picked from tv_login_mode's current text. The first branch sets up
                // phone plus SMS code: phone keyboard, ll_bottom shown, captcha views hidden. The
                // else branch sets up account plus password with the captcha views shown, and it
                // loads a fresh captcha.
                if (!"".equals(tv_login_mode.getText().toString())) {
                    et_phone.setImeOptions(EditorInfo.IME_ACTION_NEXT);
                    et_phone.setNextFocusForwardId(R.id.et_code);
                    et_code.setImeOptions(EditorInfo.IME_ACTION_SEND);
                    tv_middle.setText("\u624b\u673a\u9a8c\u8bc1\u7801\u767b\u5f55");
                    ll_bottom.setVisibility(View.VISIBLE);
                    et_phone.setInputType(InputType.TYPE_CLASS_PHONE);
                    // The code field and send button are offset by 55 dp (35 + 20) and the
                    // password field by 0. The else branch swaps these, putting the password field
                    // at 55 dp and the code views at 0.
                    AnimUtils.applyOffsets(et_code, new int[]{DensityUtil.dp2px(35 + 20)});
                    AnimUtils.applyOffsets(tv_send_code, new int[]{DensityUtil.dp2px(35 + 20)});
                    AnimUtils.applyOffsets(et_password, new int[]{DensityUtil.dp2px(0)});
                    phoneEditIcon.setBounds(0, 0, phoneEditIcon.getIntrinsicWidth(), phoneEditIcon.getIntrinsicHeight());
                    et_phone.setCompoundDrawables(phoneEditIcon, null, null, null);
                    tv_login_mode.setText("");
                    et_phone.setHint("\u8bf7\u8f93\u5165\u624b\u673a\u53f7");
                    et_verification_code.setVisibility(View.GONE);
                    iv_line.setVisibility(View.GONE);
                    iv_verification.setVisibility(View.GONE);
                    // Keeps focus among the active mode's fields. The else branch mirrors this by
                    // moving focus from et_code to et_password.
                    if (et_password.isFocused()) {
                        et_code.requestFocus();
                    }
                    EventReporter.sendEvent("", null, "", "", null, "");
                } else {
                    et_phone.setImeOptions(EditorInfo.IME_ACTION_NEXT);
                    et_phone.setNextFocusForwardId(R.id.et_password);
                    et_password.setImeOptions(EditorInfo.IME_ACTION_NEXT);
                    et_password.setNextFocusForwardId(R.id.et_verification_code);
                    et_verification_code.setImeOptions(EditorInfo.IME_ACTION_SEND);
                    tv_middle.setText("");
                    et_phone.setInputType(48);
                    AnimUtils.applyOffsets(et_code, new int[]{DensityUtil.dp2px(0)});
                    AnimUtils.applyOffsets(tv_send_code, new int[]{DensityUtil.dp2px(0)});
                    AnimUtils.applyOffsets(et_password, new int[]{DensityUtil.dp2px(35 + 20)});
                    ll_bottom.setVisibility(View.GONE);
                    tv_login_mode.setText("");
                    et_phone.setHint("");
                    accountEditIcon.setBounds(0, 0, accountEditIcon.getIntrinsicWidth(), accountEditIcon.getIntrinsicHeight());
                    et_phone.setCompoundDrawables(accountEditIcon, null, null, null);
                    et_verification_code.setVisibility(View.VISIBLE);
                    iv_line.setVisibility(View.VISIBLE);
                    iv_verification.setVisibility(View.VISIBLE);
                    if (et_code.isFocused()) {
                        et_password.requestFocus();
                    }
                    EventReporter.sendEvent("", null, "", "", null, "");
                    // Entering password mode always requests a new captcha. onCaptchaLoaded later
                    // hides the loading dialog and draws the image.
                    showLoading();
                    captchaModel.loadCaptcha();
                }
                break;
            case R.id.iv_verification:
                // Tapping the captcha image requests a new one.
                showLoading();
                captchaModel.loadCaptcha();
                break;
            case R.id.tv_forget_password:
                startActivity(new Intent(this, RegisterActivity.class));
                break;
            case R.id.tv_service_agreement:
                H5Navigator.openH5(LoginPigActivity.this, ApiUrls.apiHostC);
                break;
            case R.id.tv_privacy_policy:
                H5Navigator.openH5(LoginPigActivity.this, ApiUrls.apiHostD);
                break;
            case R.id.tv_login:
                login();
                break;
            case R.id.iv_switch:
                // Flips the flag and swaps the checkbox drawable to match; login() reads the flag
                // on the SMS path.
                agreementChecked = !agreementChecked;
                if (agreementChecked) {
                    iv_switch.setBackground(getResources().getDrawable(R.drawable.ic_check));
                } else {
                    iv_switch.setBackground(getResources().getDrawable(R.drawable.ic_uncheck));
                }
                break;
            case R.id.iv_login_qq:
                loginWithQq();
                break;
            case R.id.iv_login_wx:
                loginWithWeixin();
                break;
        }
    }

    private void loginWithQq() {
        // The dialog is shown first and hidden when the install check fails or the login reports
        // an error. On success it stays up while push tags are synced.
        showLoadingDialog(true);
        if (TencentManager.getInstance(LoginPigActivity.this).isQqInstalled()) {
            ThirdLoginManager.getInstance().login(this, 3, new LoginResultCallback() {
                @Override
                public void onSuccess(LoginInfo loginInfo) {
                    ToastUtil.showResource(R.string.login_success);
                    syncPushTags();
                }

                @Override
                public void onError(int thirdPlatform, int code, String reason) {
                    hideLoadingDialog();
                    // An error with no reason hides the dialog without a toast.
                    if (!TextUtils.isEmpty(reason)) {
                        ToastUtil.showText(reason);
                    }
                }
            });
        } else {
            hideLoadingDialog();
            ToastUtil.showResource(R.string.no_install_qq);
        }
    }

    /**
     * Reads all three inputs, then validates them for the mode chosen by tv_login_mode's text. Any
     * failed check shows a toast and returns before a request is sent.
     */
    private void login() {
        String phone = et_phone.getText().toString();
        String code = et_code.getText().toString();
        String pwd = et_password.getText().toString();
        if ("".equals(tv_login_mode.getText().toString())) {
            phone = et_phone.getText().toString();
        }

        boolean bVerificationCodeLogin = "".equals(tv_login_mode.getText().toString());
        if (!TextUtils.isEmpty(phone)) {
            // account takes the typed value once it is non-empty, before the remaining checks;
            // onVerified stores whatever it holds.
            account = phone;
            if (bVerificationCodeLogin) {
                // The agreement flag is checked only while ll_bottom is visible. With ll_bottom
                // hidden the SMS path proceeds without it.
                if (ll_bottom.getVisibility() == View.VISIBLE) {
                    if (!agreementChecked) {
                        ToastUtil.showText("\u8bf7\u5148\u9605\u8bfb\u5e76\u540c\u610f\u7528\u6237\u534f\u8bae\u548c\u9690\u79c1\u534f\u8bae");
                        return;
                    }
                }
                password = "";
                if (!IntParser.isPhoneNumber(phone)) {
                    ToastUtil.showText("\u8bf7\u8f93\u5165\u6b63\u786e\u7684\u624b\u673a\u53f7");
                    return;
                }
                if (TextUtils.isEmpty(code)) {
                    ToastUtil.showText("");
                    return;
                }
                // bindFlag from the last registration check chooses loginWithSmsCode. Otherwise
                // smsLogin is set for onFailure and loginByMobile is called with captchaTicket and
                // verifyType.
                if (bindFlag) {
                    loginModel.loginWithSmsCode(phone, code, 1);
                } else {
                    smsLogin = true;
                    loginModel.loginByMobile(phone, code, captchaTicket, verifyType);
                }

            } else {
                //用户名密码登陆
                if (et_verification_code.getText().toString().length() != 4) {
                    // The captcha text must be exactly 4 characters. For example, 3 or 5 typed
                    // characters stop here, before the password is looked at.
                    ToastUtil.showText("");
                    return;
                }
                // An empty password only shows a toast. This branch has no return, but nothing
                // follows the if/else, so no request is sent.
                if (TextUtils.isEmpty(pwd)) {
                    ToastUtil.showText("");
                } else {
                    // The length bounds are inclusive: 6 and 16 characters pass, while 5 or 17 are
                    // rejected.
                    if (phone.length() < 6 || phone.length() > 16) {
                        //请输入6-16位数字和字母的账户名
                        ToastUtil.showText("\u8bf7\u8f93\u51656-16\u4f4d\u6570\u5b57\u548c\u5b57\u6bcd\u7684\u8d26\u6237\u540d");
                        return;
                    }
                    if (!StringRegexUtil.matches(pwd, StringRegexUtil.RegexType.paswd6_16)) {
                        //请输入6-16位数字和字母组合的密码
                        ToastUtil.showText("\u8bf7\u8f93\u51656-16\u4f4d\u6570\u5b57\u548c\u5b57\u6bcd\u7ec4\u5408\u7684\u5bc6\u7801");
                        return;
                    }

                    // Only the password path calls showLoading here; the SMS path sends its
                    // request without it.
                    showLoading();
                    smsLogin = false;
                    password = pwd;
                    // Pairs captchaModel's uuid with the typed captcha text in the password
                    // request.
                    loginModel.loginByPassword(phone, pwd, captchaModel.getUuid(), et_verification_code.getText().toString());
                }

            }
        } else {
            ToastUtil.showText("\u8bf7\u8f93\u5165\u8d26\u53f7/\u624b\u673a\u53f7");
        }
    }

    /**
     * Follows the same pattern as loginWithQq, using WeChatManager's install check and the
     * no_install_weixin message.
     */
    private void loginWithWeixin() {
        showLoadingDialog(true);
        if (WeChatManager.getInstance(LoginPigActivity.this).isWxInstalled()) {
            ThirdLoginManager.getInstance().login(this, 2, new LoginResultCallback() {
                @Override
                public void onSuccess(LoginInfo loginInfo) {
                    ToastUtil.showResource(R.string.login_success);
                    syncPushTags();
                }

                @Override
                public void onError(int thirdPlatform, int code, String reason) {
                    hideLoadingDialog();
                    if (!TextUtils.isEmpty(reason)) {
                        ToastUtil.showText(reason);
                    }
                }
            });
        } else {
            hideLoadingDialog();
            ToastUtil.showResource(R.string.no_install_weixin);
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // From LOLLIPOP, the focused field is raised to 10 dp translationZ along with its
        // companion: tv_send_code for et_code, iv_verification for et_verification_code. Losing
        // focus drops both back to 0. For example, on a density 3.0 screen dp2pxRounded(10) gives
        // 30 px.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (hasFocus) {
                AnimUtils.setProperty(v, "translationZ", DensityUtil.dp2pxRounded(10));
                if (v.getId() == R.id.et_code) {
                    AnimUtils.setProperty(tv_send_code, "translationZ", DensityUtil.dp2pxRounded(10));
                } else if (v.getId() == R.id.et_verification_code) {
                    AnimUtils.setProperty(iv_verification, "translationZ", DensityUtil.dp2pxRounded(10));
                }
            }
            if (!hasFocus) {
                AnimUtils.setProperty(v, "translationZ", 0);
                if (v.getId() == R.id.et_code) {
                    AnimUtils.setProperty(tv_send_code, "translationZ", 0);
                } else if (v.getId() == R.id.et_verification_code) {
                    AnimUtils.setProperty(iv_verification, "translationZ", DensityUtil.dp2pxRounded(0));
                }
            }
        }
    }

    @Override
    public void onSmsCodeSent() {
        hideLoadingDialog();
        // The countdown runs only while the captcha image is not visible, which is the SMS layout.
        // In the password layout this callback only hides the dialog.
        if (iv_verification.getVisibility() != View.VISIBLE) {
            EventReporter.sendEvent("", null, "", "", null, "");
            //设置验证码倒计时
            startSmsCountdown();
        }
    }

    /**
     * Counts down 60 s in 1 s ticks. Each tick disables tv_send_code and greys its text. onFinish
     * restores the get_smscode label, the enabled state and the accent colour.
     */
    public void startSmsCountdown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        countDownTimer = new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division gives whole seconds left; for example, 59,500 ms remaining
                // becomes 59.
                long s = millisUntilFinished / 1000;
                // The null check covers ticks after unbind has cleared the field; onDestroy also
                // cancels the timer.
                if (tv_send_code != null) {
                    tv_send_code.setText(String.format("", s));
                    tv_send_code.setEnabled(false);
                    tv_send_code.setTextColor(getResources().getColor(R.color.color_B3B3B3));
                }
            }

            @Override
            public void onFinish() {
                if (tv_send_code != null) {
                    tv_send_code.setText(AppContext.getContext().getString(R.string.get_smscode));
                    tv_send_code.setEnabled(true);
                    tv_send_code.setTextColor(getResources().getColor(R.color.color_F36D2A));
                }
            }
        };
        countDownTimer.start();
    }

    private void startPhoneAuth(Activity activity, String phone) {
        // The registration result decides the code type. onRegistered clears bindFlag and requests
        // a "login" code; onAvailable sets bindFlag and requests a "bind" code; onCancel only
        // hides the dialog that onViewClicked's showLoading put up.
        new RegisterChecker().checkRegistration(activity, phone, 1, new RegisterChecker.RegisterCallback() {
            @Override
            public void onRegistered() {
                bindFlag = false;
                loginModel.sendVerifyCode(phone, "login");
            }

            @Override
            public void onAvailable() {
                bindFlag = true;
                sendBindCode();
            }

            @Override
            public void onCancel() {
                hideLoadingDialog();
            }

            private void sendBindCode() {
                loginModel.sendVerifyCode(phone, "bind");
            }
        });
    }

    @Override
    public void onFailure(String reason) {
        // Hides the dialog and reports an event chosen by smsLogin. It then toasts the reason, or
        // a resource string when the reason is empty, and finally syncs push tags.
        hideLoadingDialog();
        if (smsLogin) {
            EventReporter.sendEvent("", null, "", "", null, "");
        } else {
            EventReporter.sendEvent("", null, "", "", null, "");
        }
        if (TextUtils.isEmpty(reason)) {
            ToastUtil.showResource(R.string.login_success);
        } else {
            ToastUtil.showText(reason);
        }
        syncPushTags();
    }

    @Override
    public void onFailureWithCode(String code, String reason) {
        hideLoadingDialog();
        // Code "20" produces no message. Code "96" opens a non-cancelable dialog: its onCancel
        // sets verifyType to "1" and retries through loginAfterVerify, while onConfirm does
        // nothing. Any other code toasts a non-empty reason.
        if ("20".equals(code)) {
            // code 20 shows no message
        } else if ("96".equals(code)) {
            CommonDialogs.showNonCancelable(this, reason, "", new CommonDialogs.ConfirmCallback() {
                @Override
                public void onCancel(String s) {
                    verifyType = "1";
                    loginAfterVerify();
                }

                @Override
                public void onConfirm(String s) {

                }
            }).show();
        } else {
            if (!TextUtils.isEmpty(reason)) {
                ToastUtil.showText(reason);
            }
        }
    }

    @Override
    public void onCaptchaLoaded(String imageCode) {
        hideLoadingDialog();
        // The decoded image is set only while iv_verification is visible, so a captcha that
        // arrives after switching to SMS mode is not displayed.
        if (iv_verification.getVisibility() == View.VISIBLE) {
            iv_verification.setImageBitmap(ImageUtil.toBitmap(imageCode));
        }
    }

    /**
     * Resubmits after the code "96" dialog, now with verifyType "1". Unlike login(), it requires a
     * number IntParser accepts in both modes. It skips the agreement, captcha-length,
     * account-length and password-pattern checks, and it leaves account, password and smsLogin
     * unchanged.
     */
    private void loginAfterVerify() {
        String phone = et_phone.getText().toString();
        String code = et_code.getText().toString();
        String pwd = et_password.getText().toString();

        boolean verificationCodeLogin = "".equals(tv_login_mode.getText().toString());

        if (TextUtils.isEmpty(phone)) {
            ToastUtil.showText("\u8bf7\u8f93\u5165\u624b\u673a\u53f7");
        } else if (!IntParser.isPhoneNumber(phone)) {
            ToastUtil.showText("\u8bf7\u8f93\u5165\u6b63\u786e\u7684\u624b\u673a\u53f7");
        } else {
            if (verificationCodeLogin && TextUtils.isEmpty(code)) {
                ToastUtil.showText("");
            } else if (!verificationCodeLogin && TextUtils.isEmpty(pwd)) {
                ToastUtil.showText("");
            } else {
                showLoading();
                if (verificationCodeLogin) {
                    if (bindFlag) {
                        loginModel.loginWithSmsCode(phone, code, 1);
                        showLoading();
                    } else {
                        loginModel.loginByMobile(phone, code, captchaTicket, verifyType);
                        showLoading();
                    }
                } else {
                    loginModel.loginByPassword(phone, pwd, captchaModel.getUuid(), et_verification_code.getText().toString());
                }
            }
        }
    }

    private void syncPushTags() {
        // The null check covers calls made before initData created the model.
        if (pushTagModel != null) {
            pushTagModel.submitPushTag();
        }
    }

    @Override
    public void onRegistered() {
        // This callback only asks liveShowModel to fetch the course configuration; nothing on
        // screen changes here.
        if (liveShowModel != null) {
            liveShowModel.fetchCourseConfig();
        }
    }

    @Override
    public void onVerified() {
        // Persists account and password (password was cleared on the SMS path), then hides the
        // dialog and closes the screen.
        SpHelper.putString2("", account);
        SpHelper.putString2("", password);
        hideLoadingDialog();
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // After super.onDestroy it stops observing app events and cancels any running countdown so
        // onTick cannot fire against cleared fields. Only then does it unbind the view fields.
        AppChangeNotifier.getInstance().deleteObserver(this);
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        ButterKnife.unbind(this);
    }

    @Override
    public void update(Observable observable, Object arg) {
        // Closes the screen when AppChangeNotifier publishes an AppEvent with code 2 or 35. Other
        // codes and other argument types are ignored, and instanceof on its own already rejects
        // null.
        if (arg != null && arg instanceof AppEvent) {
            int eventCode = ((AppEvent) arg).getEventCode();
            if ((eventCode == 2 || eventCode == 35)) {
                finish();
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On each finger-down, hides the keyboard if the touch falls outside the focused EditText.
        // The event is always passed on, so the tap still reaches its target.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isTouchOutside(v, ev)) {
                ScreenUtils.hideSoftInput(this);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    private boolean isTouchOutside(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            // Builds the focused field's rectangle from its window position and size and tests
            // whether the touch point lies strictly inside. For a field at (100, 200) sized 300 by
            // 50, a touch at x=150, y=230 is inside, while x=420 or a point exactly on an edge
            // counts as outside. A null or non-EditText focus returns false, so the keyboard is
            // left alone.
            int[] l = {0, 0};
            v.getLocationInWindow(l);
            int left = l[0],
                    top = l[1],
                    bottom = top + v.getHeight(),
                    right = left + v.getWidth();
            return !(event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom);
        }
        return false;
    }
}
