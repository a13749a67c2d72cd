package com.xm.xmcommon;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.xm.xmcommon.app.AppChannel;
import com.xm.xmcommon.app.AppContext;
import com.xm.xmcommon.business.oaid.IdStorage;
import com.xm.xmcommon.business.prefs.AppPrefs;
import com.xm.xmcommon.business.shareIntall.ShareInstall2;
import com.xm.xmcommon.interfaces.LaunchInfo;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * The device, app and user values that go with every request of the SDK and of the host app.
 * A value that can't be had is "" (location: "0").
 */
public class CommonParams {

    /**
     * A new map on every call, so callers may add to it. Extra params are laid over device params,
     * so on a shared key the extra value wins.
     */
    public static Map<String, String> getCommonParams() {
        Map<String, String> params = getDeviceParams();
        params.putAll(getExtraParams());
        return params;
    }

    public static Map<String, String> getDeviceParams() {
        Map<String, String> params = new HashMap<>();
        params.put("imei", getImei());
        params.put("oaid", getOaid());
        params.put("aaid", getAaid());
        params.put("deviceid", getDeviceId());
        params.put("os", getOsName());
        params.put("osversion", getOsVersion());
        params.put("device", getDeviceModel());
        params.put("network", getNetworkType());
        return params;
    }

    /**
     * The app's and the user's values, with the host's extra map on top.
     */
    public static Map<String, String> getExtraParams() {
        Map<String, String> params = new HashMap<>();
        params.put("appqid", getAppQid());
        params.put("appcqid", getAppCqid());
        params.put("apptypeid", nonNull(AppContext.getAppId()));
        params.put("appver", getAppVersion());
        params.put("appverint", getAppVersionCode());
        params.put("province", getProvince());
        params.put("city", getCity());
        params.put("lastst", getLastStat());
        params.put("thisst", getThisStat());
        // A null config or null launch info leaves out every user key, lt through platform.
        LaunchInfo info = XMCore.getInstance().getConfig() == null ? null : XMCore.getInstance().getConfig().getLaunchInfo();
        if (info != null) {
            params.put("lt", nonNull(info.getNickname()));
            params.put("accid", nonNull(info.getQid()));
            params.put("mid", nonNull(info.getChannelName()));
            // islogin is "1" or "0", never "".
            params.put("islogin", info.isUserLogged() ? "1" : "0");
            params.put("sex", nonNull(info.getUserSex()));
            params.put("regdate", nonNull(info.getUserRegDate()));
            params.put("platform", nonNull(info.getUserIdText()));
            // The host's extra map goes last and can overwrite any key above, for example
            // "appver".
            if (info.getExtraMap() != null) {
                params.putAll(info.getExtraMap());
            }
        }
        return params;
    }

    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getImei() {
        try {
            TelephonyManager tm = (TelephonyManager) context().getSystemService(Context.TELEPHONY_SERVICE);
            // Any exception, such as a missing permission or no telephony service, gives "".
            return nonNull(tm.getImei());
        } catch (Exception e) {
            // Android 10 and later give apps no IMEI.
            return "";
        }
    }

    public static String getOaid() {
        return IdStorage.getOaid();
    }

    public static String getAaid() {
        return IdStorage.getAaid();
    }

    @SuppressLint("HardwareIds")
    public static String getDeviceId() {
        // ANDROID_ID differs per app signing key and user on Android 8 and later.
        return nonNull(Settings.Secure.getString(context().getContentResolver(), Settings.Secure.ANDROID_ID));
    }

    /**
     * The channel with the date of the install, the way the host app builds its qid.
     */
    public static String getAppQid() {
        // The channel followed by the six-digit yyMMdd install date; with no package info it is
        // the channel alone.
        return getAppCqid() + getBuildDate();
    }

    /**
     * The clean channel that the host app set up XMCore with.
     */
    public static String getAppCqid() {
        return nonNull(AppChannel.getInstance().getChannel());
    }

    public static String getOsName() {
        return "android";
    }

    public static String getOsVersion() {
        return nonNull(Build.VERSION.RELEASE);
    }

    public static String getDeviceModel() {
        return nonNull(Build.MODEL);
    }

    /**
     * "wifi", "mobile" or "" when offline.
     */
    public static String getNetworkType() {
        // Only Wi-Fi counts as "wifi"; any other connected type, ethernet included, is "mobile".
        ConnectivityManager cm = (ConnectivityManager) context().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return "";
        }
        return info.getType() == ConnectivityManager.TYPE_WIFI ? "wifi" : "mobile";
    }

    /**
     * The app's package name and version, e.g. "com.example.app|1.0|1".
     */
    public static String getAppInfo() {
        return context().getPackageName() + "|" + getAppVersion() + "|" + getAppVersionCode();
    }

    public static String getLastStat() {
        // Both stat values are "" until something stores them under these keys.
        return AppPrefs.getInstance().getString("key_last_stat", "");
    }

    public static String getThisStat() {
        return AppPrefs.getInstance().getString("key_this_stat", "");
    }

    /**
     * No device-risk SDK is part of this build.
     */
    public static String getSmDeviceId() {
        return "";
    }

    /**
     * yyMMdd of the app's install.
     */
    public static String getBuildDate() {
        PackageInfo info = packageInfo();
        // Uses firstInstallTime, in the device's default time zone. An update keeps it; a
        // reinstall changes it.
        return info == null ? "" : new SimpleDateFormat("yyMMdd").format(new Date(info.firstInstallTime));
    }

    /**
     * The invite code of whoever shared this install.
     */
    public static String getHardwareTag() {
        return ShareInstall2.getInviteCode();
    }

    public static String getShareInstallFrom() {
        return ShareInstall2.getFrom();
    }

    public static String getAppVersion() {
        PackageInfo info = packageInfo();
        return info == null ? "" : nonNull(info.versionName);
    }

    public static String getAppVersionCode() {
        PackageInfo info = packageInfo();
        // The int versionCode, as a string.
        return info == null ? "" : String.valueOf(info.versionCode);
    }

    /**
     * No location source is part of this SDK build.
     */
    public static String getProvince() {
        return "";
    }

    public static String getCity() {
        return "";
    }

    public static String getLatitude() {
        return "0";
    }

    public static String getLongitude() {
        return "0";
    }

    private static Context context() {
        return AppContext.getContext();
    }

    private static PackageInfo packageInfo() {
        // Any failure gives null, and every caller turns that into "".
        try {
            return context().getPackageManager().getPackageInfo(context().getPackageName(), 0);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Keeps every param value a string and never null, so the maps need no null checks.
     */
    private static String nonNull(String value) {
        return value == null ? "" : value;
    }
}
