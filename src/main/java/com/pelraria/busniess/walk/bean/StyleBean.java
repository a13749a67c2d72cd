/*
 * Holds a response code, a message and nested data whose two ints are exposed as the reward-video
 * style and the dialog style.
 */
package com.pelraria.busniess.walk.bean;

import java.io.Serializable;

public class StyleBean implements Serializable {
    private static final long serialVersionUID = 1789968811374387043L;
    int  code;
    String  message;
    Data data;

    private static class Data implements Serializable{
        int jlsp;
        int tcgg;
    }

    /**
     * Returns 0 when data is absent, the same value as an explicit 0.
     */
    public int getRewardVideoStyle() {
        if (data!=null){
            return data.jlsp;
        }
        return 0;
    }

    public int getDiaStyle() {
        if (data!=null){
            return data.tcgg;
        }
        return 0;
    }


}
