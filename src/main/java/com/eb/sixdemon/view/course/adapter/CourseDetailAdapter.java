/*
 * Supplies the course detail pager with one page per tab entry. The base pager adapter creates
 * each page from its fragment class and the arguments built here. Page titles come from the same
 * tab list, so the fragment list and the tab list must line up by index.
 */
package com.eb.sixdemon.view.course.adapter;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;

import com.eb.baselibrary.adapter.FragmentClassPagerAdapter;
import com.eb.sixdemon.bean.CourseTabBean;

import java.util.List;

/**
 * 课程详情的标签页适配器：简介/章节/评论，每页的参数 content（简介或课程 id）和 isBuy
 */
public class CourseDetailAdapter extends FragmentClassPagerAdapter {
    private List<CourseTabBean> tabs;

    public CourseDetailAdapter(FragmentManager fm, List<Class> fragments, List<CourseTabBean> tabs) {
        super(fm, fragments);
        this.tabs = tabs;
    }

    @Override
    protected Bundle getArguments(int position) {
        Bundle bundle = new Bundle();
        // The receiving fragment reads this value under the key content; IntroductionFragment
        // treats a missing one as empty.
        bundle.putString("content", tabs.get(position).getContent());
        bundle.putBoolean("isBuy", tabs.get(position).isBuy());
        return bundle;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tabs.get(position).getTitle();
    }
}
