/*
 * Holds one comment, reply or like record: names, portraits, ids and three flags as plain fields,
 * each behind a getter and setter with no logic. The Strings describe the people and text
 * involved, the ints link records and users, and the booleans sit beside them as markers.
 */
package com.eb.sixdemon.bean;

public class RevertBean {
    /**
     * The String fields start null, so any display of a name, content, time or portrait must allow
     * for a missing value.
     */
    private String commentNikeName;   //被评论者名称
    private String commentContent;   //评论内容
    private String commentReplyContent;   //回复评论内容
    private String nikeName;   //评论者或回复评论者名称
    private String createTime;   //评论或回复时间
    private String toNikeName;   //被评论者名称
    private String replyNikeName;   //回复评论者名称
    private String thumNikeName;   //点赞者名称
    private String toPortrait;   //被评论者头像
    private String replyPortrait;   //回复评论者头像
    private String thumPortrait;   //点赞者头像
    /**
     * The int ids read 0 until set, so a real id of 0 cannot be told apart from one that was never
     * filled in.
     */
    private int commentId;   //课程评论ID
    private int replyId;   //课程回复ID
    private int toUserId;   //被评论人ID
    private int replyUserId;   //被回复人ID
    private int userId;   //用户表主键
    /**
     * thum, reply and toReply are primitive booleans, so each reads false when unset. They are
     * read through isThum, isReply and isToReply in the JavaBeans is-prefix style, so
     * property-based tools see them as thum, reply and toReply.
     */
    private boolean thum;  //是否谁谁点赞标识位
    private boolean reply;   //是否谁谁评论标识位
    private boolean toReply;   //是否谁谁回复标识位

    /**
     * The getters and setters below come in a different order from the fields but pair with them
     * one to one, each only reading or overwriting its own field.
     */
    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getNikeName() {
        return nikeName;
    }

    public void setNikeName(String nikeName) {
        this.nikeName = nikeName;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getCommentNikeName() {
        return commentNikeName;
    }

    public void setCommentNikeName(String commentNikeName) {
        this.commentNikeName = commentNikeName;
    }

    public String getCommentContent() {
        return commentContent;
    }

    public void setCommentContent(String commentContent) {
        this.commentContent = commentContent;
    }

    public String getCommentReplyContent() {
        return commentReplyContent;
    }

    public void setCommentReplyContent(String commentReplyContent) {
        this.commentReplyContent = commentReplyContent;
    }

    public String getToNikeName() {
        return toNikeName;
    }

    public void setToNikeName(String toNikeName) {
        this.toNikeName = toNikeName;
    }

    public String getToPortrait() {
        return toPortrait;
    }

    public void setToPortrait(String toPortrait) {
        this.toPortrait = toPortrait;
    }

    public String getReplyNikeName() {
        return replyNikeName;
    }

    public void setReplyNikeName(String replyNikeName) {
        this.replyNikeName = replyNikeName;
    }

    public String getReplyPortrait() {
        return replyPortrait;
    }

    public void setReplyPortrait(String replyPortrait) {
        this.replyPortrait = replyPortrait;
    }

    public String getThumNikeName() {
        return thumNikeName;
    }

    public void setThumNikeName(String thumNikeName) {
        this.thumNikeName = thumNikeName;
    }

    public String getThumPortrait() {
        return thumPortrait;
    }

    public void setThumPortrait(String thumPortrait) {
        this.thumPortrait = thumPortrait;
    }

    public int getCommentId() {
        return commentId;
    }

    public void setCommentId(int commentId) {
        this.commentId = commentId;
    }

    public int getReplyId() {
        return replyId;
    }

    public void setReplyId(int replyId) {
        this.replyId = replyId;
    }

    public int getToUserId() {
        return toUserId;
    }

    public void setToUserId(int toUserId) {
        this.toUserId = toUserId;
    }

    public int getReplyUserId() {
        return replyUserId;
    }

    public void setReplyUserId(int replyUserId) {
        this.replyUserId = replyUserId;
    }

    public boolean isThum() {
        return thum;
    }

    public void setThum(boolean thum) {
        this.thum = thum;
    }

    public boolean isReply() {
        return reply;
    }

    public void setReply(boolean reply) {
        this.reply = reply;
    }

    public boolean isToReply() {
        return toReply;
    }

    public void setToReply(boolean toReply) {
        this.toReply = toReply;
    }
}
