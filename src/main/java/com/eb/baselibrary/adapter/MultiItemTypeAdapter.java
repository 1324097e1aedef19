/*
 * Drives a RecyclerView from a list of delegates. getItemViewType returns the index of the
 * matching delegate, onCreateViewHolder inflates that delegate's layout, and onBindViewHolder
 * passes the item to its convert. An optional empty layout replaces the whole list with one
 * placeholder row, which has no click listener. Row clicks go to a single listener together with
 * the holder's current adapter position.
 */
package com.eb.baselibrary.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 多布局 RecyclerView 适配器。条目类型由 addItemViewDelegate 按加入顺序决定，
 * 第一个 isForViewType 为 true 的 delegate 负责该条。
 */
public class MultiItemTypeAdapter<T> extends RecyclerView.Adapter<ViewHolder> {
    /**
     * Negative, so it cannot collide with delegate indices, which start at 0.
     */
    private static final int TYPE_EMPTY = -1;

    protected Context mContext;
    protected List<T> mDatas;
    private List<ItemViewDelegate<T>> delegates = new ArrayList<>();
    private OnItemClickListener mOnItemClickListener;

    private int emptyLayoutId;
    /**
     * notifyDataSetChangedByMultiItemTypeAdapter 调用过（数据已返回）后，列表为空才显示空布局，
     * 首次加载前不显示“暂无数据”
     */
    private boolean isLoaded;

    public MultiItemTypeAdapter(Context context, List<T> datas) {
        mContext = context;
        mDatas = datas;
    }

    public MultiItemTypeAdapter<T> addItemViewDelegate(ItemViewDelegate<T> delegate) {
        delegates.add(delegate);
        return this;
    }

    public void setEmptyLayoutId(int emptyLayoutId) {
        this.emptyLayoutId = emptyLayoutId;
    }

    /**
     * 数据变化后刷新列表，之后数据为空时显示空布局
     */
    public void notifyDataSetChangedByMultiItemTypeAdapter() {
        isLoaded = true;
        notifyDataSetChanged();
    }

    private boolean isShowEmpty() {
        // All three must hold: a layout was set (0 means none), data was reported loaded, and the
        // list is empty. For example, an empty list before the first notify shows zero rows, not
        // the placeholder.
        return emptyLayoutId != 0 && isLoaded && mDatas.isEmpty();
    }

    @Override
    public int getItemViewType(int position) {
        if (isShowEmpty()) {
            return TYPE_EMPTY;
        }
        // Cannot go out of range here, because getItemCount returns mDatas.size() whenever the
        // placeholder is not shown.
        T item = mDatas.get(position);
        for (int i = 0; i < delegates.size(); i++) {
            if (delegates.get(i).isForViewType(item, position)) {
                return i;
            }
        }
        // Every item must be claimed by some delegate. With no delegates, or none matching, layout
        // fails here.
        throw new IllegalArgumentException("No ItemViewDelegate matches position " + position);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is either TYPE_EMPTY or the delegate index that getItemViewType returned.
        int layoutId = viewType == TYPE_EMPTY ? emptyLayoutId : delegates.get(viewType).getItemViewLayoutId();
        View itemView = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
        // The holder gets the adapter's context, which ViewHolder later passes to Glide, rather
        // than the parent's.
        final ViewHolder holder = new ViewHolder(mContext, itemView);
        if (viewType != TYPE_EMPTY) {
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener != null) {
                        // The position is read at click time, so it stays right after inserts or
                        // removals. It can be NO_POSITION (-1) while the row is being removed.
                        mOnItemClickListener.onItemClick(v, holder, holder.getAdapterPosition());
                    }
                }
            });
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // This is the type assigned when the holder was created, so the placeholder row returns
        // before mDatas.get(position) could fail on the empty list.
        int viewType = holder.getItemViewType();
        if (viewType == TYPE_EMPTY) {
            return;
        }
        delegates.get(viewType).convert(holder, mDatas.get(position), position);
    }

    @Override
    public int getItemCount() {
        // Example: emptyLayoutId set, data loaded and 0 items gives a count of 1, the placeholder.
        return isShowEmpty() ? 1 : mDatas.size();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, RecyclerView.ViewHolder holder, int position);
    }
}
