/*
 * ButterKnife view binder for SelectVipMoneyAdapter's row holder. bind looks up five required
 * child views by id in the row and assigns them to the holder's fields. unbind clears the same
 * fields. ButterKnife.bind in the holder's constructor locates this class by its name.
 */
package com.eb.sixdemon.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.eb.sixdemon.R;

public class SelectVipMoneyAdapter$VH$$ViewBinder<T extends SelectVipMoneyAdapter.VH> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the quoted field name in its message when the id is absent
        // from the layout. castView then converts the found view to the field's type.
        view = finder.findRequiredView(source, R.id.ll_select_bg, "field 'llSelectBg'");
        target.llSelectBg = finder.castView(view, R.id.ll_select_bg, "field 'llSelectBg'");
        view = finder.findRequiredView(source, R.id.tv_select_title, "field 'tvSelectTitle'");
        target.tvSelectTitle = finder.castView(view, R.id.tv_select_title, "field 'tvSelectTitle'");
        view = finder.findRequiredView(source, R.id.tv_select_bottom, "field 'tvSelectBottom'");
        target.tvSelectBottom = finder.castView(view, R.id.tv_select_bottom, "field 'tvSelectBottom'");
        view = finder.findRequiredView(source, R.id.tv_vip_money, "field 'tvVipMoney'");
        target.tvVipMoney = finder.castView(view, R.id.tv_vip_money, "field 'tvVipMoney'");
        view = finder.findRequiredView(source, R.id.iv_state, "field 'ivState'");
        target.ivState = finder.castView(view, R.id.iv_state, "field 'ivState'");
    }

    @Override
    public void unbind(T target) {
        // Nulls every reference so the holder no longer keeps the row's views.
        target.llSelectBg = null;
        target.tvSelectTitle = null;
        target.tvSelectBottom = null;
        target.tvVipMoney = null;
        target.ivState = null;
    }
}
