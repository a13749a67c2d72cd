/*
 * Presents a centred phone-login form with phone and SMS-code fields, a get-code button and a
 * confirm button, and forwards valid input to a LoginCallback. The Builder creates the dialog,
 * binds the views with ButterKnife and receives clicks through onViewClicked, which dispatches on
 * the view id. Sending and checking codes is left to the callback, and the owner calls
 * startCountDown() to lock the get-code button for sixty seconds. Dismissal cancels the timer and
 * unbinds the views.
 */
package com.pelraria.common.view.widget.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelraria.business.AppContext;
import com.pelraria.business.common.toast.ToastUtil;
import com.pelraria.business.common.view.dialog.BaseDialog;
import com.pelraria.business.view.StrokeTextView;
import com.pelraria.lib.common.utils.IntParser;
import com.drarelin.mmwq.R;

public class LoginDialog extends BaseDialog {

    /**
     * Implemented by the dialog's owner. Both methods are called only after the phone text passes
     * IntParser.isPhoneNumber.
     */
    public interface LoginCallback {
        void login(String phone, String smsCode);

        void sendCode(String phone);
    }

    public static class Builder {
        @Bind(R.id.btn_sure)
        StrokeTextView btn_sure;
        private LoginCallback callback;
        private Context context;
        /**
         * Appended after the remaining seconds in the countdown label.
         */
        private String countDownSuffix = "";
        private CountDownTimer countDownTimer;
        @Bind(R.id.edit_identifyCode)
        EditText editIdentifyCode;
        @Bind(R.id.edit_phone)
        EditText editPhone;
        private LoginDialog dialog;
        private boolean isPhoneLogin;
        @Bind(R.id.iv_title)
        TextView iv_title;
        @Bind(R.id.tv_get_identifyCode)
        TextView tvGetIdentifyCode;

        public Builder(Context context, boolean isPhoneLogin) {
            this.context = context;
            this.isPhoneLogin = isPhoneLogin;
        }

        public Builder setCallback(LoginCallback callback) {
            this.callback = callback;
            return this;
        }

        public Builder create() {
            this.dialog = new LoginDialog(this.context, R.style.InputDialog);
            View contentView = LayoutInflater.from(this.context).inflate(R.layout.dialog_login_layout, null);
            int width = this.context.getResources().getDimensionPixelSize(R.dimen.dp_342);
            this.dialog.setContentView(contentView, new ViewGroup.LayoutParams(width, this.context.getResources().getDimensionPixelSize(R.dimen.dp_265)));
            this.dialog.getWindow().setGravity(Gravity.CENTER);
            this.dialog.setCanceledOnTouchOutside(false);
            // Binding must come before the title and button text are set below, because those
            // fields are null until then.
            ButterKnife.bind(this, contentView);
            // Any dismissal, including Builder.dismiss(), runs release(), which cancels the
            // countdown and unbinds the views.
            this.dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    Builder.this.release();
                }
            });
            if (this.isPhoneLogin) {
                this.iv_title.setText("");
                this.btn_sure.setText("");
            } else {
                this.iv_title.setText("");
                this.btn_sure.setText("");
            }
            return this;
        }

        /**
         * Reached through the listeners that the generated ViewBinder sets. Ids not listed in the
         * switch fall to the default case and are ignored.
         */
        @OnClick({2131296350, 2131296576, 2131297034})
        public void onViewClicked(View view) {
            switch (view.getId()) {
                case R.id.btn_sure:
                    submitLogin();
                    return;
                case R.id.iv_close:
                    dismiss();
                    return;
                case R.id.tv_get_identifyCode:
                    requestSmsCode();
                    return;
                default:
                    return;
            }
        }

        /**
         * Checks the phone first and the code second, so an invalid phone reports only the phone
         * error. For example, a valid phone with an empty code field shows the empty-code toast
         * and calls nothing.
         */
        private void submitLogin() {
            String phone = this.editPhone.getText().toString();
            String smsCode = this.editIdentifyCode.getText().toString();
            if (!IntParser.isPhoneNumber(phone)) {
                ToastUtil.showText("请输入正确的手机号");
                return;
            }
            if (TextUtils.isEmpty(smsCode)) {
                ToastUtil.showText("");
            } else if (this.callback != null) {
                this.callback.login(phone, smsCode);
            }
        }

        /**
         * Focus moves to the code field before the callback so the user can type the code next.
         * The callback receives the phone text read again from the field, which is the value just
         * checked.
         */
        private void requestSmsCode() {
            String phone = this.editPhone.getText().toString();
            if (IntParser.isPhoneNumber(phone)) {
                this.editIdentifyCode.requestFocus();
                if (this.callback != null) {
                    this.callback.sendCode(this.editPhone.getText().toString());
                    return;
                }
                return;
            }
            ToastUtil.showText("请输入正确的手机号");
        }

        /**
         * A restart cancels any running timer first, so repeated calls never leave two timers
         * updating the label.
         */
        public void startCountDown() {
            if (this.countDownTimer != null) {
                this.countDownTimer.cancel();
                this.countDownTimer = null;
            }
            // Runs sixty seconds and ticks each second. A tick at 59400 ms left shows 59 followed
            // by the suffix, because integer division drops the remainder.
            this.countDownTimer = new CountDownTimer(60000L, 1000L) {
                @Override
                public void onTick(long millisUntilFinished) {
                    long time = millisUntilFinished / 1000;
                    // The field is null once the views are unbound, for example when
                    // startCountDown runs after dismissal. In that case the tick changes nothing.
                    if (Builder.this.tvGetIdentifyCode != null) {
                        Builder.this.tvGetIdentifyCode.setText(time + Builder.this.countDownSuffix);
                        Builder.this.tvGetIdentifyCode.setEnabled(false);
                    }
                }

                @Override
                public void onFinish() {
                    // Restores the get_smscode label and re-enables the button.
                    if (Builder.this.tvGetIdentifyCode != null) {
                        Builder.this.tvGetIdentifyCode.setText(AppContext.getContext().getString(R.string.get_smscode));
                        Builder.this.tvGetIdentifyCode.setEnabled(true);
                    }
                }
            };
            this.countDownTimer.start();
        }

        /**
         * Cancelling before unbinding stops ticks from reaching views that the unbind is about to
         * clear.
         */
        private void release() {
            if (this.countDownTimer != null) {
                this.countDownTimer.cancel();
                this.countDownTimer = null;
            }
            ButterKnife.unbind(this);
        }

        /**
         * Dropping the dialog and the callback means a later show() does nothing and no login or
         * sendCode call can follow.
         */
        public void dismiss() {
            try {
                if (this.dialog != null) {
                    this.dialog.dismiss();
                    this.dialog = null;
                    this.callback = null;
                }
            } catch (Exception e) {
            }
        }

        public void show() {
            try {
                if (this.dialog != null) {
                    this.dialog.show();
                }
            } catch (Exception ex) {
            }
        }
    }

    private LoginDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * Hides the soft keyboard from the focused text field first. EditText extends TextView, so
     * either input field matches.
     */
    @Override
    public void dismiss() {
        View view = getCurrentFocus();
        if (view instanceof TextView) {
            ((InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
        super.dismiss();
    }
}
