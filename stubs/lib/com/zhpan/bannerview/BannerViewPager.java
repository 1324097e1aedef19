// Stand-in for BannerViewPager 2.x in this project: a ViewPager of holder-bound pages with dot indicators, optional endless looping and timed auto-play.
package com.zhpan.bannerview;

import android.content.Context;
import android.graphics.Outline;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.zhpan.bannerview.holder.HolderCreator;
import com.zhpan.bannerview.holder.ViewHolder;
import com.zhpan.bannerview.utils.BannerUtils;

import java.util.ArrayList;
import java.util.List;

public class BannerViewPager<T, VH extends ViewHolder<T>> extends FrameLayout {
    private static final int LOOP_ROUNDS = 200;
    private final ViewPager pager;
    private final LinearLayout indicator;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<T> data = new ArrayList<>();
    private HolderCreator<VH> holderCreator;
    private OnPageClickListener onPageClickListener;
    private int interval = 3000;
    private boolean canLoop = true, autoPlay;
    private int normalColor = 0x88FFFFFF, checkedColor = 0xFFFFFFFF;
    private int normalWidth = BannerUtils.dp2px(6), checkedWidth = BannerUtils.dp2px(6), indicatorHeight = BannerUtils.dp2px(6);
    private int normalRadius = BannerUtils.dp2px(3), checkedRadius = BannerUtils.dp2px(3);

    private final Runnable loop = new Runnable() {
        @Override
        public void run() {
            int count = pager.getAdapter() == null ? 0 : pager.getAdapter().getCount();
            if (count > 1) pager.setCurrentItem((pager.getCurrentItem() + 1) % count);
            handler.postDelayed(this, interval);
        }
    };

    public interface OnPageClickListener {
        void onPageClick(int position);
    }

    public BannerViewPager(Context context) {
        this(context, null);
    }

    public BannerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager(context);
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicator = new LinearLayout(context);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        lp.bottomMargin = BannerUtils.dp2px(8);
        addView(indicator, lp);
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateIndicator(position % data.size());
            }
        });
    }

    public BannerViewPager<T, VH> setInterval(int interval) {
        this.interval = interval;
        return this;
    }

    public BannerViewPager<T, VH> setCanLoop(boolean canLoop) {
        this.canLoop = canLoop;
        return this;
    }

    public BannerViewPager<T, VH> setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
        return this;
    }

    public BannerViewPager<T, VH> setIndicatorColor(int normalColor, int checkedColor) {
        this.normalColor = normalColor;
        this.checkedColor = checkedColor;
        return this;
    }

    /** Every style is drawn as rounded bars sized by the width, height and radius settings. */
    public BannerViewPager<T, VH> setIndicatorStyle(int style) {
        return this;
    }

    public BannerViewPager<T, VH> setIndicatorVisibility(int visibility) {
        indicator.setVisibility(visibility);
        return this;
    }

    public BannerViewPager<T, VH> setIndicatorRadius(int normalRadius, int checkedRadius) {
        this.normalRadius = normalRadius;
        this.checkedRadius = checkedRadius;
        return this;
    }

    public BannerViewPager<T, VH> setIndicatorHeight(int indicatorHeight) {
        this.indicatorHeight = indicatorHeight;
        return this;
    }

    public BannerViewPager<T, VH> setIndicatorWidth(int normalWidth, int checkedWidth) {
        this.normalWidth = normalWidth;
        this.checkedWidth = checkedWidth;
        return this;
    }

    /** Pages change at the ViewPager's own speed. */
    public BannerViewPager<T, VH> setScrollDuration(int duration) {
        return this;
    }

    public BannerViewPager<T, VH> setRoundCorner(final int radius) {
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
            }
        });
        setClipToOutline(true);
        return this;
    }

    public BannerViewPager<T, VH> setHolderCreator(HolderCreator<VH> holderCreator) {
        this.holderCreator = holderCreator;
        return this;
    }

    public BannerViewPager<T, VH> setOnPageClickListener(OnPageClickListener listener) {
        onPageClickListener = listener;
        return this;
    }

    public void create(List<T> list) {
        stopLoop();
        data.clear();
        data.addAll(list);
        indicator.removeAllViews();
        for (int i = 0; i < data.size() && data.size() > 1; i++) {
            View dot = new View(getContext());
            dot.setBackground(new GradientDrawable());
            indicator.addView(dot);
        }
        pager.setAdapter(new BannerAdapter());
        pager.setCurrentItem(looping() ? data.size() * LOOP_ROUNDS / 2 : 0, false);
        updateIndicator(0);
        startLoop();
    }

    /**
     * Auto-play is started and stopped only by this method, create, stopLoop and touches here;
     * nothing stops it when the view leaves the window, unlike the library, which stops and
     * restarts the loop on detach and attach.
     */
    public void startLoop() {
        stopLoop();
        if (autoPlay && data.size() > 1) handler.postDelayed(loop, interval);
    }

    public void stopLoop() {
        handler.removeCallbacks(loop);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) stopLoop();
        else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) startLoop();
        return super.dispatchTouchEvent(ev);
    }

    private boolean looping() {
        return canLoop && data.size() > 1;
    }

    private void updateIndicator(int selected) {
        int gap = BannerUtils.dp2px(4);
        for (int i = 0; i < indicator.getChildCount(); i++) {
            View dot = indicator.getChildAt(i);
            boolean on = i == selected;
            GradientDrawable shape = (GradientDrawable) dot.getBackground();
            shape.setColor(on ? checkedColor : normalColor);
            shape.setCornerRadius(on ? checkedRadius : normalRadius);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(on ? checkedWidth : normalWidth, indicatorHeight);
            lp.leftMargin = lp.rightMargin = gap / 2;
            dot.setLayoutParams(lp);
        }
    }

    private class BannerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return looping() ? data.size() * LOOP_ROUNDS : data.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            final int real = position % data.size();
            VH holder = holderCreator.createViewHolder();
            View page = LayoutInflater.from(getContext()).inflate(holder.getLayoutId(), container, false);
            holder.onBind(page, data.get(real), real, data.size());
            page.setOnClickListener(v -> {
                if (onPageClickListener != null) onPageClickListener.onPageClick(real);
            });
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }
    }
}
