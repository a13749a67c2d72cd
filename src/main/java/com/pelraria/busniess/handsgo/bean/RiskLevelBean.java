/*
 * Holds a single int riskLevel, which stays 0 when unset.
 */
package com.pelraria.busniess.handsgo.bean;

import java.io.Serializable;

public class RiskLevelBean implements Serializable {

    private static final long serialVersionUID = 5888806334785567648L;

    public int riskLevel;
}
