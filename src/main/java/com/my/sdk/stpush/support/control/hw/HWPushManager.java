/*
 * IThirdPushManager implementation backed by HMS Push. init enables HMS auto-initialization, and
 * register starts an asynchronous token fetch on a new thread whose result reaches
 * ThirdMsgManager.setToken. isSupportDevice gates use on the device brand, the installed HMS Core
 * package version and the EMUI API level. Turning push on or off only logs the asynchronous
 * outcome through listeners; setSilentTime and unRegister do nothing beyond the context check.
 */
package com.my.sdk.stpush.support.control.hw;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.huawei.hms.push.HmsMessaging;
import com.my.sdk.core_framework.log.LogUtils;
import com.my.sdk.stpush.support.control.IThirdPushManager;
import com.my.sdk.stpush.support.utils.Utils;

import java.lang.reflect.Method;

public class HWPushManager implements IThirdPushManager {

    public static final String TAG = "STLOG_THIRD_PUSH_HW " + HWPushManager.class.getSimpleName()+" ";

    /**
     * Lower-cased so they compare directly with the lower-cased build brand.
     */
    public static final String HW = "Huawei".toLowerCase();

    public static final String HONOR = "honor".toLowerCase();
    /**
     * Read once when the class loads.
     */
    private static final String brand;

    static {
        brand = Build.BRAND;
    }
    public HWPushManager() {
    }

    @Override
    public String getToken(Context context) {
        LogUtils.e(TAG + "getToken");
        if(Utils.isEmpty(context))
            return null;
        try {
            LogUtils.e(TAG + "getToken" + " enter");
            Thread tokenFetchTask = new Thread(new TokenFetchTask(this,context));
            tokenFetchTask.start();
        } catch (Throwable e) {
            LogUtils.e(TAG + "getToken throwable " + e);
        }
        return null;
    }



    @Override
    public void init(Context context) {
        LogUtils.e(TAG + "init");
        if(Utils.isEmpty(context))
            return;

        try {
            // Enables HMS automatic initialization on the application context; any failure is only
            // logged.
            HmsMessaging.getInstance(context.getApplicationContext()).setAutoInitEnabled(true);
            LogUtils.e(TAG + "init" + " enter");
        } catch (Throwable e) {
            LogUtils.e(TAG + "init throwable " + e);
            Log.e(TAG,"_init", e);
        }
    }

    @Override
    public boolean isSupportDevice(Context context) {
        if (Utils.isEmpty(context)) return false;
        try {
            // 判断设备品牌是否为华为，荣耀
            if (!TextUtils.equals(HW, brand.toLowerCase()) && !TextUtils.equals(HONOR, brand.toLowerCase())) {
                return false;
            }

            // 检查HMS Core版本及EMUI API级别
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo("com.huawei.hwid", 0);
            int emuiVer = 0;
            // Reads the property through reflection on the SystemProperties class; if it is
            // missing, empty or unreadable, parsing fails and emuiVer stays 0.
            try {
                Class<?> cls = Class.forName("android.os.SystemProperties");
                Method get = cls.getDeclaredMethod("get", String.class);
                emuiVer = Integer.parseInt((String)get.invoke(cls, "ro.build.hw_emui_api_level"));
            } catch (Throwable ignore) {
            }
            // All three checks must pass. For example, versionCode 20401300 with level 10 is
            // accepted, while level 9 or an unreadable level of 0 rejects the device.
            if (packageInfo == null || packageInfo.versionCode < 20401300 || emuiVer <= 9) {
                return false;
            }

            return true;
        } catch (Throwable e) {
            return false;
        }
    }

    @Override
    public void register(Context context) {
        LogUtils.e(TAG + "register");
        if(Utils.isEmpty(context))
            return;
        try {
            LogUtils.e(TAG + "register " + " getToken");
            // Registration is only a token request; the null it returns is discarded.
            getToken(context);
        } catch (Throwable e) {
            LogUtils.e(TAG + "register " + " throwable " + e);
        }
    }



    @Override
    public void setSilentTime(Context context, int beginHour, int endHour) {
        if(Utils.isEmpty(context))
            return;
    }

    @Override
    public void turnOffPush(Context context) {
        HmsMessaging hmsMessaging = HmsMessaging.getInstance(context);
        // The outcome is reported only to TurnOffPushListener, which logs it.
        hmsMessaging.turnOffPush().addOnCompleteListener(new TurnOffPushListener(this));
    }

    @Override
    public void turnOnPush(Context context) {
        LogUtils.e(TAG + "turnOnPush");
        HmsMessaging hmsMessaging = HmsMessaging.getInstance(context);
        hmsMessaging.turnOnPush().addOnCompleteListener(new TurnOnPushListener(this));
    }

    @Override
    public void unRegister(Context context) {
        if(Utils.isEmpty(context))
            return;
    }
}
