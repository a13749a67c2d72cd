/*
 * Serializable wrapper around a list of entries, each pairing a nickname string with a reward
 * string.
 */
package com.pelraria.busniess.pig.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 翻牌抽奖
 */
public class FlopPrizeLoopTextBean implements Serializable {
    private static final long serialVersionUID = 6549503901707347048L;
    public List<FlopPrizeTextBean> list;


    /**
     * Both fields are plain public strings, so the reward text is kept as given and not parsed
     * into a number or object.
     */
    public static class FlopPrizeTextBean implements Serializable {
        private static final long serialVersionUID = -5854888072606232199L;
        public String nickname;
        public String reward;
    }
}
