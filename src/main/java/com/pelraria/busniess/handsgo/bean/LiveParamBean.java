/*
 * Carries the parameters for entering one live lesson: course, lesson and teacher details plus the
 * viewer's purchase flag, practice count and microphone permission. All are public fields with no
 * logic, so callers read and write them directly.
 */
package com.pelraria.busniess.handsgo.bean;

import java.io.Serializable;

public class LiveParamBean implements Serializable {
    private static final long serialVersionUID = 609465005221333114L;

    public int id;
    public String courseCover;
    public String courseName;
    public int courseType; // 0  单课  1  系列课程
    public int courseStatus;   // 0  未开始  1  直播中   2  已结束   3  未发布
    public String startDate;
    public int lessonId;
    public String lessonName;
    public String teacherName;
    public String teacherFigureUrl;
    public String teacherRank;
    public String teacherRankChName;
    public int teacherRankVal;
    public boolean bought;

    public int practiceCnt;// 课程已刷题数量
    public String teacherAccid; // 讲师云id
    public boolean microphone;  // 个人连麦权限

    public String url; // 直播链接
}
