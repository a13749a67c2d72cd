package com.my.sdk.stpush.open;

/**
 * Location data supplied by the host app; every value comes from the implementer.
 */
public interface AppDelegate {

    /**
     * 获取国家信息。
     */
    String getCountry();

    /**
     * 获取省份 信息。
     */
    String getAdminArea();

    /**
     * 获取市-区区域 信息。
     */
    String getLocality();

    /**
     * 获取纬度信息。
     */
    double getLatitude();

    /**
     * 获取经度信息。
     */
    double getLongitude();

}
