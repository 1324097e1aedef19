// Stand-in for hongyang's FlowLayout in this project: a FlowLayout of adapter tags; a tap toggles the tag's selection and reports the click.
package com.zhy.view.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class TagFlowLayout extends FlowLayout {
    private TagAdapter<?> mTagAdapter;
    private OnTagClickListener mOnTagClickListener;

    public TagFlowLayout(Context context) {
        this(context, null);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public interface OnTagClickListener {
        boolean onTagClick(View view, int position, FlowLayout parent);
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        mOnTagClickListener = listener;
    }

    /**
     * Tags the adapter marks as pre-selected start unselected here, and no data-change listener is
     * registered, unlike the library, where notifyDataChanged() redraws the tags.
     */
    public void setAdapter(TagAdapter<?> adapter) {
        mTagAdapter = adapter;
        removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            View tag = adapter.createView(this, i);
            tag.setOnClickListener(v -> onTagTapped(v, position));
            addView(tag);
        }
    }

    private void onTagTapped(View tag, int position) {
        boolean select = !tag.isSelected();
        tag.setSelected(select);
        if (select) mTagAdapter.onSelected(position, tag);
        else mTagAdapter.unSelected(position, tag);
        if (mOnTagClickListener != null) mOnTagClickListener.onTagClick(tag, position, this);
    }
}
