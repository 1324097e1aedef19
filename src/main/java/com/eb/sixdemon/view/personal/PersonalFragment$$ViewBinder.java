/*
 * Looks up each widget of a PersonalFragment's layout by resource id, stores it in the matching
 * field of the fragment, and attaches click handling to most of them. bind must run first, once
 * the layout exists; it fills every field in a fixed order, and each click listener calls back
 * into the target. Almost every clickable view funnels into the single onViewClicked(View), so the
 * fragment tells clicks apart by the view it receives. unbind later clears the same set of fields
 * so the fragment stops referencing the released widgets.
 */
package com.eb.sixdemon.view.personal;

import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.eb.baselibrary.widget.RoundImageView;
import com.eb.sixdemon.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Because the type parameter is bounded by PersonalFragment, bind and unbind assign the fragment's
 * fields directly; those fields must stay visible to this class from the same package, so making
 * one private would stop this from compiling.
 */
public class PersonalFragment$$ViewBinder<T extends com.eb.sixdemon.view.personal.PersonalFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local variable is reused for every lookup; each block overwrites it, so a listener must
    // capture target rather than this variable.
    View view;
    // findRequiredView fails when the id is absent from source, instead of returning null; the
    // quoted description names the field and methods so the failure message says which binding
    // broke.
    view = (View) finder.findRequiredView(source, R.id.ivNotification, "field 'ivNotification' and method 'onViewClicked'");
    // castView converts the found view to the field's type, and the same description text labels
    // the error if the layout holds a different widget class under this id.
    target.ivNotification = (ImageView) finder.castView(view, R.id.ivNotification, "field 'ivNotification'");
    // DebouncingOnClickListener drops extra clicks that arrive before it re-enables itself, so a
    // quick double tap reaches the fragment once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The tapped view is passed on unchanged, so onViewClicked can switch on its id to pick
        // the action for the notification icon here and for the other views below.
        target.onViewClicked(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.ivSetting, "field 'ivSetting' and method 'onViewClicked'");
    target.ivSetting = (ImageView) finder.castView(view, R.id.ivSetting, "field 'ivSetting'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The VIP badge image is only stored for display updates; it gets no listener, so taps on it
    // reach nothing here.
    view = (View) finder.findRequiredView(source, R.id.iv_vip_img, "field 'ivVipImg'");
    target.ivVipImg = (ImageView) finder.castView(view, R.id.iv_vip_img, "field 'ivVipImg'");
    view = (View) finder.findRequiredView(source, R.id.ivPortrait, "field 'ivPortrait' and method 'onViewClicked'");
    target.ivPortrait = (RoundImageView) finder.castView(view, R.id.ivPortrait, "field 'ivPortrait'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Two handlers are bound to the login text, which is why its description lists both click and
    // onViewClicked.
    view = (View) finder.findRequiredView(source, R.id.tvLogin, "field 'tvLogin', method 'click', and method 'onViewClicked'");
    target.tvLogin = (TextView) finder.castView(view, R.id.tvLogin, "field 'tvLogin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // click runs before onViewClicked on the same tap, so anything click changes is already in
        // place when onViewClicked runs.
        target.click(p0);
        target.onViewClicked(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.tvName, "field 'tvName' and method 'onViewClicked'");
    target.tvName = (TextView) finder.castView(view, R.id.tvName, "field 'tvName'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.llPersonalInfo, "field 'llPersonalInfo' and method 'onViewClicked'");
    target.llPersonalInfo = (LinearLayout) finder.castView(view, R.id.llPersonalInfo, "field 'llPersonalInfo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.clInformation, "field 'clInformation' and method 'onViewClicked'");
    target.clInformation = (ConstraintLayout) finder.castView(view, R.id.clInformation, "field 'clInformation'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.clMyInCome, "field 'clMyInCome' and method 'onViewClicked'");
    target.clMyInCome = (ConstraintLayout) finder.castView(view, R.id.clMyInCome, "field 'clMyInCome'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.viewMyOffer, "field 'viewMyOffer' and method 'onViewClicked'");
    // No cast is needed because the field is a plain View, the type findRequiredView already
    // returns.
    target.viewMyOffer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.clMyOffer, "field 'clMyOffer' and method 'onViewClicked'");
    target.clMyOffer = (ConstraintLayout) finder.castView(view, R.id.clMyOffer, "field 'clMyOffer'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.viewMyExperienceLine, "field 'viewMyExperienceLine' and method 'onViewClicked'");
    // Like viewMyOffer, this separator is a plain View field, yet it still forwards taps to
    // onViewClicked with its own id.
    target.viewMyExperienceLine = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.clMyExperience, "field 'clMyExperience' and method 'onViewClicked'");
    target.clMyExperience = (ConstraintLayout) finder.castView(view, R.id.clMyExperience, "field 'clMyExperience'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.clConsumeLog, "field 'clConsumeLog' and method 'onViewClicked'");
    target.clConsumeLog = (ConstraintLayout) finder.castView(view, R.id.clConsumeLog, "field 'clConsumeLog'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.clMyPin, "field 'clMyPin' and method 'onViewClicked'");
    target.clMyPin = (ConstraintLayout) finder.castView(view, R.id.clMyPin, "field 'clMyPin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.clMyBonus, "field 'clMyBonus' and method 'onViewClicked'");
    target.clMyBonus = (ConstraintLayout) finder.castView(view, R.id.clMyBonus, "field 'clMyBonus'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.clMyDistribution, "field 'clMyDistribution' and method 'onViewClicked'");
    target.clMyDistribution = (ConstraintLayout) finder.castView(view, R.id.clMyDistribution, "field 'clMyDistribution'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The refresh container is stored without a click listener; any refresh behaviour has to be
    // set up on it by the fragment after binding.
    view = (View) finder.findRequiredView(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'");
    target.smartRefreshLayout = (SmartRefreshLayout) finder.castView(view, R.id.smartRefreshLayout, "field 'smartRefreshLayout'");
    // This text view and the two after it are bound for display only: they get no listener, so
    // their ids never reach onViewClicked.
    view = (View) finder.findRequiredView(source, R.id.tv_reward_num, "field 'tvRewardNum'");
    target.tvRewardNum = (TextView) finder.castView(view, R.id.tv_reward_num, "field 'tvRewardNum'");
    view = (View) finder.findRequiredView(source, R.id.tv_experience_num, "field 'tvExperienceNum'");
    target.tvExperienceNum = (TextView) finder.castView(view, R.id.tv_experience_num, "field 'tvExperienceNum'");
    view = (View) finder.findRequiredView(source, R.id.tv_circle, "field 'tvCircle'");
    target.tvCircle = (TextView) finder.castView(view, R.id.tv_circle, "field 'tvCircle'");
    // Unlike the VIP badge image above, the open-VIP image is clickable and shares the common
    // onViewClicked handler.
    view = (View) finder.findRequiredView(source, R.id.iv_open_vip, "field 'ivOpenVip' and method 'onViewClicked'");
    target.ivOpenVip = (ImageView) finder.castView(view, R.id.iv_open_vip, "field 'ivOpenVip'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.cl_reply, "field 'clReply' and method 'onViewClicked'");
    target.clReply = (ConstraintLayout) finder.castView(view, R.id.cl_reply, "field 'clReply'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The loading container is bound last and without a listener; if its id is missing, bind fails
    // here after all the earlier fields were already assigned.
    view = (View) finder.findRequiredView(source, R.id.loadingLayout, "field 'loadingLayout'");
    target.loadingLayout = (LinearLayout) finder.castView(view, R.id.loadingLayout, "field 'loadingLayout'");
  }

  @Override
  public void unbind(T target) {
    // The fields are cleared in the same order bind filled them, which makes it easy to confirm
    // that each bound field is released exactly once.
    target.ivNotification = null;
    target.ivSetting = null;
    target.ivVipImg = null;
    target.ivPortrait = null;
    target.tvLogin = null;
    target.tvName = null;
    target.llPersonalInfo = null;
    target.clInformation = null;
    target.clMyInCome = null;
    target.viewMyOffer = null;
    target.clMyOffer = null;
    target.viewMyExperienceLine = null;
    target.clMyExperience = null;
    target.clConsumeLog = null;
    target.clMyPin = null;
    target.clMyBonus = null;
    target.clMyDistribution = null;
    target.smartRefreshLayout = null;
    target.tvRewardNum = null;
    target.tvExperienceNum = null;
    target.tvCircle = null;
    target.ivOpenVip = null;
    target.clReply = null;
    target.loadingLayout = null;
  }
}
