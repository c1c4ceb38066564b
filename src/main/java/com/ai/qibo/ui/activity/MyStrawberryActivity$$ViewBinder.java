/*
 * Assigns MyStrawberryActivity's back, title_name, more and listView fields from views found in
 * the given source. It routes clicks on back and more to the target's OnClick method; unbind
 * clears the same four fields.
 */
package com.ai.qibo.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ai.qibo.R;

public class MyStrawberryActivity$$ViewBinder<T extends MyStrawberryActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with a message naming the field when the id is absent, so the layout
    // must contain all four ids.
    view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'OnClick'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    // DebouncingOnClickListener drops a tap that arrives while an earlier one is still pending, so
    // a fast double tap does not run OnClick twice.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.OnClick(p0);
        }
      });
    target.title_name = finder.castView(finder.findRequiredView(source, R.id.title_name, "field 'title_name'"), R.id.title_name, "field 'title_name'");
    view = finder.findRequiredView(source, R.id.more, "field 'more' and method 'OnClick'");
    target.more = finder.castView(view, R.id.more, "field 'more'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.OnClick(p0);
        }
      });
    target.listView = finder.castView(finder.findRequiredView(source, R.id.listView, "field 'listView'"), R.id.listView, "field 'listView'");
  }

  @Override public void unbind(T target) {
    target.back = null;
    target.title_name = null;
    target.more = null;
    target.listView = null;
  }
}
