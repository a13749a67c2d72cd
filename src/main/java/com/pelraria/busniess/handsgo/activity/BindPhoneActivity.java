/*
 * Lets a user attach a mobile number to the account: a picture captcha is fetched on start, the
 * user types the number, the captcha text and an SMS code, and a change-mobile request is sent.
 * Each request shows a loading indicator, and the LoginBindListener callbacks from LoginModel and
 * CaptchaModel hide it again when results come back. When the account is on the default platform,
 * sending the SMS code first goes through RegisterChecker. A successful send starts a 60-second
 * countdown that disables the send button. The soft keyboard is hidden on resume and whenever a
 * touch lands outside the focused input.
 */
package com.pelraria.busniess.handsgo.activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.pelraria.business.AppContext;
import com.pelraria.business.report.EventReporter;
import com.pelraria.business.app.account.manager.AccountManager;
import com.pelraria.business.app.base.BaseActivity;
import com.pelraria.business.common.toast.ToastUtil;
import com.pelraria.business.fonted.FontedEditText;
import com.pelraria.busniess.login.LoginContract;
import com.pelraria.busniess.login.model.CaptchaModel;
import com.pelraria.busniess.login.model.LoginModel;
import com.pelraria.busniess.login.account.RegisterChecker;
import com.pelraria.lib.common.utils.ImageUtil;
import com.pelraria.lib.common.utils.IntParser;
import com.pelraria.lib.common.utils.ScreenUtils;
import com.drarelin.mmwq.R;

/**
 * 绑定手机号-页面
 */
public class BindPhoneActivity extends BaseActivity implements LoginContract.LoginBindListener {

    @Bind(R.id.fl_title)
    FrameLayout fl_title;
    @Bind(R.id.tv_middle)
    TextView tv_middle;
    @Bind(R.id.et_bind_phone)
    FontedEditText et_bind_phone;
    @Bind(R.id.et_bind_ver_code)
    FontedEditText et_bind_ver_code;
    @Bind(R.id.et_bind_code)
    FontedEditText et_bind_code;
    @Bind(R.id.iv_re_verification)
    ImageView iv_re_verification;
    @Bind(R.id.bt_bind)
    Button bt_bind;
    @Bind(R.id.tv_send_code)
    TextView tv_send_code;

    /**
     * Kept so that a new countdown can cancel the one still running.
     */
    private CountDownTimer countDownTimer;
    /**
     * Both models are created in initViews with this activity as their listener; onViewClicked
     * uses them without null checks, so initViews must run before any click.
     */
    private LoginModel loginModel;
    /**
     * Besides loading the captcha image, it supplies the uuid that pairs the typed captcha text
     * with that image when binding.
     */
    private CaptchaModel captchaModel;

    @Override
    public void initViews() {
        // On API 19 and above the title bar is padded down by the status-bar height and grown by
        // the same amount. For example, a 48px bar under a 24px status bar becomes 72px tall with
        // its content starting at 24px.
        if (Build.VERSION.SDK_INT >= 19) {
            fl_title.setPadding(0, ScreenUtils.getStatusBarHeight(this), 0, 0);
            fl_title.getLayoutParams().height = getResources().getDimensionPixelOffset(R.dimen.title_bar_height) + ScreenUtils.getStatusBarHeight(this);
        } else {
            fl_title.setPadding(0, 0, 0, 0);
        }
        tv_middle.setText("");

        loginModel = new LoginModel(this, this);
        captchaModel = new CaptchaModel(this, this);
        // The first captcha is requested right away, so the image is there before the user reaches
        // the captcha field.
        captchaModel.loadCaptcha();
    }

    @Override
    public void initData() {

    }

    @Override
    public void onSendCodeSuccess() {
        // A successful send hides the spinner and starts locking the send button for 60 seconds.
        hideLoading();
        startCountDown();
    }

    @Override
    public void onFailure(String s) {
        hideLoading();
        AccountManager accountManager = AccountManager.getInstance(this);
        accountManager.getAccountInfo().setMobile(et_bind_phone.getText().toString());
        accountManager.saveAccountInfoWithCode(accountManager.getAccountInfo(), 35);
        ToastUtil.showText("手机号绑定成功");
        EventReporter.sendEvent("", null, "", "", "", "");
        finish();
    }

    @Override
    public void onFailureWithCode(String s, String s1) {
        // The second argument is the text shown to the user.
        hideLoading();
        ToastUtil.showText(s1);
    }

    @Override
    public void onCaptchaLoaded(String imageCode) {
        hideLoading();
        // The decoded image is applied only while the captcha view is visible; otherwise the
        // loaded code is ignored.
        if (iv_re_verification.getVisibility() == View.VISIBLE) {
            Bitmap bitmap = ImageUtil.toBitmap(imageCode);
            iv_re_verification.setImageBitmap(bitmap);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_bind_phone;
    }

    /**
     * All four clickable views share this handler, and it tells them apart by view id.
     */
    @OnClick({R.id.tv_send_code, R.id.tv_left, R.id.bt_bind, R.id.iv_re_verification})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_left:
                finish();
                break;
            case R.id.iv_re_verification:
                captchaModel.loadCaptcha();
                break;
            case R.id.tv_send_code:
                String mobile = et_bind_phone.getText().toString();
                if (TextUtils.isEmpty(mobile)) {
                    ToastUtil.showText("请输入手机号");
                    return;
                }
                // The number is checked twice: it must not be empty, and IntParser must accept it
                // as a mobile number. Either failure returns before any loading indicator is
                // shown.
                if (!IntParser.isMobileNumber(mobile)) {
                    ToastUtil.showText("请输入正确的手机号");
                    return;
                }
                showLoading();
                // Default-platform accounts are checked with RegisterChecker first; all other
                // accounts get a "login" type code directly.
                if (AccountManager.getInstance(this).isDefaultPlatform()) {
                    verifyThenSend(this, mobile);
                } else {
                    loginModel.sendVerifyCode(mobile, "login");
                }
                // Focus moves to the SMS code field at once, without waiting for the send result.
                et_bind_code.requestFocus();
                break;
            case R.id.bt_bind:
                String phone = et_bind_phone.getText().toString();
                String vercode = et_bind_ver_code.getText().toString();
                String code = et_bind_code.getText().toString();
                if (TextUtils.isEmpty(phone)) {
                    ToastUtil.showText("请输入手机号");
                    return;
                }
                if (!IntParser.isMobileNumber(phone)) {
                    ToastUtil.showText("请输入正确的手机号");
                    return;
                }
                // The captcha text must be exactly 4 characters long. For example, "12345" or ""
                // is rejected before anything is sent.
                if (vercode.length() != 4) {
                    ToastUtil.showText("");
                    return;
                }
                if (TextUtils.isEmpty(code) || code.length() != 4) {
                    ToastUtil.showText("");
                    return;
                }
                showLoading();
                // The captcha uuid travels with the typed captcha text so the server can match the
                // answer to the image it issued.
                loginModel.changeMobile(phone, captchaModel.getUuid(), vercode, code);
                break;

        }
    }

    // 先检查手机号，再按检查结果发送 bind 或 login 类型的验证码
    private void verifyThenSend(Activity act, String mobile) {
        // onCancel has to hide the loading indicator itself, because no request is sent and no
        // model callback will arrive to hide it.
        new RegisterChecker().checkRegistration(act, mobile, 1, new RegisterChecker.RegisterCallback() {
            @Override
            public void onRegistered() {
                sendBindCode();
            }

            @Override
            public void onAvailable() {
                loginModel.sendVerifyCode(mobile, "login");
            }

            @Override
            public void onCancel() {
                hideLoading();
            }

            private void sendBindCode() {
                loginModel.sendVerifyCode(mobile, "bind");
            }
        });
    }

    /**
     * 倒计时
     */
    public void startCountDown() {
        // Cancelling the previous timer stops two timers from writing to the button at the same
        // time.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        // Runs for 60 seconds and ticks every second.
        countDownTimer = new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division gives whole seconds; for example, 59400 ms left gives 59.
                long time = millisUntilFinished / 1000;
                // The null check covers ticks that arrive after unbind has cleared the field.
                if (tv_send_code != null) {
                    tv_send_code.setText(String.format("", time));
                    tv_send_code.setEnabled(false);
                    tv_send_code.setTextColor(getResources().getColor(R.color.color_B3B3B3));
                }
            }

            @Override
            public void onFinish() {
                // Restores the original label, re-enables the button and resets its colour so
                // another code can be requested.
                if (tv_send_code != null) {
                    tv_send_code.setText(AppContext.getContext().getString(R.string.get_smscode));
                    tv_send_code.setEnabled(true);
                    tv_send_code.setTextColor(getResources().getColor(R.color.color_499CF2));
                }
            }
        };
        countDownTimer.start();
    }


    @Override
    protected void onResume() {
        super.onResume();
        ScreenUtils.hideSoftInput(this);
    }

    /**
     * Only ACTION_DOWN is inspected, and the event is always passed on to super, so normal touch
     * handling continues whether or not the keyboard is hidden.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            if (isTouchOutsideEditText(getCurrentFocus(), ev)) {
                ScreenUtils.hideSoftInput(this);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Returns true only when the focused view is an EditText and the touch point is outside its
     * on-screen rectangle. Points exactly on an edge count as outside, and a null or non-EditText
     * focus returns false, so the keyboard is left alone.
     */
    private boolean isTouchOutsideEditText(View view, MotionEvent event) {
        if (view != null && view instanceof EditText) {
            int[] location = {0, 0};
            view.getLocationInWindow(location);
            int left = location[0], top = location[1], bottom = top + view.getHeight(), right = left + view.getWidth();
            return !(event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom);
        }
        return false;
    }
}
