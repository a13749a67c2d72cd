/*
 * Serializable card-flip result with three public int fields and one reward of the nested
 * FlopPrizeInfo.RewardsBean type, all read and written directly.
 */
package com.pelraria.busniess.pig.bean;

import java.io.Serializable;

/**
 * 翻牌抽奖
 */
public class FlopPrizeBean implements Serializable {
    private static final long serialVersionUID = -3026129963580002791L;
    public int beans;
    public int type;
    public FlopPrizeInfo.RewardsBean reward;
    public int video;
}
