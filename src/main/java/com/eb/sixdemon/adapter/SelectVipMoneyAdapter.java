/*
 * RecyclerView adapter for a list of membership price options, where each row shows a name and an
 * amount. At most one row is marked selected. The caller sets it through setSelectPosition, which
 * redraws all rows, and reads it back with getSelectPosition. The first and last rows carry badge
 * images. Clicks only pass the position to the listener, so the caller decides whether to call
 * setSelectPosition.
 */
package com.eb.sixdemon.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.eb.baselibrary.adapter.ViewHolder;
import com.eb.baselibrary.util.TextMyUtils;
import com.eb.sixdemon.R;
import com.eb.sixdemon.bean.GroupBookingBean;

import java.util.List;

public class SelectVipMoneyAdapter extends RecyclerView.Adapter<SelectVipMoneyAdapter.VH> {
    private Context mContext;
    private List<GroupBookingBean> titles;
    private SelectVipMoneyAdapter.onPositionListener onPositionListener;
    /**
     * -1 means nothing is selected, since no row has that position.
     */
    private int selectPosition = -1;

    public SelectVipMoneyAdapter(Context context, List<GroupBookingBean> titles) {
        mContext = context;
        this.titles = titles;
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        //实例化展示的view
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_vip_select_money, parent, false);
        //实例化viewholder
        VH holder = new VH(mContext, v);
        return holder;
    }

    /**
     * Stores the index and rebinds every row, so the old selection loses its highlight and the new
     * one gains it.
     */
    public void setSelectPosition(int selectPosition) {
        this.selectPosition = selectPosition;
        notifyDataSetChanged();
    }
    public int getSelectPosition(){
        return selectPosition;
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        // Applies the custom font to the price text on every bind, including recycled rows.
        TextMyUtils.changeFont(mContext, holder.tvVipMoney);
        // The selected row gets the highlighted background and red title and subtitle. Every other
        // row is reset to the default look, which matters because recycled views keep the last
        // colours set on them.
        if (position == selectPosition) {
            holder.llSelectBg.setBackgroundResource(R.drawable.bg_vip_money_select);
            holder.tvSelectBottom.setTextColor(Color.parseColor("#F83A20"));
            holder.tvSelectTitle.setTextColor(Color.parseColor("#F83A20"));

        } else {
            holder.llSelectBg.setBackgroundResource(R.drawable.bg_vip_money_default);
            holder.tvSelectBottom.setTextColor(Color.parseColor("#cccccc"));
            holder.tvSelectTitle.setTextColor(Color.parseColor("#333333"));
        }
        // Badge choice: position 0 gets one image, the last position gets another, and all others
        // hide the badge. With a single row, position 0 is also the last and takes the first
        // branch.
        if (position==0){
            holder.ivState.setImageResource(R.drawable.pt_huobao);
            holder.ivState.setVisibility(View.VISIBLE);
        }else if (position==titles.size()-1){
            holder.ivState.setImageResource(R.drawable.pt_tuijian);
            holder.ivState.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the badge's space, so the rows' layouts stay
            // aligned.
            holder.ivState.setVisibility(View.INVISIBLE);

        }
        holder.tvSelectTitle.setText(titles.get(position).getName());
        // The amount is shown after a currency sign; for example, an amount of 98 shows "￥98".
        holder.tvVipMoney.setText("￥"+titles.get(position).getAmount());
        // A click listener is attached only while a position listener exists, so rows bound before
        // setOnPositionListener get none until they are rebound.
        if (onPositionListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onPositionListener.onGetPosition(position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return titles.size();
    }


    /**
     * The fields are package-private so the binder class in the same package can assign them.
     */
    public static class VH extends ViewHolder {
        @Bind({R.id.ll_select_bg})
        LinearLayout llSelectBg;
        @Bind({R.id.tv_select_title})
        TextView tvSelectTitle;
        @Bind({R.id.tv_select_bottom})
        TextView tvSelectBottom;
        @Bind({R.id.tv_vip_money})
        TextView tvVipMoney;
        @Bind({R.id.iv_state})
        ImageView ivState;
        public VH(Context context, View itemView) {
            super(context, itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public void setOnPositionListener(SelectVipMoneyAdapter.onPositionListener onPositionListener) {
        this.onPositionListener = onPositionListener;
    }


    public interface onPositionListener {
        void onGetPosition(int position);
    }
}
