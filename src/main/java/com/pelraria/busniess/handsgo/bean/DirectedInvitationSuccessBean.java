/*
 * Serializable result naming the inviter, room id and address, with userBaseInfoList pairing each
 * account id with its extra info as a raw string.
 */
package com.pelraria.busniess.handsgo.bean;

import java.io.Serializable;
import java.util.List;

public class DirectedInvitationSuccessBean implements Serializable {
    private static final long serialVersionUID = -8399409407752170234L;
    public String inviterAccid;
    public String roomId;
    public String address;
    public List<UserBaseInfoListBean> userBaseInfoList;

    /**
     * Static nested and Serializable, so list entries serialize with the outer bean and can be
     * created without an outer instance.
     */
    public static class UserBaseInfoListBean implements Serializable {
        private static final long serialVersionUID = -1499842595041884284L;
        public String accid;
        public String extraInfo;
    }
}
