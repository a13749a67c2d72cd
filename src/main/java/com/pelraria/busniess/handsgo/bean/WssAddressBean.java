/*
 * Serializable holder for one address string in a public field.
 */
package com.pelraria.busniess.handsgo.bean;

import java.io.Serializable;

public class WssAddressBean implements Serializable {

    private static final long serialVersionUID = 65952359846365385L;

    public String address;
}
