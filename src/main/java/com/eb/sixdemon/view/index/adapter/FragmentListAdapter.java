/*
 * Builds one category page per ClassflyBean. Each page's fragment comes from the class at the same
 * index and receives its category id as a string and its category name as arguments. The name also
 * serves as the tab title, so both lists are read by the same position.
 */
package com.eb.sixdemon.view.index.adapter;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;

import com.eb.baselibrary.adapter.FragmentClassPagerAdapter;
import com.eb.sixdemon.bean.ClassflyBean;

import java.util.List;

/**
 * 分类标签页适配器：每个分类一页，参数 courseClassifyId（字符串）和 courseClassifyName，标题为分类名
 */
public class FragmentListAdapter extends FragmentClassPagerAdapter {
    private List<ClassflyBean> tabs;

    public FragmentListAdapter(FragmentManager fm, List<Class> fragments, List<ClassflyBean> tabs) {
        super(fm, fragments);
        this.tabs = tabs;
    }

    @Override
    protected Bundle getArguments(int position) {
        Bundle bundle = new Bundle();
        // Whatever type the id has, it is stored as text, so fragments must read it with
        // getString; an id of 7 arrives as "7".
        bundle.putString("courseClassifyId", String.valueOf(tabs.get(position).getCourseClassifyId()));
        bundle.putString("courseClassifyName", tabs.get(position).getCourseClassifyName());
        return bundle;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tabs.get(position).getCourseClassifyName();
    }
}
