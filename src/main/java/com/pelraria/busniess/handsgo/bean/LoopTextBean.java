/*
 * Pairs a text with an int loopTime; nothing here schedules or validates the loop.
 */
package com.pelraria.busniess.handsgo.bean;

import java.io.Serializable;

public class LoopTextBean implements Serializable {

    private static final long serialVersionUID = 1579210679329826507L;

    public String text;
    public int loopTime;
}
