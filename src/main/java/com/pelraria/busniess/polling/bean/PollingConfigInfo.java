/*
 * Serializable holder for the polling interval, which PollingConfigParser.parseConfig fills from
 * the config JSON and returns; the interval stays 0 when the config lacks it.
 */
package com.pelraria.busniess.polling.bean;

import java.io.Serializable;

public class PollingConfigInfo implements Serializable {
    private static final long serialVersionUID = -4686889336101657043L;

    /**
     * 轮询间隔
     */
    private int polling_interval;

    public int getPolling_interval() {
        return polling_interval;
    }

    public void setPolling_interval(int polling_interval) {
        this.polling_interval = polling_interval;
    }
}
