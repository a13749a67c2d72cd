/*
 * Three public strings describe a room to set up; roomType is text, so its values are compared as
 * strings, not numbers.
 */
package com.pelraria.busniess.handsgo.bean;

import java.io.Serializable;

/**
 * 直播间初始化房间
 */
public class LiveSocketParamBean implements Serializable {

    private static final long serialVersionUID = -3534019349364591089L;

    public String createAccid;
    public String roomId;
    public String roomType;//    1:直播间     2:个人房间

}
