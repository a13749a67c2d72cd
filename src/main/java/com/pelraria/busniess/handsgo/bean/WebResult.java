/*
 * Generic envelope pairing an int type with a payload of type T.
 */
package com.pelraria.busniess.handsgo.bean;

import java.io.Serializable;

public class WebResult<T> implements Serializable {

    private static final long serialVersionUID = 4138852503858885525L;
    public int type;
    public T data;
}
