/*
 * Comment-list response with code, msg and a list of DataBean comments, each carrying its own
 * ListBean replies. Both nested classes are Serializable, which lets a comment travel with its
 * replies in an Intent or Bundle, since every nested object must be serializable as well. Only
 * thumbNum and thum have setters, so the thumb count and the thum flag are the only values code
 * can change after loading.
 */
package com.eb.sixdemon.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 评论列表，list 为每条评论的回复
 */
public class CourseCommentBean {

    private int code;
    /**
     * The text getter here is getMsg, whereas BaseBean uses getMessage.
     */
    private String msg;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean implements Serializable {

        private String commentContent;
        private int commentId;
        private int contentId;
        private String createTime;
        /**
         * isAdopt is an int flag whose values this class does not define.
         */
        private int isAdopt;
        /**
         * list stays null when never set, so code walking the replies must check it.
         */
        private List<ListBean> list;
        private String nikeName;
        private String portrait;
        private int thumbNum;
        private int userId;
        /**
         * setThum leaves thumbNum alone, so code toggling the flag must adjust the count itself.
         */
        private boolean thum;

        public String getCommentContent() {
            return commentContent;
        }

        public int getCommentId() {
            return commentId;
        }

        public int getContentId() {
            return contentId;
        }

        public String getCreateTime() {
            return createTime;
        }

        public int getIsAdopt() {
            return isAdopt;
        }

        public List<ListBean> getList() {
            return list;
        }

        public String getNikeName() {
            return nikeName;
        }

        public String getPortrait() {
            return portrait;
        }

        public int getThumbNum() {
            return thumbNum;
        }

        public void setThumbNum(int thumbNum) {
            this.thumbNum = thumbNum;
        }

        public int getUserId() {
            return userId;
        }

        public boolean isThum() {
            return thum;
        }

        public void setThum(boolean thum) {
            this.thum = thum;
        }

        /**
         * Replies here carry no createTime, unlike CommentReplyBean entries.
         */
        public static class ListBean implements Serializable {

            private int commentId;
            private String commentReplyContent;
            private String nikeName;
            private String toNikeName;
            private int toUserId;
            private int userId;

            public int getCommentId() {
                return commentId;
            }

            public String getCommentReplyContent() {
                return commentReplyContent;
            }

            public String getNikeName() {
                return nikeName;
            }

            public String getToNikeName() {
                return toNikeName;
            }

            public int getToUserId() {
                return toUserId;
            }

            public int getUserId() {
                return userId;
            }
        }
    }
}
