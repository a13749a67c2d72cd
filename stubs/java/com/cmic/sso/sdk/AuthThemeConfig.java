// Stand-in for the China Mobile one-click login SDK (sign-in service): the auth page's look.
package com.cmic.sso.sdk;

import android.view.View;

import com.cmic.sso.sdk.auth.LoginClickListener;

/** Only the privacy box's first state is used by the stand-in page. */
public class AuthThemeConfig {
    final boolean privacyState;

    AuthThemeConfig(Builder b) {
        privacyState = b.privacyState;
    }

    public boolean isPrivacyState() {
        return privacyState;
    }

    public static class Builder {
        boolean privacyState;

        /**
         * These setters ignore their arguments, unlike the China Mobile SDK, whose auth page
         * applies them; only setPrivacyState is kept.
         */
        public Builder setStatusBar(int color, boolean lightText) { return this; }
        public Builder setAuthContentView(View view) { return this; }
        public Builder setClauseLayoutResID(int layoutId) { return this; }
        public Builder setNavTextSize(int size) { return this; }
        public Builder setNavTextColor(int color) { return this; }
        public Builder setNumberSize(int size) { return this; }
        public Builder setNumberColor(int color) { return this; }
        public Builder setNumberOffsetX(int x) { return this; }
        public Builder setNumFieldOffsetY_B(int y) { return this; }
        public Builder setNumFieldOffsetY(int y) { return this; }
        public Builder setLogBtnImgPath(String path) { return this; }
        public Builder setLogBtnText(String text, int color, int size) { return this; }
        public Builder setLogBtnOffsetY_B(int y) { return this; }
        public Builder setLogBtnOffsetY(int y) { return this; }
        public Builder setLogBtn(int width, int height) { return this; }
        public Builder setLogBtnMargin(int left, int right) { return this; }
        public Builder setCheckBoxImgPath(String checked, String unchecked, int width, int height) { return this; }
        public Builder setPrivacyAlignment(String text, String name1, String url1, String name2, String url2) { return this; }
        public Builder setPrivacyText(int size, int textColor, int clauseColor, boolean center) { return this; }
        public Builder setClauseColor(int textColor, int clauseColor) { return this; }
        public Builder setPrivacyMargin(int left, int right) { return this; }
        public Builder setPrivacyOffsetY(int y) { return this; }
        public Builder setPrivacyOffsetY_B(int y) { return this; }
        public Builder setAuthPageWindowMode(int width, int height) { return this; }
        public Builder setAuthPageWindowOffset(int x, int y) { return this; }
        public Builder setThemeId(int themeId) { return this; }
        public Builder setWindowBottom(int bottom) { return this; }

        public Builder setLogBtnClickListener(LoginClickListener listener) {
            return this;
        }

        public Builder setPrivacyState(boolean checked) {
            privacyState = checked;
            return this;
        }

        public AuthThemeConfig build() {
            return new AuthThemeConfig(this);
        }
    }
}
