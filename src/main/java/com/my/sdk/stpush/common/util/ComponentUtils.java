/*
 * Answers whether classes can be loaded and whether a service class resolves through the package
 * manager, turning every failure or empty input into false. isServiceRegisteredByName chains the
 * two steps: it loads a class from its name, then queries for it as a service.
 * isShareInstallInstalled tries two fixed class names in turn.
 */
package com.my.sdk.stpush.common.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import com.my.sdk.core_framework.utils.CoreUtils;
import com.my.sdk.core_framework.log.LogUtils;

import java.util.List;

public class ComponentUtils {

    public static boolean isShareInstallInstalled(Context context) {
        // True when either class loads; the second name is tried only if the first fails, since ||
        // short-circuits.
        boolean flag = isClassAvailable(context, "com.sh.sdk.shareinstall.ShareInstall") || isClassAvailable(context, "com.sh.sdk.shareinstall.provider.ShareInstallProvider");
        return flag;
    }

    /**
     * 检查类是否可用
     */
    public static boolean isClassAvailable(Context context, String className) {
        try {
            if (CoreUtils.isEmpty(context) || CoreUtils.trimToEmptyNull(className)) {
                return false;
            }
            // A missing class makes forName throw, and the catch below turns that into false, so
            // true means the class could be loaded through this class's loader.
            final Class klass = Class.forName(className);
            if (CoreUtils.isEmpty(klass)) {
                return false;
            }
            return true;
        } catch (Throwable e) {
        }
        return false;
    }

    /**
     * 判断一个Service是否注册在AndroidManifest.xml中
     */
    public static boolean isServiceRegistered(Context context, Class intentServiceClass) {
        try {
            if (CoreUtils.isEmpty(context) || CoreUtils.isEmpty(intentServiceClass)) {
                return false;
            }
            PackageManager pm = context.getPackageManager();
            if (CoreUtils.isEmpty(pm)) {
                return false;
            }
            Intent intent = new Intent(context, intentServiceClass);
            // An explicit intent for the class resolves only if a matching service entry exists;
            // an empty list means none was found.
            List<ResolveInfo> infos = pm.queryIntentServices(intent, 0);
            if (CoreUtils.isEmpty(infos)) {
                return false;
            }
            return true;
        } catch (Throwable e) {

        }
        return false;
    }

    /**
     * 通过intent service的字符串查看第三方的IntentService是否有注册
     */
    public static boolean isServiceRegisteredByName(Context context, String className) {
        if (CoreUtils.trimToEmptyNull(className)) {
            return false;
        }
        try {
            Class clazz = Class.forName(className);
            return isServiceRegistered(context, clazz);
        } catch (Exception e1) {
            LogUtils.e("can't load IntentService = " + e1);
        }
        return false;
    }

}
