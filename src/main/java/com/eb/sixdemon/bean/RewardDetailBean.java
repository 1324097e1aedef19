/*
 * Response wrapper with code, msg and one reward post: title, content, time, author id, nickname,
 * avatar and adoptId.
 */
package com.eb.sixdemon.bean;

public class RewardDetailBean {

    private int code;
    private String msg;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * adoptId has the same int type as OfferListBean's adoptId, where 0 is read as not
         * adopted; a field left unfilled is also 0.
         */
        private int adoptId;
        private String content;
        private String createTime;
        private String nikeName;
        private String portrait;
        private String title;
        private int userId;

        public int getAdoptId() {
            return adoptId;
        }

        public String getContent() {
            return content;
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

        public String getTitle() {
            return title;
        }

        public int getUserId() {
            return userId;
        }
    }
}
