/*
 * Serves a caller-owned Fragment list to FragmentPagerAdapter, with titles looked up by the same
 * index. Page ids come from each fragment object's identity, and getItemPosition makes the pager
 * rebuild every page on notifyDataSetChanged.
 */
package com.eb.baselibrary.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Fragment 页面适配器，titles 给 TabLayout 做标签。
 * 页面以 Fragment 对象区分，换了列表里的 Fragment 后 notifyDataSetChanged 会显示新的。
 */
public class ViewPagerAdapter extends FragmentPagerAdapter {
    private List<Fragment> fragments;
    private List<String> titles;

    public ViewPagerAdapter(FragmentManager fm, List<Fragment> fragments, List<String> titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public long getItemId(int position) {
        // FragmentPagerAdapter tags cached fragments by this id, so a replaced object gets a new
        // tag and is added instead of the old cached fragment being reused.
        return System.identityHashCode(fragments.get(position));
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // titles must be at least as long as fragments, or this throws IndexOutOfBoundsException.
        return titles.get(position);
    }
}
