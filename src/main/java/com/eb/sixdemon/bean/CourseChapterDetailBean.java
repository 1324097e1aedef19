/*
 * Read-only wrapper for a single chapter's detail in data, which is null until set from outside.
 */
package com.eb.sixdemon.bean;

public class CourseChapterDetailBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String contentAddr;
        private String courseChapterName;
        /**
         * courseChapterSort is an int order key that reads 0 when unset.
         */
        private int courseChapterSort;

        public String getContentAddr() {
            return contentAddr;
        }

        public String getCourseChapterName() {
            return courseChapterName;
        }

        public int getCourseChapterSort() {
            return courseChapterSort;
        }
    }
}
