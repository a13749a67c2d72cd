package com.pelraria.busniess.handsgo.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The recorded-course list response: {code, msg, data: [...]}, one entry a course phase.
 */
public class CurriculumBean implements Serializable {

    /**
     * code and msg are kept as the strings the response carries.
     */
    private String code;
    private String msg;
    private List<DataBean> data;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * One course phase of the list; purchase tells whether the user owns it, and number and cover
     * are kept as the server sends them.
     */
    public static class DataBean implements Serializable {

        private int phaseId;
        private String cover;
        private int number;
        private boolean purchase;

        public int getPhaseId() {
            return phaseId;
        }

        public String getCover() {
            return cover;
        }

        public int getNumber() {
            return number;
        }

        public boolean isPurchase() {
            return purchase;
        }
    }
}
