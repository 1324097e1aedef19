/*
 * Pairs each fragment class with the title at the same index. That title is both the page's tab
 * label and its only argument, under the key title. A position past the end of titles throws
 * IndexOutOfBoundsException.
 */
package com.eb.sixdemon.view.index.adapter;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;

import com.eb.baselibrary.adapter.FragmentClassPagerAdapter;

import java.util.List;

/**
 * 直播页的 Fragment 适配器：每页用对应的 Fragment 类新建，参数 title 为该页标题
 */
public class LiveFragmentListAdapter extends FragmentClassPagerAdapter {
    private List<String> titles;

    public LiveFragmentListAdapter(FragmentManager fm, List<Class> fragments, List<String> titles) {
        super(fm, fragments);
        this.titles = titles;
    }

    @Override
    protected Bundle getArguments(int position) {
        Bundle bundle = new Bundle();
        bundle.putString("title", titles.get(position));
        return bundle;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
