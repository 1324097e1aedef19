/*
 * Wraps one data object of user profile fields, all strings except the integer invite count,
 * exposed through getters only.
 */
package com.eb.sixdemon.bean;

public class UserInfoBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String friendImg;
        /**
         * An int, so it reads 0 rather than null when never set.
         */
        private int inviteNum;
        /**
         * The spelling nikeName is the same key that RequestParamUtils.updateMyInfo sends for the
         * nickname.
         */
        private String nikeName;
        private String portrait;
        private String signature;

        public String getFriendImg() {
            return friendImg;
        }

        public int getInviteNum() {
            return inviteNum;
        }

        public String getNikeName() {
            return nikeName;
        }

        public String getPortrait() {
            return portrait;
        }

        public String getSignature() {
            return signature;
        }
    }
}
