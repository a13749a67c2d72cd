/*
 * Serializable holder for one mail reward: a name and a long count, both public fields.
 */
package com.pelraria.busniess.pig.bean;

import java.io.Serializable;

/**
 * description: 邮件奖励
 */
public class EmailRewardInfo implements Serializable {
    private static final long serialVersionUID = 7635579215759999922L;
    //奖励名称
    public String name;
    //奖励的数量
    public long num;
}
