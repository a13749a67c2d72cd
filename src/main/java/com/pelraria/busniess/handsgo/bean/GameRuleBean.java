/*
 * Serializable set of six string rule values, total, number and two levels of rise and drop, which
 * readers must parse before comparing.
 */
package com.pelraria.busniess.handsgo.bean;

import java.io.Serializable;

public class GameRuleBean implements Serializable {
    private static final long serialVersionUID = -3043646182279397770L;

    public String total;
    public String number;
    public String drop2;
    public String rise2;
    public String drop1;
    public String rise1;
}
