/*
 * Connects ShopOrderActivity's view fields and click handlers to its inflated layout. bind looks
 * up each id in source, casts the view to the field's declared type and stores it on the target.
 * It then attaches debounced click listeners that forward to the activity's handler methods.
 * unbind later clears the stored view fields. bind must run after the layout exists, because every
 * lookup is required, and unbind resets only fields, leaving the listeners on the views.
 */
package com.ai.qibo.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ai.qibo.R;

public class ShopOrderActivity$$ViewBinder<T extends com.ai.qibo.ui.activity.ShopOrderActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup uses findRequiredView, so a layout missing any of these ids fails at bind time
   * with an exception that carries the quoted description, instead of leaving a null field to fail
   * later. The single local view variable is reused for every id, so each listener must be set
   * right after its own lookup.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_name, "field 'title_name'");
    target.title_name = finder.castView(view, R.id.title_name, "field 'title_name'");
    // back is both a field and a click source. Its handler is the shared OnClick, which switches
    // on the clicked view's id, so the view passed through must keep the id R.id.back.
    view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'OnClick'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    // DebouncingOnClickListener ignores a click that arrives before the previous debounced click
    // has been released on the main thread, so a fast double tap does not run a handler twice.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View clickedView) {
          target.OnClick(clickedView);
        }
      });
    view = finder.findRequiredView(source, R.id.shop_peo_name, "field 'shop_peo_name'");
    target.shop_peo_name = finder.castView(view, R.id.shop_peo_name, "field 'shop_peo_name'");
    view = finder.findRequiredView(source, R.id.shop_peo_phone, "field 'shop_peo_phone'");
    target.shop_peo_phone = finder.castView(view, R.id.shop_peo_phone, "field 'shop_peo_phone'");
    view = finder.findRequiredView(source, R.id.shop_peo_address, "field 'shop_peo_address'");
    target.shop_peo_address = finder.castView(view, R.id.shop_peo_address, "field 'shop_peo_address'");
    view = finder.findRequiredView(source, R.id.shop_no_receipt_msg, "field 'shop_no_receipt_msg'");
    target.shop_no_receipt_msg = finder.castView(view, R.id.shop_no_receipt_msg, "field 'shop_no_receipt_msg'");
    view = finder.findRequiredView(source, R.id.shop_orders_layout, "field 'shop_orders_layout'");
    target.shop_orders_layout = finder.castView(view, R.id.shop_orders_layout, "field 'shop_orders_layout'");
    view = finder.findRequiredView(source, R.id.shop_order_ic_alipay, "field 'shop_order_ic_alipay'");
    target.shop_order_ic_alipay = finder.castView(view, R.id.shop_order_ic_alipay, "field 'shop_order_ic_alipay'");
    view = finder.findRequiredView(source, R.id.shop_order_ic_weixin, "field 'shop_order_ic_weixin'");
    target.shop_order_ic_weixin = finder.castView(view, R.id.shop_order_ic_weixin, "field 'shop_order_ic_weixin'");
    view = finder.findRequiredView(source, R.id.shop_order_ic_cash_on_delivery, "field 'shop_order_ic_cash_on_delivery'");
    target.shop_order_ic_cash_on_delivery = finder.castView(view, R.id.shop_order_ic_cash_on_delivery, "field 'shop_order_ic_cash_on_delivery'");
    // This button is stored and also wired to a handler of the same name, which adds the remaining
    // order rows and then hides the button.
    view = finder.findRequiredView(source, R.id.shop_order_show_all_orders, "field 'shop_order_show_all_orders' and method 'shop_order_show_all_orders'");
    target.shop_order_show_all_orders = finder.castView(view, R.id.shop_order_show_all_orders, "field 'shop_order_show_all_orders'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View clickedView) {
          target.shop_order_show_all_orders(clickedView);
        }
      });
    view = finder.findRequiredView(source, R.id.order_total_money, "field 'order_total_money'");
    target.order_total_money = finder.castView(view, R.id.order_total_money, "field 'order_total_money'");
    view = finder.findRequiredView(source, R.id.leave_message, "field 'leave_message'");
    target.leave_message = finder.castView(view, R.id.leave_message, "field 'leave_message'");
    view = finder.findRequiredView(source, R.id.tv_order_price, "field 'tv_order_price'");
    target.tv_order_price = finder.castView(view, R.id.tv_order_price, "field 'tv_order_price'");
    view = finder.findRequiredView(source, R.id.tv_coupon, "field 'tv_coupon'");
    target.tv_coupon = finder.castView(view, R.id.tv_coupon, "field 'tv_coupon'");
    view = finder.findRequiredView(source, R.id.order_freight, "field 'order_freight'");
    target.order_freight = finder.castView(view, R.id.order_freight, "field 'order_freight'");
    view = finder.findRequiredView(source, R.id.tv_yunfei, "field 'tv_yunfei'");
    target.tv_yunfei = finder.castView(view, R.id.tv_yunfei, "field 'tv_yunfei'");
    // layout_location gets only a click handler and no field, so unbind has nothing to clear for
    // it.
    view = finder.findRequiredView(source, R.id.layout_location, "method 'layout_location'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View clickedView) {
          target.layout_location(clickedView);
        }
      });
    view = finder.findRequiredView(source, R.id.layout_alipay, "method 'layout_alipay'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View clickedView) {
          target.layout_alipay(clickedView);
        }
      });
    view = finder.findRequiredView(source, R.id.layout_weixin, "method 'layout_weixin'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View clickedView) {
          target.layout_weixin(clickedView);
        }
      });
    view = finder.findRequiredView(source, R.id.layout_cash_on_delivery, "method 'layout_cash_on_delivery'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View clickedView) {
          target.layout_cash_on_delivery(clickedView);
        }
      });
    // submit_order takes no argument, so the clicked view is dropped here.
    view = finder.findRequiredView(source, R.id.submit_order, "method 'submit_order'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View clickedView) {
          target.submit_order();
        }
      });
    // layout_coupon shares OnClick with back, and OnClick tells the two apart by view id.
    view = finder.findRequiredView(source, R.id.layout_coupon, "method 'OnClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View clickedView) {
          target.OnClick(clickedView);
        }
      });
  }

  /**
   * Nulls only the fields assigned in bind. The click listeners set on the views are not removed
   * and stay attached.
   */
  @Override public void unbind(T target) {
    target.title_name = null;
    target.back = null;
    target.shop_peo_name = null;
    target.shop_peo_phone = null;
    target.shop_peo_address = null;
    target.shop_no_receipt_msg = null;
    target.shop_orders_layout = null;
    target.shop_order_ic_alipay = null;
    target.shop_order_ic_weixin = null;
    target.shop_order_ic_cash_on_delivery = null;
    target.shop_order_show_all_orders = null;
    target.order_total_money = null;
    target.leave_message = null;
    target.tv_order_price = null;
    target.tv_coupon = null;
    target.order_freight = null;
    target.tv_yunfei = null;
  }
}
