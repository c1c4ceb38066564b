/*
 * Wires CouponActivity's views for Butter Knife. bind looks up each id in source, casts the view
 * into the matching target field, and sends clicks on back, btn and none_btn through a debouncing
 * listener to target.OnClick. unbind clears the fields again. findRequiredView fails with the
 * given description if the layout lacks an id, so the layout ids must stay in step with the @Bind
 * and @OnClick annotations in CouponActivity.
 */
package com.ai.qibo.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ai.qibo.R;
import com.ai.qibo.view.VRefresh;

public class CouponActivity$$ViewBinder<T extends CouponActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'OnClick'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    // DebouncingOnClickListener ignores rapid repeat clicks, so one tap reaches OnClick once. The
    // same pattern is used for btn and none_btn.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.title_name, "field 'title_name'");
    target.title_name = finder.castView(view, R.id.title_name, "field 'title_name'");
    view = finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.refreshLayout, "field 'refreshLayout'");
    view = finder.findRequiredView(source, R.id.list, "field 'list'");
    target.list = finder.castView(view, R.id.list, "field 'list'");
    view = finder.findRequiredView(source, R.id.btn, "field 'btn' and method 'OnClick'");
    target.btn = finder.castView(view, R.id.btn, "field 'btn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_none, "field 'layout_none'");
    target.layout_none = finder.castView(view, R.id.layout_none, "field 'layout_none'");
    view = finder.findRequiredView(source, R.id.error_msg, "field 'error_msg'");
    target.error_msg = finder.castView(view, R.id.error_msg, "field 'error_msg'");
    // none_btn has no field in CouponActivity and is bound only for its click, so unbind has
    // nothing to clear for it.
    view = finder.findRequiredView(source, R.id.none_btn, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  /**
   * Only the fields are nulled; the listeners set in bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.back = null;
    target.title_name = null;
    target.refreshLayout = null;
    target.list = null;
    target.btn = null;
    target.layout_none = null;
    target.error_msg = null;
  }
}
