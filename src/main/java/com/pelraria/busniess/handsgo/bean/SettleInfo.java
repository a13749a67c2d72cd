/*
 * Holds a response envelope: an int code, a message and a DataBean payload. The payload carries
 * gold and ticket amounts, a list of props, record and tip flags, a continue flag, a step, rank
 * change, streak counts, first-clearance and surprise-reward values. All values are set through
 * setters and read through getters, with nothing derived or checked. The two toString methods give
 * a log view of the envelope and part of the payload.
 */
package com.pelraria.busniess.handsgo.bean;

import java.io.Serializable;
import java.util.List;

public class SettleInfo implements Serializable {

    /**
     * Fixes the serialized form's version, so Java serialization sees stored instances as
     * compatible while this value stays unchanged.
     */
    private static final long serialVersionUID = -3558189541519581487L;
    private int code;
    private String message;
    /**
     * Null until set; getData returns it as is, so callers must check it before reading any reward
     * field.
     */
    private DataBean data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "SettleInfo{" +
                "code=" + code +
                ", message='" + message + '\'' +
                ", data=" + data +
                '}';
    }

    public static class DataBean implements Serializable {

        private static final long serialVersionUID = -4828530904290848696L;
        private int gold;
        private int ticket;
        /**
         * Null until set; getProp hands back this same list object, so a caller's changes to it
         * show through here.
         */
        private List<PropBean> prop;
        private boolean is_new_record;
        private boolean daily_tips;
        private boolean week_tips;
        /**
         * Read and written by two accessor pairs, isiSContinue/setiSContinue and
         * iSContinue/setContinue, which act on this one field, so either pair sees the other's
         * writes.
         */
        private boolean iSContinue;
        private int step;
        private int rank_change_status;//0表示无升降  1升级  2降级


        private int continuity_success;//连续挑战成功次数



        private int continuity_success_ticket;//连续挑战成功奖励的鹿币数



        /**
         * An int flag rather than a boolean, so compare it with 1, not with true.
         */
        private int is_first_clearance;//首次通关  1奖励 0没有

        private int surprised_ticket;//惊喜奖励鹿币数

        private int surprised_next;//惊喜下一挑的难度  1普通 2困难 3炼狱

        private boolean surprised_is_adv;//惊喜是否可以额外失误

        public int getRank_change_status() {
            return rank_change_status;
        }

        public void setRank_change_status(int rank_change_status) {
            this.rank_change_status = rank_change_status;
        }

        public int getContinuity_success() {
            return continuity_success;
        }

        public void setContinuity_success(int continuity_success) {
            this.continuity_success = continuity_success;
        }

        public int getContinuity_success_ticket() {
            return continuity_success_ticket;
        }

        public void setContinuity_success_ticket(int continuity_success_ticket) {
            this.continuity_success_ticket = continuity_success_ticket;
        }

        public int getIs_first_clearance() {
            return is_first_clearance;
        }

        public void setIs_first_clearance(int is_first_clearance) {
            this.is_first_clearance = is_first_clearance;
        }

        public boolean isiSContinue() {
            return iSContinue;
        }

        public void setiSContinue(boolean iSContinue) {
            this.iSContinue = iSContinue;
        }

        public int getSurprised_ticket() {
            return surprised_ticket;
        }

        public void setSurprised_ticket(int surprised_ticket) {
            this.surprised_ticket = surprised_ticket;
        }

        public int getSurprised_next() {
            return surprised_next;
        }

        public void setSurprised_next(int surprised_next) {
            this.surprised_next = surprised_next;
        }

        public boolean isSurprised_is_adv() {
            return surprised_is_adv;
        }

        public void setSurprised_is_adv(boolean surprised_is_adv) {
            this.surprised_is_adv = surprised_is_adv;
        }

        public boolean isIs_new_record() {
            return is_new_record;
        }

        public void setIs_new_record(boolean is_new_record) {
            this.is_new_record = is_new_record;
        }

        public int getStep() {
            return step;
        }

        public void setStep(int step) {
            this.step = step;
        }

        /**
         * A second getter for the same field as isiSContinue; both always return the same value.
         */
        public boolean iSContinue() {
            return iSContinue;
        }

        /**
         * Writes the same field as setiSContinue.
         */
        public void setContinue(boolean iSContinue) {
            this.iSContinue = iSContinue;
        }

        public List<PropBean> getProp() {
            return prop;
        }

        public void setProp(List<PropBean> prop) {
            this.prop = prop;
        }

        public int getGold() {
            return gold;
        }

        public void setGold(int gold) {
            this.gold = gold;
        }

        public int getTicket() {
            return ticket;
        }

        public void setTicket(int ticket) {
            this.ticket = ticket;
        }

        public boolean isDaily_tips() {
            return daily_tips;
        }

        public void setDaily_tips(boolean daily_tips) {
            this.daily_tips = daily_tips;
        }

        public boolean isWeek_tips() {
            return week_tips;
        }

        public void setWeek_tips(boolean week_tips) {
            this.week_tips = week_tips;
        }

        /**
         * Prints only gold through step; rank change, streak, first-clearance and surprise fields
         * do not appear in this output.
         */
        @Override
        public String toString() {
            return "DataBean{" +
                    "gold=" + gold +
                    ", ticket=" + ticket +
                    ", prop=" + prop +
                    ", is_new_record=" + is_new_record +
                    ", daily_tips=" + daily_tips +
                    ", week_tips=" + week_tips +
                    ", iSContinue=" + iSContinue +
                    ", step=" + step +
                    '}';
        }
    }
}
