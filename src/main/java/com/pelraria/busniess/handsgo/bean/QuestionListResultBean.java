/*
 * A problem list result: chessId and chessNum, a total, and a list of QuestionBean entries; total
 * is stored on its own and need not equal list.size().
 */
package com.pelraria.busniess.handsgo.bean;

import java.io.Serializable;
import java.util.List;

public class QuestionListResultBean implements Serializable {

    private static final long serialVersionUID = 4853918535376000071L;
    public String chessId;
    public String chessNum;
    public int total;
    public List<QuestionBean> list;

    /**
     * correctCnt and incorrectCnt are raw counts, and no ratio is computed here.
     */
    public static class QuestionBean implements Serializable {

        private static final long serialVersionUID = -5063776055615019579L;

        public int id;
        public String name;
        public String rankVal; // 等级类型 (DAN1:段位1; JI5:级数5;JIUDAN2:九段2)
        public String sketchImg;//略缩图缩放
        public int correctCnt; // 正确次数
        public int incorrectCnt; //错误次数
        public String specs;//方盘 19
    }
}
