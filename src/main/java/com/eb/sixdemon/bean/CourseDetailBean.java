/*
 * Read-only holder for one course's details. Every field has only a getter, so a value stays at
 * its Java default (null, 0, 0f or false) unless something outside these getters fills it.
 */
package com.eb.sixdemon.bean;

/**
 * 课程详情（listCourse?courseId= 的列表项）
 */
public class CourseDetailBean {

    /**
     * The comment, collection and play counts are kept as Strings, so callers get the text as
     * given and must parse it before any arithmetic.
     */
    private String commentNum;
    private int contentId;
    private String courseBrief;
    private String courseClassifyName;
    private String courseCollectionNum;
    private int courseId;
    private String courseImg;
    private String courseName;
    private String coursePalyNum;
    private float coursePrice;
    private String courseSlogan;
    private int courseType;
    private String teacherName;
    /**
     * buy and collection are booleans, so their getters use the isBuy and isCollection form rather
     * than getX.
     */
    private boolean buy;
    private boolean collection;

    public String getCommentNum() {
        return commentNum;
    }

    public int getContentId() {
        return contentId;
    }

    public String getCourseBrief() {
        return courseBrief;
    }

    public String getCourseClassifyName() {
        return courseClassifyName;
    }

    public String getCourseCollectionNum() {
        return courseCollectionNum;
    }

    public int getCourseId() {
        return courseId;
    }

    public String getCourseImg() {
        return courseImg;
    }

    public String getCourseName() {
        return courseName;
    }

    public String getCoursePalyNum() {
        return coursePalyNum;
    }

    public float getCoursePrice() {
        return coursePrice;
    }

    public String getCourseSlogan() {
        return courseSlogan;
    }

    public int getCourseType() {
        return courseType;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public boolean isBuy() {
        return buy;
    }

    public boolean isCollection() {
        return collection;
    }
}
