/*
 * Serializable match outcome holding room id, owner, game parameters as a string and an address, a
 * user profile in AutoUserInfoBean, and each participant's account id with extra info as a raw
 * string.
 */
package com.pelraria.busniess.handsgo.bean;

import java.io.Serializable;
import java.util.List;

public class FastMatchSuccessBean implements Serializable {
    private static final long serialVersionUID = -5397358814643128321L;

    public String roomId;
    public String ownerAccid;
    public String gameParams;
    public AutoUserInfoBean autoUserInfo;
    public List<UserBaseInfosBean> userBaseInfos;
    public String address;

    /**
     * rank is an int with rankChName as separate display text that nothing here keeps in step; id
     * is a String, unlike the int ids in other beans.
     */
    public static class AutoUserInfoBean implements Serializable {
        private static final long serialVersionUID = 845841731950711534L;
        public String nickName;
        public int rank;
        public String accid;
        public String inviteid;
        public int sex;
        public String rankChName;
        public String apptypeid;
        public String figureUrl;
        public int winTotal;
        public int failTotal;
        public String id;
    }

    /**
     * Same two fields as the other UserBaseInfosBean classes but a distinct type, so converting
     * lists between them needs field copying.
     */
    public static class UserBaseInfosBean implements Serializable {
        private static final long serialVersionUID = 191344708239375622L;
        public String accid;
        public String extraInfo;
    }
}
