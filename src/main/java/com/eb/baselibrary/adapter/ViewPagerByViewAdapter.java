/*
 * Pages prebuilt Views. instantiateItem adds the view at a position to the container and returns
 * the view itself as the page key, which isViewFromObject matches by identity and destroyItem
 * removes.
 */
package com.eb.baselibrary.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 以 View 为页面的 ViewPager 适配器（如引导页）
 */
public class ViewPagerByViewAdapter extends PagerAdapter {
    private List<View> views;

    /**
     * context is ignored, and nothing else from it is kept.
     */
    public ViewPagerByViewAdapter(List<View> views, Context context) {
        this.views = views;
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // A View can have only one parent, so each page view must have been removed by destroyItem
        // before it is added again.
        container.addView(views.get(position));
        return views.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
