/*
 * Gathers a user's summary in one serializable object: a list of recent results, the profile, the
 * current rank with its promotion and demotion thresholds, and win and loss counts. The four parts
 * are independent nested classes reached through getters, and none is derived from another, so
 * each is filled as received. toString prints the whole object for logging and calls into the
 * nested toString methods where they exist.
 */
package com.pelraria.busniess.handsgo.bean;

import java.io.Serializable;
import java.util.List;

public class OutlineInfo implements Serializable {

    private static final long serialVersionUID = -2230316368039454381L;

    /**
     * Stored as given; nothing here reads or interprets the elements, and the list is null until
     * set.
     */
    private List<Integer> recently;
    private Profile profile;
    /**
     * This Rank object is separate from Profile.rank, which is a plain String, so the two can
     * disagree and neither is updated from the other.
     */
    private Rank rank;
    private Statistics statistics;

    public List<Integer> getRecently() {
        return recently;
    }

    public void setRecently(List<Integer> recently) {
        this.recently = recently;
    }

    public Profile getProfile() {
        return profile;
    }

    public void setProfile(Profile profile) {
        this.profile = profile;
    }

    public Rank getRank() {
        return rank;
    }

    public void setRank(Rank rank) {
        this.rank = rank;
    }

    public Statistics getStatistics() {
        return statistics;
    }

    public void setStatistics(Statistics statistics) {
        this.statistics = statistics;
    }

    /**
     * Lists print through their own toString, so a three-element list shows as recently=[1, 0, 1];
     * Profile prints its fields, but Rank and Statistics define no toString and appear as the
     * class name plus a hash code.
     */
    @Override
    public String toString() {
        return "OutlineInfo{" +
                "recently=" + recently +
                ", profile=" + profile +
                ", rank=" + rank +
                ", statistics=" + statistics +
                '}';
    }

    /**
     * Account and display data for one user; role, vip and vipEndTime are plain stored values, and
     * no method here compares vipEndTime with the current time to decide VIP status.
     */
    public static class Profile implements Serializable {
        private static final long serialVersionUID = -8513922348157851416L;

        private String accid;
        private String nickName;
        private String figureUrl;
        private int userType;// 0:普通    1:讲师   2:活动
        private String accountName;
        /**
         * sex is an int with no set of values defined here, and it stays 0 when never set.
         */
        private int sex;
        private String inviteid;

        private String rank;

        private int role; // 角色(1:普通用户;2:小智)
        private int vip;  // VIP等级(0->非VIP用户,1->VIP)
        /**
         * vipEndTime is a long whose unit this class does not fix, so callers decide how to
         * compare it.
         */
        private long vipEndTime;  // VIP用户期限

        public int getRole() {
            return role;
        }

        public void setRole(int role) {
            this.role = role;
        }

        public int getVip() {
            return vip;
        }

        public void setVip(int vip) {
            this.vip = vip;
        }

        public long getVipEndTime() {
            return vipEndTime;
        }

        public void setVipEndTime(long vipEndTime) {
            this.vipEndTime = vipEndTime;
        }

        public String getAccid() {
            return accid;
        }

        public void setAccid(String accid) {
            this.accid = accid;
        }

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public String getFigureUrl() {
            return figureUrl;
        }

        public void setFigureUrl(String figureUrl) {
            this.figureUrl = figureUrl;
        }

        public int getUserType() {
            return userType;
        }

        public void setUserType(int userType) {
            this.userType = userType;
        }

        public String getAccountName() {
            return accountName;
        }

        public void setAccountName(String accountName) {
            this.accountName = accountName;
        }

        public int getSex() {
            return sex;
        }

        public void setSex(int sex) {
            this.sex = sex;
        }

        public String getInviteid() {
            return inviteid;
        }

        public void setInviteid(String inviteid) {
            this.inviteid = inviteid;
        }

        public String getRank() {
            return rank;
        }

        public void setRank(String rank) {
            this.rank = rank;
        }

        /**
         * Prints eight fields in declaration order; role, vip and vipEndTime are left out, so they
         * never appear in OutlineInfo's log output.
         */
        @Override
        public String toString() {
            return "Profile{" +
                    "accid='" + accid + '\'' +
                    ", nickName='" + nickName + '\'' +
                    ", figureUrl='" + figureUrl + '\'' +
                    ", userType=" + userType +
                    ", accountName='" + accountName + '\'' +
                    ", sex=" + sex +
                    ", inviteid='" + inviteid + '\'' +
                    ", rank='" + rank + '\'' +
                    '}';
        }
    }

    /**
     * Current rank plus the thresholds for moving up or down; every threshold is an int stored as
     * given, and this class does no formatting.
     */
    public static class Rank implements Serializable {
        private static final long serialVersionUID = 3067367121151548848L;

        private int upConditionLv2; // 升级到下一个等级的1级条件（显示到小数点后，如果发现是9~当前等级）
        private int downConditionLv2; //降级到上一个等级的1级条件（显示到小数点后，如果发现是0~当前等级）
        private int upCondition;  //升级到下一个等级需要的条件（显示到小数点前）
        private int downCondition; //降级到上一个等级需要的条件（显示到小数点前）
        /**
         * name, chName and rankEnum are three separate strings for the rank, and nothing here
         * keeps them consistent.
         */
        private String name; //等级
        private int value; //分数 /程度
        private String chName;
        private String rankEnum;

        public int getDownConditionLv2() {
            return downConditionLv2;
        }

        public void setDownConditionLv2(int downConditionLv2) {
            this.downConditionLv2 = downConditionLv2;
        }

        public int getUpCondition() {
            return upCondition;
        }

        public void setUpCondition(int upCondition) {
            this.upCondition = upCondition;
        }

        public int getUpConditionLv2() {
            return upConditionLv2;
        }

        public void setUpConditionLv2(int upConditionLv2) {
            this.upConditionLv2 = upConditionLv2;
        }

        public int getDownCondition() {
            return downCondition;
        }

        public void setDownCondition(int downCondition) {
            this.downCondition = downCondition;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getValue() {
            return value;
        }

        public void setValue(int value) {
            this.value = value;
        }

        public String getChName() {
            return chName;
        }

        public void setChName(String chName) {
            this.chName = chName;
        }

        public String getRankEnum() {
            return rankEnum;
        }

        public void setRankEnum(String rankEnum) {
            this.rankEnum = rankEnum;
        }
    }

    /**
     * Win and loss tallies, overall and in x99, x1313, x1919 and recent pairs; each is an int
     * stored as given, and nothing checks that winTotal equals the sum of the split wins.
     */
    public static class Statistics implements Serializable {

        private static final long serialVersionUID = -2522528150326315752L;

        /**
         * Any rate is left to the caller, for example 3 wins and 1 loss giving 3 / (3 + 1) = 75%;
         * a pair of zeros gives a zero denominator.
         */
        private int winTotal;
        private int failTotal;

        private int x99Win;
        private int x99Fail;

        private int x1313Win;
        private int x1313Fail;

        private int x1919Win;
        private int x1919Fail;

        /**
         * recentlyWin and recentlyFail are counts kept apart from the recently list, and no code
         * here derives one from the other.
         */
        private int recentlyWin;
        private int recentlyFail;

        public int getWinTotal() {
            return winTotal;
        }

        public void setWinTotal(int winTotal) {
            this.winTotal = winTotal;
        }

        public int getFailTotal() {
            return failTotal;
        }

        public void setFailTotal(int failTotal) {
            this.failTotal = failTotal;
        }

        public int getX99Win() {
            return x99Win;
        }

        public void setX99Win(int x99Win) {
            this.x99Win = x99Win;
        }

        public int getX99Fail() {
            return x99Fail;
        }

        public void setX99Fail(int x99Fail) {
            this.x99Fail = x99Fail;
        }

        public int getX1313Win() {
            return x1313Win;
        }

        public void setX1313Win(int x1313Win) {
            this.x1313Win = x1313Win;
        }

        public int getX1313Fail() {
            return x1313Fail;
        }

        public void setX1313Fail(int x1313Fail) {
            this.x1313Fail = x1313Fail;
        }

        public int getX1919Win() {
            return x1919Win;
        }

        public void setX1919Win(int x1919Win) {
            this.x1919Win = x1919Win;
        }

        public int getX1919Fail() {
            return x1919Fail;
        }

        public void setX1919Fail(int x1919Fail) {
            this.x1919Fail = x1919Fail;
        }

        public int getRecentlyWin() {
            return recentlyWin;
        }

        public void setRecentlyWin(int recentlyWin) {
            this.recentlyWin = recentlyWin;
        }

        public int getRecentlyFail() {
            return recentlyFail;
        }

        public void setRecentlyFail(int recentlyFail) {
            this.recentlyFail = recentlyFail;
        }
    }

}
