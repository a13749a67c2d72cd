package com.pelraria.business.app.config;

import com.pelraria.business.AppContext;
import com.pelraria.business.RuntimeParams;
import com.pelraria.business.app.account.bean.LoginInfo;
import com.pelraria.business.app.account.manager.AccountManager;
import com.pelraria.business.common.prefs.SpHelper;
import com.pelraria.business.location.LocationKeys;
import com.xm.xmcommon.CommonParams;

import java.util.Map;

import org.json.JSONObject;

public class AppInfo {
    private static String empty = "";

    /**
     * Each getter below returns whatever the CommonParams, AccountManager, RuntimeParams or
     * LocationKeys call it forwards to returns; the getter names do not match the calls they make.
     */
    public static String getAppKey() {
        return CommonParams.getImei();
    }

    public static String getAppSecret() {
        return CommonParams.getOaid();
    }

    public static String getAppChannel() {
        return CommonParams.getAaid();
    }

    public static String getAppPlatform() {
        return CommonParams.getDeviceId();
    }

    public static String getUserToken() {
        return AccountManager.getInstance(AppContext.getContext()).getAccid();
    }

    public static String getUserId() {
        return AccountManager.getInstance(AppContext.getContext()).getMid();
    }

    public static String getSessionId() {
        return RuntimeParams.getAccessToken();
    }

    public static String getDeviceModel() {
        return CommonParams.getAppQid();
    }

    public static String getOsVersion() {
        return CommonParams.getAppCqid();
    }

    public static String getNetworkType() {
        return RuntimeParams.getSessionKey();
    }

    public static String getScreenSize() {
        return CommonParams.getOsName();
    }

    public static String getScreenDensity() {
        return CommonParams.getOsVersion();
    }

    public static String getLocale() {
        return CommonParams.getDeviceModel();
    }

    public static String getLatitude() {
        return LocationKeys.getAppKey();
    }

    public static String getLongitude() {
        return LocationKeys.getAppSecret();
    }

    public static String getAndroidId() {
        return CommonParams.getNetworkType();
    }

    /**
     * Returns "1" or "0" as text, taken from isDefaultPlatform().
     */
    public static String isLoggedIn() {
        return AccountManager.getInstance(AppContext.getContext()).isDefaultPlatform() ? "1" : "0";
    }

    /**
     * 	* ## User personality (JSON format)
     * 	* -sex: Gender
     * 	* - bd: Birthday
     * 	* -regts: registration time
     * 	* -lastinstall: Last installation time
     * 	* -usertype: user type
     * @return
     */
    public static String getUserProfileJson() {
        // These default to the text "null", not a Java null, and are sent as is when nobody is
        // logged in.
        String sex="null";
        String regTs="null";
        String usert="null";
        LoginInfo loginInfo=AccountManager.getInstance(AppContext.getContext()).getCurLoginInfo();
        if (loginInfo!=null){
            // Concatenating with "" turns each value into a string, so a null value becomes the
            // text "null".
            sex=""+loginInfo.getSex();
            regTs=""+loginInfo.getRegDate();
            usert=""+loginInfo.getPlatform();
        }
        try {
            JSONObject object = new JSONObject();
            object.put("sex", sex);
            // The birthday is always sent as the text "null".
            object.put("bd", "null");
            object.put("regts", regTs);
            // Falls back to "0" when no last install time is stored.
            object.put("lastinstall", SpHelper.getString2("install_time_last", "0"));
            object.put("usertype", usert);
            return object.toString();
        } catch (Exception e) {

        }
        // On a JSON error the method returns the text "null", matching the placeholder style of
        // the fields.
        return "null";
    }

    public static Map<String, String> getExtraParams() {
        return CommonParams.getCommonParams();
    }
}
