// Stand-in for BannerViewPager 2.x in this project: makes the holder for each page.
package com.zhpan.bannerview.holder;

public interface HolderCreator<VH extends ViewHolder> {
    VH createViewHolder();
}
