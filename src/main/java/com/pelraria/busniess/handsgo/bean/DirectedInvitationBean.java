/*
 * Serializable invitation with inviter, invited and target ids, a room id, and structured
 * GameParamsBean and ExtraInfo objects, both Serializable so the whole graph can be written.
 */
package com.pelraria.busniess.handsgo.bean;

import java.io.Serializable;

public class DirectedInvitationBean implements Serializable {
    private static final long serialVersionUID = -1998426709720002755L;
    public String inviterAccid;
    public String invitedAccid;
    public String targetAccid;
    public GameParamsBean gameParams;
    public ExtraInfo extraInfo;
    public String roomId;
}
