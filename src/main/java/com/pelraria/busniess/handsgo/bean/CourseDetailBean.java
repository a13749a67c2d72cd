/*
 * Serializable course record with teacher details, dates, pricing and bought state, plus the
 * course's lessons as LessonDTOsBean entries. Dates and times are strings, so any ordering or
 * comparison needs parsing first.
 */
package com.pelraria.busniess.handsgo.bean;

import java.io.Serializable;
import java.util.List;

public class CourseDetailBean implements Serializable {
    private static final long serialVersionUID = 5545849276657754492L;
    public int id;
    public String courseName;
    public int courseType;
    public int courseStatus;
    public String teacherAccid;
    public String teacherName;
    public String teacherFigureUrl;
    public String teacherRank;
    public String teacherRankChName;
    public String startDate;
    public String endDate;
    public String nextLessonTime;
    public int lesson;
    /**
     * price and originPrice are doubles, so sums can carry binary rounding, e.g. 0.1 + 0.2 gives
     * 0.30000000000000004.
     */
    public double price;
    public double originPrice;
    public String goodIds;
    public boolean bought;
    public int teacherRankVal;

    /**
     * Null until set; every entry must stay Serializable for the whole course object to serialize.
     */
    public List<LessonDTOsBean> lessonDTOs;

    public static class LessonDTOsBean implements Serializable {
        private static final long serialVersionUID = -6240856311042087432L;
        public int id;
        public int liveCourseId;
        public int status;
        public String startDate;
        public String startTime;
        public String lessonName;
        /**
         * finishPracticeCnt and practiceCnt are independent ints; nothing here keeps the first at
         * or below the second.
         */
        public int finishPracticeCnt;
        public int practiceCnt;

    }
}
