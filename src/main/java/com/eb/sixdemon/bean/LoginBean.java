/*
 * Login response: code and msg give the result, and data holds the token, user id, phone and the
 * isQuestionnaire flag.
 */
package com.eb.sixdemon.bean;

public class LoginBean {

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
         * isQuestionnaire is an int flag, and userId is a String here, unlike the int ids in other
         * beans.
         */
        private int isQuestionnaire;
        private String token;
        private String userId;
        private String userPhone;

        public int getIsQuestionnaire() {
            return isQuestionnaire;
        }

        public String getToken() {
            return token;
        }

        public String getUserId() {
            return userId;
        }

        public String getUserPhone() {
            return userPhone;
        }
    }
}
