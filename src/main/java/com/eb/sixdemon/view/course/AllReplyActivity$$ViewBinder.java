/*
 * Connects the views of an inflated AllReplyActivity layout to the activity's fields and sends
 * clicks on the like row and the send button to its onViewClicked method. bind finds each view by
 * id in source through the Finder, casts it to the field's type and assigns it. unbind later
 * clears the same twelve fields.
 */
package com.eb.sixdemon.view.course;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.eb.baselibrary.widget.RoundImageView;
import com.eb.sixdemon.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class AllReplyActivity$$ViewBinder<T extends AllReplyActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ivPortrait, "field 'ivPortrait'");
    target.ivPortrait = finder.castView(view, R.id.ivPortrait, "field 'ivPortrait'");
    view = finder.findRequiredView(source, R.id.tvName, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tvName, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tvTime, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.tvTime, "field 'tvTime'");
    view = finder.findRequiredView(source, R.id.tvZanCount, "field 'tvZanCount'");
    target.tvZanCount = finder.castView(view, R.id.tvZanCount, "field 'tvZanCount'");
    view = finder.findRequiredView(source, R.id.ivZan, "field 'ivZan'");
    target.ivZan = finder.castView(view, R.id.ivZan, "field 'ivZan'");
    // This view fills llZan and also gets a click listener, which is why the description names
    // both the field and the method.
    view = finder.findRequiredView(source, R.id.llZan, "field 'llZan' and method 'onViewClicked'");
    target.llZan = finder.castView(view, R.id.llZan, "field 'llZan'");
    // The debouncing listener drops repeated taps that arrive before it re-enables, so a quick
    // double tap on the like row makes one onViewClicked call, not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tvContent, "field 'tvContent'");
    target.tvContent = finder.castView(view, R.id.tvContent, "field 'tvContent'");
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.et, "field 'et'");
    target.et = finder.castView(view, R.id.et, "field 'et'");
    view = finder.findRequiredView(source, R.id.tvSend, "field 'tvSend' and method 'onViewClicked'");
    target.tvSend = finder.castView(view, R.id.tvSend, "field 'tvSend'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.llComment, "field 'llComment'");
    target.llComment = finder.castView(view, R.id.llComment, "field 'llComment'");
    view = finder.findRequiredView(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'");
    target.smartRefreshLayout = finder.castView(view, R.id.smartRefreshLayout, "field 'smartRefreshLayout'");
  }

  @Override
  public void unbind(T target) {
    target.ivPortrait = null;
    target.tvName = null;
    target.tvTime = null;
    target.tvZanCount = null;
    target.ivZan = null;
    target.llZan = null;
    target.tvContent = null;
    target.recyclerView = null;
    target.et = null;
    target.tvSend = null;
    target.llComment = null;
    target.smartRefreshLayout = null;
  }
}
