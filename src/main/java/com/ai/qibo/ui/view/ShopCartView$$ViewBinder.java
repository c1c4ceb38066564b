/*
 * Connects a ShopCartView to the views in its layout. bind looks up each id in the source, casts
 * the view into the matching field of the target, and attaches click handlers that forward to the
 * target's methods. unbind nulls the same ten fields, so the target no longer holds those views.
 * bind must run before any of these fields are read; ShopCartView's constructor triggers it
 * through ButterKnife.bind right after inflating its layout.
 */
package com.ai.qibo.ui.view;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ai.qibo.R;

public class ShopCartView$$ViewBinder<T extends ShopCartView> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup here is required: if an id is absent from the source, findRequiredView fails with
   * the quoted description, so a layout missing any one of these views stops binding. Each view is
   * looked up once and then reused for both the field cast and its listener.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.layout_none, "field 'layout_none'");
    target.layout_none = finder.castView(view, R.id.layout_none, "field 'layout_none'");
    view = finder.findRequiredView(source, R.id.shop_none_img, "field 'shop_none_img'");
    target.shop_none_img = finder.castView(view, R.id.shop_none_img, "field 'shop_none_img'");
    view = finder.findRequiredView(source, R.id.shop_none_text, "field 'shop_none_text' and method 'goto_shop_mall'");
    target.shop_none_text = finder.castView(view, R.id.shop_none_text, "field 'shop_none_text'");
    // The debouncing listener ignores further clicks until the current one has been dispatched, so
    // a quick double tap runs goto_shop_mall once. The empty-state text and the shop_cart_btn
    // below share this same handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.goto_shop_mall(v);
      }
    });
    view = finder.findRequiredView(source, R.id.shop_cart_btn, "field 'shop_cart_btn' and method 'goto_shop_mall'");
    target.shop_cart_btn = finder.castView(view, R.id.shop_cart_btn, "field 'shop_cart_btn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.goto_shop_mall(v);
      }
    });
    view = finder.findRequiredView(source, R.id.my_recycler_view, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.my_recycler_view, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.swipe_container, "field 'mSwipeContainer'");
    target.mSwipeContainer = finder.castView(view, R.id.swipe_container, "field 'mSwipeContainer'");
    view = finder.findRequiredView(source, R.id.order_bottom_layout, "field 'order_bottom_layout' and method 'order_bottom_layout'");
    target.order_bottom_layout = finder.castView(view, R.id.order_bottom_layout, "field 'order_bottom_layout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.order_bottom_layout(v);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_chose, "field 'iv_chose' and method 'iv_chose'");
    target.iv_chose = finder.castView(view, R.id.iv_chose, "field 'iv_chose'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        // iv_chose takes no View argument, so the clicked view is not passed on here, unlike the
        // other handlers.
        target.iv_chose();
      }
    });
    view = finder.findRequiredView(source, R.id.shopTotal, "field 'shopTotal'");
    target.shopTotal = finder.castView(view, R.id.shopTotal, "field 'shopTotal'");
    view = finder.findRequiredView(source, R.id.btn_sure, "field 'btn_sure' and method 'btn_sure'");
    target.btn_sure = finder.castView(view, R.id.btn_sure, "field 'btn_sure'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.btn_sure(v);
      }
    });
  }

  /**
   * Only the fields are cleared; the click listeners set in bind stay attached to the views.
   */
  @Override public void unbind(T target) {
    target.layout_none = null;
    target.shop_none_img = null;
    target.shop_none_text = null;
    target.shop_cart_btn = null;
    target.recyclerView = null;
    target.mSwipeContainer = null;
    target.order_bottom_layout = null;
    target.iv_chose = null;
    target.shopTotal = null;
    target.btn_sure = null;
  }
}
