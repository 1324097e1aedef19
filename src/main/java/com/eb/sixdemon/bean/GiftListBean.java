/*
 * Lists gifts under data, each with an id, name, cover image and float price, plus the check flag;
 * only check is writable.
 */
package com.eb.sixdemon.bean;

import java.util.List;

/**
 * 礼物列表，check 为本地选中状态
 */
public class GiftListBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String cover;
        private int giftId;
        private String name;
        private float price;
        private boolean check;

        public String getCover() {
            return cover;
        }

        public int getGiftId() {
            return giftId;
        }

        public String getName() {
            return name;
        }

        public float getPrice() {
            return price;
        }

        public boolean isCheck() {
            return check;
        }

        /**
         * To keep a single gift selected, the caller must clear check on the other entries,
         * because nothing here enforces it.
         */
        public void setCheck(boolean check) {
            this.check = check;
        }
    }
}
