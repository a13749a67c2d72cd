/*
 * Serializable record of one account id with game parameters and extra info kept as unparsed
 * strings, plus a room id.
 */
package com.pelraria.busniess.handsgo.bean;

import java.io.Serializable;

public class DirectedInvitationRuleBean implements Serializable {
    private static final long serialVersionUID = -6802453409352289936L;
    public String accid;
    public String gameParams;
    public String extraInfo;
    public String roomId;
}
