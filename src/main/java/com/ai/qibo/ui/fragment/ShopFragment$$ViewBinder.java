/*
 * Connects ShopFragment to its inflated layout. bind looks up the refresh layout and list view by
 * id and stores them in the target's fields. It then sends clicks on the go_Nav and layout_search
 * views to the target's single OnClick handler. unbind clears only the two fields and leaves the
 * click listeners on their views.
 */
package com.ai.qibo.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.ai.qibo.R;

public class ShopFragment$$ViewBinder<T extends com.ai.qibo.ui.fragment.ShopFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.refreshLayout, "field 'refreshLayout'");
    view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
    target.listView = finder.castView(view, R.id.listView, "field 'listView'");
    // findRequiredView fails when the id is absent, so the layout must contain go_Nav and
    // layout_search even though no field keeps them.
    view = finder.findRequiredView(source, R.id.go_Nav, "method 'OnClick'");
    // DebouncingOnClickListener drops a further click until the main thread has handled the first,
    // so a fast double tap starts one activity.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View clicked
      ) {
        target.OnClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_search, "method 'OnClick'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View clicked
      ) {
        target.OnClick(clicked);
      }
    });
  }

  @Override public void unbind(T target) {
    target.refreshLayout = null;
    target.listView = null;
  }
}
