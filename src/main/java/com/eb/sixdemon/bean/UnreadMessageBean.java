/*
 * Carries three unread-message counters, for orders, questions and system messages, as plain int
 * fields; each setter stores its argument unchanged, so no range check applies and a count never
 * set stays 0.
 */
package com.eb.sixdemon.bean;

public class UnreadMessageBean {

    private int orderMsgUnRead;
    private int questionMsgUnRead;
    private int sysMsgUnRead;

    public int getOrderMsgUnRead() {
        return orderMsgUnRead;
    }

    public void setOrderMsgUnRead(int orderMsgUnRead) {
        this.orderMsgUnRead = orderMsgUnRead;
    }

    public int getQuestionMsgUnRead() {
        return questionMsgUnRead;
    }

    public void setQuestionMsgUnRead(int questionMsgUnRead) {
        this.questionMsgUnRead = questionMsgUnRead;
    }

    public int getSysMsgUnRead() {
        return sysMsgUnRead;
    }

    public void setSysMsgUnRead(int sysMsgUnRead) {
        this.sysMsgUnRead = sysMsgUnRead;
    }
}
