/*
 * Message object for the live-room socket. The constructor fixes command, and liveId and token can
 * only be set. msg and the gift fields can be both set and read, while persons, nikeName, cover,
 * portrait and userId can only be read.
 */
package com.eb.sixdemon.bean;

/**
 * 直播间 socket 消息。command：1 进入 2 离开 3 礼物 4 聊天 99 心跳
 */
public class NettyMsgBean {

    private int command;
    private int liveId;
    private String token;
    private String msg;
    private int giftId;
    private String giftName;
    /**
     * giftNum is a String, so a count of 3 is held as "3".
     */
    private String giftNum;
    private String persons;
    private String nikeName;
    private String cover;
    private String portrait;
    private String userId;

    /**
     * command has no setter, so each kind of message needs its own object, for example new
     * NettyMsgBean(4) for chat and new NettyMsgBean(99) for a heartbeat.
     */
    public NettyMsgBean(int command) {
        this.command = command;
    }

    public int getCommand() {
        return command;
    }

    public void setLiveId(int liveId) {
        this.liveId = liveId;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getGiftId() {
        return giftId;
    }

    public void setGiftId(int giftId) {
        this.giftId = giftId;
    }

    public String getGiftName() {
        return giftName;
    }

    public void setGiftName(String giftName) {
        this.giftName = giftName;
    }

    public String getGiftNum() {
        return giftNum;
    }

    public void setGiftNum(String giftNum) {
        this.giftNum = giftNum;
    }

    public String getPersons() {
        return persons;
    }

    public String getNikeName() {
        return nikeName;
    }

    public String getCover() {
        return cover;
    }

    public String getPortrait() {
        return portrait;
    }

    public String getUserId() {
        return userId;
    }
}
