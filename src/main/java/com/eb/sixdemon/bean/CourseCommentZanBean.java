package com.eb.sixdemon.bean;

/**
 * 评论点赞的返回，不读取内容
 */
public class CourseCommentZanBean {
}
