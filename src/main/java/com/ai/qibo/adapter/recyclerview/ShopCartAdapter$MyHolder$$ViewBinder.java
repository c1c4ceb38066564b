/*
 * Connects a cart row holder to its layout. Each field is found by its id under the given source
 * view, cast to the field's type and stored on the holder. Two views also get click listeners: the
 * price label calls shop_price(), and the center area calls layout_shopCart_item_center(v). unbind
 * nulls every stored field; the listeners stay on the views.
 */
package com.ai.qibo.adapter.recyclerview;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ai.qibo.R;

public class ShopCartAdapter$MyHolder$$ViewBinder<T extends ShopCartAdapter.MyHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * The text passed with each lookup names the field or method. It is used in the error that
   * findRequiredView raises when the layout lacks that id, so each id below must exist in the row
   * layout.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.layout_shopCart_item, "field 'layout_shopCart_item'");
    target.layout_shopCart_item = finder.castView(view, R.id.layout_shopCart_item, "field 'layout_shopCart_item'");
    view = finder.findRequiredView(source, R.id.chose, "field 'chose'");
    target.chose = finder.castView(view, R.id.chose, "field 'chose'");
    view = finder.findRequiredView(source, R.id.iv_chose, "field 'iv_chose'");
    target.iv_chose = finder.castView(view, R.id.iv_chose, "field 'iv_chose'");
    view = finder.findRequiredView(source, R.id.shop_icon, "field 'shop_icon'");
    target.shop_icon = finder.castView(view, R.id.shop_icon, "field 'shop_icon'");
    view = finder.findRequiredView(source, R.id.shop_name, "field 'shop_name'");
    target.shop_name = finder.castView(view, R.id.shop_name, "field 'shop_name'");
    view = finder.findRequiredView(source, R.id.shop_count, "field 'shop_count'");
    target.shop_count = finder.castView(view, R.id.shop_count, "field 'shop_count'");
    // This view is both a stored field and a click target, so the description names both uses.
    view = finder.findRequiredView(source, R.id.shop_price, "field 'shop_price' and method 'shop_price'");
    target.shop_price = finder.castView(view, R.id.shop_price, "field 'shop_price'");
    // The debouncing listener ignores repeated clicks until the current one has been handled, so a
    // quick double tap calls shop_price() once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v
      ) {
        target.shop_price();
      }
    });
    view = finder.findRequiredView(source, R.id.shop_meas, "field 'shop_meas'");
    target.shop_meas = finder.castView(view, R.id.shop_meas, "field 'shop_meas'");
    view = finder.findRequiredView(source, R.id.shop_delete, "field 'shop_delete'");
    target.shop_delete = finder.castView(view, R.id.shop_delete, "field 'shop_delete'");
    view = finder.findRequiredView(source, R.id.shop_chose_reduce, "field 'shop_chose_reduce'");
    target.shop_chose_reduce = finder.castView(view, R.id.shop_chose_reduce, "field 'shop_chose_reduce'");
    view = finder.findRequiredView(source, R.id.shop_chose_add, "field 'shop_chose_add'");
    target.shop_chose_add = finder.castView(view, R.id.shop_chose_add, "field 'shop_chose_add'");
    // Bound only as a method target: the view is not stored on the holder, so unbind has nothing
    // to clear for it.
    view = finder.findRequiredView(source, R.id.layout_shopCart_item_center, "method 'layout_shopCart_item_center'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v
      ) {
        target.layout_shopCart_item_center(v);
      }
    });
  }

  /**
   * Releases the view references held by the holder, in the same set of fields that bind assigned.
   */
  @Override public void unbind(T target) {
    target.layout_shopCart_item = null;
    target.chose = null;
    target.iv_chose = null;
    target.shop_icon = null;
    target.shop_name = null;
    target.shop_count = null;
    target.shop_price = null;
    target.shop_meas = null;
    target.shop_delete = null;
    target.shop_chose_reduce = null;
    target.shop_chose_add = null;
  }
}
