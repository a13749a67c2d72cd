/*
 * Builds the one-tap login authorization screen: it inflates a fixed page layout, then restyles it
 * from the AuthLoginThemeConfig held by AutoLoginStore and wires its clicks. The constructor runs
 * initViews, applyTheme and bindLoginButton in that order, because the later two use the views
 * that initViews finds. applyTheme also restyles the host activity's window through
 * applyWindowStyle and puts the integrator's custom layout into the content frame through
 * addAuthContent. User actions reach the owner through AutoLoginListener, and login taps also
 * reach the theme's own login button listener. Clause links open an AuthWebDialog, one at a time.
 */
package com.sh.sdk.shareinstall.autologin.business.ui;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Build;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sh.sdk.shareinstall.R;
import com.sh.sdk.shareinstall.autologin.bean.AuthLoginThemeConfig;
import com.sh.sdk.shareinstall.autologin.business.e.NoUnderlineSpan;
import com.sh.sdk.shareinstall.autologin.business.e.CommonUtils;
import com.sh.sdk.shareinstall.autologin.business.AutoLoginStore;
import com.sh.sdk.shareinstall.autologin.listener.NoDoubleClickListener;

/**
 * 授权页view
 */
public class AutoLoginView extends FrameLayout {

    private Button loginButton;
    private Activity activity;

    private AutoLoginListener listener;
    private AuthLoginThemeConfig themeConfig;
    private FrameLayout contentLayout;
    private TextView mobileText;
    /**
     * Shown as given in the number field when not blank; no formatting is applied here.
     */
    private String phoneNumber;
    private TextView sloganText;
    private LinearLayout privacyLayout;

    //运营商类型
    private String operatorType;
    /**
     * Non-null while a clause dialog is open; showPrivacyDialog opens no other until
     * dismissPrivacyDialog clears it.
     */
    private AuthWebDialog authDialog;
    private TextView privacyText;
    private CheckBox privacyCheckBox;

    /**
     * Implemented by the host activity. onViewClicked carries the id of a custom clickable view,
     * and the other methods report the login button, the other-way view, the back view and the
     * check box.
     */
    public interface AutoLoginListener {

        void onLoginClick();

        void onOtherWayClick();

        void onBackClick();

        void onViewClicked(int viewId);

        void onPrivacyChanged(boolean isChecked);
    }

    /**
     * Leaves every field null and builds no page; only the four-argument constructor inflates and
     * styles the view.
     */
    public AutoLoginView(Context context) {
        super(context);
    }

    public AutoLoginView(Activity activity, AutoLoginListener listener, String phoneNumber, String operatorType) {
        super(activity);
        this.activity = activity;
        this.listener = listener;
        this.phoneNumber = phoneNumber;
        this.operatorType = operatorType;
        // Read once here and applied by applyTheme; afterwards only the click handlers read it
        // again.
        themeConfig = AutoLoginStore.getInstance().getThemeConfig();
        // Order matters: applyTheme and bindLoginButton dereference the views that initViews
        // finds.
        initViews();
        applyTheme();
        bindLoginButton();
    }

    /**
     * 初始化授权页主页面
     */
    private void initViews() {
        //获取授权页面layout
        LayoutInflater.from(activity).inflate(R.layout.auto_login_auth_page, this);
        //基础布局
        contentLayout = findViewById(R.id.unicom_fl_content);
        //手机号码
        mobileText = findViewById(R.id.unicom_mobile_text);
        //slogan
        sloganText = findViewById(R.id.unicom_slogan_text);
        //授权按钮
        loginButton = findViewById(R.id.unicom_btn_login);
        //隐私
        privacyLayout = findViewById(R.id.unicom_auth_lin);
        //点击框
        privacyCheckBox = findViewById(R.id.unicom_auth_privacy_checkbox);
        //隐私协议文字
        privacyText = findViewById(R.id.unicom_auth_privacy_text);
    }

    /**
     * 设置授权页主题
     */
    private void applyTheme() {
        // The number is filled in before the null checks, so it still shows when no theme config
        // or activity is available.
        if (!CommonUtils.isBlank(phoneNumber)) {
            mobileText.setText(phoneNumber);
        }
        if (CommonUtils.isNull(themeConfig)) {
            return;
        }
        if (CommonUtils.isNull(activity)) {
            return;
        }
        // Window flags and the custom content frame are set up before the built-in views are
        // restyled.
        applyWindowStyle();
        addAuthContent();
        // 设置号码 字体颜色
        mobileText.setTextColor(themeConfig.getNumberColor());
        // 设置字体大小
        mobileText.setTextSize(TypedValue.COMPLEX_UNIT_SP, themeConfig.getNumberSize());
        // 设置距离上/下边位置
        RelativeLayout.LayoutParams mobileTextParams = (RelativeLayout.LayoutParams) mobileText.getLayoutParams();
        // The cast above requires mobileText's parent in the page layout to be a RelativeLayout.
        // The same holds for sloganText, loginButton and privacyLayout below, while
        // privacyCheckBox needs a LinearLayout parent. All offsets come from the theme in dp and
        // are converted to pixels.
        mobileTextParams.setMargins(CommonUtils.dpToPx(activity, themeConfig.getNumberOffsetX()), CommonUtils.dpToPx(activity, themeConfig.getNumFieldOffsetY()), 0, CommonUtils.dpToPx(activity, themeConfig.getNumFieldOffsetY_B()));

        //运营商
        // 设置文本颜色
        sloganText.setTextColor(themeConfig.getSloganTextColor());
        // 文字尺寸
        sloganText.setTextSize(TypedValue.COMPLEX_UNIT_SP, themeConfig.getSloganTextSize());
        RelativeLayout.LayoutParams sloganParams = (RelativeLayout.LayoutParams) sloganText.getLayoutParams();
        sloganParams.setMargins(CommonUtils.dpToPx(activity, themeConfig.getSloganTextOffsetX()),
                CommonUtils.dpToPx(activity, themeConfig.getSloganTextOffsetY()), 0, 0);

        // A blank or unrecognized operator code gives an empty slogan.
        sloganText.setText(getSloganText());


        //登录按钮
        // 设置按钮文本
        loginButton.setText(themeConfig.getLogBtnText());
        // 设置按钮字体颜色
        loginButton.setTextColor(themeConfig.getLogBtnTextColor());
        // 设置按钮字体大小
        loginButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, themeConfig.getLogBtnSize());
        // 设置位置和大小
        RelativeLayout.LayoutParams logBtnParams = (RelativeLayout.LayoutParams) loginButton.getLayoutParams();
        // The button size is overridden only when both width and height are positive; if either is
        // 0 or less, the layout's own size stays.
        if (themeConfig.getLogBtnWidth() > 0 && themeConfig.getLogBtnHeight() > 0) {
            logBtnParams.width = CommonUtils.dpToPx(activity, themeConfig.getLogBtnWidth());
            logBtnParams.height = CommonUtils.dpToPx(activity, themeConfig.getLogBtnHeight());
        }
        logBtnParams.setMargins(CommonUtils.dpToPx(activity, themeConfig.getLogBtnLeftMargin()),
                CommonUtils.dpToPx(activity, themeConfig.getLogBtnOffsetY()),
                CommonUtils.dpToPx(activity, themeConfig.getLogBtnRightMargin()), CommonUtils.dpToPx(activity, themeConfig.getLogBtnOffsetY_B()));
        // 设置背景图片
        String logBtnImageResId = themeConfig.getLogBtnImgPath();
        // The background comes from the string name in the theme, not from a resource id.
        CommonUtils.setBackgroundByName(activity, loginButton, logBtnImageResId);
        // 设置勾选框大小
        LinearLayout.LayoutParams checkBoxParams = (LinearLayout.LayoutParams) privacyCheckBox.getLayoutParams();
        // As with the button, the check box size changes only when both dimensions are positive.
        if (themeConfig.getCheckBoxWidth() > 0 && themeConfig.getCheckBoxHeight() > 0) {
            checkBoxParams.width = CommonUtils.dpToPx(activity, themeConfig.getCheckBoxWidth());
            checkBoxParams.height = CommonUtils.dpToPx(activity, themeConfig.getCheckBoxHeight());
        }
        // 设置勾选框状态
        privacyCheckBox.setChecked(themeConfig.isPrivacyState());
        // 设置图片
        // 特殊处理一下 背景图片
        if (themeConfig.isPrivacyState()) {
            CommonUtils.setBackgroundByName(activity, privacyCheckBox, themeConfig.getCheckedImgPath());
        } else {
            CommonUtils.setBackgroundByName(activity, privacyCheckBox, themeConfig.getUncheckedImgPath());
        }
        // On each toggle the listener is informed first, then the background swaps between the
        // checked and unchecked images named in the theme.
        privacyCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                notifyPrivacyChanged(isChecked);
                if (isChecked) {
                    // 特殊处理一下 背景图片
                    CommonUtils.setBackgroundByName(activity, privacyCheckBox, themeConfig.getCheckedImgPath());
                } else {
                    // 特殊处理一下 背景图片
                    CommonUtils.setBackgroundByName(activity, privacyCheckBox, themeConfig.getUncheckedImgPath());
                }
            }
        });

        RelativeLayout.LayoutParams privacyLayoutParams = (RelativeLayout.LayoutParams) privacyLayout.getLayoutParams();
        privacyLayoutParams.setMargins(CommonUtils.dpToPx(activity, themeConfig.getPrivacyTextLeftMargin()),
                CommonUtils.dpToPx(activity, themeConfig.getPrivacyOffsetY()),
                CommonUtils.dpToPx(activity, themeConfig.getPrivacyTextRightMargin()),
                CommonUtils.dpToPx(activity, themeConfig.getPrivacyOffsetY_B()));

        // 隐私条款是否居中
        if (themeConfig.isPrivacyTextCenter()) {
            // Only a true setting changes the gravity; false keeps whatever gravity the layout
            // declares.
            privacyLayout.setGravity(Gravity.CENTER);
        }

        // 隐私条款文字颜色
        privacyText.setTextColor(themeConfig.getPrivacyTextColor());
        // 文字尺寸
        privacyText.setTextSize(themeConfig.getPrivacyTextSize());
        // 设置文案格式
        String basePrivacyText = "同意" + getBasePrivacyText();
        int basePrivacyLength = basePrivacyText.length();

        String privacyTextOne = themeConfig.getClauseOneName();
        String privacyTextTwo = themeConfig.getClauseTwoName();
        // -1 marks a clause that was blank and gets no span.
        int privacyOneStart = -1;
        int privacyOneEnd = -1;
        int privacyTwoStart = -1;
        int privacyTwoEnd = -1;

        if (!CommonUtils.isBlank(privacyTextOne)) {
            privacyOneStart = basePrivacyText.length();
            basePrivacyText = basePrivacyText + privacyTextOne;
            privacyOneEnd = basePrivacyText.length();
        }
        // The separator is appended even when clause one is blank, so it then follows the base
        // title directly.
        basePrivacyText = basePrivacyText + "、";

        if (!CommonUtils.isBlank(privacyTextTwo)) {
            privacyTwoStart = basePrivacyText.length();
            basePrivacyText = basePrivacyText + privacyTextTwo;
            privacyTwoEnd = basePrivacyText.length();
        }
        basePrivacyText = basePrivacyText + themeConfig.getClauseExtraText();

        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(basePrivacyText);
        NoUnderlineSpan basePSpan = new NoUnderlineSpan() {
            @Override
            public void onClick(View widget) {
                // The base clause dialog gets an empty title, so AuthWebDialog shows its default
                // heading.
                showPrivacyDialog("", getBasePrivacyUrl());
            }
        };
        // Offset 2 skips the prefix. Example: a 10-character base title gives basePrivacyLength 12
        // and a span from 2 to 12. A 3-character clause one then spans 12 to 15, the separator
        // sits at 15, and clause two starts at 16. A blank operator code leaves an empty span from
        // 2 to 2.
        builder.setSpan(basePSpan, 2, basePrivacyLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new ForegroundColorSpan(themeConfig.getClauseColor()), 2, basePrivacyLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (privacyOneStart != -1) {
            builder.setSpan(new NoUnderlineSpan() {
                @Override
                public void onClick(View widget) {
                    showPrivacyDialog(themeConfig.getClauseOneName(), themeConfig.getClauseOneUrl());
                }
            }, privacyOneStart, privacyOneEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.setSpan(new ForegroundColorSpan(themeConfig.getClauseColor()), privacyOneStart, privacyOneEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (privacyTwoStart != -1) {
            builder.setSpan(new NoUnderlineSpan() {
                @Override
                public void onClick(View widget) {
                    showPrivacyDialog(themeConfig.getClauseTwoName(), themeConfig.getClauseTwoUrl());
                }
            }, privacyTwoStart, privacyTwoEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.setSpan(new ForegroundColorSpan(themeConfig.getClauseColor()), privacyTwoStart, privacyTwoEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        // LinkMovementMethod routes taps on the text to the spans' onClick handlers, and a
        // transparent highlight hides the color on the pressed span.
        privacyText.setHighlightColor(Color.TRANSPARENT);
        privacyText.setMovementMethod(LinkMovementMethod.getInstance());
        privacyText.setText(builder);
    }

    /**
     * Operator codes "2", "3" and "1" each select a fixed provider line; a blank or any other
     * value returns an empty string.
     */
    private String getSloganText() {
        String sloganText = "";
        if (CommonUtils.isBlank(operatorType)) {
            return sloganText;
        }

        //中国移动
        if ("2".equals(operatorType)) {//    移动
            sloganText = "由中国移动提供认证服务";
        }
        //中国联通
        else if ("3".equals(operatorType)) {
            sloganText = "由中国联通提供认证服务";
        }
        //中国电信
        else if ("1".equals(operatorType)) { //   电信
            sloganText = "天翼账号提供认证服务";
        }
        return sloganText;
    }

    /**
     * Uses the same code mapping as getSloganText and returns the base clause page opened in the
     * dialog, or an empty string for other codes.
     */
    private String getBasePrivacyUrl() {
        String sloganUrl = "";
        if (CommonUtils.isBlank(operatorType)) {
            return sloganUrl;
        }
        //中国移动
        if ("2".equals(operatorType)) {//    移动
            sloganUrl = "https://wap.cmpassport.com/resources/html/contract.html";
        }
        //中国联通
        else if ("3".equals(operatorType)) {
            sloganUrl = "https://opencloud.wostore.cn/authz/resource/html/disclaimer.html?fromsdk=true";
        }
        //中国电信
        else if ("1".equals(operatorType)) { //   电信
            sloganUrl = "https://e.189.cn/sdk/agreement/content.do?type=main&appKey=&hidetop=true&returnUrl=";
        }
        return sloganUrl;
    }

    /**
     * Uses the same code mapping again and gives the bracketed base clause title, which becomes
     * the first link in the privacy text.
     */
    private String getBasePrivacyText() {
        String sloganUrl = "";
        if (CommonUtils.isBlank(operatorType)) {
            return sloganUrl;
        }
        //中国移动
        if ("2".equals(operatorType)) {//    移动
            sloganUrl = "《中国移动认证服务条款》";
        }
        //中国联通
        else if ("3".equals(operatorType)) {
            sloganUrl = "《中国联通认证服务条款》";
        }
        //中国电信
        else if ("1".equals(operatorType)) { //   电信
            sloganUrl = "《天翼账号服务与隐私协议》";
        }
        return sloganUrl;
    }


    /**
     * 设置主题相关逻辑
     */
    private void applyWindowStyle() {
        if (CommonUtils.isNull(themeConfig)) {
            return;
        }
        if (CommonUtils.isNull(activity)) {
            return;
        }
        //设置状态栏主题
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Both bars start translucent. A non-zero status bar color replaces that with drawn
            // bar backgrounds in the theme colors, while 0 keeps them translucent.
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            if (themeConfig.getStatusBarColor() != 0) {
                activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
                activity.getWindow().setStatusBarColor(themeConfig.getStatusBarColor());
                activity.getWindow().setNavigationBarColor(themeConfig.getNavigationBarColor());
            }
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (themeConfig.isLightColor()) {
                activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            } else {
                activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
            }
        }
        //设置窗口模式
        if (!themeConfig.isWindowMode()) {
            return;
        }

        // 设置窗口模式布局和的尺寸和位置
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();

        // A window width of 0 leaves size and position untouched. Otherwise width and height are
        // converted from dp, while x and y are passed on as raw pixel offsets without conversion.
        if (themeConfig.getWindowWidth() != 0) {
            DisplayMetrics outMetrics1 = new DisplayMetrics();
            activity.getWindow().getWindowManager().getDefaultDisplay().getMetrics(outMetrics1);

            Point point = new Point();
            activity.getWindowManager().getDefaultDisplay().getSize(point);

            params.width = CommonUtils.dpToPx(activity, themeConfig.getWindowWidth());
            params.height = CommonUtils.dpToPx(activity, themeConfig.getWindowHeight());
            //设置x轴偏移量
            params.x = themeConfig.getWindowX();
            //设置底部弹出模式
            if (themeConfig.getWindowGravity() == 1) {
                activity.getWindow().setGravity(Gravity.BOTTOM);
            } else {
                // 设置y轴偏移量
                params.y = themeConfig.getWindowY();
            }
            // The edited params take effect on the window only once they are set back here.
            activity.getWindow().setAttributes(params);
        }
    }

    /**
     * 添加授权内容 iv 返回 切换账号
     */
    private void addAuthContent() {
        if (CommonUtils.isNull(themeConfig)) {
            return;
        }
        View authContentView = getAuthContentView();
        if (authContentView == null) {
            return;
        }
        if (contentLayout == null) {
            return;
        }
        // Earlier content is cleared so the frame holds only the custom layout.
        contentLayout.removeAllViews();
        contentLayout.addView(authContentView);
    }

    /**
     * 获取授权 页面的 内容布局
     */
    private View getAuthContentView() {
        if (CommonUtils.isNull(themeConfig)) {
            return null;
        }
        int viewLayoutId = themeConfig.getViewLayoutId();
        RelativeLayout layout = new RelativeLayout(activity);
        // -1, -1 is MATCH_PARENT on both sides. The wrapper only supplies layout params for
        // inflation, since the inflated view is not attached to it.
        layout.setLayoutParams(new RelativeLayout.LayoutParams(-1, -1));
        View customView = LayoutInflater.from(activity).inflate(viewLayoutId, layout, false);
        // A null inflation result is returned as is, and addAuthContent then adds nothing.
        if (CommonUtils.isNull(customView)) {
            return customView;
        }
        //返回按钮和其他按钮
        if (themeConfig.getBackViewId() != -1) {
            View bivView = customView.findViewById(themeConfig.getBackViewId());
            bindClickListener(bivView, themeConfig.getBackViewId(), themeConfig);
        }


        if (themeConfig.getOtherWayViewId() != -1) {
            View bivView = customView.findViewById(themeConfig.getOtherWayViewId());
            bindClickListener(bivView, themeConfig.getOtherWayViewId(), themeConfig);
        }
        int[] clickViewIds = themeConfig.getClickViewIds();
        // A missing or empty id array leaves only the back and other-way bindings.
        if (CommonUtils.isEmptyArray(clickViewIds)) {
            return customView;
        }
        for (int cId : clickViewIds) {
            View cvView = customView.findViewById(cId);
            bindClickListener(cvView, cId, themeConfig);
        }
        return customView;
    }


    /**
     * 绑定按钮点击逻辑
     *
     * @param view           view
     * @param viewId         控件id
     * @param authLoginThemeConfig 自定义ui
     */
    private void bindClickListener(View view, final int viewId, final AuthLoginThemeConfig authLoginThemeConfig) {
        if (CommonUtils.isNull(view)) {
            return;
        }
        if (CommonUtils.isNull(authLoginThemeConfig)) {
            return;
        }
        view.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // The other-way id is checked before the back id, so an id configured as both
                // fires only onOtherWayClick. An extra click id equal to either one is also routed
                // there instead of to onViewClicked.
                if (viewId == authLoginThemeConfig.getOtherWayViewId()) {
                    notifyOtherWayClick();
                } else if (viewId == authLoginThemeConfig.getBackViewId()) {
                    notifyBackClick();
                } else {
                    notifyViewClick(viewId);
                }
            }
        });
    }

    /**
     * 绑定按钮点击逻辑
     */
    private void bindLoginButton() {
        //登录按钮的处理
        loginButton.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                //通知登录按钮点击
                if (themeConfig != null && themeConfig.getLoginBtnListener() != null) {
                    themeConfig.getLoginBtnListener().onLoginBtnClickStart(activity, privacyCheckBox.isChecked());
                }
                // When checked, the tap goes on to login. When unchecked, the default toast
                // appears only if no theme login listener exists; otherwise the prompt is left to
                // that listener.
                if (privacyCheckBox.isChecked()) {
                    notifyLoginClick();
                } else if (!privacyCheckBox.isChecked() && (themeConfig == null || themeConfig.getLoginBtnListener() == null)) {
                    Toast.makeText(activity, "请阅读并同意服务条款~", Toast.LENGTH_SHORT).show();
                }

            }
        });
    }

    /**
     * 登录按钮点击
     */
    private void notifyLoginClick() {
        if (listener != null) {
            listener.onLoginClick();
        }
    }

    private void notifyOtherWayClick() {
        if (listener != null) {
            listener.onOtherWayClick();
        }
    }

    private void notifyPrivacyChanged(boolean isChecked) {
        if (listener != null) {
            listener.onPrivacyChanged(isChecked);
        }
    }

    private void notifyBackClick() {
        if (listener != null) {
            listener.onBackClick();
        }
    }

    private void notifyViewClick(int viewId) {
        if (listener != null) {
            listener.onViewClicked(viewId);
        }
    }

    private void showPrivacyDialog(String title, String url) {
        if (authDialog != null) {
            return;
        }
        // Uses a translucent no-title theme; AuthWebDialog.show then paints its own white
        // background.
        authDialog = new AuthWebDialog(activity, android.R.style.Theme_Translucent_NoTitleBar, title, url);
        authDialog.setCallback(new AuthWebDialog.DialogCallback() {
            @Override
            public void onBack() {
                dismissPrivacyDialog();
            }
        });

        // Consumes every key while the dialog is open. Only the release of a first, non-repeated
        // back press closes it.
        authDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode,
                                 KeyEvent event) {
                //如果返回键按下
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP && event.getRepeatCount() == 0) {
                    dismissPrivacyDialog();
                }
                return true;
            }
        });
        authDialog.show();
    }

    private void dismissPrivacyDialog() {
        if (authDialog != null && authDialog.isShowing()) {
            authDialog.dismiss();
            // Clearing the field after dismiss lets the next clause link open a fresh dialog.
            authDialog = null;
        }
    }
}
