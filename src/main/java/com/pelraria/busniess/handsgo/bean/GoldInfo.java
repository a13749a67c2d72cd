/*
 * Serializable response with a code, a message and a DataBean payload, reached only through
 * getters and setters. DataBean holds coin counts and money amounts for all, balance and today,
 * plus nested farm owner and farm info objects. Every nested class is static and Serializable, so
 * serializing GoldInfo writes the whole tree.
 */
package com.pelraria.busniess.handsgo.bean;

import java.io.Serializable;

public class GoldInfo implements Serializable {

    private static final long serialVersionUID = -6504260083854859627L;
    /**
     * Nothing here ties a given code to whether data is present, so check data for null before
     * reading nested values.
     */
    private int code;
    private String message;
    /**
     * Null until setData or a deserializer fills it; getData().getFarm_info() on an empty instance
     * then throws NullPointerException.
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


    /**
     * Private fields with paired getters and setters that do no checks, so negative or null values
     * are stored exactly as given.
     */
    public static class DataBean implements Serializable {

        private static final long serialVersionUID = 686113134161394450L;

        /**
         * Coin counts are ints while the matching money values are doubles, e.g. all with
         * all_money and balance with balance_money; each pair is set separately and nothing keeps
         * the two consistent.
         */
        private int all;
        private double all_money;

        private int balance;
        private double balance_money;
        /**
         * farm_owner and farm_info start null, so callers of their getters must handle a missing
         * object.
         */
        private FarmOwnerBean farm_owner;
        private FarmInfoBean farm_info;
        private int today;

        public int getBalance() {
            return balance;
        }

        public void setBalance(int balance) {
            this.balance = balance;
        }

        public double getBalance_money() {
            return balance_money;
        }

        public void setBalance_money(double balance_money) {
            this.balance_money = balance_money;
        }

        public FarmOwnerBean getFarm_owner() {
            return farm_owner;
        }

        public void setFarm_owner(FarmOwnerBean farm_owner) {
            this.farm_owner = farm_owner;
        }

        public FarmInfoBean getFarm_info() {
            return farm_info;
        }

        public void setFarm_info(FarmInfoBean farm_info) {
            this.farm_info = farm_info;
        }

        public int getToday() {
            return today;
        }

        public void setToday(int today) {
            this.today = today;
        }


        //获取到的金币总数
        public int getAll() {
            return all;
        }

        public void setAll(int all) {
            this.all = all;
        }

        public double getAll_money() {
            return all_money;
        }

        public void setAll_money(double all_money) {
            this.all_money = all_money;
        }

        /**
         * Static nested class, so it can be created and serialized without a DataBean instance.
         */
        public static class FarmOwnerBean implements Serializable {


            private static final long serialVersionUID = -8501332241934184974L;

            private int lv;
            private String farm_name;
            private double speed_of_progress;
            private String farm_img;

            public int getLv() {
                return lv;
            }

            public void setLv(int lv) {
                this.lv = lv;
            }

            public String getFarm_name() {
                return farm_name;
            }

            public void setFarm_name(String farm_name) {
                this.farm_name = farm_name;
            }

            public double getSpeed_of_progress() {
                return speed_of_progress;
            }

            /**
             * Takes an int that Java widens into the double field, so a value set here is always
             * whole, e.g. 75 reads back as 75.0.
             */
            public void setSpeed_of_progress(int speed_of_progress) {
                this.speed_of_progress = speed_of_progress;
            }

            public String getFarm_img() {
                return farm_img;
            }

            public void setFarm_img(String farm_img) {
                this.farm_img = farm_img;
            }
        }

        public static class FarmInfoBean implements Serializable {

            private static final long serialVersionUID = -814919091450712526L;
            /**
             * Defaults to -1 rather than 0, so getLevel returns -1 until a level is set, and a
             * reader can tell an unset level from level 0.
             */
            private int level=-1;
            private String pig_name;
            private int days;
            private int bonus;
            private String fortune;
            /**
             * FarmOwnerBean has its own farm_img field; the two are independent, so updating one
             * leaves the other unchanged.
             */
            private String farm_img;

            public int getLevel() {
                return level;
            }

            public void setLevel(int level) {
                this.level = level;
            }

            public String getPig_name() {
                return pig_name;
            }

            public void setPig_name(String pig_name) {
                this.pig_name = pig_name;
            }

            public int getDays() {
                return days;
            }

            public void setDays(int days) {
                this.days = days;
            }

            public int getBonus() {
                return bonus;
            }

            public void setBonus(int bonus) {
                this.bonus = bonus;
            }

            public String getFortune() {
                return fortune;
            }

            public void setFortune(String fortune) {
                this.fortune = fortune;
            }

            public String getFarm_img() {
                return farm_img;
            }

            public void setFarm_img(String farm_img) {
                this.farm_img = farm_img;
            }
        }
    }
}
