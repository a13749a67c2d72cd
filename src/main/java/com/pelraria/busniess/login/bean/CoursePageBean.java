/*
 * Serializable holder of two flags, liveCourse and commonCourse, both false by default.
 */
package com.pelraria.busniess.login.bean;

import java.io.Serializable;

/**
 * 功 能 : 课程--页面控制
 */
public class CoursePageBean implements Serializable {

    private static final long serialVersionUID = -5735290455814835328L;

    public boolean liveCourse;
    public boolean commonCourse;

}
