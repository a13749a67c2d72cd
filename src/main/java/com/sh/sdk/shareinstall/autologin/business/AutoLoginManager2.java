/*
 * Fetches the carrier login parameters (app ids, secrets and expiry values for three carriers)
 * from the server once and hands them to each registered AutoLoginController. addListener stores a
 * controller under a key built from its class name and hash code; the first add starts
 * fetchConfig. On success the callback caches the config, sets configLoaded and pushes the config
 * to every stored controller. On failure it clears both flags and calls startAutoLogin on every
 * stored controller. While configLoaded is true, each later add re-sends the cached config to
 * every controller still in the map, so controllers remove themselves once served.
 */
package com.sh.sdk.shareinstall.autologin.business;

import android.text.TextUtils;

import com.sh.sdk.shareinstall.R;
import com.sh.sdk.shareinstall.autologin.bean.AutoLoginConfig;
import com.sh.sdk.shareinstall.autologin.business.b.CacheParamsHelper;
import com.sh.sdk.shareinstall.autologin.business.c.AutoLoginController;
import com.sh.sdk.shareinstall.autologin.business.d.HttpRequestHelper;
import com.sh.sdk.shareinstall.autologin.business.e.CommonUtils;
import com.sh.sdk.shareinstall.autologin.business.e.SignUtils;
import com.sh.sdk.shareinstall.core.ShareInstallImpl;
import com.sh.sdk.shareinstall.support.net.api.SupportHttpResultListener;

import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

/**
 * 一键登录 / 身份认证 公共参数管理
 */
public class AutoLoginManager2 {
    /**
     * Filled by getInstance with double-checked locking; every caller shares the one map, cached
     * config and pair of flags.
     */
    private static AutoLoginManager2 instance;
    /**
     * 正在等待获取运营商参数的一键登录控制器
     */
    private ConcurrentHashMap<String, AutoLoginController> pendingListeners = new ConcurrentHashMap<>();
    /**
     * 全局运营商参数
     */
    private AutoLoginConfig config = new AutoLoginConfig();
    /**
     * 是否已经获取到运营商参数
     */
    private final AtomicBoolean configLoaded = new AtomicBoolean(false);
    /**
     * 是否正在请求(获取中)运营商的公共参数
     */
    private final AtomicBoolean loading = new AtomicBoolean(false);

    private AutoLoginManager2() {
    }

    public static AutoLoginManager2 getInstance() {
        if (instance == null) {
            synchronized (AutoLoginManager2.class) {
                if (instance == null) {
                    instance = new AutoLoginManager2();
                }
            }
        }
        return instance;
    }

    /**
     * 移除注册一键登录控制器
     */
    public void removeListener(AutoLoginController listener) {
        // Keys are rebuilt with keyOf, so only the same instance that was added (same class and
        // hash code) is removed; an empty map or null controller does nothing.
        if (pendingListeners == null || pendingListeners.isEmpty() || listener == null) {
            return;
        }
        String key = keyOf(listener);
        if (TextUtils.isEmpty(key)) {
            return;
        }
        pendingListeners.remove(key);
    }

    /**
     * 注册一键登录 / 身份认证 控制器, 并尝试获取运营商参数
     */
    public void addListener(AutoLoginController listener) {
        if (listener == null) {
            return;
        }
        if (pendingListeners == null) {
            pendingListeners = new ConcurrentHashMap<>();
        }
        String key = keyOf(listener);
        if (TextUtils.isEmpty(key)) {
            notifyFailure(listener);
            return;
        }

        // Adding the same controller twice gives the same key, so it replaces itself and is stored
        // once. It is stored before the state checks so the cached-config path and a later fetch
        // result can both reach it.
        pendingListeners.put(key, listener);
        // 如果已经获取成功
        if (configLoaded.get()) {
            // Config is already cached: no request is made, and the config goes to every
            // controller still registered, not only the new one.
            dispatchConfigToAll(config);
            return;
        }

        // 此处开始请求
        if (loading.get()) {
            return;
        }
        // Set before fetchConfig because fetchConfig can fail synchronously (empty app key), and
        // that onFailure clears the flag again.
        loading.set(true);
        fetchConfig(new Callback<AutoLoginConfig>() {
            @Override
            public void onSuccess(AutoLoginConfig data) {
                // A null result takes the failure path, so both flags are reset and controllers
                // are told to fall back.
                if (data == null) {
                    onFailure();
                    return;
                }
                // loading stays true after success; because configLoaded is now true, later adds
                // return before loading is read.
                configLoaded.set(true);
                AutoLoginManager2.this.config = data;
                dispatchConfigToAll(AutoLoginManager2.this.config);
            }

            @Override
            public void onFailure() {
                // 重置一键登录的状态, 允许重复获取运营商参数
                resetState();
                // resetState runs first, so a controller that calls addListener again from
                // startAutoLogin starts a fresh request instead of waiting on the finished one.
                notifyFailureToAll();
            }
        });
    }

    /**
     * 请求运营商参数
     *
     * @param callback 请求结果回调
     */
    private void fetchConfig(final Callback<AutoLoginConfig> callback) {
        // With no app key no request is sent and the callback fails at once on the caller's
        // thread.
        String channelKey = CacheParamsHelper.getAppKey(null);
        if (TextUtils.isEmpty(channelKey)) {
            failCallback(callback);
            return;
        }
        // The TreeMap keeps keys sorted; sign is computed before the sign entry is put, so it
        // covers only app_key and plant_from.
        TreeMap<String, String> paramMap = new TreeMap<>();
        paramMap.put("app_key", channelKey);
        paramMap.put("plant_from", "1");
        paramMap.put("sign", SignUtils.sign(paramMap));
        HttpRequestHelper.post("https://" + ShareInstallImpl.getInstance().getContext().getString(R.string.si_applink_host)
                + "/unifiedlogin/appinfo", paramMap, new SupportHttpResultListener() {
            @Override
            public void onCallBackJsonData(Object result) {
                String data = (String) result;
                parseResponse(data);
            }

            /**
             * 解析返回结果
             */
            public void parseResponse(String response){
                try {
                    JSONObject responseJson = new JSONObject(response);
                    // optInt returns 0 when code is missing or not a number, so a body without
                    // code is handled as success; any non-zero value, such as 1, fails.
                    int code = responseJson.optInt("code");
                    if (code != 0) {
                        failCallback(callback);
                        return;
                    }
                    JSONObject data = responseJson.optJSONObject("data");
                    if (data == null) {
                        failCallback(callback);
                        return;
                    }
                    // Each carrier block is optional; a missing block leaves that carrier's fields
                    // as AutoLoginConfig sets them, and the result still counts as success.
                    AutoLoginConfig config = new AutoLoginConfig();
                    // The block under move fills the Cmic fields; other_app_key becomes the Cmic
                    // app key and expire goes through CommonUtils.minutesToMillis.
                    JSONObject cmic = data.optJSONObject("move");
                    if (cmic != null) {
                        config.setCmicAppId(cmic.optString("app_id"));
                        config.setCmicAppSecert(cmic.optString("app_secret"));
                        config.setCmicAppKey(cmic.optString("other_app_key"));
                        config.setMobileExpiredTime(CommonUtils.minutesToMillis(cmic.optString("expire")));
                    }
                    JSONObject unicom = data.optJSONObject("unicom");
                    if (unicom != null) {
                        config.setUnicomAppId(unicom.optString("app_id"));
                        config.setUnicomAppSecret(unicom.optString("app_secret"));
                        config.setUnicomExpiredTime(CommonUtils.minutesToMillis(unicom.optString("expire")));
                    }
                    JSONObject telecom = data.optJSONObject("telecom");
                    if (telecom != null) {
                        config.setCtAppId(telecom.optString("app_id"));
                        config.setCtAppSecret(telecom.optString("app_secret"));
                        config.setTelecomExpiredTime(CommonUtils.minutesToMillis(telecom.optString("expire")));
                    }
                    notifySuccess(callback, config);
                } catch (Exception e) {
                    e.printStackTrace();
                    // Malformed JSON or any exception while filling the config ends in onFailure
                    // instead of propagating to the HTTP layer.
                    failCallback(callback);
                }
            }

            @Override
            public void onError(int code, String errorMessage) {
                // HTTP errors fail the same way; the error code and message are not passed on.
                failCallback(callback);
            }
        }, true);
    }

    /**
     * 分发运营商参数到所有正在获取一键登录的控制器
     */
    private void dispatchConfigToAll(final AutoLoginConfig config) {
        if (pendingListeners == null || pendingListeners.isEmpty()) {
            return;
        }
        // A ConcurrentHashMap can be iterated while a controller removes itself from inside
        // setAutoLoginConfig, as the controller in AvoidPwdLoginManager does.
        for (Map.Entry<String, AutoLoginController> entry : pendingListeners.entrySet()) {
            if (entry == null) {
                continue;
            }
            dispatchConfig(entry.getValue(), config);
        }
    }

    /**
     * 分发运营商参数到控制器
     */
    private void dispatchConfig(final AutoLoginController listener, AutoLoginConfig config) {
        // Once the map is empty, nothing is delivered, even to a non-null controller.
        if (pendingListeners == null || pendingListeners.isEmpty() || listener == null) {
            return;
        }
        listener.setAutoLoginConfig(config);
    }

    /**
     * 通知运营商参数获取失败
     */
    private void notifyFailureToAll() {
        if (pendingListeners == null || pendingListeners.isEmpty()) {
            return;
        }
        for (Map.Entry<String, AutoLoginController> entry : pendingListeners.entrySet()) {
            if (entry == null) {
                continue;
            }
            notifyFailure(entry.getValue());
        }
    }

    /**
     * 通知运营商参数获取失败
     */
    private void notifyFailure(AutoLoginController listener) {
        if (listener == null) {
            return;
        }

        // Failure is signalled through startAutoLogin; each controller decides what that means.
        listener.startAutoLogin();
    }

    private static void failCallback(Callback callback) {
        if (callback == null) {
            return;
        }
        callback.onFailure();
    }

    private static <T> void notifySuccess(Callback<T> callback, T data) {
        if (callback == null) {
            return;
        }
        callback.onSuccess(data);
    }

    /**
     * 重置初始化状态
     */
    private void resetState() {
        // Clearing loading as well as configLoaded lets the next addListener start a new request.
        if (configLoaded != null) {
            configLoaded.set(false);
        }
        if (loading != null) {
            loading.set(false);
        }
    }

    private static <T> String keyOf(T component) {
        if (component == null) {
            return "";
        }
        // Example: a controller of class a.B with hash code 42 gets the key a.B_42; a non-null
        // component never gives an empty key.
        return component.getClass().getName() + '_' + component.hashCode();
    }

    /**
     * 公参异步回调
     * @param <T> 公参
     */
    public interface Callback<T> {
        /**
         * 接口调用成功
         *
         * @param data 公参
         */
        void onSuccess(T data);

        /**
         * 接口调用失败
         */
        void onFailure();
    }
}
