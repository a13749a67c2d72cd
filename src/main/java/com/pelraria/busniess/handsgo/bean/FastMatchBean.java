/*
 * Serializable match request whose type, roadNum, timing and countdown settings are strings, with
 * an ExtraInfo object attached.
 */
package com.pelraria.busniess.handsgo.bean;

import java.io.Serializable;

public class FastMatchBean implements Serializable {
    private static final long serialVersionUID = -119508925390707051L;

    public String type;
    public String roadNum;
    public String battleTime;
    public String countdownLength;
    public String countdownTimes;
    public ExtraInfo extraInfo;
}
