/*
 * Requests Android runtime permissions for an activity and reports the outcome through a callback.
 * A lazily created singleton sends every request through one internal method. That method stores
 * the callback on the BaseActivity and asks the system only for permissions not yet granted.
 * handleResult turns a grant result array into onGranted or onDenied on the callback it is given.
 */
package com.pelraria.business.permission;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.pelraria.business.app.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 权限管理
 */

public class PermissionManager {
    /**
     * 单例对象
     */
    private static PermissionManager instance = null;

    /**
     * 私有的构造方法
     */
    private PermissionManager() {
    }

    /**
     * 获取单例对象
     *
     * @return 单例对象
     */
    public static PermissionManager getInstance() {
        if (null == instance) {
            synchronized (PermissionManager.class) {
                if (null == instance) {
                    instance = new PermissionManager();
                }
            }
        }
        return instance;
    }

    /**
     * 申请权限
     *
     * @param activity           权限申请所在的 Activity
     * @param permissions        要申请的权限
     * @param permissionCallback 权限回调
     */
    public void requestPermissions(
            Activity activity,
            String[] permissions,
            PermissionCallback permissionCallback
    ) {
        // Wraps the single array in a list and uses the fixed request code 9999, so the system
        // result arrives with that code.
        List<String[]> permissionTotal = new ArrayList<>();
        permissionTotal.add(permissions);

        // 执行权限的申请操作
        this.requestPermissionsInternal(
                activity,
                permissionTotal,
                9999,
                permissionCallback);
    }

    /**
     * 申请权限
     *
     * @param activity           权限申请所在的 Activity
     * @param permissionTotal    要申请的权限
     * @param requestCode        requestCode
     * @param permissionCallback 权限回调
     */
    private void requestPermissionsInternal(
            Activity activity,
            List<String[]> permissionTotal,
            int requestCode,
            PermissionCallback permissionCallback
    ) {
        // 权限申请只能在 BaseActivity 中进行
        if (!(activity instanceof BaseActivity)) {
            // Any other activity type returns without requesting and without calling the callback,
            // because the callback can only be stored on a BaseActivity.
            return;
        }

        // Android M 以下版本不需要分配权限
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            // Below API 23 permissions are granted at install time, so success is reported at
            // once.
            if (null != permissionCallback) {
                permissionCallback.onGranted();
            }
            return;
        }

        // 获取尚未授予的所有权限
        List<String> permissionList = new ArrayList<>();
        // Collects only permissions not yet granted; a permission listed twice is added twice. An
        // empty input leaves the list empty and falls through to the immediate success branch.
        for (String[] permissionInner : permissionTotal) {
            for (String permission : permissionInner) {
                // 权限未授予
                if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                    permissionList.add(permission);
                }
            }
        }

        // 调起权限申请窗口
        if (permissionList.size() > 0) {
            // 设置权限回调
            ((BaseActivity) activity).setPermissionCallback(permissionCallback);
            // The callback is stored on the activity before the request is sent, so it is already
            // in place when the result comes back.
            String[] permissionArray = new String[permissionList.size()];
            permissionList.toArray(permissionArray);
            ActivityCompat.requestPermissions(activity, permissionArray, requestCode);
        } else {
            // 直接回调，已经拥有权限了
            if (null != permissionCallback) {
                permissionCallback.onGranted();
            }
        }

    }

    /**
     * 处理权限回调
     *
     * @param grantResults  权限结果
     * @param permissionCallback 回调
     */
    public void handleResult(
            int[] grantResults,
            PermissionCallback permissionCallback
    ) {
        // The callback must not be null here, unlike on the request path, which checks for null
        // before each call.
        if (PermissionUtils.isAllGranted(grantResults)) {
            permissionCallback.onGranted();
        } else {
            permissionCallback.onDenied();
        }
    }
}
