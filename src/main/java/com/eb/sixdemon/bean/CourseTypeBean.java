/*
 * Wraps a list of course categories under data. Every DataBean field has a setter, so an entry's
 * id, name and check flag can be changed in place.
 */
package com.eb.sixdemon.bean;

import java.util.List;

public class CourseTypeBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private int courseClassifyId;
        private String courseClassifyName;
        /**
         * check starts as false, so no category counts as selected until setCheck(true) is called
         * on it.
         */
        private boolean check;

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

        public boolean isCheck() {
            return check;
        }

        public void setCheck(boolean check) {
            this.check = check;
        }
    }
}
