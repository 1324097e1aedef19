/*
 * Connects a MyVipActivity's views to its fields and routes its taps. bind looks up each of
 * fourteen ids in source through finder and casts each view into the matching field of target. For
 * the six ids the activity handles in onViewClicked, it also attaches a debouncing listener that
 * forwards the tapped view to that method. unbind clears the same fourteen fields so the activity
 * stops holding its views. Fields read before bind or after unbind are null.
 */
package com.eb.sixdemon.view.personal.activity.myvip;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.eb.baselibrary.widget.RoundImageView;
import com.eb.sixdemon.R;
import com.eb.sixdemon.widget.ScrollWebView;

public class MyVipActivity$$ViewBinder<T extends MyVipActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Reused for each lookup; a listener is attached only to the view just found, right after its
    // field is assigned.
    View view;
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    // DebouncingOnClickListener drops a second tap that arrives before the first has been handled,
    // so a quick double tap on back or a launch button starts one action instead of two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the tapped view itself, so onViewClicked can choose the action by its id; the
        // other five listeners below forward in the same way.
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_recording, "field 'tvRecording' and method 'onViewClicked'");
    target.tvRecording = finder.castView(view, R.id.tv_recording, "field 'tvRecording'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Plain field bindings with no listener; taps on these views are not routed to the activity.
    view = finder.findRequiredView(source, R.id.rl_title, "field 'rlTitle'");
    target.rlTitle = finder.castView(view, R.id.rl_title, "field 'rlTitle'");
    view = finder.findRequiredView(source, R.id.iv_img, "field 'ivImg'");
    target.ivImg = finder.castView(view, R.id.iv_img, "field 'ivImg'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.ll_user, "field 'llUser'");
    target.llUser = finder.castView(view, R.id.ll_user, "field 'llUser'");
    view = finder.findRequiredView(source, R.id.tv_vip_time, "field 'tvVipTime'");
    target.tvVipTime = finder.castView(view, R.id.tv_vip_time, "field 'tvVipTime'");
    view = finder.findRequiredView(source, R.id.tv_open, "field 'tvOpen' and method 'onViewClicked'");
    target.tvOpen = finder.castView(view, R.id.tv_open, "field 'tvOpen'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_fight_vip, "field 'tvFightVip' and method 'onViewClicked'");
    target.tvFightVip = finder.castView(view, R.id.tv_fight_vip, "field 'tvFightVip'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_vip_tag, "field 'ivVipTag'");
    target.ivVipTag = finder.castView(view, R.id.iv_vip_tag, "field 'ivVipTag'");
    view = finder.findRequiredView(source, R.id.ll_bug_vip, "field 'llBugVip' and method 'onViewClicked'");
    target.llBugVip = finder.castView(view, R.id.ll_bug_vip, "field 'llBugVip'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_buy_fight, "field 'llBuyFight' and method 'onViewClicked'");
    target.llBuyFight = finder.castView(view, R.id.ll_buy_fight, "field 'llBuyFight'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_bt, "field 'llBt'");
    target.llBt = finder.castView(view, R.id.ll_bt, "field 'llBt'");
    // The last binding, so if any earlier lookup threw, this field and every field after the
    // failing one stay unset.
    view = finder.findRequiredView(source, R.id.webview, "field 'webview'");
    target.webview = finder.castView(view, R.id.webview, "field 'webview'");
  }

  @Override
  public void unbind(T target) {
    // Releases the same fourteen references bind assigned; the click listeners stay attached to
    // the views themselves.
    target.ivBack = null;
    target.tvRecording = null;
    target.rlTitle = null;
    target.ivImg = null;
    target.tvName = null;
    target.llUser = null;
    target.tvVipTime = null;
    target.tvOpen = null;
    target.tvFightVip = null;
    target.ivVipTag = null;
    target.llBugVip = null;
    target.llBuyFight = null;
    target.llBt = null;
    target.webview = null;
  }
}
