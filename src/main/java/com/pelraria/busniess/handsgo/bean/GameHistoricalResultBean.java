/*
 * A page of past game records: total is kept apart from the list's size, and each
 * GameHistoricalBean holds both players' names, ids, ranks and figure URLs with start and end
 * times.
 */
package com.pelraria.busniess.handsgo.bean;

import java.io.Serializable;
import java.util.List;

public class GameHistoricalResultBean implements Serializable {
    private static final long serialVersionUID = -6595142169092707602L;

    public int total;
    public List<GameHistoricalBean> list;

    public static class GameHistoricalBean implements Serializable {

        private static final long serialVersionUID = 3344935190890612565L;

        public String winner;
        public String nameBlack;
        public String figureUrlBlack;
        public String figureUrlWhite;
        /**
         * startTime and endTime are longs, so their difference gives the duration in the same
         * unit, e.g. 1000 and 61000 give 60000.
         */
        public long startTime;
        public String nameWhite;
        /**
         * winNum is a double, so non-whole values such as 6.5 are kept exactly.
         */
        public double winNum;
        public String gameId;
        public String chRrankBlack;
        public String chRankWhite;
        public int type;
        public int specs;
        public long endTime;
        public String accidWhite;
        public int rankWhite;
        public String accidBlack;
        public int rankBlack;
    }
}
