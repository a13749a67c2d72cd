/*
 * Pairs two token strings, rtcToken and rtmToken, so they travel as one object; there is no logic.
 */
package com.pelraria.busniess.handsgo.bean;

import java.io.Serializable;

public class LiveTokenBean implements Serializable {
    private static final long serialVersionUID = -8419640290267727397L;

    public String rtcToken;
    public String rtmToken;
}
