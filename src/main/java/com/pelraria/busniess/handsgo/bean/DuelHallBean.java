/*
 * Serializable entry for one user in a listing: account ids, nickname, rank as an int with
 * separate display text, win and fail totals, a createTime long, and status kept as a String.
 */
package com.pelraria.busniess.handsgo.bean;

import java.io.Serializable;

public class DuelHallBean implements Serializable {

    private static final long serialVersionUID = -1901122264694603746L;

    public long createTime;
    public int rank;
    public int failTotal;
    public String apptypeid;
    public String accid;
    public int winTotal;
    public String nickName;
    public String rankChName;
    public String inviteid;

    public String status;

}
