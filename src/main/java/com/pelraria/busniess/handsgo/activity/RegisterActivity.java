/*
 * Runs the account registration screen: a captcha image is fetched when the screen opens and on
 * each tap of that image, the form is checked locally, and only then is the register request sent
 * with the captcha's uuid. Both models get this activity as their listener, so their results come
 * back through the callback methods below, and each of these closes the loading dialog opened
 * before the request. Focused fields are lifted with a translationZ animation, and a touch outside
 * the focused text field hides the keyboard. The agreement toggle must be on before submitting is
 * allowed.
 */
package com.pelraria.busniess.handsgo.activity;

import android.os.Build;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.OnClick;

import com.pelraria.business.ApiUrls;
import com.pelraria.business.report.EventReporter;
import com.pelraria.business.app.account.manager.AccountManager;
import com.pelraria.business.app.base.BaseActivity;
import com.pelraria.business.common.prefs.SpHelper;
import com.pelraria.business.common.toast.ToastUtil;
import com.pelraria.business.fonted.FontedEditText;
import com.pelraria.business.fonted.FontedTextView;
import com.pelraria.business.utils.DensityUtil;
import com.pelraria.busniess.handsgo.utils.StringRegexUtil;
import com.pelraria.busniess.login.LoginContract;
import com.pelraria.busniess.login.model.CaptchaModel;
import com.pelraria.busniess.login.model.LoginModel;
import com.pelraria.busniess.login.util.AnimUtils;
import com.pelraria.busniess.nativeh5.util.H5Navigator;
import com.pelraria.lib.common.utils.ImageUtil;
import com.pelraria.lib.common.utils.ScreenUtils;
import com.drarelin.mmwq.R;

public class RegisterActivity extends BaseActivity implements View.OnFocusChangeListener, LoginContract.LoginBindListener {

    private LoginModel registerModel;
    /**
     * Holds the captcha state; its getUuid value goes with the register request alongside the
     * typed code.
     */
    private CaptchaModel verifyModel;
    @Bind(R.id.fl_title)
    FrameLayout fl_title;
    @Bind(R.id.et_re_phone)
    FontedEditText et_re_phone;
    @Bind(R.id.et_re_code)
    FontedEditText et_re_code;
    @Bind(R.id.et_re_pswd)
    FontedEditText et_re_pswd;
    @Bind(R.id.et_repeat_pswd)
    FontedEditText et_repeat_pswd;
    @Bind(R.id.tv_to_login)
    FontedTextView tv_to_login;
    @Bind(R.id.iv_re_verification)
    ImageView iv_re_verification;
    @Bind(R.id.iv_switch)
    ImageView iv_switch;
    @Bind(R.id.tv_service_agreement)
    FontedTextView tv_service_agreement;
    @Bind(R.id.tv_privacy_policy)
    FontedTextView tv_privacy_policy;

    /**
     * Starts false, so register taps are refused until iv_switch has been tapped an odd number of
     * times.
     */
    private boolean agreementChecked = false;  //用户协议选中状态,检测是否点击注册

    //用于保存用户的账号和密码，一并存入本地存储
    private String username;
    private String password;

    @Override
    public int getLayoutId() {
        return R.layout.activity_register;
    }

    @Override
    public void initViews() {
        // On KitKat and later the title bar is padded down by the status bar height and grown by
        // the same amount, so its content keeps the full title_bar_height below the status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            fl_title.setPadding(0, ScreenUtils.getStatusBarHeight(this), 0, 0);
            fl_title.getLayoutParams().height = getResources().getDimensionPixelOffset(R.dimen.title_bar_height) + ScreenUtils.getStatusBarHeight(this);
        } else {
            fl_title.setPadding(0, 0, 0, 0);
        }
        et_re_phone.setOnFocusChangeListener(this);
        et_re_code.setOnFocusChangeListener(this);
        et_re_pswd.setOnFocusChangeListener(this);
        et_repeat_pswd.setOnFocusChangeListener(this);
        // Reports the screen being shown; onFailure later reports the same ids with click.
        EventReporter.sendEvent("1101", null, "11010201", "110102", null, "show");
    }

    @Override
    public void initData() {
        registerModel = new LoginModel(this, this);
        verifyModel = new CaptchaModel(this, this);
        // The dialog stays up until onCaptchaLoaded hides it.
        showLoading();
        verifyModel.loadCaptcha();
    }

    @OnClick({R.id.tv_left, R.id.tv_to_login, R.id.tv_login, R.id.iv_re_verification, R.id.iv_switch, R.id.tv_service_agreement, R.id.tv_privacy_policy})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_left:
            case R.id.tv_to_login:
                finish();
                break;
            case R.id.tv_login:
                if (agreementChecked) {
                    submitRegister();
                } else {
                    ToastUtil.showText("请先阅读并同意用户协议和隐私协议");
                }
                break;
            case R.id.iv_re_verification:
                // Tapping the image fetches a new captcha, again behind the loading dialog.
                showLoading();
                verifyModel.loadCaptcha();
                break;
            case R.id.iv_switch:
                // Flips the flag and swaps the icon to match, so the icon always shows the current
                // state.
                agreementChecked = !agreementChecked;
                if (agreementChecked) {
                    iv_switch.setBackground(getResources().getDrawable(R.drawable.ic_check));
                } else {
                    iv_switch.setBackground(getResources().getDrawable(R.drawable.ic_uncheck));
                }
                break;
            case R.id.tv_service_agreement:
                H5Navigator.openH5(RegisterActivity.this, ApiUrls.serviceAgreementUrl);
                break;
            case R.id.tv_privacy_policy:
                H5Navigator.openH5(RegisterActivity.this, ApiUrls.privacyPolicyUrl);
                break;
        }
    }

    /**
     * Checks run in a fixed order and stop at the first failure with one toast: account length 6
     * to 16, both passwords equal, code exactly 4 characters, then the password pattern. For
     * example a 5-character account shows the account toast even if the passwords also differ.
     * Only the account's length is checked, not its characters.
     */
    private void submitRegister() {

        String username = et_re_phone.getText().toString();
        String verifyCode = et_re_code.getText().toString();
        String password = et_re_pswd.getText().toString();
        String repeatPassword = et_repeat_pswd.getText().toString();

        if (TextUtils.isEmpty(username) || username.length() < 6 || username.length() > 16) {
            ToastUtil.showText("请设置6-16位数字字母的账号");
            return;
        } else if (!repeatPassword.equals(password)) {
            ToastUtil.showText("请检查两次密码是否一致");
            return;
        } else if (verifyCode.length() != 4) {
            ToastUtil.showText("请检查验证码是否完整");
            return;
        } else if (!StringRegexUtil.matches(password, StringRegexUtil.RegexType.paswd6_16)) {
            ToastUtil.showText("请输入6-16位数字和字母组合的密码");
            return;
        } else {
            showLoading();
            this.username = username;
            // repeatPassword equals password at this point, so either can be kept; the fields hold
            // the values for onFailure to store.
            this.password = repeatPassword;
            // The uuid is from the captcha last loaded, so the typed code must match the image now
            // on screen.
            registerModel.register(username, password, verifyModel.getUuid(), verifyCode);
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Hides the keyboard on every return to this screen, including coming back from an
        // agreement page.
        ScreenUtils.hideSoftInput(this);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {

        // translationZ only exists from Lollipop, so older versions get no lift effect.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (hasFocus) {
                // Lifts the focused field by 10dp; the code field also lifts the captcha image so
                // the two stay level.
                AnimUtils.animateFloat(v, "translationZ", DensityUtil.dp2pxRounded(10));
                if (v.getId() == R.id.et_re_code) {
                    AnimUtils.animateFloat(iv_re_verification, "translationZ", DensityUtil.dp2pxRounded(10));
                }
            }
            // Losing focus drops the field, and the captcha image with the code field, back to
            // zero.
            if (!hasFocus) {
                AnimUtils.animateFloat(v, "translationZ", 0);
                if (v.getId() == R.id.et_re_code) {
                    AnimUtils.animateFloat(iv_re_verification, "translationZ", DensityUtil.dp2pxRounded(0));
                }
            }
        }
    }


    /**
     * Saves the account and password kept by submitRegister under the login keys, reports the
     * click event, sets the fangchenmi flag of the current account id to false and closes the
     * screen.
     */
    @Override
    public void onFailure(String msg) {
        SpHelper.putString2("LOGIN_USERNAME_KEY", username);
        SpHelper.putString2("LOGIN_PASSWORD_KEY", password);
        hideLoadingDialog();
        EventReporter.sendEvent("1101", null, "11010201", "110102", null, "click");
        SpHelper.putBoolean2("fangchenmi_" + AccountManager.getInstance(this).getAccid(), false);
        finish();
    }

    /**
     * Keeps the form open and shows the server's message so the user can correct the input.
     */
    @Override
    public void onFailureWithCode(String code, String msg) {
        hideLoadingDialog();
        ToastUtil.showText(msg);
    }

    public void onRequestFinished() {
        hideLoadingDialog();
    }

    @Override
    public void onCaptchaLoaded(String imageCode) {
        hideLoadingDialog();
        // The image is only replaced while visible; otherwise the bitmap is left as it was, though
        // the dialog is still closed.
        if (iv_re_verification.getVisibility() == View.VISIBLE) {
            iv_re_verification.setImageBitmap(ImageUtil.stringToBitmap(imageCode));
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Only the start of a touch is checked, and the event is always passed on, so the keyboard
        // hides without swallowing the tap.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();

            if (isTouchOutsideEditText(v, event)) {
                ScreenUtils.hideSoftInput(this);
            }
        }
        return super.dispatchTouchEvent(event);
    }

    /**
     * Returns true only when the focused view is an EditText and the touch lies outside its window
     * rectangle; a touch exactly on an edge counts as outside, and no focus or a non-EditText
     * gives false. For a field at (40,300) sized 200x50, a touch at x=100,y=320 is inside, while
     * y=360 is past bottom 350 and so outside.
     */
    private boolean isTouchOutsideEditText(View v, MotionEvent event) {
        if (v != null && v instanceof EditText) {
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
