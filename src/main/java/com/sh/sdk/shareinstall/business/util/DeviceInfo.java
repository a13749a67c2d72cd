package com.sh.sdk.shareinstall.business.util;

import android.os.Build;

public final class DeviceInfo {
    private static final DeviceInfo INSTANCE = new DeviceInfo();

    public static DeviceInfo getInstance() {
        return INSTANCE;
    }

    /** The maker as the SDK names it: 小米, 华为, OPPO, VIVO, or the device's own brand. */
    public String getBrand() {
        // String.valueOf guards a null manufacturer. The match is a lowercase substring, so
        // "Xiaomi Inc." still counts.
        String maker = String.valueOf(Build.MANUFACTURER).toLowerCase();
        if (maker.contains("xiaomi")) {
            return "小米";
        } else if (maker.contains("huawei")) {
            return "华为";
        } else if (maker.contains("oppo")) {
            return "OPPO";
        } else if (maker.contains("vivo")) {
            return "VIVO";
        }
        return Build.BRAND;
    }
}
