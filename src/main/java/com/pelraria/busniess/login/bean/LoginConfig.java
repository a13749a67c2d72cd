package com.pelraria.busniess.login.bean;

/**
 * Options of one login: whether it was an automatic login, and whether the login is enabled.
 */
public class LoginConfig {
    private boolean autoLogin;
    private boolean enabled;

    public boolean isAutoLogin() {
        return autoLogin;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public static class Builder {
        /**
         * build() returns this same instance, so setters called after build change a config
         * already handed out.
         */
        protected final LoginConfig config = new LoginConfig();

        public Builder setEnabled(boolean enabled) {
            config.enabled = enabled;
            return this;
        }

        public Builder setAutoLogin(boolean autoLogin) {
            config.autoLogin = autoLogin;
            return this;
        }

        public LoginConfig build() {
            return config;
        }
    }

    /**
     * Adds nothing: the same builder under another name.
     */
    public static class LoginConfigBuilder extends Builder {
    }
}
