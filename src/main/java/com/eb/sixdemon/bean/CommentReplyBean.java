/*
 * Read-only list of replies; each DataBean names the replying user and, through toNikeName and
 * toUserId, the user being answered.
 */
package com.eb.sixdemon.bean;

import java.util.List;

public class CommentReplyBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private int commentId;
        private String commentReplyContent;
        /**
         * createTime stays a string as received; TimeUtil.dateToTimestamp can turn it into seconds
         * given the matching pattern.
         */
        private String createTime;
        private String nikeName;
        private String portrait;
        private String toNikeName;
        /**
         * Ids are ints, so an unset id reads as 0.
         */
        private int toUserId;
        private int userId;

        public int getCommentId() {
            return commentId;
        }

        public String getCommentReplyContent() {
            return commentReplyContent;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getNikeName() {
            return nikeName;
        }

        public String getPortrait() {
            return portrait;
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
