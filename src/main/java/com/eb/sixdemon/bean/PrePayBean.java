/*
 * Wraps under data the same payment fields as PayBean except ebGroupBuyRecordId. getData is null
 * when no data was filled, so check it before reading either set.
 */
package com.eb.sixdemon.bean;

/**
 * 预支付：微信支付参数或支付宝 orderInfo
 */
public class PrePayBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String appid;
        private String noncestr;
        private String orderInfo;
        private String partnerid;
        private String prepayid;
        private String sign;
        /**
         * timestamp is kept as a String, so it is passed on exactly as received rather than
         * parsed.
         */
        private String timestamp;

        public String getAppid() {
            return appid;
        }

        public String getNoncestr() {
            return noncestr;
        }

        public String getOrderInfo() {
            return orderInfo;
        }

        public String getPartnerid() {
            return partnerid;
        }

        public String getPrepayid() {
            return prepayid;
        }

        public String getSign() {
            return sign;
        }

        public String getTimestamp() {
            return timestamp;
        }
    }
}
