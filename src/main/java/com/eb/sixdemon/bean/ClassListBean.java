/*
 * Read-only wrapper whose data list holds one DataBean per course; nothing here sets values, so
 * data stays null until filled from outside.
 */
package com.eb.sixdemon.bean;

import java.util.List;

public class ClassListBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private int courseId;
        private String courseImg;
        private String courseName;
        private int coursePalyNum;
        private String courseSlogan;
        /**
         * courseType is a raw int; this class defines no meaning for its values.
         */
        private int courseType;

        public int getCourseId() {
            return courseId;
        }

        public String getCourseImg() {
            return courseImg;
        }

        public String getCourseName() {
            return courseName;
        }

        public int getCoursePalyNum() {
            return coursePalyNum;
        }

        public String getCourseSlogan() {
            return courseSlogan;
        }

        public int getCourseType() {
            return courseType;
        }
    }
}
