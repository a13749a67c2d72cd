/*
 * Serializable holder of one game's setup, in which every setting is kept as a String, numeric
 * ones such as boardSize, komi and countdown included, so readers must parse them before use.
 */
package com.pelraria.busniess.handsgo.bean;

import java.io.Serializable;

public class AIPracticeBean implements Serializable {

    /**
     * Kept fixed so instances serialized earlier still read back after fields change; a different
     * value makes reading them fail with InvalidClassException.
     */
    private static final long serialVersionUID = 7107265057929696151L;

    public String blackAccid;

    public String whiteAccid;

    public String aiRank;

    public String aiRankName;

    public String difficulty;

    public String marker;

    public String matchType;

    public String model;

    public String boardSize;
    public String handicap;

    public String type;

    public String battleType;
    public String battleTime;
    public String countdown;
    public String countdownTimes;
    public String komi;
    public String captureSize;
    public String guess;
}
