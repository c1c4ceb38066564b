/*
 * Binds ReplyMyActivity's four views to its fields by id and clears them again on unbind.
 * findRequiredView fails when an id is missing from the layout, and castView fails when the view
 * has the wrong type.
 */
package com.ai.qibo.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.ai.qibo.R;

public class ReplyMyActivity$$ViewBinder<T extends ReplyMyActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.back, "field 'back'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    view = finder.findRequiredView(source, R.id.title_name, "field 'title_name'");
    target.title_name = finder.castView(view, R.id.title_name, "field 'title_name'");
    view = finder.findRequiredView(source, R.id.tv_no_data, "field 'tv_no_data'");
    target.tv_no_data = finder.castView(view, R.id.tv_no_data, "field 'tv_no_data'");
    view = finder.findRequiredView(source, R.id.lv_reply_my, "field 'lv_reply_my'");
    target.lv_reply_my = finder.castView(view, R.id.lv_reply_my, "field 'lv_reply_my'");
  }

  /**
   * Only the field references are cleared. The views and any listeners set on them are left as
   * they are.
   */
  @Override public void unbind(T target) {
    target.back = null;
    target.title_name = null;
    target.tv_no_data = null;
    target.lv_reply_my = null;
  }
}
