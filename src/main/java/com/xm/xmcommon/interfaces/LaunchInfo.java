package com.xm.xmcommon.interfaces;

import java.util.Map;

/**
 * The host app's user and launch values, read by CommonParams for every request.
 */
public interface LaunchInfo {

    String getNickname();

    String getQid();

    String getChannelName();

    boolean isUserLogged();

    String getUserSex();

    String getUserRegDate();

    String getUserIdText();

    String getEmptyValue();

    Map<String, String> getExtraMap();
}
