/*
 * Wraps one RecyclerView row and remembers findViewById results in a SparseArray keyed by view id,
 * so rebinding a recycled row skips the tree search. Each setter resolves its view through getView
 * and casts it to the type it needs. Images load through Glide directly, or through ImageUtil when
 * a placeholder is given.
 */
package com.eb.baselibrary.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.eb.baselibrary.util.ImageUtil;

/**
 * 通用 ViewHolder：按 id 缓存子 View，并提供常用的设置方法
 */
public class ViewHolder extends RecyclerView.ViewHolder {
    private SparseArray<View> mViews = new SparseArray<>();
    private Context mContext;

    public ViewHolder(Context context, View itemView) {
        super(itemView);
        mContext = context;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        View view = mViews.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            // A null result is stored too, but get cannot tell it from an absent key, so a missing
            // id is searched again on every call.
            mViews.put(viewId, view);
        }
        // Unchecked cast: a wrong target type surfaces as ClassCastException at the caller's
        // assignment.
        return (T) view;
    }

    public void setText(int viewId, String text) {
        TextView tv = getView(viewId);
        tv.setText(text);
    }

    public void setTextColor(int viewId, int textColor) {
        TextView tv = getView(viewId);
        tv.setTextColor(textColor);
    }

    public void setVisible(int viewId, boolean visible) {
        // false uses GONE rather than INVISIBLE, so the view also gives up its layout space.
        getView(viewId).setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setImageResource(int viewId, int resId) {
        ImageView iv = getView(viewId);
        iv.setImageResource(resId);
    }

    public void setBackgroundDrawable(int viewId, Drawable drawable) {
        getView(viewId).setBackground(drawable);
    }

    public void setImageViewByGlide(int viewId, String url) {
        ImageView iv = getView(viewId);
        Glide.with(mContext).load(url).into(iv);
    }

    /**
     * placeholder 同时用作加载失败和 url 为空时的图
     */
    public void setImageViewByGlide(int viewId, String url, int placeholder) {
        ImageView iv = getView(viewId);
        ImageUtil.setImage(mContext, url, iv, placeholder);
    }
}
