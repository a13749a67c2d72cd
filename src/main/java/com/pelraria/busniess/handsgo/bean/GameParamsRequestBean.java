/*
 * Wraps a game-parameter object of any type T; after erasure the field is an Object, so
 * serialization succeeds only if the stored value is itself Serializable.
 */
package com.pelraria.busniess.handsgo.bean;

import java.io.Serializable;

public class GameParamsRequestBean<T> implements Serializable {
    private static final long serialVersionUID = -2276983534002647416L;
    /**
     * Package-private with no getter, so only same-package code or reflection-based tools can read
     * it.
     */
    T gameParams;

    public GameParamsRequestBean(T gameParams) {
        this.gameParams = gameParams;
    }

    public GameParamsRequestBean() {
    }
}
