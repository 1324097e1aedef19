/*
 * A mutable id-and-name pair for one course category; unlike most beans here it has setters, so
 * entries can also be built or changed in code.
 */
package com.eb.sixdemon.bean;

/**
 * 精品课分类（listBoutiqueCourseClassify 的列表项）
 */
public class ClassflyBean {

    private int courseClassifyId;
    private String courseClassifyName;

    public int getCourseClassifyId() {
        return courseClassifyId;
    }

    public void setCourseClassifyId(int courseClassifyId) {
        this.courseClassifyId = courseClassifyId;
    }

    public String getCourseClassifyName() {
        return courseClassifyName;
    }

    public void setCourseClassifyName(String courseClassifyName) {
        this.courseClassifyName = courseClassifyName;
    }
}
