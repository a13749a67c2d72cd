/*
 * Serializable friend entry with status, nickname, rank and account id, all kept as strings.
 */
package com.pelraria.busniess.handsgo.bean;

import java.io.Serializable;

public class FriendBean implements Serializable {
    private static final long serialVersionUID = -3762846021681215036L;

    public String status;
    public String nickName;
    public String rank;
    public String accid;
}
