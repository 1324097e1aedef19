/*
 * Connects each view field of a LivePlayActivity to the layout view with the same id, and later
 * clears those fields. bind finds every id with findRequiredView and casts the view into its
 * field. For the back, herald-share, live-share and gift icons it also adds a
 * DebouncingOnClickListener that passes the click to onViewClicked, where a switch on the view id
 * decides what happens. unbind sets each of the 23 fields back to null.
 */
package com.eb.sixdemon.view.index.live;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.eb.baselibrary.widget.MaxHeightRecyclerView;
import com.eb.baselibrary.widget.RoundAngleImageView;
import com.eb.sixdemon.R;

public class LivePlayActivity$$ViewBinder<T extends LivePlayActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws with the given description as soon as an id is not in the inflated
   * layout. Every id below must therefore exist in activity_live_play, or binding stops at the
   * first one that is missing.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The same View reference is first cast into the field and then given the listener. The field
    // and the click handler therefore always belong to one view.
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    // DebouncingOnClickListener ignores further clicks until its re-enable runs on the main
    // thread. A fast double tap on back, share or gift then reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_day, "field 'tvDay'");
    target.tvDay = finder.castView(view, R.id.tv_day, "field 'tvDay'");
    view = finder.findRequiredView(source, R.id.tv_hour, "field 'tvHour'");
    target.tvHour = finder.castView(view, R.id.tv_hour, "field 'tvHour'");
    view = finder.findRequiredView(source, R.id.tv_minute, "field 'tvMinute'");
    target.tvMinute = finder.castView(view, R.id.tv_minute, "field 'tvMinute'");
    view = finder.findRequiredView(source, R.id.tv_second, "field 'tvSecond'");
    target.tvSecond = finder.castView(view, R.id.tv_second, "field 'tvSecond'");
    // castView casts to the field's declared type, MaxHeightRecyclerView here. The layout must
    // declare a view of that type at recyclerViewChat.
    view = finder.findRequiredView(source, R.id.recyclerViewChat, "field 'recyclerViewChat'");
    target.recyclerViewChat = finder.castView(view, R.id.recyclerViewChat, "field 'recyclerViewChat'");
    view = finder.findRequiredView(source, R.id.ivHeraldShare, "field 'ivHeraldShare' and method 'onViewClicked'");
    target.ivHeraldShare = finder.castView(view, R.id.ivHeraldShare, "field 'ivHeraldShare'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ivLiveShare, "field 'ivLiveShare' and method 'onViewClicked'");
    target.ivLiveShare = finder.castView(view, R.id.ivLiveShare, "field 'ivLiveShare'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ivGift, "field 'ivGift' and method 'onViewClicked'");
    target.ivGift = finder.castView(view, R.id.ivGift, "field 'ivGift'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    // ivAdvCovert is cast to RoundAngleImageView to match its field, in the same way as the chat
    // list.
    view = finder.findRequiredView(source, R.id.ivAdvCovert, "field 'ivAdvCovert'");
    target.ivAdvCovert = finder.castView(view, R.id.ivAdvCovert, "field 'ivAdvCovert'");
    view = finder.findRequiredView(source, R.id.tvAdvTitle, "field 'tvAdvTitle'");
    target.tvAdvTitle = finder.castView(view, R.id.tvAdvTitle, "field 'tvAdvTitle'");
    view = finder.findRequiredView(source, R.id.tvAdvPrice, "field 'tvAdvPrice'");
    target.tvAdvPrice = finder.castView(view, R.id.tvAdvPrice, "field 'tvAdvPrice'");
    view = finder.findRequiredView(source, R.id.llAdv, "field 'llAdv'");
    target.llAdv = finder.castView(view, R.id.llAdv, "field 'llAdv'");
    // et is the chat input; the activity attaches its Enter-key listener to it.
    view = finder.findRequiredView(source, R.id.et, "field 'et'");
    target.et = finder.castView(view, R.id.et, "field 'et'");
    view = finder.findRequiredView(source, R.id.llWatchCount, "field 'llWatchCount'");
    target.llWatchCount = finder.castView(view, R.id.llWatchCount, "field 'llWatchCount'");
    view = finder.findRequiredView(source, R.id.llInput, "field 'llInput'");
    target.llInput = finder.castView(view, R.id.llInput, "field 'llInput'");
    view = finder.findRequiredView(source, R.id.ivCover, "field 'ivCover'");
    target.ivCover = finder.castView(view, R.id.ivCover, "field 'ivCover'");
    view = finder.findRequiredView(source, R.id.tvLiveTitle, "field 'tvLiveTitle'");
    target.tvLiveTitle = finder.castView(view, R.id.tvLiveTitle, "field 'tvLiveTitle'");
    view = finder.findRequiredView(source, R.id.rl_title, "field 'rlTitle'");
    target.rlTitle = finder.castView(view, R.id.rl_title, "field 'rlTitle'");
    view = finder.findRequiredView(source, R.id.ll_gift_parent, "field 'llGiftParent'");
    target.llGiftParent = finder.castView(view, R.id.ll_gift_parent, "field 'llGiftParent'");
    view = finder.findRequiredView(source, R.id.tvWatch, "field 'tvWatch'");
    target.tvWatch = finder.castView(view, R.id.tvWatch, "field 'tvWatch'");
    view = finder.findRequiredView(source, R.id.rlPlay, "field 'rlPlay'");
    target.rlPlay = finder.castView(view, R.id.rlPlay, "field 'rlPlay'");
    view = finder.findRequiredView(source, R.id.llHerald, "field 'llHerald'");
    target.llHerald = finder.castView(view, R.id.llHerald, "field 'llHerald'");
  }

  /**
   * unbind clears only the fields. The click listeners stay on the views, which are released along
   * with the activity's view tree.
   */
  @Override public void unbind(T target) {
    target.ivBack = null;
    target.tvDay = null;
    target.tvHour = null;
    target.tvMinute = null;
    target.tvSecond = null;
    target.recyclerViewChat = null;
    target.ivHeraldShare = null;
    target.ivLiveShare = null;
    target.ivGift = null;
    target.ivAdvCovert = null;
    target.tvAdvTitle = null;
    target.tvAdvPrice = null;
    target.llAdv = null;
    target.et = null;
    target.llWatchCount = null;
    target.llInput = null;
    target.ivCover = null;
    target.tvLiveTitle = null;
    target.rlTitle = null;
    target.llGiftParent = null;
    target.tvWatch = null;
    target.rlPlay = null;
    target.llHerald = null;
  }
}
