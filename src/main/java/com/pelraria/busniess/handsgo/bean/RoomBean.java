/*
 * Room settings: password, isPublic (a String, not a boolean), name and an int roomType.
 */
package com.pelraria.busniess.handsgo.bean;

import java.io.Serializable;

public class RoomBean implements Serializable {

    private static final long serialVersionUID = -8158693252024093108L;

    public RoomBean(String roomPass, String isPublic, String roomName, int roomType) {
        this.roomPass = roomPass;
        this.isPublic = isPublic;
        this.roomName = roomName;
        this.roomType = roomType;
    }

    /**
     * Leaves the strings null and roomType at 0, for callers or deserializers that fill the fields
     * afterwards.
     */
    public RoomBean() {

    }

    public String roomPass;
    public String isPublic;
    public String roomName;
    public int roomType;
}
