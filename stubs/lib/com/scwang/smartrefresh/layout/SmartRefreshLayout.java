// Stand-in for SmartRefreshLayout 1.x in this project: a layout around one content view; a pull down past the top refreshes, a pull up past the end loads more.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {
    private final int touchSlop;
    private TextView header, footer;
    private View content;
    private int offset;          // > 0 header pulled into view, < 0 footer pulled into view
    private float downY;
    private boolean dragging, pullDown;
    private boolean refreshing, loading, noMoreData;
    private boolean enableRefresh = true, enableLoadMore = true;
    private boolean disableWhenRefresh, disableWhenLoading;
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            View v = getChildAt(i);
            if (v instanceof ClassicsHeader) header = (TextView) v;
            else if (v instanceof ClassicsFooter) footer = (TextView) v;
            else if (content == null) content = v;
        }
        if (header == null) addView(header = new ClassicsHeader(getContext()));
        if (footer == null) addView(footer = new ClassicsFooter(getContext()));
    }

    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
        return this;
    }

    public RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
        return this;
    }

    public RefreshLayout setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener) {
        refreshListener = listener;
        loadMoreListener = listener;
        return this;
    }

    public RefreshLayout setEnableRefresh(boolean enabled) {
        enableRefresh = enabled;
        return this;
    }

    public RefreshLayout setEnableLoadMore(boolean enabled) {
        enableLoadMore = enabled;
        return this;
    }

    /** The elastic over-scroll of the original is not drawn here. */
    public RefreshLayout setEnableOverScrollDrag(boolean enabled) {
        return this;
    }

    public RefreshLayout setDisableContentWhenRefresh(boolean disable) {
        disableWhenRefresh = disable;
        return this;
    }

    public RefreshLayout setDisableContentWhenLoading(boolean disable) {
        disableWhenLoading = disable;
        return this;
    }

    /** Shows the header and calls the refresh listener once the layout is attached. */
    public void autoRefresh() {
        // Jumps straight to the refreshing offset with no pull animation, unlike the library,
        // which animates the header into view first.
        post(() -> {
            if (enableRefresh && !refreshing && !loading) startRefresh();
        });
    }

    public RefreshLayout finishRefresh() {
        if (refreshing) {
            refreshing = false;
            header.setText(ClassicsHeader.REFRESH_HEADER_FINISH);
            setOffset(0);
        }
        return this;
    }

    public RefreshLayout finishLoadMore() {
        if (loading) {
            loading = false;
            footer.setText(ClassicsFooter.REFRESH_FOOTER_FINISH);
            setOffset(0);
        }
        return this;
    }

    public RefreshLayout finishLoadMoreWithNoMoreData() {
        finishLoadMore();
        return setNoMoreData(true);
    }

    public RefreshLayout setNoMoreData(boolean noMore) {
        noMoreData = noMore;
        footer.setText(noMore ? ClassicsFooter.REFRESH_FOOTER_NOTHING : ClassicsFooter.REFRESH_FOOTER_PULLING);
        return this;
    }

    private void startRefresh() {
        refreshing = true;
        header.setText(ClassicsHeader.REFRESH_HEADER_REFRESHING);
        setOffset(header.getMeasuredHeight());
        if (refreshListener != null) refreshListener.onRefresh(this);
    }

    /**
     * Loading starts only when the user pulls past the footer height; the library by default also
     * loads on its own when the content scrolls to its end.
     */
    private void startLoadMore() {
        loading = true;
        footer.setText(ClassicsFooter.REFRESH_FOOTER_LOADING);
        setOffset(-footer.getMeasuredHeight());
        if (loadMoreListener != null) loadMoreListener.onLoadMore(this);
    }

    /**
     * Moves the views at once, with no animation; the library animates the rebound and the snap to
     * the header or footer height.
     */
    private void setOffset(int value) {
        int d = value - offset;
        offset = value;
        header.offsetTopAndBottom(d);
        content.offsetTopAndBottom(d);
        footer.offsetTopAndBottom(d);
        invalidate();
    }

    private boolean contentBlocked() {
        return refreshing && disableWhenRefresh || loading && disableWhenLoading;
    }

    /** Starts a drag when the finger has moved past the slop and the content cannot scroll that way. */
    private boolean tryStartDrag(float y) {
        float dy = y - downY;
        if (refreshing || loading || Math.abs(dy) <= touchSlop) return false;
        pullDown = dy > 0;
        dragging = pullDown ? enableRefresh && !canScroll(content, -1) : enableLoadMore && !canScroll(content, 1);
        return dragging;
    }

    private static boolean canScroll(View v, int direction) {
        if (v.canScrollVertically(direction)) return true;
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View c = g.getChildAt(i);
                if (c.getVisibility() == VISIBLE && canScroll(c, direction)) return true;
            }
        }
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        if (contentBlocked()) return true;
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = e.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!dragging) tryStartDrag(e.getY());
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (contentBlocked()) return true;
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = e.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && !tryStartDrag(e.getY())) return true;
                int pulled = (int) ((e.getY() - downY) / 2);
                if (pullDown) {
                    setOffset(Math.max(0, pulled));
                    header.setText(offset >= header.getMeasuredHeight()
                            ? ClassicsHeader.REFRESH_HEADER_RELEASE : ClassicsHeader.REFRESH_HEADER_PULLING);
                } else {
                    setOffset(Math.min(0, pulled));
                    footer.setText(noMoreData ? ClassicsFooter.REFRESH_FOOTER_NOTHING : -offset >= footer.getMeasuredHeight()
                            ? ClassicsFooter.REFRESH_FOOTER_RELEASE : ClassicsFooter.REFRESH_FOOTER_PULLING);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    if (pullDown && offset >= header.getMeasuredHeight()) startRefresh();
                    else if (!pullDown && !noMoreData && -offset >= footer.getMeasuredHeight()) startLoadMore();
                    else setOffset(0);
                }
                return true;
        }
        return false;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        measureChild(header, widthMeasureSpec, unspecified);
        measureChild(footer, widthMeasureSpec, unspecified);
        measureChildWithMargins(content, widthMeasureSpec, 0, heightMeasureSpec, 0);
        MarginLayoutParams lp = (MarginLayoutParams) content.getLayoutParams();
        int w = content.getMeasuredWidth() + lp.leftMargin + lp.rightMargin + getPaddingLeft() + getPaddingRight();
        int h = content.getMeasuredHeight() + lp.topMargin + lp.bottomMargin + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (refreshing) offset = header.getMeasuredHeight();     // also when autoRefresh ran before the first layout
        else if (loading) offset = -footer.getMeasuredHeight();
        MarginLayoutParams lp = (MarginLayoutParams) content.getLayoutParams();
        int left = getPaddingLeft(), top = getPaddingTop() + offset;
        content.layout(left + lp.leftMargin, top + lp.topMargin,
                left + lp.leftMargin + content.getMeasuredWidth(), top + lp.topMargin + content.getMeasuredHeight());
        header.layout(left, top - header.getMeasuredHeight(), left + header.getMeasuredWidth(), top);
        int bottom = content.getBottom() + lp.bottomMargin;
        footer.layout(left, bottom, left + footer.getMeasuredWidth(), bottom + footer.getMeasuredHeight());
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }
}
