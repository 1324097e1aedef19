// Stand-in for BannerViewPager 2.x in this project: names a page's layout and binds one item into it.
package com.zhpan.bannerview.holder;

import android.view.View;

public interface ViewHolder<T> {
    int getLayoutId();

    void onBind(View itemView, T data, int position, int size);
}
