/*
 * RecyclerView adapter for search results that shows either course rows or live rows. One
 * adapter-wide type picks the layout, not a per-item value. The adapter sizes itself from a list
 * of strings but binds no text from them; it only attaches a click listener that reports the
 * position. Callers switch layouts with setType, which reloads the whole list.
 */
package com.eb.sixdemon.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.eb.baselibrary.adapter.ViewHolder;
import com.eb.sixdemon.R;

import java.util.List;

public class SearchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    private List<String> titles;
    private SearchAdapter.onPositionListener onPositionListener;
    /**
     * Layout selector shared by all rows: 1 inflates course items, 2 inflates live items.
     */
    private int type;

    public SearchAdapter(Context context, List<String> titles) {
        mContext = context;
        this.titles = titles;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder=null;
        //实例化展示的view
        if (type==1){
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_course, parent, false);
            //实例化viewholder
            holder = new VHONE(mContext, v);
        }else if (type==2){
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_live, parent, false);
            //实例化viewholder
            holder = new VHTWO(mContext, v);
        }

        return holder;
    }
    /**
     * A full data-set change makes RecyclerView rebind all rows, and because getItemViewType now
     * returns the new type, they get the new layout.
     */
    public void setType(int type) {
        this.type=type;
        notifyDataSetChanged();

    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        // The listener is read at bind time, so one set after rows are bound takes effect only
        // when those rows are rebound.
        if (onPositionListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Reports the adapter position captured when the row was bound.
                    onPositionListener.onGetPosition(position);
                }
            });
        }

    }

    @Override
    public int getItemCount() {
        // Row count equals the number of strings, whatever the type.
        return titles.size();
    }


    /**
     * Holder for course rows; ButterKnife.bind runs on it, though no bound fields are declared
     * here.
     */
    public static class VHONE extends ViewHolder {
        public VHONE(Context context, View itemView) {
            super(context, itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public static class VHTWO extends ViewHolder {
        public VHTWO(Context context, View itemView) {
            super(context, itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public void setOnPositionListener(SearchAdapter.onPositionListener onPositionListener) {
        this.onPositionListener = onPositionListener;
    }

    /**
     * Returns the same type for every position, so RecyclerView treats all rows as one kind until
     * setType changes it.
     */
    @Override
    public int getItemViewType(int position) {

        return type;
    }

    public interface onPositionListener {
        void onGetPosition(int position);
    }
}
