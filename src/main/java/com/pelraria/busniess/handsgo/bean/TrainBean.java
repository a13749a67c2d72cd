/*
 * Holds one first-level training category: its id and name, and the list of second-level items
 * under it, each with a finished count and a total count. Gson's @SerializedName binds these
 * fields to the JSON keys shown in the sample. A hasSelect flag sits beside the bound fields and
 * is changed through its own setter.
 */
package com.pelraria.busniess.handsgo.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class TrainBean implements Serializable {


    private static final long serialVersionUID = -3613946627890105575L;

    private boolean hasSelect;


    /**
     * lv1Id : 1
     * lv1Name : 基础练习
     * lv2List : [{"finishCnt":1,"lv2Id":1,"lv2Name":"死活书写","totalCnt":10},{"finishCnt":1,"lv2Id":1,"lv2Name":"死活书写","totalCnt":10}]
     */

    @SerializedName(value = "lv1Id")
    private Integer lv1Id;
    @SerializedName(value = "lv1Name")
    private String lv1Name;
    @SerializedName(value = "lv2List")
    private List<Lv2ListDTO> lv2List;

    public boolean isHasSelect() {
        return hasSelect;
    }

    public void setHasSelect(boolean hasSelect) {
        this.hasSelect = hasSelect;
    }

    /**
     * A boxed Integer, so it is null when the value was never set; unboxing it to int then throws
     * a NullPointerException.
     */
    public Integer getLv1Id() {
        return lv1Id;
    }

    public void setLv1Id(Integer lv1Id) {
        this.lv1Id = lv1Id;
    }

    public String getLv1Name() {
        return lv1Name;
    }

    public void setLv1Name(String lv1Name) {
        this.lv1Name = lv1Name;
    }

    public List<Lv2ListDTO> getLv2List() {
        return lv2List;
    }

    public void setLv2List(List<Lv2ListDTO> lv2List) {
        this.lv2List = lv2List;
    }

    /**
     * Each entry reports progress as finishCnt out of totalCnt. With the sample's 1 and 10,
     * finishCnt * 1.0 / totalCnt gives 0.1. Callers must guard against a null or 0 totalCnt before
     * dividing.
     */
    public static class Lv2ListDTO implements Serializable {


        private static final long serialVersionUID = 2864548959459153061L;
        /**
         * finishCnt : 1
         * lv2Id : 1
         * lv2Name : 死活书写
         * totalCnt : 10
         */

        @SerializedName(value = "finishCnt")
        private Integer finishCnt;
        @SerializedName(value = "lv2Id")
        private Integer lv2Id;
        @SerializedName(value = "lv2Name")
        private String lv2Name;
        @SerializedName(value = "totalCnt")
        private Integer totalCnt;

        public Integer getFinishCnt() {
            return finishCnt;
        }

        public void setFinishCnt(Integer finishCnt) {
            this.finishCnt = finishCnt;
        }

        public Integer getLv2Id() {
            return lv2Id;
        }

        public void setLv2Id(Integer lv2Id) {
            this.lv2Id = lv2Id;
        }

        public String getLv2Name() {
            return lv2Name;
        }

        public void setLv2Name(String lv2Name) {
            this.lv2Name = lv2Name;
        }

        /**
         * Boxed like the other counts, so it may be null and must be checked before it is unboxed.
         */
        public Integer getTotalCnt() {
            return totalCnt;
        }

        public void setTotalCnt(Integer totalCnt) {
            this.totalCnt = totalCnt;
        }
    }
}
