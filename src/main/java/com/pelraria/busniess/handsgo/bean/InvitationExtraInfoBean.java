/*
 * Serializable pair of an account id and its extra info as an unparsed string.
 */
package com.pelraria.busniess.handsgo.bean;

import java.io.Serializable;

public class InvitationExtraInfoBean implements Serializable {


    private static final long serialVersionUID = 1012558050073985395L;
    public String accid;
    public String extraInfo;
}
