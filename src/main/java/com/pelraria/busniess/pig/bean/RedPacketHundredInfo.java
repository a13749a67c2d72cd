/*
 * Serializable holder for the hundred-yuan red packet withdrawal state: a tip string and an int
 * status code, each behind a plain getter and setter.
 */
package com.pelraria.busniess.pig.bean;

import java.io.Serializable;

/**
 * description: 百元红包提现信息
 */
public class RedPacketHundredInfo implements Serializable {
    private static final long serialVersionUID = 6429051861228194504L;

    private String redpackage_tips;
    /**
     * Defaults to 0 until set.
     */
    private int redpackage_status;

    public String getRedpackage_tips() {
        return redpackage_tips;
    }

    public void setRedpackage_tips(String redpackage_tips) {
        this.redpackage_tips = redpackage_tips;
    }

    public int getRedpackage_status() {
        return redpackage_status;
    }

    public void setRedpackage_status(int redpackage_status) {
        this.redpackage_status = redpackage_status;
    }
}
