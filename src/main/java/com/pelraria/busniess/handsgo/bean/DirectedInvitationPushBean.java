/*
 * Invitation data in which gameParams and extraInfo arrive as raw strings, not objects, and must
 * be parsed before use; rooomType is an int code.
 */
package com.pelraria.busniess.handsgo.bean;

import java.io.Serializable;

public class DirectedInvitationPushBean implements Serializable {
    private static final long serialVersionUID = 2102752162323964018L;
    public String inviterAccid;
    public String gameParams;
    public String extraInfo;
    public String roomId;
    public int rooomType;
}
