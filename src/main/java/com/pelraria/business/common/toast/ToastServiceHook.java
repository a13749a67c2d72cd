/*
 * Swaps the notification service that Toast caches for a proxy from ToastInvocationHandler. Toasts
 * shown before install are not covered, and reflection failures are ignored.
 */
package com.pelraria.business.common.toast;

import android.os.Build;
import android.widget.Toast;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Hook Toast 的 INotificationManager 服务，在 API 24、25 上拦截 enqueueToast 并捕获 Toast 内部异常。
 */
public class ToastServiceHook {

    public static void install(){
        int api = Build.VERSION.SDK_INT;
        if (api == 24 || api == 25) {
            try {
                Method getServiceMtd = Toast.class.getDeclaredMethod("getService");
                getServiceMtd.setAccessible(true);
                Object iNotificationManagerObj = getServiceMtd.invoke(null);
                Object proxy = new ToastInvocationHandler(iNotificationManagerObj).createProxy();
                Field sServiceFld = Toast.class.getDeclaredField("sService");
                sServiceFld.setAccessible(true);
                // sService is static, so the object passed to set is ignored and the proxy
                // replaces the shared field.
                sServiceFld.set(iNotificationManagerObj, proxy);
            } catch (Exception e) {

            }
        }
    }
}
