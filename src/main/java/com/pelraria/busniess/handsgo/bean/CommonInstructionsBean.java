/*
 * Message envelope with a type, a target id, an isNotIncludeMe flag kept as text rather than a
 * boolean, and a nested DataBean carrying one actType string.
 */
package com.pelraria.busniess.handsgo.bean;

import java.io.Serializable;

public class CommonInstructionsBean implements Serializable {
    private static final long serialVersionUID = -3044220602724588873L;

    public String messageType;
    public DataBean data;
    public String isNotIncludeMe;
    public String targetId;


    public static class DataBean implements Serializable {
        private static final long serialVersionUID = 6238557423096211820L;
        public String actType;

        /**
         * Builds the payload with its action type in one step; the empty constructor below leaves
         * actType null for callers that assign it afterwards.
         */
        public DataBean(String actType) {
            this.actType = actType;
        }

        public DataBean() {
        }
    }


}
