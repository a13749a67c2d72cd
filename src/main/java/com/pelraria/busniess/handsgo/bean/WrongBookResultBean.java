/*
 * Holds a wrong-answer book page: totals for questions answered, wrong answers and accuracy, plus
 * a list of WrongBookBean records. All of it sits in public fields with no accessors or checks.
 */
package com.pelraria.busniess.handsgo.bean;

import java.io.Serializable;
import java.util.List;

public class WrongBookResultBean implements Serializable {

    private static final long serialVersionUID = 7131350847202521674L;
    public int total;
    /**
     * 累计做题数
     */
    public int answerTotal;
    /**
     * 错题数量
     */
    public int wrongNum;
    /**
     * 知识点得分率
     */
    public double accuracy;
    /**
     * Null until assigned; each entry holds ids, strings, a status and two long time values.
     */
    public List<WrongBookBean> list;

    public static class WrongBookBean implements Serializable {

        private static final long serialVersionUID = -5116204424120998737L;

        public int id;

        public int solutionDetailId;

        public String solutionNum;

        public int type;

        public String rankVal;

        public String accid;

        public String sketchImg;

        public long createTime;

        public long updateTime;

        public int status;
    }
}
