/*
 * Serializable match result: owner account, room id, and a list pairing each account id with extra
 * info held as a raw string.
 */
package com.pelraria.busniess.handsgo.bean;

import java.io.Serializable;
import java.util.List;

public class FastMatchResultBean implements Serializable {
    private static final long serialVersionUID = -1617837111133338584L;
    public String ownerAccid;
    public String roomId;
    public List<UserBaseInfosBean> userBaseInfos;

    /**
     * Has the same two fields as FastMatchSuccessBean.UserBaseInfosBean but is a distinct type, so
     * a list of one cannot be assigned to the other without copying fields.
     */
    public static class UserBaseInfosBean implements Serializable {
        private static final long serialVersionUID = -8757134765582011186L;
        public String accid;
        public String extraInfo;
    }


}
