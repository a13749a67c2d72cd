/*
 * Shows the signed-in user's profile header and three binding rows: phone, WeChat and QQ. Each row
 * can be bound or unbound from here. Opened through start() in either edit-profile mode or
 * bind-account mode. initData reads the launch extras, fills each row from AccountManager and
 * caches the three LoginInfo values, where null means unbound; the click handlers and later
 * callbacks keep these fields and the row views in step. Phone binding goes through LoginDialog
 * and LoginModel, which report back through the LoginContract callbacks at the end of the class.
 * AppChangeNotifier events refresh the screen when account data changes elsewhere.
 */
package com.pelraria.busniess.personalcenter;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelraria.business.app.account.bean.LoginInfo;
import com.pelraria.business.app.account.manager.AccountManager;
import com.pelraria.business.app.base.BaseActivity;
import com.pelraria.business.app.bean.AppEvent;
import com.pelraria.business.app.config.DeviceInfo;
import com.pelraria.business.app.event.AppChangeNotifier;
import com.pelraria.business.common.toast.ToastUtil;
import com.pelraria.business.common.view.dialog.CommonDialogs;
import com.pelraria.business.common.view.widget.CircularWithBoxImage;
import com.pelraria.busniess.login.LoginContract;
import com.pelraria.busniess.login.callback.LoginResultCallback;
import com.pelraria.busniess.login.model.LoginModel;
import com.pelraria.busniess.login.model.ThirdBindModel;
import com.pelraria.busniess.login.model.ThirdUnBindModel;
import com.pelraria.busniess.login.third.QQLoginManager;
import com.pelraria.busniess.login.third.WechatLoginManager;
import com.pelraria.common.view.widget.dialog.LoginDialog;
import com.pelraria.lib.common.image.GlideImageLoader;
import com.pelraria.lib.common.utils.ActivityUtils;
import com.pelraria.lib.common.utils.ClickUtils;
import com.pelraria.lib.common.utils.ScreenUtils;
import com.drarelin.mmwq.R;

import java.util.Observable;
import java.util.Observer;

/**
 * 个人中心
 */

public class PersonalCenterActivity extends BaseActivity implements View.OnClickListener, LoginContract.LoginCallback, Observer {
    TextView titleText;
    private View backButton;
    private View titleBar;
    private View portraitLayout;
    private CircularWithBoxImage portraitView;
    private TextView nameText;
    private TextView inviteCodeText;
    private RelativeLayout phoneBindLayout;
    private TextView phoneBindText;
    private RelativeLayout thirdBindLayout;
    private TextView thirdBindText;
    private TextView qqBindText;
    private ImageView phoneBindArrow;
    private ImageView thirdBindArrow;
    private ImageView qqBindArrow;
    /**
     * The cached binding for each row, read from AccountManager slots 1, 2 and 3. A null value
     * shows the "goto bind" state, and onClick chooses between bind and unbind by testing it, so
     * every bind or unbind success must update it together with its row views.
     */
    private LoginInfo phoneLoginInfo;
    private LoginInfo thirdLoginInfo;
    private LoginInfo qqLoginInfo;
    /**
     * Both flags come from the launch extras in initData and stay false when the activity is
     * started without them.
     */
    private boolean isBindAccount = false;
    private boolean showBindPhoneDialog;
    private RelativeLayout personalNameLayout;
    /**
     * Kept so the LoginContract callbacks can reach the dialog shown by showLoginDialog: start its
     * countdown or dismiss it. Replaced on each showLoginDialog call.
     */
    private LoginDialog.Builder loginDialogBuilder;
    /**
     * Created in showLoginDialog with this activity as its callback, so its results arrive in
     * onSendCodeSuccess, onFailure and onFailureWithCode.
     */
    private LoginModel bindModel;
    private View qqBindLayout;

    /**
     * Opens the screen without the automatic phone-binding dialog.
     */
    public static void start(Context context, boolean bindAccount) {
        start(context, bindAccount, false);
    }

    /**
     * Does nothing at all unless DeviceInfo.isUserVerified() is true. The extras keys must match
     * the ones initData reads. Without bindAccount no extras are sent, so both flags default to
     * false there, even if showBindPhoneDialog was passed as true.
     */
    public static void start(Context context, boolean bindAccount, boolean showBindPhoneDialog) {
        if (DeviceInfo.isUserVerified()) {
            if (bindAccount) {
                Bundle mBundle = new Bundle();
                mBundle.putBoolean("isBindAccount", true);
                mBundle.putBoolean("showBindPhoneDialog", showBindPhoneDialog);
                ActivityUtils.startActivityWithExtras(context, PersonalCenterActivity.class, mBundle);
            } else {
                ActivityUtils.startActivity(context, PersonalCenterActivity.class);
            }
        }
    }


    @Override
    public void initViews() {
        titleText = findViewById(R.id.tv_middle);
        backButton = findViewById(R.id.tv_left);
        personalNameLayout = findViewById(R.id.rl_personal_name);
        portraitLayout = findViewById(R.id.rl_personal_portrait);
        phoneBindLayout = findViewById(R.id.rl_personal_phone_bind);
        thirdBindLayout = findViewById(R.id.rl_personal_third_bind);
        qqBindLayout = findViewById(R.id.rl_personal_third_qq_bind);
        portraitView = findViewById(R.id.iv_personal_portrait);
        nameText = findViewById(R.id.tv_personal_name);
        inviteCodeText = findViewById(R.id.tv_personal_invite_code);
        phoneBindText = findViewById(R.id.tv_personal_phone_bind_value);
        thirdBindText = findViewById(R.id.txt_personal_third_bind_value);
        qqBindText = findViewById(R.id.txt_personal_third_qq_bind_value);
        phoneBindArrow = findViewById(R.id.img_personal_phone_bind_arrow);
        thirdBindArrow = findViewById(R.id.img_personal_third_bind_arrow);
        qqBindArrow = findViewById(R.id.img_personal_third_qq_bind_arrow);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleBar = findViewById(R.id.fl_title);

        // From KitKat on, the title bar's top padding is set to the status bar height, which
        // leaves room for the status bar above its contents. Older versions get no padding.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            int statusBarHeight = ScreenUtils.getStatusBarHeight(this);
            titleBar.setPadding(0, statusBarHeight, 0, 0);
        } else {
            titleBar.setPadding(0, 0, 0, 0);
        }

        ImageView bg = findViewById(R.id.iv_bg);
        GlideImageLoader.loadResourceInActivityNoAnimate(this, bg, R.drawable.bg_common_moudle);
    }

    /**
     * Needs initViews to have run first, because it writes into the views found there. It
     * registers the click listeners and the notifier observer only after every row is filled.
     */
    @Override
    public void initData() {
        Intent data = getIntent();
        if (data != null) {
            Bundle bundle = data.getExtras();
            if (bundle != null) {
                isBindAccount = bundle.getBoolean("isBindAccount");
                showBindPhoneDialog = bundle.getBoolean("showBindPhoneDialog");
            }
        }


        // Bind-account mode hides the nickname and portrait rows and changes the title, so only
        // the binding rows remain.
        if (isBindAccount) {
            personalNameLayout.setVisibility(View.GONE);
            portraitLayout.setVisibility(View.GONE);
            titleText.setText("绑定账号");
        } else {
            titleText.setText("修改资料");
        }

        AccountManager accountManager = AccountManager.getInstance(mActivity);
        GlideImageLoader.load(mActivity, portraitView, accountManager.getAvatar(), R.drawable.ic_default_head);
        nameText.setText(accountManager.getNickname());
        inviteCodeText.setText(accountManager.getInviteid());

        // All three rows follow the same rule. If there is no LoginInfo, the row shows the "goto
        // bind" text in the accent colour with its arrow visible. Otherwise it shows "binded" in
        // the other colour with no arrow.
        phoneLoginInfo = accountManager.getLoginInfo(1);
        if (phoneLoginInfo == null) {
            phoneBindText.setText(mActivity.getString(R.string.goto_bind));
            phoneBindText.setTextColor(getResources().getColor(R.color.color_EB7454));
            phoneBindArrow.setVisibility(View.VISIBLE);
        } else {
            phoneBindText.setText(mActivity.getString(R.string.binded));
            phoneBindText.setTextColor(getResources().getColor(R.color.color_6284AD));
            phoneBindArrow.setVisibility(View.GONE);
        }

        thirdLoginInfo = accountManager.getLoginInfo(2);
        if (thirdLoginInfo == null) {
            thirdBindText.setText(mActivity.getString(R.string.goto_bind));
            thirdBindText.setTextColor(getResources().getColor(R.color.color_EB7454));
            thirdBindArrow.setVisibility(View.VISIBLE);
        } else {
            thirdBindText.setText(mActivity.getString(R.string.binded));
            thirdBindText.setTextColor(getResources().getColor(R.color.color_6284AD));
            thirdBindArrow.setVisibility(View.GONE);
        }

        qqLoginInfo = accountManager.getLoginInfo(3);
        if (qqLoginInfo == null) {
            qqBindText.setText(mActivity.getString(R.string.goto_bind));
            qqBindText.setTextColor(getResources().getColor(R.color.color_EB7454));
            qqBindArrow.setVisibility(View.VISIBLE);
        } else {
            qqBindText.setText(mActivity.getString(R.string.binded));
            qqBindText.setTextColor(getResources().getColor(R.color.color_6284AD));
            qqBindArrow.setVisibility(View.GONE);
        }

        // The dialog opens automatically only when the caller asked for it and the phone is still
        // unbound. Posting to the view queues it to run after initData returns.
        if (showBindPhoneDialog && phoneLoginInfo == null) {
            phoneBindText.post(new Runnable() {
                @Override
                public void run() {
                    showLoginDialog();
                }
            });
        }

        bindClickListeners();

        // Removed again in onDestroy, so the notifier stops calling update on this activity once
        // it is destroyed.
        AppChangeNotifier.getInstance().addObserver(this);
    }

    private void bindClickListeners() {
        personalNameLayout.setOnClickListener(this);
        phoneBindLayout.setOnClickListener(this);
        thirdBindLayout.setOnClickListener(this);
        qqBindLayout.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * ClickUtils.canClick() drops taps that come too close together, so a double tap cannot start
     * two bind or unbind flows.
     */
    @Override
    public void onClick(View v) {
        if (!ClickUtils.canClick()) {//防止快速点击
            return;
        }

        switch (v.getId()) {
            case R.id.rl_personal_phone_bind:
                // A bound phone can never be unbound from here; tapping it only shows a toast.
                if (phoneLoginInfo == null) {
                    bindPhone();
                } else {
                    ToastUtil.showText("手机号码不支持解绑");
                }
                break;
            case R.id.rl_personal_third_bind:
                if (thirdLoginInfo == null) {
                    bindWechat();
                } else {
                    // If WeChat is the only binding, because QQ and phone are both null, the
                    // dialog warns that logging in will no longer be possible and offers to bind a
                    // phone. It does not offer an unbind. Otherwise it warns that unbinding may
                    // affect withdrawals and leads to unbindWechat.
                    if (qqLoginInfo == null && phoneLoginInfo == null) {
                        CommonDialogs.showNonCancelable(this, "解绑后将无法登录，请先绑定手机号", "", new CommonDialogs.ConfirmCallback() {
                            @Override
                            public void onConfirm(String content) {

                            }

                            @Override
                            public void onCancel(String content) {
                                bindPhone();
                            }
                        }).setCancelText("取消").setConfirmText("去绑定").show();
                    } else {
                        CommonDialogs.showNonCancelable(this, "解绑后可能影响您的提现行为", "", new CommonDialogs.ConfirmCallback() {
                            @Override
                            public void onConfirm(String content) {

                            }

                            @Override
                            public void onCancel(String content) {
                                unbindWechat();
                            }
                        }).setCancelText("取消").setConfirmText("确认解绑").show();
                    }
                }
                break;
            case R.id.rl_personal_third_qq_bind:
                if (qqLoginInfo == null) {
                    bindQq();
                } else {
                    // Same rule as the WeChat row, with the roles swapped: QQ cannot be unbound
                    // while it is the only binding.
                    if (thirdLoginInfo == null && phoneLoginInfo == null) {
                        CommonDialogs.showNonCancelable(this, "解绑后将无法登录，请先绑定手机号", "", new CommonDialogs.ConfirmCallback() {
                            @Override
                            public void onConfirm(String content) {

                            }

                            @Override
                            public void onCancel(String content) {
                                bindPhone();
                            }
                        }).setCancelText("取消").setConfirmText("去绑定").show();
                    } else {
                        CommonDialogs.showNonCancelable(this, "解绑后可能影响您的提现行为", "", new CommonDialogs.ConfirmCallback() {
                            @Override
                            public void onConfirm(String content) {

                            }

                            @Override
                            public void onCancel(String content) {
                                unbindQq();
                            }
                        }).setCancelText("取消").setConfirmText("确认解绑").show();
                    }
                }
                break;
        }
    }

    /**
     * Binding takes two steps. First WeChat login gets a LoginInfo, then ThirdBindModel registers
     * it with the account. The loading dialog opened here is hidden on an error at either step or
     * after success.
     */
    private void bindWechat() {
        showLoadingDialog(true);
        WechatLoginManager.getInstance().login(new LoginResultCallback() {
            @Override
            public void onError(int code, int data, String msg) {
                hideLoadingDialog();
            }

            @Override
            public void onSuccess(LoginInfo loginInfo) {
                ThirdBindModel model = new ThirdBindModel(mActivity);
                model.bindThird(loginInfo, new LoginResultCallback() {
                    @Override
                    public void onError(int code, int data, String msg) {
                        hideLoadingDialog();
                    }

                    @Override
                    public void onSuccess(LoginInfo loginInfo) {
                        // The binding is read back from AccountManager slot 2; the callback's
                        // argument is not used. The header then shows the WeChat avatar and
                        // nickname.
                        thirdLoginInfo = AccountManager.getInstance(mActivity).getLoginInfo(2);
                        thirdBindText.setText(mActivity.getString(R.string.binded));
                        thirdBindText.setTextColor(getResources().getColor(R.color.color_6284AD));
                        thirdBindArrow.setVisibility(View.GONE);
                        GlideImageLoader.load(mActivity, portraitView, thirdLoginInfo.getFigureurl(), R.drawable.ic_default_head);
                        nameText.setText(thirdLoginInfo.getNickname());
                        ToastUtil.showText(mActivity.getString(R.string.bind_susscess));
                        hideLoadingDialog();
                    }
                });
            }
        });
    }

    /**
     * Returns at once if nothing is bound. On success it clears thirdLoginInfo and resets the row.
     * The header goes back to AccountManager's current avatar and nickname, which undoes the
     * profile that bindWechat showed.
     */
    private void unbindWechat() {
        if (thirdLoginInfo == null) {
            return;
        }
        showLoading();
        ThirdUnBindModel model = new ThirdUnBindModel(mActivity);
        model.unBindThird(thirdLoginInfo, new LoginResultCallback() {
            @Override
            public void onError(int code, int data, String msg) {
                hideLoadingDialog();
            }

            @Override
            public void onSuccess(LoginInfo loginInfo) {
                thirdLoginInfo = null;
                thirdBindText.setText(mActivity.getString(R.string.goto_bind));
                thirdBindText.setTextColor(getResources().getColor(R.color.color_EB7454));
                thirdBindArrow.setVisibility(View.VISIBLE);

                AccountManager accountManager = AccountManager.getInstance(mActivity);
                GlideImageLoader.load(mActivity, portraitView, accountManager.getAvatar(), R.drawable.ic_default_head);
                nameText.setText(accountManager.getNickname());

                ToastUtil.showText("微信" + mActivity.getString(R.string.unbind_susscess));
                hideLoadingDialog();
            }
        });
    }

    /**
     * Same two-step flow as bindWechat. The difference is that QQQLoginManager's login is given
     * this activity, and the result is cached from slot 3.
     */
    private void bindQq() {
        showLoading();
        QQLoginManager.getInstance().login(this, new LoginResultCallback() {
            @Override
            public void onError(int code, int data, String msg) {
                hideLoadingDialog();
            }

            @Override
            public void onSuccess(LoginInfo loginInfo) {
                ThirdBindModel model = new ThirdBindModel(mActivity);
                model.bindThird(loginInfo, new LoginResultCallback() {
                    @Override
                    public void onError(int code, int data, String msg) {
                        hideLoadingDialog();
                    }

                    @Override
                    public void onSuccess(LoginInfo loginInfo) {
                        // Read back from slot 3 so the cached field matches what AccountManager
                        // now holds. The header then takes the QQ avatar and nickname.
                        qqLoginInfo = AccountManager.getInstance(mActivity).getLoginInfo(3);
                        qqBindText.setText(mActivity.getString(R.string.binded));
                        qqBindText.setTextColor(getResources().getColor(R.color.color_6284AD));
                        qqBindArrow.setVisibility(View.GONE);
                        GlideImageLoader.load(mActivity, portraitView, qqLoginInfo.getFigureurl(), R.drawable.ic_default_head);
                        nameText.setText(qqLoginInfo.getNickname());
                        ToastUtil.showText(mActivity.getString(R.string.bind_susscess));
                        hideLoadingDialog();

                    }
                });
            }
        });
    }

    /**
     * Mirrors unbindWechat for the QQ row. It guards against a null binding, clears qqLoginInfo on
     * success and reloads the header from AccountManager.
     */
    private void unbindQq() {
        if (qqLoginInfo == null) {
            return;
        }
        showLoading();

        ThirdUnBindModel model = new ThirdUnBindModel(mActivity);
        model.unBindThird(qqLoginInfo, new LoginResultCallback() {
            @Override
            public void onError(int code, int data, String msg) {
                hideLoadingDialog();
            }

            @Override
            public void onSuccess(LoginInfo loginInfo) {
                qqLoginInfo = null;
                qqBindText.setText(mActivity.getString(R.string.goto_bind));
                qqBindText.setTextColor(getResources().getColor(R.color.color_EB7454));
                qqBindArrow.setVisibility(View.VISIBLE);
                AccountManager accountManager = AccountManager.getInstance(mActivity);
                GlideImageLoader.load(mActivity, portraitView, accountManager.getAvatar(), R.drawable.ic_default_head);
                nameText.setText(accountManager.getNickname());
                ToastUtil.showText("QQ" + mActivity.getString(R.string.unbind_susscess));
                hideLoadingDialog();
            }
        });
    }

    private void bindPhone() {
        showLoginDialog();
    }

    /**
     * Builds a new LoginModel and dialog builder on every call, replacing any earlier ones.
     * Sending a code asks for a "bind" code. Submitting logs in with the phone and SMS code on
     * AccountManager's current platform. Both actions show a loading dialog, which the
     * LoginContract callbacks hide.
     */
    public void showLoginDialog() {
        bindModel = new LoginModel(PersonalCenterActivity.this, this);
        loginDialogBuilder = new LoginDialog.Builder(PersonalCenterActivity.this, true);
        loginDialogBuilder.create().setCallback(new LoginDialog.LoginCallback() {
            @Override
            public void login(String phone, String smsCode) {
                showLoading();
                int curPlatform = AccountManager.getInstance(mActivity).getCurPlatform();
                bindModel.loginWithSmsCode(phone, smsCode, curPlatform);
            }

            @Override
            public void sendCode(String phone) {
                showLoading();
                bindModel.sendVerifyCode(phone, "bind");
            }
        }).show();
    }


    /**
     * Unregisters from AppChangeNotifier so the shared notifier does not keep this activity alive
     * or update its views after destruction.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppChangeNotifier.getInstance().deleteObserver(this);
    }

    /**
     * Ignores null arguments and anything that is not an AppEvent. Unknown codes fall through the
     * switch unchanged. A successful phone bind is expected to arrive here as code 12, which sets
     * the phone row to bound.
     */
    @Override
    public void update(Observable o, Object arg) {
        if (arg != null) {
            if (arg instanceof AppEvent) {
                AppEvent event = (AppEvent) arg;
                switch (event.getCode()) {
                    case 12://绑定手机号
                        phoneLoginInfo = AccountManager.getInstance(mActivity).getLoginInfo(1);
                        phoneBindText.setText(mActivity.getString(R.string.binded));
                        phoneBindText.setTextColor(getResources().getColor(R.color.color_6284AD));
                        phoneBindArrow.setVisibility(View.GONE);

                        break;
                    case 15://修改信息成功
                        // The nickname is taken from the phone binding in slot 1 after it is
                        // re-read.
                        phoneLoginInfo = AccountManager.getInstance(mActivity).getLoginInfo(1);
                        nameText.setText(phoneLoginInfo.getNickname());
                        break;
                    case 20://切换账号
                        // After an account switch, the avatar, nickname and invite code are
                        // reloaded. The binding rows and their cached LoginInfo fields are left as
                        // they are.
                        AccountManager accountManager = AccountManager.getInstance(mActivity);
                        GlideImageLoader.load(mActivity, portraitView, accountManager.getAvatar(), R.drawable.ic_default_head);
                        nameText.setText(accountManager.getNickname());
                        inviteCodeText.setText(accountManager.getInviteid());
                        break;
                }
            }
        }
    }

    /**
     * Resource for the layout whose view ids initViews looks up.
     */
    @Override
    public int getLayoutId() {
        return R.layout.activity_personal_center;
    }

    /**
     * Hides the loading dialog from sendCode and starts the resend countdown on the dialog, if one
     * has been shown.
     */
    @Override
    public void onSendCodeSuccess() {
        hideLoadingDialog();
        if (loginDialogBuilder != null) {
            loginDialogBuilder.startCountDown();
        }
    }

    /**
     * Dismisses the phone dialog, hides loading and shows a toast, either the message or a string
     * resource when the message is empty. If the screen was opened to show the phone dialog
     * automatically, it also closes the activity.
     */
    @Override
    public void onFailure(String msg) {
        if (loginDialogBuilder != null) {
            loginDialogBuilder.dismiss();
        }
        hideLoadingDialog();
        if (!TextUtils.isEmpty(msg)) {
            ToastUtil.showText(msg);
        } else {
            ToastUtil.showResource(R.string.bind_susscess);
        }
        if (showBindPhoneDialog) {
            finish();
        }
    }

    /**
     * Unlike onFailure, this leaves the phone dialog open and shows a toast only when there is a
     * message, so the user can try again.
     */
    @Override
    public void onFailureWithCode(String code, String msg) {
        hideLoadingDialog();
        if (!TextUtils.isEmpty(msg)) {
            ToastUtil.showText(msg);
        }
    }
}
