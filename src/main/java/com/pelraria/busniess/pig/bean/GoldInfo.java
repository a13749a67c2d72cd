/*
 * Response envelope for the savings-jar data: an int code, a message string and one DataBean
 * payload. DataBean carries amounts and nests two beans, one for the farm owner and one for the
 * farm itself. Every member is a private field behind a getter and setter that copy the value with
 * no checks. The envelope only holds what it is given, so data stays null until setData is called
 * or a value is filled in by deserialization.
 */
package com.pelraria.busniess.pig.bean;

import java.io.Serializable;

/**
 * 存钱罐
 */
public class GoldInfo implements Serializable {
    private static final long serialVersionUID = -6504260083854859627L;
    private int code;
    private String message;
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
     * Pairs each count with a double amount: balance with balance_money and all with all_money,
     * while today has only its count.
     */
    public static class DataBean implements Serializable {
        private static final long serialVersionUID = 686113134161394450L;
        private long balance;
        private double balance_money;
        private FarmOwnerBean farm_owner;
        private FarmInfoBean farm_info;
        /**
         * today and all are stored as long and returned as long.
         */
        private long today;
        private long all;
        private double all_money;

        public long getBalance() {
            return balance;
        }

        public void setBalance(long balance) {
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

        public long getToday() {
            return today;
        }

        /**
         * The parameter is an int, so only values from Integer.MIN_VALUE to Integer.MAX_VALUE can
         * be stored through this setter; the value is widened to long on assignment.
         */
        public void setToday(int today) {
            this.today = today;
        }

        public long getAll() {
            return all;
        }

        /**
         * Like setToday, this takes an int and widens it, so a total above 2147483647 cannot be
         * passed in here.
         */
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
         * Settings of the farm itself, read through its own getters and setters, separate from the
         * owner data in FarmOwnerBean.
         */
        public static class FarmInfoBean implements Serializable {
            private static final long serialVersionUID = -814919091450712526L;
            private String pig_name;
            private int days;
            /**
             * Starts at -1 rather than 0, so a FarmInfoBean whose level was never set reads -1
             * from getLevel.
             */
            private int level = -1;
            private int bonus;
            private String fortune;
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

        /**
         * Data about the farm owner; it has its own farm_img field, separate from the one in
         * FarmInfoBean.
         */
        public static class FarmOwnerBean implements Serializable {
            private static final long serialVersionUID = -8501332241934184974L;
            private int lv;
            private String farm_name;
            /**
             * Held as a double, so getSpeed_of_progress can return a fractional value.
             */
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
             * The parameter is an int, so values stored through this setter are always whole
             * numbers, for example 45 becomes 45.0; fractions can reach the field only by other
             * means, such as deserialization.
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
    }
}
