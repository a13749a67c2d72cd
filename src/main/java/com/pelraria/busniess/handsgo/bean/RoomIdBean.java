/*
 * Four public string ids for a room invitation: the invited and inviter accounts, an accid and the
 * room id.
 */
package com.pelraria.busniess.handsgo.bean;

import java.io.Serializable;

public class RoomIdBean implements Serializable {

    private static final long serialVersionUID = -2772027133833394391L;

    public String invitedAccid; // 对方id
    public String inviterAccid; // 邀请人id
    public String accid;
    public String roomId;
}
