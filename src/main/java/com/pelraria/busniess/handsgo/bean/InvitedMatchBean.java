/*
 * Serializable pair of invited and inviting account ids, with extra info as an unparsed string.
 */
package com.pelraria.busniess.handsgo.bean;

import java.io.Serializable;

public class InvitedMatchBean implements Serializable {
    private static final long serialVersionUID = -1701714810936483530L;

    public String invitedAccid;
    public String inviteAccid;
    public String extraInfo;
}
