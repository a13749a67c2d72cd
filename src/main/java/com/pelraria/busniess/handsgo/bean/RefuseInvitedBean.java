/*
 * Wraps one flag, rejectInvite: the no-argument constructor leaves it false, and the other
 * constructor sets it directly.
 */
package com.pelraria.busniess.handsgo.bean;

import java.io.Serializable;

public class RefuseInvitedBean implements Serializable {

    private static final long serialVersionUID = -6028489163416427000L;

    public boolean rejectInvite;

    public RefuseInvitedBean() {

    }

    public RefuseInvitedBean(boolean rejectInvite) {
        this.rejectInvite = rejectInvite;
    }
}
