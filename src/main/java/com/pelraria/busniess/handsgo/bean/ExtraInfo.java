/*
 * Serializable profile snapshot with mode, rank, nickname, figure URL and recent win and fail
 * counts; several beans here embed it as an object.
 */
package com.pelraria.busniess.handsgo.bean;

import java.io.Serializable;

public class ExtraInfo implements Serializable {
    private static final long serialVersionUID = -919974766089593962L;
    public String mode;
    public String rank;
    public String nickName;
    public String figureUrl;
    public int recentlyFail;
    public int recentlyWin;


}
