/*
 * Lists the lifecycle states a socket connection can be in.
 */
package com.pelraria.busniess.handsgo.manager;

public enum ConnectStatus {
    Connecting, Open,  Closing,  Closed, Canceled;
}
