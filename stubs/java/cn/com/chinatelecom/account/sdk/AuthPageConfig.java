// Stand-in for the China Telecom one-click login SDK (sign-in service): the app's auth page layout.
package cn.com.chinatelecom.account.sdk;

/** The app's layout for the auth page and the ids of its back, number, login, other-way and privacy views. */
public class AuthPageConfig {
    final int layoutId;
    final int backId;
    final int numberId;
    final int loginId;
    final int otherWayId;
    final int privacyId;

    AuthPageConfig(Builder b) {
        layoutId = b.layoutId;
        backId = b.backId;
        numberId = b.numberId;
        loginId = b.loginId;
        otherWayId = b.otherWayId;
        privacyId = b.privacyId;
    }

    public int layoutId() { return layoutId; }
    public int backId() { return backId; }
    public int numberId() { return numberId; }
    public int loginId() { return loginId; }
    public int otherWayId() { return otherWayId; }
    public int privacyId() { return privacyId; }

    public static class Builder {
        int layoutId;
        int backId;
        int numberId;
        int loginId;
        int otherWayId;
        int privacyId;

        public Builder setAuthActivityLayoutId(int layoutId) {
            this.layoutId = layoutId;
            return this;
        }

        public Builder setAuthActivityViewIds(int backId, int numberId, int brandId, int loginId, int loadingId,
                                              int loginTextId, int otherWayId, int privacyCheckBoxId, int privacyTextId) {
            this.backId = backId;
            this.numberId = numberId;
            this.loginId = loginId;
            this.otherWayId = otherWayId;
            this.privacyId = privacyCheckBoxId;
            return this;
        }

        public Builder setPrivacyDialogLayoutId(int layoutId) { return this; }
        public Builder setPrivacyDialogViewIds(int textId, int cancelId, int confirmId) { return this; }
        public Builder setWebviewActivityLayoutId(int layoutId) { return this; }
        public Builder setWebviewActivityViewIds(int backId, int progressId, int webViewId) { return this; }
        public Builder setMiniAuthActivityStyle(int width, int height, int gravity) { return this; }

        public AuthPageConfig build() {
            return new AuthPageConfig(this);
        }
    }
}
