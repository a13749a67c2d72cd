/*
 * Holds a progress count, a state code and a nested Reward record in public fields, with no
 * behaviour.
 */
package com.pelraria.common.view.widget.bean;

public class BonusTaskInfo {
    public int curProg;
    public Reward reward;
    public int state;

    public static class Reward {
        public String icon;
        public String id;
        public int num;
    }
}
