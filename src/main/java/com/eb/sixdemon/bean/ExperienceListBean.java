/*
 * Lists posts under data. Each post carries counts, a like state, author info and a nested list of
 * comments, and each comment names its writer and the user it answers. Only likeNum and likeStatue
 * have setters, so a like can be shown locally by changing both on the same DataBean without
 * reloading the list.
 */
package com.eb.sixdemon.bean;

import java.util.List;

public class ExperienceListBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        /**
         * commentNum is a separate int and is not derived from comments.size().
         */
        private int commentNum;
        private List<CommentsBean> comments;
        private String content;
        private String createTime;
        private int experienceId;
        private String img;
        private int isBoutique;
        private int likeNum;
        /**
         * Update likeStatue together with likeNum, for example a count of 5 becoming 6 on a like,
         * so the count and the state shown agree.
         */
        private int likeStatue;
        private String nikeName;
        private String portrait;

        public int getCommentNum() {
            return commentNum;
        }

        public List<CommentsBean> getComments() {
            return comments;
        }

        public String getContent() {
            return content;
        }

        public String getCreateTime() {
            return createTime;
        }

        public int getExperienceId() {
            return experienceId;
        }

        public String getImg() {
            return img;
        }

        public int getIsBoutique() {
            return isBoutique;
        }

        public int getLikeNum() {
            return likeNum;
        }

        public void setLikeNum(int likeNum) {
            this.likeNum = likeNum;
        }

        public int getLikeStatue() {
            return likeStatue;
        }

        public void setLikeStatue(int likeStatue) {
            this.likeStatue = likeStatue;
        }

        public String getNikeName() {
            return nikeName;
        }

        public String getPortrait() {
            return portrait;
        }

        /**
         * One comment: userId and nikeName identify its writer, and toUserId and toNikeName
         * identify the user it answers.
         */
        public static class CommentsBean {

            private String commentContent;
            private int commentId;
            private String nikeName;
            private String toNikeName;
            private int toUserId;
            private int userId;

            public String getCommentContent() {
                return commentContent;
            }

            public int getCommentId() {
                return commentId;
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
