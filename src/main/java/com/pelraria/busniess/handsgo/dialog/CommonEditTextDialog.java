/*
 * Shows a centred, dimmed dialog for editing the account nickname and sends the change to the
 * server. The Builder holds all the state: create() inflates the layout, copies the name given to
 * setNickName() into the edit field, wires the close and save buttons and fires a profile request,
 * and show() then displays it. Saving runs onSaveClick(), which rejects empty input, closes on an
 * unchanged name, or shows the activity's loading indicator and calls updateNickName(). Its
 * callbacks hide the indicator and, on success, store the new name in AccountManager and dismiss.
 * setNickName() must run before create(), because create() reads the field only once.
 */
package com.pelraria.busniess.handsgo.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelraria.business.ApiUrls;
import com.pelraria.business.app.account.manager.AccountManager;
import com.pelraria.business.app.base.BaseActivity;
import com.pelraria.business.common.callback.ApiRequest;
import com.pelraria.business.common.callback.TypeCallback;
import com.pelraria.business.common.toast.ToastUtil;
import com.pelraria.business.common.view.dialog.BaseDialog;
import com.pelraria.busniess.handsgo.utils.ActivityUtils;
import com.pelraria.busniess.handsgo.view.LimitEditText;
import com.drarelin.mmwq.R;

import java.util.HashMap;
import java.util.Map;

/**
 * Only the nested Builder can construct it, because the constructor is private.
 */
public class CommonEditTextDialog extends BaseDialog {

    private CommonEditTextDialog(Context context, int theme) {
        super(context, theme);
    }

    public static class Builder {
        private CommonEditTextDialog dialog;
        private Context context;
        private DialogInterface.OnDismissListener dismissListener;
        private ImageView closeButton;
        private TextView saveButton ;
        private LimitEditText editText ;
        private AccountManager accountManager ;
        /**
         * Name shown at first and compared with the edited text; saving the same trimmed text
         * closes the dialog without a request.
         */
        private String nickName ;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setNickName(String nickName){
            this.nickName = nickName  ;
            return this ;
        }


        public Builder create() {

            // Each create() call builds a new dialog and overwrites this field, so dismiss() and
            // show() act on the most recently created one.
            dialog = new CommonEditTextDialog(context, R.style.WeslyDialog);
            LayoutInflater inflater = LayoutInflater.from(context);
            accountManager = AccountManager.getInstance(context);
            View layout = inflater.inflate(R.layout.dialog_edit_text_layout, null);

            // The content gets a fixed pixel box from dimension resources rather than
            // wrap_content, so the layout must fit inside it.
            int width = context.getResources().getDimensionPixelSize(R.dimen.dp_358) ;
            int height = context.getResources().getDimensionPixelSize(R.dimen.dp_335) ;

            dialog.setContentView(layout, new ViewGroup.LayoutParams(width, height));

            Window dialogWindow = dialog.getWindow();
            // dimAmount only takes effect together with FLAG_DIM_BEHIND, which is added below; 0.8
            // darkens whatever is behind the dialog strongly.
            WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
            lp.dimAmount = 0.8f;
            lp.gravity = Gravity.CENTER;
            dialog.getWindow().setAttributes(lp);
            dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            if (dialogWindow != null) dialogWindow.setGravity(Gravity.CENTER);

            closeButton = (ImageView) layout.findViewById(R.id.iv_close) ;
            saveButton = (TextView) layout.findViewById(R.id.tv_save) ;
            editText = (LimitEditText) layout.findViewById(R.id.et_name) ;

            // Runs on every dismissal, including this builder's dismiss(). dismissListener is read
            // at that moment, so setOnDismissListener() may be called before or after create().
            dialog.setOnDismissListener(dialog -> {
                if (dismissListener != null) dismissListener.onDismiss(dialog);
                onDismissed();
            });

            editText.setText(nickName);

            saveButton.setOnClickListener(v -> {
                onSaveClick(v);
            });

            closeButton.setOnClickListener(v -> {
                onCloseClick(v);
            });

            // Sent on every create(); both of its callbacks are empty, so the response never
            // changes the dialog.
            fetchProfile();

            return this;
        }


        private void onDismissed() {

        }

        private void onSaveClick(View v) {
            // Trimming makes whitespace-only input count as empty, and turns " Bob " into "Bob",
            // so it matches a stored "Bob" and the dialog just closes.
            String s = editText.getText().toString().trim() ;
            if(TextUtils.isEmpty(s)){
                ToastUtil.showText("");
                return;
            }
            if(s.equals(nickName)){
                dismiss();
                return ;
            }
            // Loading is shown only when the host is a BaseActivity, and the request callbacks
            // hide it under the same check.
            if(context instanceof BaseActivity) {
                ((BaseActivity) context).showLoading() ;
            }
            updateNickName(s);
        }

        private void onCloseClick(View v){
            dismiss();
        }

        public void updateNickName(final String newNickName){
            // accountManager is assigned in create(), so calling this before create() sends
            // nothing.
            if(accountManager == null) return ;
            Map<String, String> headers = new HashMap<>();
            headers.put("Authorization", accountManager.getLoginToken());
            headers.put("", accountManager.getSex() + "");
            headers.put("nickName", newNickName);
            new ApiRequest().request(ApiUrls.updateProfileUrl, headers, new TypeCallback<String>() {
                @Override
                public void onSuccess(String s) {
                    // Skips all UI and account updates if the host context was destroyed before
                    // the response arrived.
                    if(ActivityUtils.isDestroyed(context)) return;
                    if(context instanceof BaseActivity) {
                        ((BaseActivity) context).hideLoadingDialog() ;
                    }
                    ToastUtil.showText("修改昵称成功") ;
                    // The new name is written into the cached account object, and that same object
                    // is then passed on to be saved.
                    accountManager.getAccountInfo().setNickname(newNickName);
                    accountManager.saveAccountInfoWithCode(accountManager.getAccountInfo() ,35);
                    dismiss() ;
                }

                @Override
                public void onFailure(String s, String s1) {
                    if(ActivityUtils.isDestroyed(context)) return;
                    if(context instanceof BaseActivity) {
                        ((BaseActivity) context).hideLoadingDialog() ;
                    }
                    // Shows the server message (the second argument) and leaves the dialog open,
                    // so the user can edit and save again.
                    ToastUtil.showText(s1) ;
                }
            });
        }

        public void fetchProfile() {
            if(accountManager == null) return ;
            Map<String, String> headers = new HashMap<>();
            headers.put("Authorization", accountManager.getLoginToken());
            new ApiRequest().request(ApiUrls.resetNicknameToastUrl, headers, new TypeCallback<String>() {
                @Override
                public void onSuccess(String s) {
                }

                @Override
                public void onFailure(String s, String s1) {
                }
            }) ;
        }

        public Builder setOnDismissListener(DialogInterface.OnDismissListener onDismissListener) {
            this.dismissListener = onDismissListener;
            return this;
        }

        public boolean isDialogShowing() {
            return dialog != null && dialog.isShowing();
        }

        public void dismiss() {
            try {
                // Only a dialog that is showing gets dismissed and released; exceptions thrown
                // while dismissing are swallowed.
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                    dialog = null;
                }
            } catch (Exception e) {
            }
        }

        public void show() {
            try {
                // Once dismiss() has nulled the dialog, this does nothing, and create() must run
                // again to reopen it.
                if (dialog != null) {
                    dialog.show();

                }
            } catch (Exception e) {
            }
        }
    }
}
