/*
 * Holds a chapter listing as plain mutable data: an outer record with code, msg and count, plus a
 * list of nested DataBean entries that each carry one chapter's fields. Nothing here checks or
 * derives values. Every getter returns its field as last set, and every setter overwrites it, so
 * the objects hold whatever their caller puts in. The two toString methods nest: the outer one
 * prints the list and, through it, each entry, which gives a readable dump of the whole listing.
 */
package com.eb.sixdemon.bean;

import java.io.Serializable;
import java.util.List;

public class ChapterListBean {

    private int code;
    private String msg;
    /**
     * count is stored separately from data and is never compared with its size, so use data.size()
     * when the number of entries actually held matters.
     */
    private int count;
    /**
     * data is null until setData is called, so callers must check it before iterating. The setter
     * keeps the caller's list reference rather than a copy, so later changes to that list show
     * through here.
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
        // String concatenation turns a null msg or data into the text null rather than throwing.
        // For the standard list types, data renders by calling each DataBean's toString in turn.
        return "{" +
                "code=" + code +
                ", msg='" + msg + '\'' +
                ", count=" + count +
                ", data=" + data +
                '}';
    }

    /**
     * Implementing Serializable lets a single entry pass through Java serialization, and since
     * every field is a primitive or a String, nothing more is needed. With no serialVersionUID
     * declared, Java derives one from the class shape, so adding, removing or retyping a field
     * stops older serialized entries from being read. The outer class is not Serializable, so only
     * entries, not the whole listing, can go this way.
     */
    public static class DataBean implements Serializable {

        private int courseChapterId;
        private String courseChapterName;
        private int courseChapterPlayNum;
        private String courseChapterTimeLength;
        /**
         * isFree is an int rather than a boolean, so its meaning rests on the values the caller
         * stores; nothing here maps it to true or false.
         */
        private int isFree;
        private int courseId;
        private int courseChapterSort;
        private String createTime;
        private String updateTime;
        private int unself;
        private String contentAddr;
        private String convert;
        private String courseName;
        /**
         * play and buy are primitive booleans that default to false, so isPlay() and isBuy()
         * return false for an entry whose source never set them.
         */
        private boolean play;
        private boolean buy;

        public int getCourseType() {
            return courseType;
        }

        public void setCourseType(int courseType) {
            this.courseType = courseType;
        }

        private int courseType;

        public boolean isBuy() {
            return buy;
        }

        public void setBuy(boolean buy) {
            this.buy = buy;
        }

        public String getCourseName() {
            return courseName;
        }

        public void setCourseName(String courseName) {
            this.courseName = courseName;
        }

        public String getConvert() {
            return convert;
        }

        public void setConvert(String convert) {
            this.convert = convert;
        }

        public boolean isPlay() {
            return play;
        }

        public void setPlay(boolean play) {
            this.play = play;
        }

        public int getCourseChapterId() {
            return courseChapterId;
        }

        public void setCourseChapterId(int courseChapterId) {
            this.courseChapterId = courseChapterId;
        }

        public String getCourseChapterName() {
            return courseChapterName;
        }

        public void setCourseChapterName(String courseChapterName) {
            this.courseChapterName = courseChapterName;
        }

        public int getCourseChapterPlayNum() {
            return courseChapterPlayNum;
        }

        public void setCourseChapterPlayNum(int courseChapterPlayNum) {
            this.courseChapterPlayNum = courseChapterPlayNum;
        }

        public String getCourseChapterTimeLength() {
            return courseChapterTimeLength;
        }

        public void setCourseChapterTimeLength(String courseChapterTimeLength) {
            this.courseChapterTimeLength = courseChapterTimeLength;
        }

        public int getIsFree() {
            return isFree;
        }

        public void setIsFree(int isFree) {
            this.isFree = isFree;
        }

        public int getCourseId() {
            return courseId;
        }

        public void setCourseId(int courseId) {
            this.courseId = courseId;
        }

        public int getCourseChapterSort() {
            return courseChapterSort;
        }

        public void setCourseChapterSort(int courseChapterSort) {
            this.courseChapterSort = courseChapterSort;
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

        public String getContentAddr() {
            return contentAddr;
        }

        public void setContentAddr(String contentAddr) {
            this.contentAddr = contentAddr;
        }

        @Override
        public String toString() {
            // Quotes wrap each String field, so an empty value prints as '' and a null one as
            // 'null', which keeps the two apart in the output.
            return "{" +
                    "courseChapterId=" + courseChapterId +
                    ", courseChapterName='" + courseChapterName + '\'' +
                    ", courseChapterPlayNum=" + courseChapterPlayNum +
                    ", courseChapterTimeLength='" + courseChapterTimeLength + '\'' +
                    ", isFree=" + isFree +
                    ", courseId=" + courseId +
                    ", courseChapterSort=" + courseChapterSort +
                    ", createTime='" + createTime + '\'' +
                    ", updateTime='" + updateTime + '\'' +
                    ", unself=" + unself +
                    ", contentAddr='" + contentAddr + '\'' +
                    ", convert='" + convert + '\'' +
                    ", courseName='" + courseName + '\'' +
                    ", play=" + play +
                    ", buy=" + buy +
                    '}';
        }
    }
}
