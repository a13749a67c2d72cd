/*
 * One row of a settings list: left and right int resources and texts, a tag naming the row, an int
 * rightcontentMsg and a type, all set through one constructor.
 */
package com.pelraria.busniess.handsgo.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

public class SettingBean implements MultiItemEntity, Serializable {

    private static final long serialVersionUID = 4637916972860090771L;
    private int type;  // item type
    private String tag;//数据唯一标识
    private int leftRes;
    private String leftMsg;
    private int rightRes;
    private String rightMsg;
    private int rightcontentMsg;

    /**
     * Arguments are positional with tag and type last, unlike the field order; four of them are
     * ints, so swapping leftRes, rightRes, rightcontentMsg or type still compiles.
     */
    public SettingBean(int leftRes, String leftMsg, int rightRes, String rightMsg, int rightcontentMsg, String tag, int type) {
        this.leftRes = leftRes;
        this.leftMsg = leftMsg;
        this.rightRes = rightRes;
        this.rightMsg = rightMsg;
        this.rightcontentMsg = rightcontentMsg;
        this.tag = tag;
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public int getLeftRes() {
        return leftRes;
    }

    public void setLeftRes(int leftRes) {
        this.leftRes = leftRes;
    }

    public String getLeftMsg() {
        return leftMsg;
    }

    public void setLeftMsg(String leftMsg) {
        this.leftMsg = leftMsg;
    }

    public int getRightRes() {
        return rightRes;
    }

    public void setRightRes(int rightRes) {
        this.rightRes = rightRes;
    }

    public String getRightMsg() {
        return rightMsg;
    }

    public void setRightMsg(String rightMsg) {
        this.rightMsg = rightMsg;
    }

    public int getRightcontentMsg() {
        return rightcontentMsg;
    }

    public void setRightcontentMsg(int rightcontentMsg) {
        this.rightcontentMsg = rightcontentMsg;
    }

    /**
     * Returns 0 for every instance whatever type holds, so a multi-item adapter sees a single row
     * kind; setType does not affect it.
     */
    @Override
    public int getItemType() {
        return 0;
    }
}
