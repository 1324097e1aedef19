/*
 * Binds the course detail screen's views to a CourseDetailActivity. bind finds each required view
 * in the source by its resource id, casts it and stores it in the matching field of the target. It
 * also routes clicks on the send button to target.onViewClicked through a debouncing listener.
 * unbind sets the same fields back to null, so the fields can only be read between a bind and the
 * next unbind.
 */
package com.eb.sixdemon.view.course;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.eb.sixdemon.R;
import com.flyco.tablayout.SlidingTabLayout;

public class CourseDetailActivity$$ViewBinder<T extends CourseDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local holds each view between lookup and cast. The description string names the field,
    // so findRequiredView can say which field's id is missing from the layout.
    View view;
    view = finder.findRequiredView(source, R.id.iv_img, "field 'ivImg'");
    target.ivImg = finder.castView(view, R.id.iv_img, "field 'ivImg'");
    view = finder.findRequiredView(source, R.id.tv_course_title, "field 'tvCourseTitle'");
    target.tvCourseTitle = finder.castView(view, R.id.tv_course_title, "field 'tvCourseTitle'");
    view = finder.findRequiredView(source, R.id.tv_author, "field 'tvAuthor'");
    target.tvAuthor = finder.castView(view, R.id.tv_author, "field 'tvAuthor'");
    view = finder.findRequiredView(source, R.id.tv_type, "field 'tvType'");
    target.tvType = finder.castView(view, R.id.tv_type, "field 'tvType'");
    view = finder.findRequiredView(source, R.id.tv_introduction, "field 'tvIntroduction'");
    target.tvIntroduction = finder.castView(view, R.id.tv_introduction, "field 'tvIntroduction'");
    view = finder.findRequiredView(source, R.id.tv_ply_num, "field 'tvPlyNum'");
    target.tvPlyNum = finder.castView(view, R.id.tv_ply_num, "field 'tvPlyNum'");
    view = finder.findRequiredView(source, R.id.tv_ply_num_tag, "field 'tvPlyNumTag'");
    target.tvPlyNumTag = finder.castView(view, R.id.tv_ply_num_tag, "field 'tvPlyNumTag'");
    view = finder.findRequiredView(source, R.id.tv_favorite_num, "field 'tvFavoriteNum'");
    target.tvFavoriteNum = finder.castView(view, R.id.tv_favorite_num, "field 'tvFavoriteNum'");
    view = finder.findRequiredView(source, R.id.tv_favorite_num_tag, "field 'tvFavoriteNumTag'");
    target.tvFavoriteNumTag = finder.castView(view, R.id.tv_favorite_num_tag, "field 'tvFavoriteNumTag'");
    view = finder.findRequiredView(source, R.id.sl_tab, "field 'slTab'");
    target.slTab = finder.castView(view, R.id.sl_tab, "field 'slTab'");
    view = finder.findRequiredView(source, R.id.vp_course, "field 'vpCourse'");
    target.vpCourse = finder.castView(view, R.id.vp_course, "field 'vpCourse'");
    view = finder.findRequiredView(source, R.id.et, "field 'et'");
    target.et = finder.castView(view, R.id.et, "field 'et'");
    // tvSend is the only view that both fills a field and gets a click handler, so its lookup
    // description names both the field and onViewClicked.
    view = finder.findRequiredView(source, R.id.tvSend, "field 'tvSend' and method 'onViewClicked'");
    target.tvSend = finder.castView(view, R.id.tvSend, "field 'tvSend'");
    // DebouncingOnClickListener filters rapid repeat clicks, so a quick double tap reaches
    // onViewClicked once. The activity's Enter-key handler also reaches this listener, because it
    // calls tvSend.performClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.llComment, "field 'llComment'");
    target.llComment = finder.castView(view, R.id.llComment, "field 'llComment'");
  }

  /**
   * Nulls all 14 fields assigned in bind, in the same order. A field added to bind needs a
   * matching line here, or the view reference outlives the unbind.
   */
  @Override
  public void unbind(T target) {
    target.ivImg = null;
    target.tvCourseTitle = null;
    target.tvAuthor = null;
    target.tvType = null;
    target.tvIntroduction = null;
    target.tvPlyNum = null;
    target.tvPlyNumTag = null;
    target.tvFavoriteNum = null;
    target.tvFavoriteNumTag = null;
    target.slTab = null;
    target.vpCourse = null;
    target.et = null;
    target.tvSend = null;
    target.llComment = null;
  }
}
