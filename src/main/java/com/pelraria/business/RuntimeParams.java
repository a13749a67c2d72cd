/*
 * Holds per-run values in static fields. The access token is stored by its setter and returned by
 * its getter. The device and session getters instead return CommonParams.getAppVersionCode() and
 * CommonParams.getAppVersion() on each call.
 */
package com.pelraria.business;

import com.xm.xmcommon.CommonParams;

/**
 * @see 功能描述：应用运行时中的参数
 */
public class RuntimeParams {
    // 登录成功之后，返回的Token标识
    private static String accessToken;
    // 设备标识
    private static String deviceId;
    // 会话用的key
    private static String sessionKey;

    public static String getAccessToken() {
        return accessToken;
    }

    public static void setAccessToken(String accessToken) {
        RuntimeParams.accessToken = accessToken;
    }

    public static String getDeviceId() {
        return CommonParams.getAppVersionCode();
    }

    public static void setDeviceId(String deviceId) {
        RuntimeParams.deviceId = deviceId;
    }

    public static String getSessionKey() {
        return CommonParams.getAppVersion();
    }

    public static void setSessionKey(String sessionKey) {
        RuntimeParams.sessionKey = sessionKey;
    }
}
