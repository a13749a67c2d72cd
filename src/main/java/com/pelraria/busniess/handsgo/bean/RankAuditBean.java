package com.pelraria.busniess.handsgo.bean;

import java.io.Serializable;

/**
 * The current rank audit response: {code, msg, data}.
 */
public class RankAuditBean implements Serializable {

    private String code;
    private String msg;
    private DataBean data;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * data has no fields, so only code and msg of the response can be read.
     */
    public static class DataBean implements Serializable {
    }
}
