/*
 * Serializable invitation record holding the invited user's ExtraInfo, account id, room id and
 * GameParamsBean, filled either all at once by the four-argument constructor or field by field.
 */
package com.pelraria.busniess.handsgo.bean;

import java.io.Serializable;

public class FightingDirectedInvitationBean implements Serializable {

    public FightingDirectedInvitationBean(ExtraInfo invitedExtraInfo, String invitedAccid, GameParamsBean gameParams, String roomId) {
        this.invitedExtraInfo = invitedExtraInfo;
        this.invitedAccid = invitedAccid;
        this.gameParams = gameParams;
        this.roomId = roomId;
    }

    /**
     * Leaves every field null, for callers that create an empty instance and assign the public
     * fields afterwards.
     */
    public FightingDirectedInvitationBean() {
    }

    private static final long serialVersionUID = 3042167679453541171L;
    public ExtraInfo invitedExtraInfo;
    public String invitedAccid;
    public String roomId;
    public GameParamsBean gameParams;

}
