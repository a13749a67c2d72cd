/*
 * Stores the push SDK's settings as strings in the one store named by SP_NAME, through the SpUtils
 * helpers it inherits, with every key sharing the PREFIX namespace. Typed accessors wrap the raw
 * get and put. Flags are kept as "1" or "0" and read as on when absent, and the stored service
 * name is returned only when that service is registered. Synchronized methods share the
 * PushSettings class lock; the accessors for the upisn value and the third-party token do not take
 * it.
 */
package com.my.sdk.stpush.common.util;

import android.content.Context;

import com.my.sdk.core_framework.utils.CoreUtils;
import com.my.sdk.core_framework.util.SpUtils;
import com.my.sdk.core_framework.util.lang.StringUtils;
import com.my.sdk.core_framework.log.LogUtils;

public class PushSettings extends SpUtils {
    public static final String PREFIX = "com_my_sdk_stpush_"; // 统一前缀
    public static final String SP_NAME = PREFIX + "sp_app_setting";


    public static final String KEY_SDK_APP_VERSION_CODE = PREFIX+"sdk_app_version_code";
    public static final String KEY_LAST_UPLOAD_APPLIST_TIME =  PREFIX + "last_upload_applist_time";

    public static final String KEY_APP_QID = PREFIX + "sdk_app_qid";
    public static final String KEY_IMEI = PREFIX + "sdk_imei";
    public static final String KEY_DEVICE_ID = PREFIX + "sdk_device_id";
    public static final String KEY_INSTALL_TIME = PREFIX + "install_time";
    public static final String KEY_APP_QID_ORIGIN = PREFIX + "app_qid_origin";
    public static final String KEY_LOCATION_PROVINCE = PREFIX + "location_position_province";
    public static final String KEY_LOCATION_CITY = PREFIX + "location_position_city";
    public static final String KEY_LOCATION_COUNTRY = PREFIX + "location_position_country";
    public static final String KEY_LOCATION_LAT = PREFIX + "location_position_lat";
    public static final String KEY_LOCATION_LNG = PREFIX + "location_position_lng";

    public static final String KEY_TIME_APP_INFO_LIST = PREFIX + "time_app_info_list";
    public static final String KEY_APP_INFO_LIST = PREFIX + "app_info_list";
    public static final String KEY_APP_INFO_LIST_JSON = PREFIX + "app_info_list_json";
    public static final String KEY_TIME_URL = PREFIX + "time_url_time";
    public static final String KEY_TIME_URL_REAL = PREFIX + "time_url_time_real";
    public static final String KEY_TIME_LAST_GPS = PREFIX + "time_last_gps";

    public static final String KEY_AD_ID = PREFIX + "ad_id";

    public static final String KEY_CID = PREFIX + "cid";

    public static final String KEY_CACHED_APP_KEY = PREFIX + "cached_app_key";
    public static final String KEY_PUSH_SWITCH_ON = PREFIX+"push_switch_on";
    public static final String KEY_NEED_WAKE_UP_APP = PREFIX+"need_wake_up_app";
    public static final String KEY_STP_UPISN = PREFIX+"stp_upisn";
    public static final String KEY_PUSH_SWITCH = PREFIX+"push_switch";
    public static final String KEY_PUSH_THIRD_TOKEN = PREFIX+"push_third_token";

    public synchronized static boolean putSetting(Context context, String key, String value) {
        return putString(context, SP_NAME, key, value);
    }


    public synchronized static String getSetting(Context context, String key) {
        // Missing keys read as an empty string.
        return getSettingWithDefault(context, key, "");
    }

    public synchronized static String getSettingWithDefault(Context context, String key, String defaultValue) {
        return getString(context, SP_NAME, key, defaultValue);
    }

    public synchronized static boolean hasSetting(Context context, String key) {
        return contains(context, SP_NAME, key);
    }

    public synchronized static boolean isPushSwitchOn(Context context) {
        if(CoreUtils.isEmpty(context)){
            // Without a context the switch reads as on, the same answer as when the key was never
            // written.
            return true;
        }
        String str = getSettingWithDefault(context,KEY_PUSH_SWITCH_ON,"1");
        // Only the exact string "1" means on; "0", "true" or any other stored value reads as off.
        return StringUtils.equals(str,"1");
    }

    public synchronized static void setPushSwitchOn(Context context,String isOn) {
        // A blank value is ignored rather than written, so this method can change the stored value
        // but never clear it.
        if(CoreUtils.isEmpty(context)|| CoreUtils.trimToEmptyNull(isOn)){
           return;
        }
        putSetting(context,KEY_PUSH_SWITCH_ON,isOn);
    }

    public static void setStpUpisn(Context context,String upisn){
        if(CoreUtils.isEmpty(context)){
            return;
        }
        // Unlike setPushSwitchOn there is no blank check here, so getStpUpisn may later read back
        // an empty name and return empty.
        putSetting(context,KEY_STP_UPISN,upisn);
    }

    public static String getStpUpisn(Context context){
        if(CoreUtils.isEmpty(context)){
            return "";
        }
        // The stored value is a class name; an empty or unloadable name, or a class with no
        // matching service registration, makes this return empty.
        String upisn =  getSetting(context,KEY_STP_UPISN);
        if(ComponentUtils.isServiceRegisteredByName(context,upisn)){
            return upisn;
        }
        return "";
    }

    public static void setPushThirdToken(Context context,String thirdToken){
        if(CoreUtils.isEmpty(context)){
            return;
        }
        putSetting(context,KEY_PUSH_THIRD_TOKEN,thirdToken);
    }

    public static String getPushThirdToken(Context context){
        if(CoreUtils.isEmpty(context)){
            return "";
        }
        return getSetting(context,KEY_PUSH_THIRD_TOKEN);
    }

    public synchronized static boolean isNeedWakeUpApp(Context context) {
        if (CoreUtils.isEmpty(context)) {
            return true;
        }
        // Defaults to "1", so the answer is true until setNeedWakeUpApp(context, false) has stored
        // "0".
        String str = PushSettings.getSettingWithDefault(context, KEY_NEED_WAKE_UP_APP, "1");
        LogUtils.e("isNeedWakeUpApp"+str);
        return StringUtils.equals(str, "1");
    }

    public synchronized static void setNeedWakeUpApp(Context context, boolean isNeed) {
        if (CoreUtils.isEmpty(context)) {
            return;
        }
        // Writes "1" or "0", the only forms that isNeedWakeUpApp compares against.
        PushSettings.putSetting(context, KEY_NEED_WAKE_UP_APP, isNeed?"1":"0");
    }

}
