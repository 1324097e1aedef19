/*
 * Builds each ViewPager page by creating the Fragment class at that position through reflection
 * and attaching the Bundle the subclass returns for that position. The page count is the size of
 * the class list.
 */
package com.eb.baselibrary.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 每页新建对应的 Fragment 类，参数由子类按页给出
 */
public abstract class FragmentClassPagerAdapter extends FragmentPagerAdapter {
    private List<Class> fragments;

    public FragmentClassPagerAdapter(FragmentManager fm, List<Class> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    protected abstract Bundle getArguments(int position);

    @Override
    public Fragment getItem(int position) {
        try {
            // newInstance needs a public no-argument constructor. Any reflection or cast failure
            // is rethrown unchecked, so page creation crashes instead of returning null.
            Fragment fragment = (Fragment) fragments.get(position).newInstance();
            fragment.setArguments(getArguments(position));
            return fragment;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
