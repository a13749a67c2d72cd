/*
 * Three public display strings for an opponent: nickName, rankChName and figureUrl, with no logic.
 */
package com.pelraria.busniess.handsgo.bean;

import java.io.Serializable;

public class OpponentBean implements Serializable {

    private static final long serialVersionUID = 4268776056608144583L;

    public String nickName;
    public String rankChName;
    public String figureUrl;
}
