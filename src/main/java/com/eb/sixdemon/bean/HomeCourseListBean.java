/*
 * Holds a code and a list of course entries: id, image, name, play count as a String, slogan and a
 * courseType int. Every field is read-only.
 */
package com.eb.sixdemon.bean;

import java.util.List;

public class HomeCourseListBean {

    private int code;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private int courseId;
        private String courseImg;
        private String courseName;
        /**
         * coursePalyNum is a String here but an int in SearchResultBean's course entry, so code
         * shared between the two must convert it.
         */
        private String coursePalyNum;
        private String courseSlogan;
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

        public String getCoursePalyNum() {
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
