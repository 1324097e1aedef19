/*
 * Response wrapper with code, msg and a single DataBean for one post: its text, image, author id,
 * name and avatar, creation time and an isBoutique flag. getData is null when no data was filled.
 */
package com.eb.sixdemon.bean;

public class ExperienceDetailBean {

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

        private String content;
        private String createTime;
        private String img;
        /**
         * isBoutique is an int, not a boolean, so callers compare it to a number.
         */
        private int isBoutique;
        private String nikeName;
        private String portrait;
        private int userId;

        public String getContent() {
            return content;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getImg() {
            return img;
        }

        public int getIsBoutique() {
            return isBoutique;
        }

        public String getNikeName() {
            return nikeName;
        }

        public String getPortrait() {
            return portrait;
        }

        public int getUserId() {
            return userId;
        }
    }
}
