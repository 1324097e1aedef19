package com.eb.sixdemon.view.index.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 直播页的 Fragment 适配器：每页用对应的 Fragment 类新建，参数 title 为该页标题
 */
public class LiveFragmentListAdapter extends FragmentPagerAdapter {
    private List<Class> fragments;
    private List<String> titles;

    public LiveFragmentListAdapter(FragmentManager fm, List<Class> fragments, List<String> titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        try {
            Fragment fragment = (Fragment) fragments.get(position).newInstance();
            Bundle bundle = new Bundle();
            bundle.putString("title", titles.get(position));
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
        return titles.get(position);
    }
}
