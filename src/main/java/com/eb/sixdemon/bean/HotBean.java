/*
 * Holds one hot search entry: an int id, its text and an int state, with getters and setters.
 */
package com.eb.sixdemon.bean;

public class HotBean {
    private int hotSearchId;
    private String hotSearchText;
    /**
     * Like the id, hotSearchState reads 0 until it is set.
     */
    private int hotSearchState;

    public int getHotSearchId() {
        return hotSearchId;
    }

    public void setHotSearchId(int hotSearchId) {
        this.hotSearchId = hotSearchId;
    }

    public String getHotSearchText() {
        return hotSearchText;
    }

    public void setHotSearchText(String hotSearchText) {
        this.hotSearchText = hotSearchText;
    }

    public int getHotSearchState() {
        return hotSearchState;
    }

    public void setHotSearchState(int hotSearchState) {
        this.hotSearchState = hotSearchState;
    }
}
