/*
 * A named option list of type T; position and disabledPosition start at -1, which is no valid list
 * index, until a caller sets them.
 */
package com.pelraria.busniess.handsgo.bean;

import java.io.Serializable;
import java.util.List;

public class PracticeSelectorBean<T> implements Serializable {

    private static final long serialVersionUID = 5931193714563744256L;

    public String name;
    public List<T> list;
    public int position = -1;
    public boolean disabled;
    public int disabledPosition = -1;
}
