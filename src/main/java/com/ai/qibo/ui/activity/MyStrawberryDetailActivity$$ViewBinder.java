/*
 * Assigns MyStrawberryDetailActivity's back, title_name, refreshLayout and list fields from views
 * found in the given source, with no click wiring. unbind sets the same four fields back to null.
 * Each lookup goes through findRequiredView, so a missing id stops binding at once instead of
 * leaving a null field.
 */
package com.ai.qibo.ui.activity;

import butterknife.ButterKnife;

import com.ai.qibo.R;

public class MyStrawberryDetailActivity$$ViewBinder<T extends MyStrawberryDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.back = finder.castView(finder.findRequiredView(source, R.id.back, "field 'back'"), R.id.back, "field 'back'");
    target.title_name = finder.castView(finder.findRequiredView(source, R.id.title_name, "field 'title_name'"), R.id.title_name, "field 'title_name'");
    target.refreshLayout = finder.castView(finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'"), R.id.refreshLayout, "field 'refreshLayout'");
    target.list = finder.castView(finder.findRequiredView(source, R.id.list, "field 'list'"), R.id.list, "field 'list'");
  }

  @Override public void unbind(T target) {
    target.back = null;
    target.title_name = null;
    target.refreshLayout = null;
    target.list = null;
  }
}
