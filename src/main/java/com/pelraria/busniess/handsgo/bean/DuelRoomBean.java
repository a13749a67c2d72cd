/*
 * Serializable pair of a room id and an address string, both null until set.
 */
package com.pelraria.busniess.handsgo.bean;

import java.io.Serializable;

public class DuelRoomBean implements Serializable {
    private static final long serialVersionUID = -1184840904858178999L;
    public String roomId;
    public String address;

}
