/*
 * Carries a course listing as mutable data: an outer record with code, msg and count, plus a list
 * of nested DataBean entries holding each course's name, price, counts, classify and teacher
 * fields. Getters return fields as last set, and setters overwrite them without any checks. Unlike
 * ChapterListBean's entries, these entries are not Serializable and hold buy as a String, so the
 * two entry types cannot stand in for each other.
 */
package com.eb.sixdemon.bean;

import java.util.List;

public class CourseListBean {

    private int code;
    private String msg;
    /**
     * count is kept apart from data and never checked against its size; the two agree only if the
     * caller sets them to agree.
     */
    private int count;
    /**
     * data stays null until setData runs, so iterating it without a check throws
     * NullPointerException. The setter stores the given list itself, not a copy.
     */
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    @Override
    public String toString() {
        // A null msg or data prints as null; list entries print through DataBean's toString below.
        return "{" +
                "code=" + code +
                ", msg='" + msg + '\'' +
                ", count=" + count +
                ", data=" + data +
                '}';
    }

    /**
     * This entry does not implement Serializable, so writing one through an ObjectOutputStream
     * fails with NotSerializableException.
     */
    public static class DataBean {
        private int courseId;
        private String courseImg;
        private String courseSlogan;
        private String courseName;
        /**
         * coursePrice is a float, so decimal prices are held in binary and a value like 0.1 is not
         * exact; round or format it before showing or comparing.
         */
        private float coursePrice;
        private String courseBrief;
        /**
         * courseBriefImg and courseTypeName below are typed Object, so they accept any value, and
         * callers must check the runtime type and cast before using what the getters return.
         */
        private Object courseBriefImg;
        private int coursePalyNum;
        private int courseCollectionNum;
        private int courseClassifyId;
        private int courseType;
        private Object courseTypeName;
        private String inModule;
        private String teacherName;
        private String createTime;
        private String updateTime;
        private int unself;
        private String courseClassifyName;
        private int commentNum;
        /**
         * collection is a primitive boolean read through isCollection in the JavaBeans is-prefix
         * style. buy below is a String read through getBuy, so its value is text, not true or
         * false.
         */
        private boolean collection;
        private String buy;

        @Override
        public String toString() {
            // Object fields print through their own toString, or as null when unset. String fields
            // are wrapped in quotes, while numbers and booleans are not.
            return "{" +
                    "courseId=" + courseId +
                    ", courseImg='" + courseImg + '\'' +
                    ", courseSlogan='" + courseSlogan + '\'' +
                    ", courseName='" + courseName + '\'' +
                    ", coursePrice=" + coursePrice +
                    ", courseBrief='" + courseBrief + '\'' +
                    ", courseBriefImg=" + courseBriefImg +
                    ", coursePalyNum=" + coursePalyNum +
                    ", courseCollectionNum=" + courseCollectionNum +
                    ", courseClassifyId=" + courseClassifyId +
                    ", courseType=" + courseType +
                    ", courseTypeName=" + courseTypeName +
                    ", inModule='" + inModule + '\'' +
                    ", teacherName='" + teacherName + '\'' +
                    ", createTime='" + createTime + '\'' +
                    ", updateTime='" + updateTime + '\'' +
                    ", unself=" + unself +
                    ", courseClassifyName='" + courseClassifyName + '\'' +
                    ", commentNum=" + commentNum +
                    ", collection=" + collection +
                    ", buy='" + buy + '\'' +
                    '}';
        }

        public int getCourseId() {
            return courseId;
        }

        public void setCourseId(int courseId) {
            this.courseId = courseId;
        }

        public String getCourseImg() {
            return courseImg;
        }

        public void setCourseImg(String courseImg) {
            this.courseImg = courseImg;
        }

        public String getCourseSlogan() {
            return courseSlogan;
        }

        public void setCourseSlogan(String courseSlogan) {
            this.courseSlogan = courseSlogan;
        }

        public String getCourseName() {
            return courseName;
        }

        public void setCourseName(String courseName) {
            this.courseName = courseName;
        }

        public float getCoursePrice() {
            return coursePrice;
        }

        public void setCoursePrice(float coursePrice) {
            this.coursePrice = coursePrice;
        }

        public String getCourseBrief() {
            return courseBrief;
        }

        public void setCourseBrief(String courseBrief) {
            this.courseBrief = courseBrief;
        }

        public Object getCourseBriefImg() {
            return courseBriefImg;
        }

        public void setCourseBriefImg(Object courseBriefImg) {
            this.courseBriefImg = courseBriefImg;
        }

        public int getCoursePalyNum() {
            return coursePalyNum;
        }

        public void setCoursePalyNum(int coursePalyNum) {
            this.coursePalyNum = coursePalyNum;
        }

        public int getCourseCollectionNum() {
            return courseCollectionNum;
        }

        public void setCourseCollectionNum(int courseCollectionNum) {
            this.courseCollectionNum = courseCollectionNum;
        }

        public int getCourseClassifyId() {
            return courseClassifyId;
        }

        public void setCourseClassifyId(int courseClassifyId) {
            this.courseClassifyId = courseClassifyId;
        }

        public int getCourseType() {
            return courseType;
        }

        public void setCourseType(int courseType) {
            this.courseType = courseType;
        }

        public Object getCourseTypeName() {
            return courseTypeName;
        }

        public void setCourseTypeName(Object courseTypeName) {
            this.courseTypeName = courseTypeName;
        }

        public String getInModule() {
            return inModule;
        }

        public void setInModule(String inModule) {
            this.inModule = inModule;
        }

        public String getTeacherName() {
            return teacherName;
        }

        public void setTeacherName(String teacherName) {
            this.teacherName = teacherName;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }

        public int getUnself() {
            return unself;
        }

        public void setUnself(int unself) {
            this.unself = unself;
        }

        public String getCourseClassifyName() {
            return courseClassifyName;
        }

        public void setCourseClassifyName(String courseClassifyName) {
            this.courseClassifyName = courseClassifyName;
        }

        public int getCommentNum() {
            return commentNum;
        }

        public void setCommentNum(int commentNum) {
            this.commentNum = commentNum;
        }

        public boolean isCollection() {
            return collection;
        }

        public void setCollection(boolean collection) {
            this.collection = collection;
        }

        public String getBuy() {
            return buy;
        }

        public void setBuy(String buy) {
            this.buy = buy;
        }
    }
}
