/*
 * Serializable user summary combining win and fail statistics, a rank with its up and down
 * thresholds, a profile, and a recently list of Integers. Each part is a static nested
 * Serializable class, so the whole object serializes together.
 */
package com.pelraria.busniess.handsgo.bean;

import java.io.Serializable;
import java.util.List;

public class GameUserBean implements Serializable {
    private static final long serialVersionUID = 7436923838914694236L;

    public StatisticsBean statistics;
    public RankBean rank;
    public ProfileBean profile;
    /**
     * Holds boxed Integers, so entries can be null, and unboxing a null one throws
     * NullPointerException.
     */
    public List<Integer> recently;

    public static class StatisticsBean implements Serializable {
        private static final long serialVersionUID = -5169533977568455870L;
        /**
         * Board-specific win and fail counts sit beside overall and recent totals; nothing here
         * keeps them summing to the totals.
         */
        public int x99Win;
        public int winTotal;
        public int x99Fail;
        public int failTotal;
        public int recentlyWin;
        public int recentlyFail;
        public int x1313Win;
        public int x1313Fail;
        public int x1919Win;
        public int x1919Fail;

    }

    public static class RankBean implements Serializable {
        private static final long serialVersionUID = 3754942359508657460L;
        public int value;
        public String chName;
        public String enumX;
        public String name;
        /**
         * The four thresholds default to -1, not 0, so a reader can tell a value never filled in
         * from a real zero.
         */
        public int downCondition = -1;

        public int downConditionLv2 = -1;
        public int upCondition = -1;
        public int upConditionLv2 = -1;
    }

    public static class ProfileBean implements Serializable {
        private static final long serialVersionUID = -8660040827931046341L;
        public boolean verifiedSwitch;
        public boolean friendFlag;
        public String inviteid;
        public String nickName;
        public String figureUrl;
        public int rankVal;
        public String rankChName;
        public int sex;
        public String accid;
        public int vip;
        public int userType;
        public int type;
        public String mid;
        public String accountName;
        public int verifiedType;
        /**
         * A long, unlike the int fields around it, so large timestamp-sized values fit without
         * overflow.
         */
        public long vipEndTime;
        public String rank;

    }
}
