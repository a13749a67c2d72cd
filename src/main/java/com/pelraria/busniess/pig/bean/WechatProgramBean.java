/*
 * Serializable holder of five string fields: three single-letter ones, inviteParams and type. Each
 * has a getter and setter that store and return the value unchanged, with no validation or
 * defaults, so every field stays null until set.
 */
package com.pelraria.busniess.pig.bean;

import java.io.Serializable;

/**
 * 微信
 */
public class WechatProgramBean implements Serializable {
    private static final long serialVersionUID = -1674213043446321245L;
    private String q;
    private String u;
    private String inviteParams;
    private String f;
    private String type;

    public String getQ() {
        return q;
    }

    public void setQ(String q) {
        this.q = q;
    }

    public String getU() {
        return u;
    }

    public void setU(String u) {
        this.u = u;
    }

    public String getInviteParams() {
        return inviteParams;
    }

    public void setInviteParams(String inviteParams) {
        this.inviteParams = inviteParams;
    }

    public String getF() {
        return f;
    }

    public void setF(String f) {
        this.f = f;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
