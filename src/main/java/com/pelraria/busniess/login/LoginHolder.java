/*
 * Declares only an empty nested marker interface, LoginMarker.
 */
package com.pelraria.busniess.login;

/**
 * 登录时候的类
 */
public interface LoginHolder {
    interface LoginMarker {
    }
}
