/*
 * Finds the back button, title, refresh layout, list and empty-text views of LookMeActivity and
 * stores each one in its field. Back clicks are routed through a debounced listener to OnClick.
 * unbind sets all five fields to null. findRequiredView fails with the given description when an
 * id is missing from the layout.
 */
package com.ai.qibo.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ai.qibo.R;

public class LookMeActivity$$ViewBinder<T extends LookMeActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'OnClick'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.title_name, "field 'title_name'");
    target.title_name = finder.castView(view, R.id.title_name, "field 'title_name'");
    // castView assigns the found view to a VRefresh field, so the view under this id must be a
    // VRefresh.
    view = finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.refreshLayout, "field 'refreshLayout'");
    view = finder.findRequiredView(source, R.id.list, "field 'list'");
    target.list = finder.castView(view, R.id.list, "field 'list'");
    view = finder.findRequiredView(source, R.id.none_text, "field 'none_text'");
    target.none_text = finder.castView(view, R.id.none_text, "field 'none_text'");
  }

  @Override
  public void unbind(T target) {
    target.back = null;
    target.title_name = null;
    target.refreshLayout = null;
    target.list = null;
    target.none_text = null;
  }
}
