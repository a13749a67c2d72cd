/*
 * Mutable pair of a string value and a removal flag, filled by the only constructor and changeable
 * through setters.
 */
package com.pelraria.busniess.handsgo.bean;

import java.io.Serializable;

/**
 * Declares no serialVersionUID, so Java derives one from the class's shape and any member change
 * breaks reading earlier serialized instances.
 */
public class FailInfo implements Serializable {
    private String value;
    private boolean isRemove;

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public boolean isRemove() {
        return isRemove;
    }

    public void setRemove(boolean remove) {
        isRemove = remove;
    }

    public FailInfo(String value, boolean isRemove) {
        this.value = value;
        this.isRemove = isRemove;
    }
}
