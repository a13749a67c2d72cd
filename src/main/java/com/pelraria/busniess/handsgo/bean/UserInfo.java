/*
 * Holds the user-info response: an int code, a message and a DataBean of player state. That state
 * covers gold, balance, energy and its timer value, star-box progress, sign-in and double flags,
 * and the current chapter with its Challenge entries. It also holds tip flags and several plain
 * strings such as accid, customs_star and challenge_lv_data. Everything is set through setters and
 * read back through getters, with no checks or derived values. Each nested Challenge records a lv,
 * a star count and a level.
 */
package com.pelraria.busniess.handsgo.bean;

import java.io.Serializable;
import java.util.List;

public class UserInfo implements Serializable {


    private static final long serialVersionUID = -6472278610246306561L;
    /**
     * code : 200
     * message :
     * data : {"gold":0,"balance":148,"energy":0,"energy_surplustime":60,"star_box_currnet":0,"star_box_need":20,"is_sign":1,"is_double":1}
     */

    private int code;
    private String message;
    /**
     * Null until set; every read of player state goes through getData, so check it first.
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
        return "UserInfo{" +
                "code=" + code +
                ", message='" + message + '\'' +
                ", data=" + data +
                '}';
    }

    /**
     * The sample above lists only eight keys; the other fields keep 0, false or null until set.
     */
    public static class DataBean implements Serializable {

        private static final long serialVersionUID = -3038087685954799273L;

        /**
         * gold : 0
         * balance : 148
         * energy : 0
         * energy_surplustime : 60
         * star_box_currnet : 0
         * star_box_need : 20
         * is_sign : 1
         * is_double : 1
         */

        private boolean is_new;
        private int lv;
        private int gold;
        private int balance;
        private int energy;
        /**
         * The sample pairs energy 0 with 60 here, but nothing in this class counts it down; it
         * changes only through its setter.
         */
        private int energy_surplustime;
        /**
         * Progress reads as star_box_currnet out of star_box_need, for example 0 of 20 in the
         * sample; the accessor names keep the field's spelling.
         */
        private int star_box_currnet;
        private int star_box_need;
        /**
         * is_sign and is_double are ints, 1 in the sample, so test them against numbers, not as
         * booleans.
         */
        private int is_sign;
        private int is_double;
        private int current_chapter;
        /**
         * Null until set; getCurrent_chapter_challenge returns this same list object.
         */
        private List<Challenge> current_chapter_challenge;

        private boolean daily_tips;
        private boolean week_tips;
        private boolean sign_tips;
        private String cash_url;


        private String accid;

        /**
         * Kept as a raw String; nothing in this class parses it.
         */
        private String customs_star;

        /**
         * max_lv and no_consume_max_lv both start at 0 and change only through their setters.
         */
        private int max_lv;
        private int no_consume_max_lv;

        /**
         * Also an unparsed String, unlike current_chapter_challenge, which is a typed list.
         */
        private String challenge_lv_data;

        /**
         * Stays false until setFirst_user_info_get is called.
         */
        private boolean first_user_info_get;

        public boolean isFirst_user_info_get() {
            return first_user_info_get;
        }

        public void setFirst_user_info_get(boolean first_user_info_get) {
            this.first_user_info_get = first_user_info_get;
        }

        public String getChallenge_lv_data() {
            return challenge_lv_data;
        }

        public void setChallenge_lv_data(String challenge_lv_data) {
            this.challenge_lv_data = challenge_lv_data;
        }

        public int getNo_consume_max_lv() {
            return no_consume_max_lv;
        }

        public void setNo_consume_max_lv(int no_consume_max_lv) {
            this.no_consume_max_lv = no_consume_max_lv;
        }

        public int getMax_lv() {
            return max_lv;
        }

        public void setMax_lv(int max_lv) {
            this.max_lv = max_lv;
        }

        public String getCustoms_star() {
            return customs_star;
        }

        public void setCustoms_star(String customs_star) {
            this.customs_star = customs_star;
        }

        public String getAccid() {
            return accid;
        }

        public void setAccid(String accid) {
            this.accid = accid;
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

        public boolean isSign_tips() {
            return sign_tips;
        }

        public void setSign_tips(boolean sign_tips) {
            this.sign_tips = sign_tips;
        }

        public String getCash_url() {
            return cash_url;
        }

        public void setCash_url(String cash_url) {
            this.cash_url = cash_url;
        }

        public boolean isIs_new() {
            return is_new;
        }

        public void setIs_new(boolean is_new) {
            this.is_new = is_new;
        }

        public int getLv() {
            return lv;
        }

        public void setLv(int lv) {
            this.lv = lv;
        }

        public int getGold() {
            return gold;
        }

        public void setGold(int gold) {
            this.gold = gold;
        }

        public int getBalance() {
            return balance;
        }

        public void setBalance(int balance) {
            this.balance = balance;
        }

        public int getEnergy() {
            return energy;
        }

        public void setEnergy(int energy) {
            this.energy = energy;
        }

        public int getEnergy_surplustime() {
            return energy_surplustime;
        }

        public void setEnergy_surplustime(int energy_surplustime) {
            this.energy_surplustime = energy_surplustime;
        }

        public int getStar_box_currnet() {
            return star_box_currnet;
        }

        public void setStar_box_currnet(int star_box_currnet) {
            this.star_box_currnet = star_box_currnet;
        }

        public int getStar_box_need() {
            return star_box_need;
        }

        public void setStar_box_need(int star_box_need) {
            this.star_box_need = star_box_need;
        }

        public int getIs_sign() {
            return is_sign;
        }

        public void setIs_sign(int is_sign) {
            this.is_sign = is_sign;
        }

        public int getIs_double() {
            return is_double;
        }

        public void setIs_double(int is_double) {
            this.is_double = is_double;
        }

        public int getCurrent_chapter() {
            return current_chapter;
        }

        public void setCurrent_chapter(int current_chapter) {
            this.current_chapter = current_chapter;
        }

        public List<Challenge> getCurrent_chapter_challenge() {
            return current_chapter_challenge;
        }

        public void setCurrent_chapter_challenge(List<Challenge> current_chapter_challenge) {
            this.current_chapter_challenge = current_chapter_challenge;
        }

        /**
         * Covers only is_new through current_chapter_challenge. daily_tips, week_tips, sign_tips,
         * cash_url, accid, customs_star, max_lv, no_consume_max_lv, challenge_lv_data and
         * first_user_info_get are not printed.
         */
        @Override
        public String toString() {
            return "DataBean{" +
                    "is_new=" + is_new +
                    ", lv=" + lv +
                    ", gold=" + gold +
                    ", balance=" + balance +
                    ", energy=" + energy +
                    ", energy_surplustime=" + energy_surplustime +
                    ", star_box_currnet=" + star_box_currnet +
                    ", star_box_need=" + star_box_need +
                    ", is_sign=" + is_sign +
                    ", is_double=" + is_double +
                    ", current_chapter=" + current_chapter +
                    ", current_chapter_challenge=" + current_chapter_challenge +
                    '}';
        }

        /**
         * One challenge slot of the current chapter. star and level start at 0, and a level of 0
         * falls outside the 1 to 3 range noted below, so code that maps level to a difficulty must
         * handle it.
         */
        public static class Challenge implements Serializable {
            private static final long serialVersionUID = 1497396847116587056L;
            /**
             * lv : 3
             * star : 0
             * level : 0           难度  1普通 2困难 3炼狱
             */

            private int lv;
            private int star;
            private int level;

            public int getLv() {
                return lv;
            }

            public void setLv(int lv) {
                this.lv = lv;
            }

            public int getStar() {
                return star;
            }

            public void setStar(int star) {
                this.star = star;
            }

            public int getLevel() {
                return level;
            }

            public void setLevel(int level) {
                this.level = level;
            }

            @Override
            public String toString() {
                return "Challenge{" +
                        "lv=" + lv +
                        ", star=" + star +
                        ", level=" + level +
                        '}';
            }
        }
    }
}
