/*
 * Supplies the push engine with device, app and channel data and with a grouped key/value settings
 * store, through the PushInfoProvider methods. Several methods that take no context use the
 * application context kept by PushStarter, so they only have data once PushStarter.init has stored
 * one; others fall back to it when handed a null context. buildRequestParams gathers the shared
 * request fields into one fresh map, drawing on getWifiInfoJson, getLocationJson, getVersionCode
 * and readString. The settings methods forward to PushSettings, and saveString/readString route
 * through putString/getString. The public helpers are synchronized: instance ones on the provider,
 * static ones on the class.
 */
package com.my.sdk.stpush.business.gateway;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import com.my.sdk.core_framework.utils.text.StringUtils2;
import com.my.sdk.stpush.StPushConfig;
import com.my.sdk.stpush.business.core.AppContextHolder;
import com.my.sdk.stpush.business.push.engine.check.BaseChecker;
import com.my.sdk.stpush.business.push.engine.provider.PushInfoProvider;
import com.my.sdk.stpush.business.push.engine.util.AppInfoUtils;
import com.my.sdk.stpush.business.push.engine.util.BatchIdUtils;
import com.my.sdk.stpush.business.push.engine.util.EncodeUtils;
import com.my.sdk.stpush.business.push.engine.util.PhoneInfo;
import com.my.sdk.stpush.business.push.engine.util.ProtocolUtils;
import com.my.sdk.stpush.business.push.engine.util.ScreenUtils;
import com.my.sdk.stpush.common.base.AppDelegateRegistry;
import com.my.sdk.stpush.common.util.NetworkUtils;
import com.my.sdk.stpush.common.util.PushSettings;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 为了使推送引擎无感知使用代理提供组件，由PushStarter注册给推送引擎
 */
class DeviceInfoProvider implements PushInfoProvider {

    @Override
    public Map<String, String> getRequestParams() {
        // Passes encode=false, so appinfo and brand stay raw; the context is whatever
        // PushStarter.init stored, and it is null before init.
        return buildRequestParams(PushStarter.getInstance().getContext(), false);
    }


    @Override
    public String getSdkVersion() {
        // Hard-coded SDK version name handed to the engine; the numeric code is reported
        // separately below.
        return "1.0.5";
    }

    @Override
    public int getSdkVersionCode() {
        return 6;
    }


    @Override
    public String getIdentifier(Context context) {
        // A null context falls back to the application context stored by PushStarter.
        return BaseChecker.getIdentifier(ProtocolUtils.isNull(context) ? PushStarter.getInstance().getContext() : context);
    }

    @Override
    public String getChannelSuffix(Context context) {
        // Unlike the neighbouring methods there is no fallback here; the given context is passed
        // on as is.
        return BaseChecker.getChannelSuffix(context);
    }

    @Override
    public String getAppVersionInt(Context context) {
        // Uses the getVersionCode format, so a version name "1.2" is reported as "0102".
        return getVersionCode(ProtocolUtils.isNull(context) ? PushStarter.getInstance().getContext() : context);
    }

    @Override
    public String getExtraInfo(Context context) {
        return "";
    }

    @Override
    public String getEncodedDeviceInfo() {
        Context context = PushStarter.getInstance().getContext();
        // Returns null, not an empty string, while PushStarter has not stored a context yet.
        if (ProtocolUtils.isNull(context)) {
            return null;
        }
        // The raw device info string is passed through EncodeUtils before it leaves the provider.
        return EncodeUtils.encode(AppInfoUtils.getDeviceInfo(context));
    }

    @Override
    public String getCategory() {
        // Fixed label meaning "uncategorized".
        return "未分类";
    }

    @Override
    public String getAppTypeId() {
        String appType = AppInfoUtils.getAppTypeId(PushStarter.getInstance().getContext());
        return appType;
    }

    @Override
    public String getChannel() {
        // Same StPushConfig channel that buildRequestParams sends as appcqid and uses as the base
        // of appqid.
        return StPushConfig.getInstance().getChannel();
    }

    @Override
    public boolean clear(Context context, String group) {
        // All settings calls forward to PushSettings, addressing a value by key within a group.
        return PushSettings.clear(context, group);
    }

    @Override
    public boolean putBoolean(Context context, String key, String group, boolean defValue) {
        // Despite its name, the last argument is the value written, not a fallback.
        return PushSettings.putBoolean(context, key, group, defValue);
    }

    @Override
    public boolean getBoolean(Context context, String key, String group, boolean defValue) {
        return PushSettings.getBoolean(context, key, group, defValue);
    }

    @Override
    public boolean putString(Context context, String key, String group, String defValue) {
        return PushSettings.putString(context, key, group, defValue);
    }

    @Override
    public String getString(Context context, String key, String group, String defValue) {
        return PushSettings.getString(context, key, group, defValue);
    }

    @Override
    public boolean putInt(Context context, String key, String group, int defValue) {
        return PushSettings.putInt(context, key, group, defValue);
    }

    @Override
    public int getInt(Context context, String key, String group, int defValue) {
        return PushSettings.getInt(context, key, group, defValue);
    }

    @Override
    public boolean putLong(Context context, String key, String group, long defValue) {
        return PushSettings.putLong(context, key, group, defValue);
    }

    @Override
    public long getLong(Context context, String key, String group, long defValue) {
        return PushSettings.getLong(context, key, group, defValue);
    }

    @Override
    public boolean remove(Context context, String key, String group) {
        return PushSettings.remove(context, key, group);
    }

    @Override
    public boolean saveString(Context context, String key, String group, String value) {
        // Delegates to putString, so a change to putString also changes saveString.
        return putString(context, key, group, value);
    }

    @Override
    public String readString(Context context, String key, String group, String defaultVal) {
        // Delegates to getString; defaultVal is returned when nothing is stored.
        return getString(context, key, group, defaultVal);
    }

    /**
     * 组装请求所需的全部公共参数
     *
     * @param context
     * @param encode 是否对appinfo与brand做URL编码
     */
    public synchronized Map<String, String> buildRequestParams(Context context, boolean encode) {
        //有context时先用Application的context做初始化
        if (!ProtocolUtils.isNull(context)) {
            // Only the application context is handed to AppContextHolder, and this happens before
            // any helper below runs; with a null context the step is skipped.
            AppContextHolder.init(context.getApplicationContext());
        }

        // A new map is built on every call, so the caller owns it and may change it.
        Map sPValue = new HashMap<>();
        String brand = PhoneInfo.getInstance().getBrand();
        // getWifiInfoJson dereferences the context, so a null context throws here. The result is
        // an empty string when Wi-Fi is not enabled.
        String host_password = getWifiInfoJson(context);
        sPValue.put("appinfo", host_password);
        // Sent as an empty value on every call.
        sPValue.put("position", "");
        sPValue.put("deviceid", AppInfoUtils.getDeviceId(context));
        // Width and height joined by "*", for example 1080 and 1920 give "1080*1920".
        sPValue.put("pixel", ScreenUtils.getScreenWidth(context) + "*" + ScreenUtils.getScreenHeight(context));
        sPValue.put("network", NetworkUtils.getNetworkType(context));
        sPValue.put("obatchid", BatchIdUtils.getBatchId(context));
        sPValue.put("isyueyu", "0");
        sPValue.put("brand", brand);
        sPValue.put("appver", AppInfoUtils.getVersionName(context));
        // Same numeric format as getAppVersionInt, so both report identical values.
        sPValue.put("appverint", getVersionCode(context));
        sPValue.put("device", AppInfoUtils.getDeviceModel());
        sPValue.put("sdktypeid", "pushsdk");
        String channel = StPushConfig.getInstance().getChannel();
        // With a channel "abc" and a suffix "_x", appqid becomes "abc_x"; an empty channel gives
        // an empty appqid whatever the suffix is.
        if (ProtocolUtils.isEmpty(channel)) {
            sPValue.put("appqid", "");
        } else {
            sPValue.put("appqid", channel + BaseChecker.getChannelSuffix(context));
        }
        sPValue.put("appcqid", channel);
        sPValue.put("apptypeid", AppInfoUtils.getAppTypeId(context));
        String accid = StPushConfig.getInstance().getAccid();
        // accid, muid and istourist are all normalised so that null or empty becomes "", and the
        // key is always present.
        if (TextUtils.isEmpty(accid)) {
            accid = "";
        }
        sPValue.put("accid", accid);
        String muid = StPushConfig.getInstance().getMuid();
        if (TextUtils.isEmpty(muid)) {
            muid = "";
        }
        sPValue.put("muid", muid);
        String tourist = StPushConfig.getInstance().getTourist();
        if (TextUtils.isEmpty(tourist)) {
            tourist = "";
        }
        sPValue.put("istourist", tourist);
        String gpsJson = getLocationJson(context);
        sPValue.put("gps", gpsJson);
        // A value stored under key "shareinstall" in group "sp_imei" wins; only when it is empty
        // is the advertising ID looked up.
        String adId = readString(context, "shareinstall", "sp_imei", "");
        adId = ProtocolUtils.isEmpty(adId) ? BaseChecker.getAdvertisingId(context) : adId;
        sPValue.put("adId", adId);

        // The encoded variant overwrites appinfo and brand with UTF-8 URL-encoded text. If
        // encoding throws, an entry replaced before the exception stays encoded and the rest stay
        // raw.
        if (encode) {
            try {
                sPValue.put("appinfo", URLEncoder.encode(host_password, "utf-8"));
                sPValue.put("brand", URLEncoder.encode(brand, "utf-8"));
            } catch (Exception e) {
            }
        }
        return sPValue;
    }

    /**
     * 第四个参数获取经纬度信息
     */
    public synchronized String getLocationJson(Context context) {

        // Builds an object such as {"lat":…,"lng":…} from AppDelegateRegistry. If a put throws,
        // whatever was added before it is still returned.
        JSONObject object = new JSONObject();
        try {
            object.put("lat", AppDelegateRegistry.getLatitudeText(context));
            object.put("lng", AppDelegateRegistry.getLongitudeText(context));
        } catch (Exception e) {
        }
        return object.toString();
    }


    /**
     * 获取Wifi信息
     */
    public static synchronized String getWifiInfoJson(Context context) {
        // Stays an empty string unless a WifiManager exists, connection info is present and the
        // Wi-Fi state is enabled.
        String wifiJson = "";
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        if (wifiManager != null) {
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            if (wifiInfo != null && wifiManager.getWifiState() == WifiManager.WIFI_STATE_ENABLED) {
                String mac = NetworkUtils.getMacAddress(context);
                String ssid = wifiInfo.getSSID();
                String bssid = wifiInfo.getBSSID();
                JSONObject json = new JSONObject();
                try {
                    json.put("mac", mac);
                    // The surrounding quotes are stripped from the SSID, so "\"HomeNet\"" becomes
                    // HomeNet. An empty SSID or BSSID is sent as the literal text "null".
                    json.put("ssid", ProtocolUtils.isEmpty(ssid) ? "null" : trimAffix(ssid, "\""));
                    json.put("bssid", ProtocolUtils.isEmpty(bssid) ? "null" : bssid);
                    wifiJson = json.toString();
                } catch (Exception e) {
                }
            }
        }
        return wifiJson;
    }

    /**
     * 对版本数字加一个0+后隔位填充
     */
    public static synchronized String getVersionCode(Context context) {
        // 返回"0"+把点换成0的版本名，比如1.2.3.4就是01020304
        return "0" + StringUtils2.replace(AppInfoUtils.getVersionName(context), ".", "0");
    }

    /**
     * 去掉首尾的affix
     */
    public static synchronized String trimAffix(String one, String affix) {
        // Null or empty input is returned unchanged. At most one leading and one trailing affix
        // are removed, so a lone quote first becomes "" and is then left alone.
        if (!TextUtils.isEmpty(one)) {
            if (one.startsWith(affix)) {
                one = one.substring(affix.length());
            }
            if (one.endsWith(affix)) {
                one = one.substring(0, one.length() - affix.length());
            }
        }
        return one;
    }


}
