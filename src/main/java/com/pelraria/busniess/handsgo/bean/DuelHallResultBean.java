/*
 * One page of DuelHallBean entries; total is a separate count, not derived from the list's size.
 */
package com.pelraria.busniess.handsgo.bean;

import java.io.Serializable;
import java.util.List;

public class DuelHallResultBean implements Serializable {
    private static final long serialVersionUID = 3859647719621835359L;

    public int total;
    public List<DuelHallBean> list;
}
