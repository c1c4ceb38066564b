/*
 * Connects ShopMallFragment to its inflated layout. bind finds six views by id and stores five of
 * them in the target's fields: the recycler view, the swipe container and three clickable layouts.
 * It attaches debouncing click listeners that forward to the target's handlers. layout_search gets
 * a listener but no field. unbind nulls the five fields.
 */
package com.ai.qibo.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.ai.qibo.R;

public class ShopMallFragment$$ViewBinder<T extends com.ai.qibo.ui.fragment.ShopMallFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.my_recycler_view, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.my_recycler_view, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.swipe_container, "field 'mSwipeContainer'");
    target.mSwipeContainer = finder.castView(view, R.id.swipe_container, "field 'mSwipeContainer'");
    // shop_return_top is both a field and a click source. The one found view is cast into the
    // field and then given the listener that calls setShop_return_top.
    view = finder.findRequiredView(source, R.id.shop_return_top, "field 'shop_return_top' and method 'setShop_return_top'");
    target.shop_return_top = finder.castView(view, R.id.shop_return_top, "field 'shop_return_top'");
    // Each debouncing listener ignores a further click until the main thread has handled the first
    // one.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View clicked
      ) {
        target.setShop_return_top(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.go_Nav, "field 'go_Nav' and method 'go_Nav'");
    target.go_Nav = finder.castView(view, R.id.go_Nav, "field 'go_Nav'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View clicked
      ) {
        target.go_Nav(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_advert, "field 'btn_advert' and method 'btn_advert'");
    target.btn_advert = finder.castView(view, R.id.btn_advert, "field 'btn_advert'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View clicked
      ) {
        target.btn_advert(clicked);
      }
    });
    // layout_search is only a click source. Its listener goes to OnClick, whose switch handles
    // just this id.
    view = finder.findRequiredView(source, R.id.layout_search, "method 'OnClick'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View clicked
      ) {
        target.OnClick(clicked);
      }
    });
  }

  /**
   * Only the fields are cleared, so the fragment drops its view references while the listeners
   * stay on the views.
   */
  @Override public void unbind(T target) {
    target.recyclerView = null;
    target.mSwipeContainer = null;
    target.shop_return_top = null;
    target.go_Nav = null;
    target.btn_advert = null;
  }
}
