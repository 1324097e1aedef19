/*
 * Binds LoginActivity's eight view fields to the views found under their resource ids, and
 * attaches debounced click handlers that forward to four of its methods. unbind later clears those
 * same fields. bind must run after the activity's layout is set, because every lookup is required.
 */
package com.eb.sixdemon.view.login;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.eb.sixdemon.R;

/**
 * The type bound T lets bind and unbind write the activity's package-private fields directly, with
 * no reflection.
 */
public class LoginActivity$$ViewBinder<T extends com.eb.sixdemon.view.login.LoginActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is absent from the source.
    // castView then casts the view to the field's declared type.
    view = finder.findRequiredView(source, R.id.et_login_phone, "field 'etLoginPhone'");
    target.etLoginPhone = finder.castView(view, R.id.et_login_phone, "field 'etLoginPhone'");
    view = finder.findRequiredView(source, R.id.et_login_code, "field 'etLoginCode'");
    target.etLoginCode = finder.castView(view, R.id.et_login_code, "field 'etLoginCode'");
    // The description names both the field and the method because this view gets a field and a
    // click handler.
    view = finder.findRequiredView(source, R.id.bt_get_code, "field 'btGetCode' and method 'getLoginCode'");
    target.btGetCode = finder.castView(view, R.id.bt_get_code, "field 'btGetCode'");
    // The listener captures target, not view, so reassigning view for the next lookup does not
    // affect it. DebouncingOnClickListener drops rapid repeat clicks before doClick runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.getLoginCode();
      }
    });
    view = finder.findRequiredView(source, R.id.check_rule, "field 'checkRule'");
    target.checkRule = finder.castView(view, R.id.check_rule, "field 'checkRule'");
    view = finder.findRequiredView(source, R.id.tv_login_rule, "field 'tvLoginRule' and method 'openRule'");
    target.tvLoginRule = finder.castView(view, R.id.tv_login_rule, "field 'tvLoginRule'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.openRule();
      }
    });
    view = finder.findRequiredView(source, R.id.bt_login, "field 'btLogin' and method 'onViewClicked'");
    target.btLogin = finder.castView(view, R.id.bt_login, "field 'btLogin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.onViewClicked();
      }
    });
    // The image's click calls the method orderLogin, which shares its name with the layout field
    // bound just below.
    view = finder.findRequiredView(source, R.id.iv_wechat, "field 'ivWechat' and method 'orderLogin'");
    target.ivWechat = finder.castView(view, R.id.iv_wechat, "field 'ivWechat'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.orderLogin();
      }
    });
    // The orderLogin layout is bound as a field only and gets no click handler.
    view = finder.findRequiredView(source, R.id.order_login, "field 'orderLogin'");
    target.orderLogin = finder.castView(view, R.id.order_login, "field 'orderLogin'");
  }

  /**
   * Only the field references are cleared. The click listeners stay attached to the views
   * themselves.
   */
  @Override
  public void unbind(T target) {
    target.etLoginPhone = null;
    target.etLoginCode = null;
    target.btGetCode = null;
    target.checkRule = null;
    target.tvLoginRule = null;
    target.btLogin = null;
    target.ivWechat = null;
    target.orderLogin = null;
  }
}
