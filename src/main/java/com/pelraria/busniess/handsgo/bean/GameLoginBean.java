/*
 * Serializable reply holding an address, room id, valid and finished flags, and each user's
 * account id with extra info as a raw string. Both booleans read false when never set.
 */
package com.pelraria.busniess.handsgo.bean;

import java.io.Serializable;
import java.util.List;

public class GameLoginBean implements Serializable {
    private static final long serialVersionUID = -8294644624161923077L;

    public String address;
    public String roomId;
    public boolean valid;
    public boolean finished;
    public List<UserBaseInfosBean> userBaseInfos;

    public static class UserBaseInfosBean implements Serializable {
        private static final long serialVersionUID = 8583068785304122304L;

        public String accid;
        public String extraInfo;
    }
}
