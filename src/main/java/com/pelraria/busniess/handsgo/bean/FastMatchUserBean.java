package com.pelraria.busniess.handsgo.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Rank, Statistics and Profile are empty and not Serializable, so serializing with those fields
 * set fails.
 */
public class FastMatchUserBean implements Serializable {

    private static final long serialVersionUID = -3998587057212429558L;

    public Rank rank;
    public Statistics statistics;
    public Profile profile;
    public List<Integer> recently;


    public static class Rank {

    }

    public static class Statistics {

    }

    public static class Profile {

    }


}
