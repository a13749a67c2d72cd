/*
 * Wraps one practice setting so a multi-item adapter list can mix both row kinds, and getItemType
 * picks the row type from the wrapped object's class.
 */
package com.pelraria.busniess.handsgo.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

public class PracticeSettingBean<T> implements MultiItemEntity, Serializable {

    private static final long serialVersionUID = 9165940893295369898L;

    public static final int MODE_THREE = 0;
    public static final int MODE_SELECTOR = 1;

    public T t;

    public PracticeSettingBean() {
    }

    public PracticeSettingBean(T t) {
        this.t = t;
    }

    /**
     * Anything else, including null because instanceof is false for null, falls back to
     * MODE_SELECTOR, so new PracticeSettingBean<>(null) reports 1.
     */
    @Override
    public int getItemType() {
        if (t instanceof PracticeThreeBean) {
            return MODE_THREE;
        } else if (t instanceof PracticeSelectorBean) {
            return MODE_SELECTOR;
        }
        return MODE_SELECTOR;
    }
}
