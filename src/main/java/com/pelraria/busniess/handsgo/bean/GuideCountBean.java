/*
 * Serializable counts of free and VIP AI guides beside their total counts, all ints that default
 * to 0.
 */
package com.pelraria.busniess.handsgo.bean;

import java.io.Serializable;

public class GuideCountBean implements Serializable {

    private static final long serialVersionUID = -4199920739128336942L;


    public int freeAiGuide;
    public int vipAiGuide;
    public int totalFreeAiGuide;
    public int totalVipAiGuide;
}
