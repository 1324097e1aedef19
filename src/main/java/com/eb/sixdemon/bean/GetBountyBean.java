/*
 * Holds six bounty-related values as Strings behind matching getters and setters, with no logic.
 */
package com.eb.sixdemon.bean;

public class GetBountyBean {
    /**
     * Every field, including the count and money ones, is a String, so callers must parse before
     * adding or comparing. As text, "10" sorts before "9". Fields start null, and
     * Integer.parseInt(null) throws NumberFormatException, so check each value first.
     */
    private String studyTimerCount;
    private String studyBountyMaxMoney;
    private String received;
    private String unReceived;
    private String studyBountyEachTime;
    private String studyBountyEachMoney;

    public String getStudyTimerCount() {
        return studyTimerCount;
    }

    public void setStudyTimerCount(String studyTimerCount) {
        this.studyTimerCount = studyTimerCount;
    }

    public String getStudyBountyMaxMoney() {
        return studyBountyMaxMoney;
    }

    public void setStudyBountyMaxMoney(String studyBountyMaxMoney) {
        this.studyBountyMaxMoney = studyBountyMaxMoney;
    }

    public String getReceived() {
        return received;
    }

    public void setReceived(String received) {
        this.received = received;
    }

    public String getUnReceived() {
        return unReceived;
    }

    public void setUnReceived(String unReceived) {
        this.unReceived = unReceived;
    }

    public String getStudyBountyEachTime() {
        return studyBountyEachTime;
    }

    public void setStudyBountyEachTime(String studyBountyEachTime) {
        this.studyBountyEachTime = studyBountyEachTime;
    }

    public String getStudyBountyEachMoney() {
        return studyBountyEachMoney;
    }

    public void setStudyBountyEachMoney(String studyBountyEachMoney) {
        this.studyBountyEachMoney = studyBountyEachMoney;
    }
}
