/*
 * Lists reward posts under data. Each post has a rewardId, title, content, float money, time,
 * author name and avatar, an adoptId, and a nested list of comments holding the text, the writer's
 * name and the reply target's name.
 */
package com.eb.sixdemon.bean;

import java.util.List;

/**
 * 悬赏列表，adoptId 0 为未采纳
 */
public class OfferListBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        /**
         * Because 0 means nothing is adopted, a check such as adoptId != 0 decides whether an
         * answer is shown as adopted.
         */
        private int adoptId;
        private List<CommentsBean> comments;
        private String content;
        private String createTime;
        private float money;
        private String nikeName;
        private String portrait;
        private int rewardId;
        private String title;

        public int getAdoptId() {
            return adoptId;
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

        public float getMoney() {
            return money;
        }

        public String getNikeName() {
            return nikeName;
        }

        public String getPortrait() {
            return portrait;
        }

        public int getRewardId() {
            return rewardId;
        }

        public String getTitle() {
            return title;
        }

        /**
         * These comments carry names but no user ids, unlike the comments in ExperienceListBean,
         * so they can be shown but not matched to a user id.
         */
        public static class CommentsBean {

            private String commentContent;
            private String nikeName;
            private String toNikeName;

            public String getCommentContent() {
                return commentContent;
            }

            public String getNikeName() {
                return nikeName;
            }

            public String getToNikeName() {
                return toNikeName;
            }
        }
    }
}
