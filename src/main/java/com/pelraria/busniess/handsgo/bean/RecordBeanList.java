package com.pelraria.busniess.handsgo.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One page of game records: the data object of the history query.
 */
public class RecordBeanList implements Serializable {

    /**
     * total is as the server reports it and may exceed list.size(), since list holds one page.
     */
    private int total;
    private List<RecordBean> list;

    public int getTotal() {
        return total;
    }

    public List<RecordBean> getList() {
        return list;
    }
}
