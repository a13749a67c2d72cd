/*
 * Screen for binding a mobile number with an SMS code. Two text watchers track whether the number
 * has at least 11 characters and the code at least 4, and swap the code button and next button
 * between prepared rounded backgrounds. initData must run after initViews because it styles the
 * views found there before attaching listeners. Clicks go to the LoginModel presenter: requesting
 * a code sends the trimmed number with the purpose "bind", and next submits the number, code and
 * current platform. After a code is sent, the button is disabled for a 60-second countdown that
 * shows the seconds left and then re-enables it.
 */
package com.pelraria.busniess.personalcenter;

import android.graphics.drawable.GradientDrawable;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelraria.business.app.account.manager.AccountManager;
import com.pelraria.business.app.base.BaseActivity;
import com.pelraria.business.common.toast.ToastUtil;
import com.pelraria.business.utils.DensityUtil;
import com.pelraria.busniess.login.LoginContract;
import com.pelraria.busniess.login.model.LoginModel;
import com.pelraria.common.view.widget.TitleBar;
import com.pelraria.lib.common.utils.ClickUtils;
import com.pelraria.lib.common.utils.DrawableUtils;
import com.drarelin.mmwq.R;

public class BindMobileActivity extends BaseActivity implements View.OnClickListener, LoginContract.LoginCallback {
    private TextView nextButton;
    private EditText mobileInput;
    private ImageView clearButton;
    private TextView smsCodeButton;
    private EditText smsCodeInput;
    /**
     * Created anew on each successful send; it drives the countdown label on smsCodeButton.
     */
    private SmsCountDownTimer smsTimer;
    /**
     * Remembers the previous state, so backgrounds are swapped only when the state changes rather
     * than on every keystroke.
     */
    private boolean mobileReady;
    /**
     * Only the switch from false to true repaints the next button.
     */
    private boolean codeReady;
    private GradientDrawable nextEnabledBackground;
    private GradientDrawable smsEnabledBackground;
    private GradientDrawable smsDisabledBackground;
    /**
     * The LoginModel gets this activity as its callback, so its results return through
     * onSendCodeSuccess, onFailure and onFailureWithCode.
     */
    private LoginModel presenter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_bind_mobile;
    }

    @Override
    public void initViews() {
        TitleBar titleBar = (TitleBar) findViewById(R.id.titleBar);
        titleBar.setLeftBtnOnClickListener(new TitleBar.TitleBarLeftClickListener() {
            @Override
            public void onLeftClick() {
                finish();
            }
        });
        nextButton = (TextView) findViewById(R.id.tv_next);
        mobileInput = (EditText) findViewById(R.id.et_mobile);
        clearButton = (ImageView) findViewById(R.id.iv_clear);
        smsCodeButton = (TextView) findViewById(R.id.tv_get_smscode);
        smsCodeInput = (EditText) findViewById(R.id.et_sms_code);

    }

    @Override
    public void initData() {
        presenter = new LoginModel(mActivity, this);
        // One 25dp radius, converted to pixels, is shared by every background built here.
        int cornerRadius = DensityUtil.dp2px(25);
        nextButton.setBackgroundDrawable(DrawableUtils.createRoundRect(getResources().getColor(
            R.color.color_F2F2F2), cornerRadius));
        nextEnabledBackground = DrawableUtils.createRoundRect(getResources().getColor(R.color.color_2BB5FF), cornerRadius);
        smsEnabledBackground = DrawableUtils.createRoundRect(getResources().getColor(R.color.color_2BB5FF), cornerRadius);
        smsDisabledBackground = DrawableUtils.createRoundRect(getResources().getColor(R.color.color_F2F2F2), cornerRadius);
        // The code button starts grey until the number reaches the length threshold.
        smsCodeButton.setBackgroundDrawable(smsDisabledBackground);
        bindListeners();
    }

    private void bindListeners() {
        clearButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        smsCodeButton.setOnClickListener(this);
        mobileInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable == null) {
                    return;
                }
                // For example, typing the 11th digit flips mobileReady from false to true and
                // paints the button blue once; a 12th digit keeps it true with no repaint.
                if (editable.length() >= 11) {
                    if (!mobileReady) {
                        smsCodeButton.setBackgroundDrawable(smsEnabledBackground);
                        smsCodeButton.setTextColor(getResources().getColor(R.color.white));
                    }
                    mobileReady = true;
                } else {
                    // Falling below 11 characters turns the button grey only if it was blue
                    // before.
                    if (mobileReady) {
                        smsCodeButton.setBackgroundDrawable(smsDisabledBackground);
                        smsCodeButton.setTextColor(getResources().getColor(R.color.color_999999));
                    }
                    mobileReady = false;
                }
            }
        });
        smsCodeInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable == null) {
                    return;
                }
                // The code counts as ready at 4 characters or more, and the next button turns blue
                // the first time that happens.
                if (editable.length() >= 4) {
                    if (!codeReady) {
                        nextButton.setBackgroundDrawable(nextEnabledBackground);
                        nextButton.setTextColor(getResources().getColor(R.color.white));
                    }
                    codeReady = true;
                } else {
                    codeReady = false;
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Clicks rejected by ClickUtils.isValidClick are dropped before any action runs.
        if (!ClickUtils.isValidClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.tv_get_smscode:
                requestBindCode();
                break;
            case R.id.iv_clear:
                mobileInput.setText("");
                break;
            case R.id.tv_next:
                // The number is sent as typed here, without the trim that requestBindCode applies.
                String mobile = mobileInput.getText().toString();
                String verifyCode = smsCodeInput.getText().toString();
                // The account's current platform code goes with the credentials, so the presenter
                // can tell which platform to bind against.
                int platformCode = AccountManager.getInstance(mActivity)
                    .getCurPlatform();
                presenter.loginWithSmsCode(mobile, verifyCode, platformCode);
                break;
            default:
                break;
        }
    }

    @Override
    public void onSendCodeSuccess() {
        // The white background and grey text mark the waiting state, and setEnabled(false) blocks
        // new requests until onFinish.
        smsCodeButton.setBackgroundDrawable(DrawableUtils.createRoundRect(getResources().getColor(R.color.white), 25));
        smsCodeButton.setTextColor(getResources().getColor(R.color.color_999999));
        smsCodeButton.setEnabled(false);
        // Runs for 60000 ms and ticks every 1000 ms, so the label counts down in whole seconds.
        smsTimer = new SmsCountDownTimer(60000, 1000);
        smsTimer.start();
    }

    @Override
    public void onFailure(String logInfo) {
        ToastUtil.showResource(R.string.bind_susscess);
        finish();
    }

    @Override
    public void onFailureWithCode(String code, String message) {
        // Only a non-empty server message is shown; an empty one gives the user no feedback.
        if (!TextUtils.isEmpty(message)) {
            ToastUtil.showText(message);
        }
    }

    /**
     * Declared as an inner class so it can reach the activity's button and drawables directly.
     */
    class SmsCountDownTimer extends CountDownTimer {
        String suffix = "";

        public SmsCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // Restores the enabled look and the label, and re-enables the button.
            smsCodeButton.setTextColor(getResources().getColor(R.color.white));
            smsCodeButton.setBackgroundDrawable(smsEnabledBackground);
            smsCodeButton.setText(mActivity.getString(R.string.get_smscode));
            smsCodeButton.setEnabled(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division truncates; for example, 59500 ms left shows 59.
            long left = millisUntilFinished / 1000;
            smsCodeButton.setText(left + suffix);
            // Sets the grey background on every tick, replacing the white one set in
            // onSendCodeSuccess.
            smsCodeButton.setBackgroundDrawable(smsDisabledBackground);
        }
    }

    private void requestBindCode() {
        String mobile = mobileInput.getText().toString().trim();
        // The "bind" purpose goes with the trimmed number, so the request is for a binding code.
        presenter.sendVerifyCode(mobile, "bind");
    }
}
