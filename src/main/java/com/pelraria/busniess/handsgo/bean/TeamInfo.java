/*
 * Holds a response envelope with a code, a message and a DataBean of player totals. The totals are
 * tickets, gold, duan level, stage and star, two tip flags, a revival count, a score, an invite
 * reward, a task-bubble flag and a NewUserReward record. Objects are filled through setters and
 * read through getters without checks. The nested NewUserReward's two fields drive the new-user
 * bubble, as its own comment lays out. The toString methods give a log view of part of this data.
 */
package com.pelraria.busniess.handsgo.bean;

import java.io.Serializable;

public class TeamInfo implements Serializable {


    /**
     * Pinned so serialized instances keep matching this class version while the value stays the
     * same.
     */
    private static final long serialVersionUID = 6852808309250381458L;
    /**
     * code : 200
     * message :
     * data : {"ticket":0,"gold":0,"duan_lv":1,"duan_stage":1,"duan_star":1,"daily_tips":false,"achievement_tips":false}
     */

    private int code;
    private String message;
    /**
     * Null until set; getData hands back this same object, so reads of its fields need a null
     * check first.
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
     * Output from this method begins with the label RewardInfo{, so log searches must use that
     * label.
     */
    @Override
    public String toString() {
        return "RewardInfo{" +
                "code=" + code +
                ", message='" + message + '\'' +
                ", data=" + data +
                '}';
    }

    /**
     * Field names mirror the snake_case keys in the sample above; fields beyond the sample keep 0,
     * false or null until set.
     */
    public static class DataBean implements Serializable {

        private static final long serialVersionUID = 7825459261345636485L;
        /**
         * ticket : 0
         * gold : 0
         * duan_lv : 1
         * duan_stage : 1
         * duan_star : 1
         * daily_tips : false
         * achievement_tips : false
         */

        private int ticket;
        private int gold;

        /**
         * duan_lv, duan_stage and duan_star start at 0 when never set, although the sample shows 1
         * for each.
         */
        private int duan_lv;
        private int duan_stage;
        private int duan_star;

        private boolean daily_tips;
        private boolean achievement_tips;
        private int resurrection;//复活次数 ：

        private int score;//分数

        private int invite_ticket;//带领好友奖励

        private boolean new_user_task_tips;//新手任务是否显示气泡

        /**
         * Null until set; readers must check it before calling isIs_show or getSurplus_times on
         * it.
         */
        private NewUserReward new_user_reward;//新手奖励

        public NewUserReward getNew_user_reward() {
            return new_user_reward;
        }

        public void setNew_user_reward(NewUserReward new_user_reward) {
            this.new_user_reward = new_user_reward;
        }

        public boolean isNew_user_task_tips() {
            return new_user_task_tips;
        }

        public void setNew_user_task_tips(boolean new_user_task_tips) {
            this.new_user_task_tips = new_user_task_tips;
        }

        public int getInvite_ticket() {
            return invite_ticket;
        }

        public void setInvite_ticket(int invite_ticket) {
            this.invite_ticket = invite_ticket;
        }

        public int getScore() {
            return score;
        }

        public void setScore(int score) {
            this.score = score;
        }

        public int getResurrection() {
            return resurrection;
        }

        public void setResurrection(int resurrection) {
            this.resurrection = resurrection;
        }

        public int getTicket() {
            return ticket;
        }

        public void setTicket(int ticket) {
            this.ticket = ticket;
        }

        public int getGold() {
            return gold;
        }

        public void setGold(int gold) {
            this.gold = gold;
        }

        public int getDuan_lv() {
            return duan_lv;
        }

        public void setDuan_lv(int duan_lv) {
            this.duan_lv = duan_lv;
        }

        public int getDuan_stage() {
            return duan_stage;
        }

        public void setDuan_stage(int duan_stage) {
            this.duan_stage = duan_stage;
        }

        public int getDuan_star() {
            return duan_star;
        }

        public void setDuan_star(int duan_star) {
            this.duan_star = duan_star;
        }

        public boolean isDaily_tips() {
            return daily_tips;
        }

        public void setDaily_tips(boolean daily_tips) {
            this.daily_tips = daily_tips;
        }

        public boolean isAchievement_tips() {
            return achievement_tips;
        }

        public void setAchievement_tips(boolean achievement_tips) {
            this.achievement_tips = achievement_tips;
        }

        /**
         * Prints only the seven sampled fields; resurrection, score, invite_ticket,
         * new_user_task_tips and new_user_reward are left out.
         */
        @Override
        public String toString() {
            return "DataBean{" +
                    "ticket=" + ticket +
                    ", gold=" + gold +
                    ", duan_lv=" + duan_lv +
                    ", duan_stage=" + duan_stage +
                    ", duan_star=" + duan_star +
                    ", daily_tips=" + daily_tips +
                    ", achievement_tips=" + achievement_tips +
                    '}';
        }

        /**
         * 客户端需要根据接口返回的新手任务数据做如下几个操作：
         * 首先，新手任务弹出的前提是：成就、日常、周常、段位、商店、个人排行榜 都没有弹红点，否则不会弹出TA
         * 然后，是否需要弹出TA？根据is_show，如果是true，就需要弹出，否则不弹
         * 最后，客户端要弹出气泡TA，需要根据surplus_times的值来判断新手任务需要弹出什么样的气泡，
         * 如果surplus_times是1，那么就需要弹出“点击邀请好友”的气泡，如果是2,那么就需要弹出“点击分享游戏”的气泡。
         */
        public static class NewUserReward implements Serializable {

            private static final long serialVersionUID = -1207100343250767751L;

            /**
             * Starts false, which under the rule above means no bubble is shown.
             */
            private boolean is_show;
            /**
             * Starts at 0; the rule above only assigns bubbles to 1 and 2, so 0 and any other
             * value match neither.
             */
            private int surplus_times;

            public boolean isIs_show() {
                return is_show;
            }

            public void setIs_show(boolean is_show) {
                this.is_show = is_show;
            }

            public int getSurplus_times() {
                return surplus_times;
            }

            public void setSurplus_times(int surplus_times) {
                this.surplus_times = surplus_times;
            }

            @Override
            public String toString() {
                return "NewUserReward{" +
                        "is_show=" + is_show +
                        ", surplus_times=" + surplus_times +
                        '}';
            }
        }
    }
}
