package com.eb.sixdemon.view.course.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.eb.sixdemon.bean.CourseTabBean;

import java.util.List;

/**
 * 课程详情的标签页适配器：简介/章节/评论，每页的参数 content（简介或课程 id）和 isBuy
 */
public class CourseDetailAdapter extends FragmentPagerAdapter {
    private List<Class> fragments;
    private List<CourseTabBean> tabs;

    public CourseDetailAdapter(FragmentManager fm, List<Class> fragments, List<CourseTabBean> tabs) {
        super(fm);
        this.fragments = fragments;
        this.tabs = tabs;
    }

    @Override
    public Fragment getItem(int position) {
        try {
            Fragment fragment = (Fragment) fragments.get(position).newInstance();
            Bundle bundle = new Bundle();
            bundle.putString("content", tabs.get(position).getContent());
            bundle.putBoolean("isBuy", tabs.get(position).isBuy());
            fragment.setArguments(bundle);
            return fragment;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tabs.get(position).getTitle();
    }
}
