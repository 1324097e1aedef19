/*
 * Binds home-page banner data into a banner from the bannerview library, acting as both the holder
 * and its own factory. Each item loads its carousel image into a rounded image view.
 */
package com.eb.sixdemon.adapter;

import android.content.Context;
import android.view.View;

import com.eb.baselibrary.util.ImageUtil;
import com.eb.baselibrary.widget.RoundImageView;
import com.eb.sixdemon.R;
import com.eb.sixdemon.bean.HomeBannerBean;
import com.eb.sixdemon.network.Url;
import com.zhpan.bannerview.holder.HolderCreator;
import com.zhpan.bannerview.holder.ViewHolder;

public class BannerViewHolder implements ViewHolder<HomeBannerBean.DataBean>, HolderCreator<BannerViewHolder> {
    private final Context mContext;

    public BannerViewHolder(Context context) {
        mContext = context;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_banner;
    }

    @Override
    public void onBind(View itemView, HomeBannerBean.DataBean data, int position, int size) {
        RoundImageView imageView = itemView.findViewById(R.id.banner_image);
        // A path that does not begin with "http" is treated as relative and prefixed with
        // Url.baseUrl; for example, "/img/a.png" becomes baseUrl + "/img/a.png".
        ImageUtil.setBanner(mContext,data.getCarouselImg().startsWith("http") ? data.getCarouselImg() : Url.baseUrl+data.getCarouselImg(),imageView);
    }

    @Override
    public BannerViewHolder createViewHolder() {
        // Returns this same object for every holder the banner requests, so all pages share one
        // instance and its context.
        return this;
    }
}
