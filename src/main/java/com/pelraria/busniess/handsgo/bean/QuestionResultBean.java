/*
 * A three-level tree: the result holds ListBean entries, and each of those holds ChessLibRespsBean
 * entries, all with public fields and no logic.
 */
package com.pelraria.busniess.handsgo.bean;

import java.io.Serializable;
import java.util.List;

public class QuestionResultBean implements Serializable {

    private static final long serialVersionUID = 7015351593602624644L;

    public String chessNum;
    public String chessId;
    public List<ListBean> list;

    public static class ListBean implements Serializable {


        private static final long serialVersionUID = -7323412131437899902L;

        public int id;
        public String name;
        public String imgUrl;
        public int imageResource;
        /**
         * Nested lists are null until set, so code walking the tree must check chessLibResps as
         * well as list before iterating.
         */
        public List<ChessLibRespsBean> chessLibResps;

        public static class ChessLibRespsBean implements Serializable {

            private static final long serialVersionUID = -2527809712640947832L;
            public int id;
            public int status;
            public String name;
            public int chessTotalNum;
            public String creator;
            /**
             * createTime is a long whose unit this class does not fix; pid is an int kept as
             * given.
             */
            public long createTime;
            public int pid;
        }
    }

}
