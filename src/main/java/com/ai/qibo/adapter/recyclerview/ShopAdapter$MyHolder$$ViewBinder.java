/*
 * Fills the three annotated view fields of a ShopAdapter.MyHolder from a row view and nulls them
 * on unbind; the holder finds its content, price and sales views itself. The view with id
 * shop_item_view goes into mImageView, and findRequiredView reports the quoted name if that id is
 * missing.
 */
package com.ai.qibo.adapter.recyclerview;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.ai.qibo.R;

public class ShopAdapter$MyHolder$$ViewBinder<T extends ShopAdapter.MyHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.shop_item_view, "field 'mImageView'");
    target.mImageView = finder.castView(view, R.id.shop_item_view, "field 'mImageView'");
    view = finder.findRequiredView(source, R.id.layout_shop_item, "field 'layout_shop_item'");
    target.layout_shop_item = finder.castView(view, R.id.layout_shop_item, "field 'layout_shop_item'");
    view = finder.findRequiredView(source, R.id.check_layout, "field 'check_layout'");
    target.check_layout = finder.castView(view, R.id.check_layout, "field 'check_layout'");
  }

  @Override public void unbind(T target) {
    target.mImageView = null;
    target.layout_shop_item = null;
    target.check_layout = null;
  }
}
