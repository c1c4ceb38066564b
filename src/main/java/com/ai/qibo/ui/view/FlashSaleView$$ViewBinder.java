/*
 * Finds the seven views FlashSaleView needs by id, casts them into its fields, and routes clicks
 * on the refresh button to its OnClick method. A missing id fails with the quoted field or method
 * name. unbind clears the seven fields but leaves the button's click listener in place.
 */
package com.ai.qibo.ui.view;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ai.qibo.R;

public class FlashSaleView$$ViewBinder<T extends FlashSaleView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.refreshLayout, "field 'refreshLayout'");
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recycler_view, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.layout_no_something, "field 'layout_no_something'");
    target.layout_no_something = finder.castView(view, R.id.layout_no_something, "field 'layout_no_something'");
    view = finder.findRequiredView(source, R.id.layout_none, "field 'layout_none'");
    target.layout_none = finder.castView(view, R.id.layout_none, "field 'layout_none'");
    view = finder.findRequiredView(source, R.id.ac_name, "field 'ac_name'");
    target.ac_name = finder.castView(view, R.id.ac_name, "field 'ac_name'");
    view = finder.findRequiredView(source, R.id.tv_state, "field 'tv_state'");
    target.tv_state = finder.castView(view, R.id.tv_state, "field 'tv_state'");
    view = finder.findRequiredView(source, R.id.downTimer, "field 'downTimer'");
    target.downTimer = finder.castView(view, R.id.downTimer, "field 'downTimer'");
    // Only a listener is attached here; the button itself is not stored on the target.
    view = finder.findRequiredView(source, R.id.btn_refresh, "method 'OnClick'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.OnClick(view);
      }
    });
  }

  @Override public void unbind(T target) {
    target.refreshLayout = null;
    target.recyclerView = null;
    target.layout_no_something = null;
    target.layout_none = null;
    target.ac_name = null;
    target.tv_state = null;
    target.downTimer = null;
  }
}
