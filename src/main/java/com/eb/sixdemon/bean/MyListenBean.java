/*
 * Holds one course chapter play record as mutable fields with getters and setters and no logic. It
 * links a user, a course and a chapter by their int ids and keeps the record's times as text.
 */
package com.eb.sixdemon.bean;

public class MyListenBean {
    private int viewRecordId; //课程播放记录ID

    private int userId;//用户ID
    /**
     * The time fields are Strings that are never parsed here, so their format is whatever the
     * caller stores. Sorting them as text matches time order only if every value uses the same
     * fixed-width format.
     */
    private String recordTime;//播放时间
    private String createTime;//观看开始时间
    private String updateTime;//最后一次播放时间
    private int courseId;//课程ID
    private String courseName;//课程名称
    private int courseChapterId;//课程章节ID
    private String courseChapterName;//课程章节名
    private String courseImg;
    private int courseType;//课程类别
    /**
     * courseUserId is a String while userId above is an int, so comparing them needs a conversion;
     * for example, Integer.parseInt on courseUserId throws if the value is null or not a number.
     */
    private String courseUserId;
    /**
     * courseSlogan and courseImg start null, so display code must allow for a missing value.
     */
    private String courseSlogan;

    public String getCourseSlogan() {
        return courseSlogan;
    }

    public void setCourseSlogan(String courseSlogan) {
        this.courseSlogan = courseSlogan;
    }

    public String getCourseUserId() {
        return courseUserId;
    }

    public void setCourseUserId(String courseUserId) {
        this.courseUserId = courseUserId;
    }

    public int getViewRecordId() {
        return viewRecordId;
    }

    public void setViewRecordId(int viewRecordId) {
        this.viewRecordId = viewRecordId;
    }

    public int getCourseChapterId() {
        return courseChapterId;
    }

    public void setCourseChapterId(int courseChapterId) {
        this.courseChapterId = courseChapterId;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public String getCourseChapterName() {
        return courseChapterName;
    }

    public void setCourseChapterName(String courseChapterName) {
        this.courseChapterName = courseChapterName;
    }

    public String getRecordTime() {
        return recordTime;
    }

    public void setRecordTime(String recordTime) {
        this.recordTime = recordTime;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public int getCourseId() {
        return courseId;
    }

    public void setCourseId(int courseId) {
        this.courseId = courseId;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getCourseImg() {
        return courseImg;
    }

    public void setCourseImg(String courseImg) {
        this.courseImg = courseImg;
    }

    public int getCourseType() {
        return courseType;
    }

    public void setCourseType(int courseType) {
        this.courseType = courseType;
    }
}
