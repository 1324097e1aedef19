/*
 * Connects MainActivity's view fields to views in its layout through ButterKnife. bind looks up
 * each id, requires it to exist, casts it to the field's type and assigns it; unbind sets each of
 * those fields back to null. Ids and field names here must match the @Bind annotations in
 * MainActivity, and findRequiredView throws when an id is absent from the layout.
 */
package com.eb.sixdemon.view;

import android.view.View;

import butterknife.ButterKnife;

import com.eb.sixdemon.R;

/**
 * T is MainActivity or a subclass, so one binder serves both.
 */
public class MainActivity$$ViewBinder<T extends MainActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // flContent is declared as a plain View, so it is assigned without castView.
    view = (View) finder.findRequiredView(source, R.id.fl_content, "field 'flContent'");
    target.flContent = view;
    view = (View) finder.findRequiredView(source, R.id.ll_listen, "field 'llListen'");
    // castView checks the found view against the field type and throws with the given description
    // if they do not match.
    target.llListen = (android.widget.LinearLayout) finder.castView(view, R.id.ll_listen, "field 'llListen'");
    view = (View) finder.findRequiredView(source, R.id.tab_listen, "field 'tabListen'");
    target.tabListen = (android.support.design.widget.TabLayout) finder.castView(view, R.id.tab_listen, "field 'tabListen'");
    view = (View) finder.findRequiredView(source, R.id.vp_listen, "field 'vpListen'");
    target.vpListen = (com.eb.baselibrary.widget.XViewPager) finder.castView(view, R.id.vp_listen, "field 'vpListen'");
    view = (View) finder.findRequiredView(source, R.id.rl_player, "field 'rlPlayer'");
    target.rlPlayer = (android.widget.RelativeLayout) finder.castView(view, R.id.rl_player, "field 'rlPlayer'");
    view = (View) finder.findRequiredView(source, R.id.iv_player_cover, "field 'ivPlayerCover'");
    target.ivPlayerCover = (android.widget.ImageView) finder.castView(view, R.id.iv_player_cover, "field 'ivPlayerCover'");
    view = (View) finder.findRequiredView(source, R.id.tv_player_title, "field 'tvPlayerTitle'");
    target.tvPlayerTitle = (android.widget.TextView) finder.castView(view, R.id.tv_player_title, "field 'tvPlayerTitle'");
    view = (View) finder.findRequiredView(source, R.id.tv_player_chapter, "field 'tvPlayerChapter'");
    target.tvPlayerChapter = (android.widget.TextView) finder.castView(view, R.id.tv_player_chapter, "field 'tvPlayerChapter'");
    view = (View) finder.findRequiredView(source, R.id.pb_player, "field 'pbPlayer'");
    target.pbPlayer = (android.widget.ProgressBar) finder.castView(view, R.id.pb_player, "field 'pbPlayer'");
    view = (View) finder.findRequiredView(source, R.id.bnv_main, "field 'bnvMain'");
    target.bnvMain = (android.support.design.widget.BottomNavigationView) finder.castView(view, R.id.bnv_main, "field 'bnvMain'");
  }

  @Override
  public void unbind(T target) {
    // Clears each field bound above; a new @Bind field needs a line in both bind and unbind.
    target.flContent = null;
    target.llListen = null;
    target.tabListen = null;
    target.vpListen = null;
    target.rlPlayer = null;
    target.ivPlayerCover = null;
    target.tvPlayerTitle = null;
    target.tvPlayerChapter = null;
    target.pbPlayer = null;
    target.bnvMain = null;
  }
}
