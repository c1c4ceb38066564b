/*
 * Binds a SendForumsFragment's list view lv_module and its VRefresh refreshLayout by id from the
 * given source, each required. unbind clears both references.
 */
package com.ai.qibo.ui.fragment;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.ai.qibo.R;
import com.ai.qibo.view.VRefresh;

public class SendForumsFragment$$ViewBinder<T extends SendForumsFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_module, "field 'lv_module'");
    target.lv_module = finder.castView(view, R.id.lv_module, "field 'lv_module'");
    // castView casts to the field's type, so the refreshLayout id must be a VRefresh in the
    // layout.
    view = finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.refreshLayout, "field 'refreshLayout'");
  }

  @Override public void unbind(T target) {
    target.lv_module = null;
    target.refreshLayout = null;
  }
}
