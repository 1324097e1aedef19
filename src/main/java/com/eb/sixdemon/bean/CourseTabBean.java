/*
 * Immutable value for one tab: the constructor sets all three fields once and there are only
 * getters, so a tab cannot change after it is built.
 */
package com.eb.sixdemon.bean;

/**
 * 课程详情的一个标签页：标题、内容（简介或课程 id）和是否已购买
 */
public class CourseTabBean {

    private String title;
    private String content;
    private boolean buy;

    public CourseTabBean(String title, String content, boolean buy) {
        this.title = title;
        this.content = content;
        this.buy = buy;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public boolean isBuy() {
        return buy;
    }
}
