/*
 * Lays tabs out as equal-weight children of one LinearLayout strip inside a horizontal scroller,
 * and paints the selection indicator after the children in dispatchDraw. Tabs come from addTab or,
 * after setupWithViewPager, from the adapter's page titles. selectTab is the one place that
 * changes the selection, the views' selected state, listener callbacks and the redraw; tab clicks
 * and page changes both go through it, and identity checks keep them from looping.
 */
package com.eb.baselibrary.widget.tablayout;

import android.content.Context;
import android.content.res.ColorStateList;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 平分宽度的标签栏，选中的标签下画指示条。
 * 标签默认是文字（选中为主题色），也可 setCustomView 换成自己的 View；选中的标签 View 处于 selected 状态。
 */
public class XTabLayout extends HorizontalScrollView {
    private static final int SELECTED_COLOR = Color.parseColor("#E8A33D");

    private LinearLayout tabStrip;
    private List<Tab> tabs = new ArrayList<>();
    private List<OnTabSelectedListener> listeners = new ArrayList<>();
    private Tab selectedTab;
    private ViewPager viewPager;
    private Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private RectF indicatorRect = new RectF();
    private int indicatorHeight;
    private int indicatorMargin;
    private int indicatorRadiu;

    public XTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Fill viewport stretches the strip to the scroller's width, which the weight-1 tabs then
        // share equally, e.g. 270px each for four tabs on 1080px.
        setFillViewport(true);
        setHorizontalScrollBarEnabled(false);
        tabStrip = new LinearLayout(context);
        addView(tabStrip, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        indicatorPaint.setColor(SELECTED_COLOR);
        indicatorHeight = (int) (2 * getResources().getDisplayMetrics().density);
    }

    public Tab newTab() {
        return new Tab();
    }

    /**
     * 加入的第一个标签自动选中
     */
    public void addTab(Tab tab) {
        addTabView(tab);
        if (selectedTab == null) {
            // Listeners added after the first addTab never hear about that first selection.
            selectTab(tab);
        }
    }

    private void addTabView(Tab tab) {
        // position is the list size before the add, so it always equals the tab's index in tabs.
        tab.position = tabs.size();
        tabs.add(tab);
        tabStrip.addView(tab.view, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
    }

    public Tab getTabAt(int index) {
        return index >= 0 && index < tabs.size() ? tabs.get(index) : null;
    }

    public void addOnTabSelectedListener(OnTabSelectedListener listener) {
        listeners.add(listener);
    }

    /**
     * 指示条左右各缩进 margin（px）
     */
    public void setIndicatorMargin(int margin) {
        indicatorMargin = margin;
        invalidate();
    }

    /**
     * 指示条圆角（px）
     */
    public void setIndicatorRadiu(int radiu) {
        indicatorRadiu = radiu;
        invalidate();
    }

    /**
     * 按 ViewPager 的页面建标签（标题取 getPageTitle），标签与页面互相联动，适配器数据变化时重建标签
     */
    public void setupWithViewPager(ViewPager pager) {
        viewPager = pager;
        // getAdapter is read now, so the pager needs its adapter before this call.
        pager.getAdapter().registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                // Any adapter change discards every tab, custom views included, and rebuilds plain
                // text tabs.
                populateFromPager();
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                Tab tab = getTabAt(position);
                // After a tab click this tab is already selected, so the check stops a second
                // notification as a reselect.
                if (tab != null && tab != selectedTab) {
                    selectTab(tab);
                }
            }
        });
        populateFromPager();
    }

    private void populateFromPager() {
        tabs.clear();
        tabStrip.removeAllViews();
        // Cleared so the selection below fires onTabSelected but no onTabUnselected for a
        // discarded tab.
        selectedTab = null;
        PagerAdapter adapter = viewPager.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            addTabView(newTab().setText(adapter.getPageTitle(i)));
        }
        // With an empty adapter nothing is selected and no indicator is drawn.
        Tab current = getTabAt(viewPager.getCurrentItem());
        if (current != null) {
            selectTab(current);
        }
    }

    private void selectTab(Tab tab) {
        Tab old = selectedTab;
        // Reselecting only notifies listeners; view states and the indicator stay as they are.
        if (old == tab) {
            for (OnTabSelectedListener l : listeners) {
                l.onTabReselected(tab);
            }
            return;
        }
        selectedTab = tab;
        for (Tab t : tabs) {
            // ViewGroup.setSelected passes the flag on to children, so both the text colour list
            // and a custom view's selector follow it.
            t.view.setSelected(t == tab);
        }
        // The old tab's onTabUnselected always fires before the new tab's onTabSelected.
        if (old != null) {
            for (OnTabSelectedListener l : listeners) {
                l.onTabUnselected(old);
            }
        }
        for (OnTabSelectedListener l : listeners) {
            l.onTabSelected(tab);
        }
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // Skips drawing before the first layout, while the selected view still has width 0.
        if (selectedTab == null || selectedTab.view.getWidth() == 0) {
            return;
        }
        View v = selectedTab.view;
        // Spans the tab's bounds minus the margin at each side over the bottom 2dp: a tab from 270
        // to 540 with margin 60 draws from 330 to 480.
        indicatorRect.set(v.getLeft() + indicatorMargin, getHeight() - indicatorHeight,
                v.getRight() - indicatorMargin, getHeight());
        canvas.drawRoundRect(indicatorRect, indicatorRadiu, indicatorRadiu, indicatorPaint);
    }

    public class Tab {
        private FrameLayout view;
        private TextView textView;
        private View customView;
        private int position;

        private Tab() {
            view = new FrameLayout(getContext());
            textView = new TextView(getContext());
            textView.setGravity(Gravity.CENTER);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            // Entries match in order, so the selected entry must stay before the empty catch-all.
            textView.setTextColor(new ColorStateList(
                    new int[][]{{android.R.attr.state_selected}, {}},
                    new int[]{SELECTED_COLOR, Color.parseColor("#333333")}));
            view.addView(textView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Selecting before moving the pager means the onPageSelected that follows
                    // finds this tab already selected and does nothing.
                    selectTab(Tab.this);
                    if (viewPager != null) {
                        viewPager.setCurrentItem(position);
                    }
                }
            });
        }

        public Tab setText(CharSequence text) {
            textView.setText(text);
            return this;
        }

        public View getCustomView() {
            return customView;
        }

        /**
         * 用自己的 View 替换文字标签，居中显示
         */
        public void setCustomView(View customView) {
            this.customView = customView;
            // Removes the text view, so setText after this changes text that is no longer shown.
            view.removeAllViews();
            view.addView(customView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            // Copies the current state so an already selected tab shows its custom view as
            // selected at once.
            customView.setSelected(view.isSelected());
        }

        public int getPosition() {
            return position;
        }
    }

    public interface OnTabSelectedListener {
        void onTabSelected(Tab tab);

        void onTabUnselected(Tab tab);

        void onTabReselected(Tab tab);
    }
}
