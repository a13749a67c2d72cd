/*
 * Mutable holder for every option that shapes the login authorisation page: system bar colours,
 * the header and footer layouts, the phone number, slogan, login button, checkbox, privacy
 * clauses, window geometry and a login-button listener. Each option is a private field with a
 * default set at construction, plus a plain getter and setter. No setter validates or derives
 * anything, so each getter returns exactly the last value set. Colours are ARGB ints, layout, view
 * and style ids come from the SDK's R class, and images are referred to by name strings. A filled
 * instance is handed to the service through AutoLoginManager.setThemeConfig.
 */
package com.sh.sdk.shareinstall.autologin.bean;

import com.sh.sdk.shareinstall.R;
import com.sh.sdk.shareinstall.autologin.listener.LoginBtnListener;

/**
 * All state is per instance with nothing static, so two configs never affect each other.
 */
public class AuthLoginThemeConfig {
    //状态栏颜色
    private int statusBarColor = 0xFF0086D0;
    //底部导航栏颜色
    private int navigationBarColor = 0xFF0086D0;
    //状态栏字体是否为浅色
    private boolean isLightColor = false;

    /**
     * Defaults to 0xFF0086D0, the same value as the status bar: alpha 0xFF (opaque), red 0x00,
     * green 0x86, blue 0xD0.
     */
    public int getNavigationBarColor() {
        return navigationBarColor;
    }

    /**
     * Expects a full ARGB int; a value like 0x0086D0 without the top byte has alpha 0, which
     * Android's colour convention treats as fully transparent.
     */
    public void setNavigationBarColor(int navigationBarColor) {
        this.navigationBarColor = navigationBarColor;
    }

    public int getStatusBarColor() {
        return statusBarColor;
    }

    public void setStatusBarColor(int statusBarColor) {
        this.statusBarColor = statusBarColor;
    }

    /**
     * Defaults to false; this is only a stored flag and changes no colour field when set.
     */
    public boolean isLightColor() {
        return isLightColor;
    }

    public void setLightColor(boolean lightColor) {
        isLightColor = lightColor;
    }

    //<editor-fold desc="授权页-头部">
    //条款布局
    private int clauseLayoutResId = R.layout.auto_login_nav_title_layout;
    //返回按钮id
    private int navBackId = R.id.iv_nav_back;
    //导航栏标题字体大小
    private int navTextSize = 16;
    //导航栏标题字体颜色
    private int navTextColor = 0xFFFFFFFF;

    /**
     * Defaults to R.layout.auto_login_nav_title_layout and belongs to the header group, whatever
     * its name says.
     */
    public int getClauseLayoutResId() {
        return clauseLayoutResId;
    }

    public void setClauseLayoutResId(int clauseLayoutResId) {
        this.clauseLayoutResId = clauseLayoutResId;
    }

    /**
     * Defaults to R.id.iv_nav_back; this is a resource id, not a view reference.
     */
    public int getNavBackId() {
        return navBackId;
    }

    public void setNavBackId(int navBackId) {
        this.navBackId = navBackId;
    }

    /**
     * Defaults to 16; the int carries no unit of its own.
     */
    public int getNavTextSize() {
        return navTextSize;
    }

    public void setNavTextSize(int navTextSize) {
        this.navTextSize = navTextSize;
    }

    /**
     * Defaults to 0xFFFFFFFF, opaque white.
     */
    public int getNavTextColor() {
        return navTextColor;
    }

    public void setNavTextColor(int navTextColor) {
        this.navTextColor = navTextColor;
    }
    //</editor-fold>

    //<editor-fold desc="授权页-底部">
    //自定义视图布局
    private int viewLayoutId = R.layout.auto_login_defalut_layout;
    //自定义点击事件视图id
    private int[] clickViewIds;
    //返回视图id
    private int backViewId = R.id.cmic_title_back;
    //其他方式登录视图
    private int otherWayViewId = R.id.cmic_other;


    /**
     * Defaults to R.layout.auto_login_defalut_layout, the footer layout that the following view-id
     * options sit with.
     */
    public int getViewLayoutId() {
        return viewLayoutId;
    }

    public void setViewLayoutId(int viewLayoutId) {
        this.viewLayoutId = viewLayoutId;
    }

    /**
     * Has no default, so it returns null until setClickViewIds is called. The array is stored and
     * returned by reference, so later changes to the caller's array show through here.
     */
    public int[] getClickViewIds() {
        return clickViewIds;
    }

    public void setClickViewIds(int[] clickViewIds) {
        this.clickViewIds = clickViewIds;
    }

    /**
     * Defaults to R.id.cmic_title_back.
     */
    public int getBackViewId() {
        return backViewId;
    }

    public void setBackViewId(int backViewId) {
        this.backViewId = backViewId;
    }

    /**
     * Defaults to R.id.cmic_other.
     */
    public int getOtherWayViewId() {
        return otherWayViewId;
    }

    public void setOtherWayViewId(int otherWayViewId) {
        this.otherWayViewId = otherWayViewId;
    }
    //</editor-fold>

    //<editor-fold desc="授权页-手机号码">
    //运营商手机号码字体大小
    private int numberSize = 20;
    //运营商手机号码字体颜色
    private int numberColor = 0xFF333333;
    //运营商手机号码的X偏移位置
    private int numberOffsetX = 0;
    //运营商手机号码相对于底部的Y偏移位置
    private int numFieldOffsetY_B = 100;
    //运营商手机号码的Y偏移位置
    private int numFieldOffsetY = 200;

    /**
     * Defaults to 20, with the number colour at 0xFF333333, an opaque dark grey with 0x33 in each
     * colour channel.
     */
    public int getNumberSize() {
        return numberSize;
    }

    public void setNumberSize(int numberSize) {
        this.numberSize = numberSize;
    }

    public int getNumberColor() {
        return numberColor;
    }

    public void setNumberColor(int numberColor) {
        this.numberColor = numberColor;
    }

    /**
     * Defaults to 0.
     */
    public int getNumberOffsetX() {
        return numberOffsetX;
    }

    public void setNumberOffsetX(int numberOffsetX) {
        this.numberOffsetX = numberOffsetX;
    }

    /**
     * The number has two separate Y options, 100 here and 200 in numFieldOffsetY. Neither is
     * derived from the other, so changing one leaves the other as it was.
     */
    public int getNumFieldOffsetY_B() {
        return numFieldOffsetY_B;
    }

    public void setNumFieldOffsetY_B(int numFieldOffsetY_B) {
        this.numFieldOffsetY_B = numFieldOffsetY_B;
    }

    public int getNumFieldOffsetY() {
        return numFieldOffsetY;
    }

    public void setNumFieldOffsetY(int numFieldOffsetY) {
        this.numFieldOffsetY = numFieldOffsetY;
    }
    //</editor-fold>

    //<editor-fold desc="授权页-号码下描述">
    //slogan字体大小
    private int sloganTextSize = 12;
    //slogan字体颜色
    private int sloganTextColor = 0xFF999999;
    //slogan的X偏移位置
    private int sloganTextOffsetX = 0;
    //slogan的Y偏移位置
    private int sloganTextOffsetY = 300;

    /**
     * Defaults to 12, with the slogan colour at 0xFF999999, an opaque mid grey.
     */
    public int getSloganTextSize() {
        return sloganTextSize;
    }

    public void setSloganTextSize(int sloganTextSize) {
        this.sloganTextSize = sloganTextSize;
    }

    public int getSloganTextColor() {
        return sloganTextColor;
    }

    public void setSloganTextColor(int sloganTextColor) {
        this.sloganTextColor = sloganTextColor;
    }

    public int getSloganTextOffsetX() {
        return sloganTextOffsetX;
    }

    public void setSloganTextOffsetX(int sloganTextOffsetX) {
        this.sloganTextOffsetX = sloganTextOffsetX;
    }

    /**
     * Defaults to 300. With the top-based defaults ordered number 200, login button 250 and slogan
     * 300, this is the largest of the three.
     */
    public int getSloganTextOffsetY() {
        return sloganTextOffsetY;
    }

    public void setSloganTextOffsetY(int sloganTextOffsetY) {
        this.sloganTextOffsetY = sloganTextOffsetY;
    }


    //</editor-fold>

    //<editor-fold desc="授权页-登录按钮">
    //登录按钮上的字体大小
    private int logBtnSize = 15;
    //登录按钮上的字体
    private String logBtnText = "本机号码一键登录";
    //登录按钮上的字体颜色
    private int logBtnTextColor = 0xFFFFFFFF;
    //登录按钮背景图
    private String logBtnImgPath = "custom_login_btn_bg";
    //登录按钮的宽
    private int logBtnWidth = 500;
    //登录按钮的高
    private int logBtnHeight = 40;
    //登录按钮的左边距
    private int logBtnLeftMargin = 30;
    //登录按钮的右边距
    private int logBtnRightMargin = 30;
    //登录按钮的Y偏移位置
    private int logBtnOffsetY = 250;
    //登录按钮相对于底部的Y偏移位置
    private int logBtnOffsetY_B = 200;

    /**
     * Defaults to 15.
     */
    public int getLogBtnSize() {
        return logBtnSize;
    }

    public void setLogBtnSize(int logBtnSize) {
        this.logBtnSize = logBtnSize;
    }

    /**
     * Defaults to the text 本机号码一键登录; the setter stores any string given, null included.
     */
    public String getLogBtnText() {
        return logBtnText;
    }

    public void setLogBtnText(String logBtnText) {
        this.logBtnText = logBtnText;
    }

    public int getLogBtnTextColor() {
        return logBtnTextColor;
    }

    public void setLogBtnTextColor(int logBtnTextColor) {
        this.logBtnTextColor = logBtnTextColor;
    }

    /**
     * Holds an image name string, custom_login_btn_bg by default, rather than an int resource id
     * like the layout options.
     */
    public String getLogBtnImgPath() {
        return logBtnImgPath;
    }

    public void setLogBtnImgPath(String logBtnImgPath) {
        this.logBtnImgPath = logBtnImgPath;
    }

    /**
     * Defaults to 500 by 40, while the left and right margins also default to 30 each; the config
     * stores both kinds of option and does not decide between them.
     */
    public int getLogBtnWidth() {
        return logBtnWidth;
    }

    public void setLogBtnWidth(int logBtnWidth) {
        this.logBtnWidth = logBtnWidth;
    }

    public int getLogBtnHeight() {
        return logBtnHeight;
    }

    public void setLogBtnHeight(int logBtnHeight) {
        this.logBtnHeight = logBtnHeight;
    }

    public int getLogBtnLeftMargin() {
        return logBtnLeftMargin;
    }

    public void setLogBtnLeftMargin(int logBtnLeftMargin) {
        this.logBtnLeftMargin = logBtnLeftMargin;
    }

    public int getLogBtnRightMargin() {
        return logBtnRightMargin;
    }

    public void setLogBtnRightMargin(int logBtnRightMargin) {
        this.logBtnRightMargin = logBtnRightMargin;
    }

    public int getLogBtnOffsetY() {
        return logBtnOffsetY;
    }

    public void setLogBtnOffsetY(int logBtnOffsetY) {
        this.logBtnOffsetY = logBtnOffsetY;
    }

    /**
     * Defaults to 200 from the bottom, against 250 from the top in logBtnOffsetY; the two are
     * independent values.
     */
    public int getLogBtnOffsetY_B() {
        return logBtnOffsetY_B;
    }

    public void setLogBtnOffsetY_B(int logBtnOffsetY_B) {
        this.logBtnOffsetY_B = logBtnOffsetY_B;
    }


    //</editor-fold>

    //<editor-fold desc="授权页-复选框">
    //checkBox的宽
    private int checkBoxWidth = 20;
    //checkBox的高
    private int checkBoxHeight = 20;
    //选中时checkBox的图片
    private String checkedImgPath = "custom_check_image";
    //未选中时checkBox的图片
    private String uncheckedImgPath = "custom_uncheck_image";

    /**
     * The checkbox defaults to 20 by 20.
     */
    public int getCheckBoxWidth() {
        return checkBoxWidth;
    }

    public void setCheckBoxWidth(int checkBoxWidth) {
        this.checkBoxWidth = checkBoxWidth;
    }

    public int getCheckBoxHeight() {
        return checkBoxHeight;
    }

    public void setCheckBoxHeight(int checkBoxHeight) {
        this.checkBoxHeight = checkBoxHeight;
    }

    /**
     * Image names default to custom_check_image and custom_uncheck_image, stored as strings in the
     * same form as logBtnImgPath.
     */
    public String getCheckedImgPath() {
        return checkedImgPath;
    }

    public void setCheckedImgPath(String checkedImgPath) {
        this.checkedImgPath = checkedImgPath;
    }

    public String getUncheckedImgPath() {
        return uncheckedImgPath;
    }

    public void setUncheckedImgPath(String uncheckedImgPath) {
        this.uncheckedImgPath = uncheckedImgPath;
    }


    //</editor-fold>

    //<editor-fold desc="授权页-隐私条款">
    //默认checkbox是否选中
    private boolean privacyState = false;
    //条款一名称
    private String clauseOneName = "《应用自定义服务条款一》";
    //条款一跳转地址
    private String clauseOneUrl = "https://www.sdk-vendor.example";
    //条款二名称
    private String clauseTwoName = "《应用自定义服务条款二》";
    //条款二跳转地址
    private String clauseTwoUrl = "https://www.sdk-vendor.example";
    //条款附加文案
    private String clauseExtraText = "并使用本机号码校验";
    //条款文本颜色
    private int clauseColor = 0xFF0085D0;
    //协议条款字体大小
    private int privacyTextSize = 10;
    //协议条款字体颜色
    private int privacyTextColor = 0xFF666666;
    /**
     * Centring flag for the privacy text, false unless set, read back through isPrivacyTextCenter.
     */
    private boolean privacyTextCenter = false;
    //协议条款的左边距
    private int privacyTextLeftMargin = 30;
    //协议条款的右边距
    private int privacyTextRightMargin = 30;
    //协议条款的Y偏移位置
    private int privacyOffsetY = 30;
    //协议条款相对于底部的Y偏移位置
    private int privacyOffsetY_B = 30;

    /**
     * Defaults to false, so the checkbox starts unchecked unless set otherwise.
     */
    public boolean isPrivacyState() {
        return privacyState;
    }

    public void setPrivacyState(boolean privacyState) {
        this.privacyState = privacyState;
    }

    /**
     * The 《》 marks in the default names are part of the stored text; this class adds none itself.
     */
    public String getClauseOneName() {
        return clauseOneName;
    }

    public void setClauseOneName(String clauseOneName) {
        this.clauseOneName = clauseOneName;
    }

    /**
     * Both clause URLs share the same default string, so each has to be set separately to point
     * anywhere else.
     */
    public String getClauseOneUrl() {
        return clauseOneUrl;
    }

    public void setClauseOneUrl(String clauseOneUrl) {
        this.clauseOneUrl = clauseOneUrl;
    }

    public String getClauseTwoName() {
        return clauseTwoName;
    }

    public void setClauseTwoName(String clauseTwoName) {
        this.clauseTwoName = clauseTwoName;
    }

    public String getClauseTwoUrl() {
        return clauseTwoUrl;
    }

    public void setClauseTwoUrl(String clauseTwoUrl) {
        this.clauseTwoUrl = clauseTwoUrl;
    }

    public String getClauseExtraText() {
        return clauseExtraText;
    }

    public void setClauseExtraText(String clauseExtraText) {
        this.clauseExtraText = clauseExtraText;
    }

    /**
     * Defaults to 0xFF0085D0, which differs from the 0xFF0086D0 bar colours by one in the green
     * channel.
     */
    public int getClauseColor() {
        return clauseColor;
    }

    public void setClauseColor(int clauseColor) {
        this.clauseColor = clauseColor;
    }

    /**
     * Defaults to 10, with the privacy text colour at 0xFF666666.
     */
    public int getPrivacyTextSize() {
        return privacyTextSize;
    }

    public void setPrivacyTextSize(int privacyTextSize) {
        this.privacyTextSize = privacyTextSize;
    }

    public int getPrivacyTextColor() {
        return privacyTextColor;
    }

    public void setPrivacyTextColor(int privacyTextColor) {
        this.privacyTextColor = privacyTextColor;
    }

    public boolean isPrivacyTextCenter() {
        return privacyTextCenter;
    }

    public void setPrivacyTextCenter(boolean privacyTextCenter) {
        this.privacyTextCenter = privacyTextCenter;
    }

    public int getPrivacyTextLeftMargin() {
        return privacyTextLeftMargin;
    }

    public void setPrivacyTextLeftMargin(int privacyTextLeftMargin) {
        this.privacyTextLeftMargin = privacyTextLeftMargin;
    }

    public int getPrivacyTextRightMargin() {
        return privacyTextRightMargin;
    }

    public void setPrivacyTextRightMargin(int privacyTextRightMargin) {
        this.privacyTextRightMargin = privacyTextRightMargin;
    }

    /**
     * This and privacyOffsetY_B both default to 30 and are stored independently.
     */
    public int getPrivacyOffsetY() {
        return privacyOffsetY;
    }

    public void setPrivacyOffsetY(int privacyOffsetY) {
        this.privacyOffsetY = privacyOffsetY;
    }

    public int getPrivacyOffsetY_B() {
        return privacyOffsetY_B;
    }

    public void setPrivacyOffsetY_B(int privacyOffsetY_B) {
        this.privacyOffsetY_B = privacyOffsetY_B;
    }
    //</editor-fold>

    //<editor-fold desc="授权页-窗口">
    //是否窗口模式
    private boolean isWindowMode = false;
    //窗口的宽
    private int windowWidth = 300;
    //窗口的高
    private int windowHeight = 300;
    //窗口的x轴偏移量
    private int windowX;
    //窗口的y轴偏移量
    private int windowY;
    //窗口样式
    private int windowThemeId = R.style.AuthLoginDialog;
    //窗口位于父布局的位置
    private int windowGravity = 0;

    /**
     * Off by default; the window options that follow are stored whatever this flag holds.
     */
    public boolean isWindowMode() {
        return isWindowMode;
    }

    public void setWindowMode(boolean windowMode) {
        isWindowMode = windowMode;
    }

    /**
     * Window width and height both default to 300.
     */
    public int getWindowWidth() {
        return windowWidth;
    }

    public void setWindowWidth(int windowWidth) {
        this.windowWidth = windowWidth;
    }

    public int getWindowHeight() {
        return windowHeight;
    }

    public void setWindowHeight(int windowHeight) {
        this.windowHeight = windowHeight;
    }

    /**
     * windowX and windowY have no initialiser, so they start at 0, Java's default for int fields.
     */
    public int getWindowX() {
        return windowX;
    }

    public void setWindowX(int windowX) {
        this.windowX = windowX;
    }

    public int getWindowY() {
        return windowY;
    }

    public void setWindowY(int windowY) {
        this.windowY = windowY;
    }

    /**
     * Defaults to R.style.AuthLoginDialog.
     */
    public int getWindowThemeId() {
        return windowThemeId;
    }

    public void setWindowThemeId(int windowThemeId) {
        this.windowThemeId = windowThemeId;
    }

    /**
     * Defaults to 0; the setter stores any int unchecked.
     */
    public int getWindowGravity() {
        return windowGravity;
    }

    public void setWindowGravity(int windowGravity) {
        this.windowGravity = windowGravity;
    }

    //</editor-fold>

    //<editor-fold desc="授权页-点击事件">
    private LoginBtnListener loginBtnListener;

    /**
     * Null until set; the config only carries the listener and never calls it.
     */
    public LoginBtnListener getLoginBtnListener() {
        return loginBtnListener;
    }

    public void setLoginBtnListener(LoginBtnListener loginBtnListener) {
        this.loginBtnListener = loginBtnListener;
    }

    //</editor-fold>

}
