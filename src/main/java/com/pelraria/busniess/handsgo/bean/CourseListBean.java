package com.pelraria.busniess.handsgo.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The course list response: {code, msg, data: {records: [...]}}.
 */
public class CourseListBean implements Serializable {

    /**
     * The code comes back as text here, unlike CheckInfo's int code, so compare it as a string.
     */
    private String code;
    private String msg;
    private DataBean data;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {

        /**
         * This has no default, so it stays null unless the response fills it.
         */
        private List<RecordsBean> records;

        public List<RecordsBean> getRecords() {
            return records;
        }

        /**
         * One course (LIVE, INTERACTIVE or RECORDED), or one lesson of a teacher's schedule.
         */
        public static class RecordsBean implements Serializable {

            private int id;
            private String name;
            /**
             * One of LIVE, INTERACTIVE or RECORDED, as the class comment above lists.
             */
            private String courseType;
            private String startDate;
            private String endDate;
            private int lesson;
            private String teacherFigureUrl;
            private String teacherName;
            private double price;
            /** Milliseconds as text; the presenter rewrites it as "yyyy-MM-dd HH:mm". */
            private String startTime;
            private String liveCourseName;
            private String lessonName;

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getCourseType() {
                return courseType;
            }

            public String getStartDate() {
                return startDate;
            }

            public String getEndDate() {
                return endDate;
            }

            public int getLesson() {
                return lesson;
            }

            public String getTeacherFigureUrl() {
                return teacherFigureUrl;
            }

            public String getTeacherName() {
                return teacherName;
            }

            public double getPrice() {
                return price;
            }

            public String getStartTime() {
                return startTime;
            }

            /**
             * Writable so the presenter can swap the raw milliseconds for the formatted date.
             * After that, the text no longer parses as a number.
             */
            public void setStartTime(String startTime) {
                this.startTime = startTime;
            }

            public String getLiveCourseName() {
                return liveCourseName;
            }

            public String getLessonName() {
                return lessonName;
            }
        }
    }
}
