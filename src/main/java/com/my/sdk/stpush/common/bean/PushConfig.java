package com.my.sdk.stpush.common.bean;

import com.my.sdk.core_framework.utils.CoreUtils;

/**
 * The app's key and secret with the client id the server gave.
 */
public class PushConfig {
    private String appKey;
    private String appSecret;
    private String clientId;
    private String serverTime;

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public void setAppSecret(String appSecret) {
        this.appSecret = appSecret;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public void setServerTime(String serverTime) {
        this.serverTime = serverTime;
    }

    public String getClientId() {
        return clientId;
    }

    public String getCustomerAppKey() {
        return appKey;
    }

    /**
     * Not usable for a request: no config, no client id or no app key.
     */
    public static boolean isIllegal(PushConfig config) {
        // The app secret is not checked here; isRejected covers it separately.
        return config == null || CoreUtils.trimToEmptyNull(config.clientId) || CoreUtils.trimToEmptyNull(config.appKey);
    }

    /**
     * The app set no app key: push is off for it.
     */
    public static boolean isDisabled(PushConfig config) {
        // Only the app key matters: a config without a client id is still enabled.
        return config == null || CoreUtils.trimToEmptyNull(config.appKey);
    }

    /**
     * The app set no app secret, so its requests cannot be signed.
     */
    public static boolean isRejected(PushConfig config) {
        return config == null || CoreUtils.trimToEmptyNull(config.appSecret);
    }

    /**
     * Clears the fields in place, so every holder of this object sees it empty; a null config is
     * ignored.
     */
    public static void reset(PushConfig config) {
        if (config != null) {
            config.appKey = null;
            config.appSecret = null;
            config.clientId = null;
            config.serverTime = null;
        }
    }

    @Override
    public String toString() {
        // The app secret is left out of this text.
        return "PushConfig{appKey=" + appKey + ", clientId=" + clientId + ", serverTime=" + serverTime + "}";
    }
}
