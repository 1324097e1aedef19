/*
 * Plain mutable event payload. The constructor sets only message, and every other field keeps its
 * default (0 or null) until the sender sets the ones its event uses. Receivers read them back
 * through the getters.
 */
package com.eb.baselibrary.bean;

/**
 * EventBus 事件：message 是事件名，其余字段按事件各自携带
 */
public class MessageEvent {
    private String message;
    private int id;
    private int position;
    private int parentPosition;
    private String text;
    private String text1;
    private String text2;
    private long time;
    private int cPosition;

    /**
     * The other fields start at 0 or null, so a receiver cannot tell an unset int from a real 0.
     */
    public MessageEvent(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getParentPosition() {
        return parentPosition;
    }

    public void setParentPosition(int parentPosition) {
        this.parentPosition = parentPosition;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getText1() {
        return text1;
    }

    public void setText1(String text1) {
        this.text1 = text1;
    }

    public String getText2() {
        return text2;
    }

    public void setText2(String text2) {
        this.text2 = text2;
    }

    /**
     * 时长（秒）
     */
    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    /**
     * 当前播放进度（毫秒）
     */
    public void setcPosition(int cPosition) {
        this.cPosition = cPosition;
    }
}
