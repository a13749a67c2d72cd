package com.pelraria.busniess.handsgo.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Rank, Statistics and Profile are empty and Serializable, so this bean can be serialized with
 * those fields set.
 */
public class FastMatchUserBean implements Serializable {

    private static final long serialVersionUID = -3998587057212429558L;

    public Rank rank;
    public Statistics statistics;
    public Profile profile;
    public List<Integer> recently;


    public static class Rank implements Serializable {

    }

    public static class Statistics implements Serializable {

    }

    public static class Profile implements Serializable {

    }


}
