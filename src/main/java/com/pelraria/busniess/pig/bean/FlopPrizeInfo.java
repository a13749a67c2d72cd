package com.pelraria.busniess.pig.bean;

import java.io.Serializable;

/**
 * 翻牌抽奖的奖品
 */
public class FlopPrizeInfo implements Serializable {

    /**
     * An empty holder with no fields or getters.
     */
    public static class RewardsBean implements Serializable {
    }
}
