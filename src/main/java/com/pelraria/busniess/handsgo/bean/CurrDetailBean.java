package com.pelraria.busniess.handsgo.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The recorded-course phase response: {code, msg, data: {phase: {..., lessons: [...]}}}.
 * No equals(): lessons are found in lists by identity.
 */
public class CurrDetailBean implements Serializable {

    /**
     * The code is text, as in CourseListBean.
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

        private PhaseBean phase;

        public PhaseBean getPhase() {
            return phase;
        }

        public static class PhaseBean implements Serializable {

            private int phaseId;
            private String phaseName;
            private int courseId;
            private String goodsId;
            private double price;
            private double couponPrice;
            private boolean purchase;
            private boolean hasPractice;
            /**
             * This has no default, so it stays null unless the response fills it.
             */
            private List<LessonsBean> lessons;

            public int getPhaseId() {
                return phaseId;
            }

            public String getPhaseName() {
                return phaseName;
            }

            public int getCourseId() {
                return courseId;
            }

            public String getGoodsId() {
                return goodsId;
            }

            public double getPrice() {
                return price;
            }

            public double getCouponPrice() {
                return couponPrice;
            }

            public boolean isPurchase() {
                return purchase;
            }

            /**
             * Writable so the purchased state can change on the held object without a new
             * response.
             */
            public void setPurchase(boolean purchase) {
                this.purchase = purchase;
            }

            public boolean isHasPractice() {
                return hasPractice;
            }

            public List<LessonsBean> getLessons() {
                return lessons;
            }

            /**
             * One lesson; time and progressTime are milliseconds.
             */
            public static class LessonsBean implements Serializable {

                private int lessonId;
                private int phaseId;
                private int idx;
                private String lessonName;
                /**
                 * Milliseconds in an int. The largest value, 2,147,483,647 ms, is about 24.8 days.
                 */
                private int time;
                private boolean purchase;
                private int free;
                private int studyStatus;
                private int progressTime;
                private String url;
                private String cover;
                private int practiceNum;

                public int getLessonId() {
                    return lessonId;
                }

                public int getPhaseId() {
                    return phaseId;
                }

                public int getIdx() {
                    return idx;
                }

                public String getLessonName() {
                    return lessonName;
                }

                public int getTime() {
                    return time;
                }

                public boolean isPurchase() {
                    return purchase;
                }

                public int getFree() {
                    return free;
                }

                public int getStudyStatus() {
                    return studyStatus;
                }

                /**
                 * Changed on the held object. Since lists match lessons by identity, it must be
                 * the same instance that sits in the list.
                 */
                public void setStudyStatus(int studyStatus) {
                    this.studyStatus = studyStatus;
                }

                public int getProgressTime() {
                    return progressTime;
                }

                /**
                 * Milliseconds, like time. Update the same instance that sits in the lesson list,
                 * or the list will not see the change.
                 */
                public void setProgressTime(int progressTime) {
                    this.progressTime = progressTime;
                }

                public String getUrl() {
                    return url;
                }

                public String getCover() {
                    return cover;
                }

                public int getPracticeNum() {
                    return practiceNum;
                }
            }
        }
    }
}
