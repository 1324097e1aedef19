package com.eb.sixdemon.view.index.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.eb.sixdemon.bean.ClassflyBean;

import java.util.List;

/**
 * 分类标签页适配器：每个分类一页，参数 courseClassifyId（字符串）和 courseClassifyName，标题为分类名
 */
public class FragmentListAdapter extends FragmentPagerAdapter {
    private List<Class> fragments;
    private List<ClassflyBean> tabs;

    public FragmentListAdapter(FragmentManager fm, List<Class> fragments, List<ClassflyBean> tabs) {
        super(fm);
        this.fragments = fragments;
        this.tabs = tabs;
    }

    @Override
    public Fragment getItem(int position) {
        try {
            Fragment fragment = (Fragment) fragments.get(position).newInstance();
            Bundle bundle = new Bundle();
            bundle.putString("courseClassifyId", String.valueOf(tabs.get(position).getCourseClassifyId()));
            bundle.putString("courseClassifyName", tabs.get(position).getCourseClassifyName());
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
        return tabs.get(position).getCourseClassifyName();
    }
}
