/*
 * Serializable game setup naming inviter, invited, black and white accounts, with komi, timing,
 * countdown, guess, handicap and board size all as strings that consumers must parse.
 */
package com.pelraria.busniess.handsgo.bean;

import java.io.Serializable;

public class GameParamsBean implements Serializable {
    private static final long serialVersionUID = -2073914708263575784L;
    public String inviterAccid;
    public String invitedAccid;
    public String blackAccid;
    public String whiteAccid;
    public String komi;
    public String battleType;
    public String battleTime;
    public String countdown;
    public String guess;
    public String countdownTimes;
    public String handicap;
    public String boardSize;

}
