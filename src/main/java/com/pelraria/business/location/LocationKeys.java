/*
 * Returns CommonParams' province as the app key and its city as the app secret.
 */
package com.pelraria.business.location;

import com.xm.xmcommon.CommonParams;

public class LocationKeys {
    public static String getAppKey() {
        return CommonParams.getProvince();
    }

    public static String getAppSecret() {
        return CommonParams.getCity();
    }
}
