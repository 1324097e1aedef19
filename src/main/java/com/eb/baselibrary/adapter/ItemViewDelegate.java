/*
 * Contract for one row kind: its layout, whether it claims an item, and how it binds that item.
 */
package com.eb.baselibrary.adapter;

/**
 * 多布局列表的一种条目：布局、是否用于该条数据、绑定数据
 */
public interface ItemViewDelegate<T> {

    int getItemViewLayoutId();

    boolean isForViewType(T item, int position);

    void convert(ViewHolder holder, T t, int position);
}
