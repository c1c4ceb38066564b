/*
 * Binds the required view with id layout into a ShopCartFragment's layout field from the given
 * source. unbind nulls that field, and ShopCartFragment.onDestroyView triggers it.
 */
package com.ai.qibo.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.ai.qibo.R;

public class ShopCartFragment$$ViewBinder<T extends ShopCartFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.layout, "field 'layout'");
    target.layout = finder.castView(view, R.id.layout, "field 'layout'");
  }

  @Override public void unbind(T target) {
    target.layout = null;
  }
}
