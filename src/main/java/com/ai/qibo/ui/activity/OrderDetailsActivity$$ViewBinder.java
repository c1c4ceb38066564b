/*
 * Wires OrderDetailsActivity's annotated fields and click handlers to the views of its layout, in
 * the form ButterKnife expects of a generated binder. bind walks the ids one after another. For
 * each id, findRequiredView locates the view in source, castView converts it to the field's type
 * and it is stored on the target. Views that have a handler also get a DebouncingOnClickListener
 * that calls back into the activity. unbind is the counterpart to bind and only clears the stored
 * field references. The description strings passed with each lookup are what the library puts into
 * its error when a view is absent or has the wrong type.
 */
package com.ai.qibo.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ai.qibo.R;

/**
 * The generic bound lets one binder serve OrderDetailsActivity and any subclass, since every field
 * and method it touches is reached through target.
 */
public class OrderDetailsActivity$$ViewBinder<T extends OrderDetailsActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Runs the lookups in the order written and stops at the first failure, so a missing id leaves
     * every later field unset; source is the object the Finder searches for each id.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup; each listener calls through target rather than
        // view, so reassigning view afterwards does not change which handler a click reaches.
        View view;
        // findRequiredView fails instead of returning null, so a layout lacking title_name stops
        // binding here rather than leaving a null field to be hit later in initLocation.
        view = finder.findRequiredView(source, R.id.title_name, "field 'title_name'");
        target.title_name = finder.castView(view, R.id.title_name, "field 'title_name'");
        // The description names both a field and a method because this one view serves as the back
        // field and as the source of back() clicks.
        view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'back'");
        target.back = finder.castView(view, R.id.back, "field 'back'");
        // The debouncing listener drops a second click that arrives before the first has finished
        // dispatching, so a quick double tap calls back() once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.back();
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
        view = finder.findRequiredView(source, R.id.layout_location, "field 'layout_location' and method 'layout_location'");
        target.layout_location = finder.castView(view, R.id.layout_location, "field 'layout_location'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // layout_location receives the clicked view because the activity's handler
                // declares a View parameter; handlers declared without one, such as back and
                // layout_kefu, are called with no arguments.
                target.layout_location(v);
            }
        });
        view = finder.findRequiredView(source, R.id.shop_orders_layout, "field 'shop_orders_layout'");
        target.shop_orders_layout = finder.castView(view, R.id.shop_orders_layout, "field 'shop_orders_layout'");
        view = finder.findRequiredView(source, R.id.order_detail_layout, "field 'order_detail_layout'");
        target.order_detail_layout = finder.castView(view, R.id.order_detail_layout, "field 'order_detail_layout'");
        view = finder.findRequiredView(source, R.id.orderTime, "field 'orderTime'");
        target.orderTime = finder.castView(view, R.id.orderTime, "field 'orderTime'");
        view = finder.findRequiredView(source, R.id.payTime, "field 'payTime'");
        target.payTime = finder.castView(view, R.id.payTime, "field 'payTime'");
        view = finder.findRequiredView(source, R.id.shippedTime, "field 'shippedTime'");
        target.shippedTime = finder.castView(view, R.id.shippedTime, "field 'shippedTime'");
        view = finder.findRequiredView(source, R.id.completeTime, "field 'completeTime'");
        target.completeTime = finder.castView(view, R.id.completeTime, "field 'completeTime'");
        view = finder.findRequiredView(source, R.id.tv_orderNum, "field 'tv_orderNum'");
        target.tv_orderNum = finder.castView(view, R.id.tv_orderNum, "field 'tv_orderNum'");
        view = finder.findRequiredView(source, R.id.layout_order_time, "field 'layout_order_time'");
        target.layout_order_time = finder.castView(view, R.id.layout_order_time, "field 'layout_order_time'");
        // The customer-service row binds like back: it is stored as a field, and its clicks go to
        // layout_kefu(), which chooses between the chat screen and the login screen.
        view = finder.findRequiredView(source, R.id.layout_kefu, "field 'layout_kefu' and method 'layout_kefu'");
        target.layout_kefu = finder.castView(view, R.id.layout_kefu, "field 'layout_kefu'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.layout_kefu();
            }
        });
        view = finder.findRequiredView(source, R.id.order_freight, "field 'order_freight'");
        target.order_freight = finder.castView(view, R.id.order_freight, "field 'order_freight'");
        view = finder.findRequiredView(source, R.id.orderPrice, "field 'orderPrice'");
        target.orderPrice = finder.castView(view, R.id.orderPrice, "field 'orderPrice'");
        view = finder.findRequiredView(source, R.id.order_number_copy, "field 'order_number_copy' and method 'order_number_copy'");
        target.order_number_copy = finder.castView(view, R.id.order_number_copy, "field 'order_number_copy'");
        // Clicks copy the order number read from orderDetailModel, which the activity sets in
        // postSuccess.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.order_number_copy(v);
            }
        });
        view = finder.findRequiredView(source, R.id.yunfei, "field 'yunfei'");
        target.yunfei = finder.castView(view, R.id.yunfei, "field 'yunfei'");
        view = finder.findRequiredView(source, R.id.tv_coupon, "field 'tv_coupon'");
        target.tv_coupon = finder.castView(view, R.id.tv_coupon, "field 'tv_coupon'");
        view = finder.findRequiredView(source, R.id.total, "field 'total'");
        target.total = finder.castView(view, R.id.total, "field 'total'");
        view = finder.findRequiredView(source, R.id.layout_express, "field 'layout_express'");
        target.layout_express = finder.castView(view, R.id.layout_express, "field 'layout_express'");
        view = finder.findRequiredView(source, R.id.express_firm, "field 'express_firm'");
        target.express_firm = finder.castView(view, R.id.express_firm, "field 'express_firm'");
        view = finder.findRequiredView(source, R.id.express_number, "field 'express_number'");
        target.express_number = finder.castView(view, R.id.express_number, "field 'express_number'");
        view = finder.findRequiredView(source, R.id.layout_order_state, "field 'layout_order_state'");
        target.layout_order_state = finder.castView(view, R.id.layout_order_state, "field 'layout_order_state'");
        view = finder.findRequiredView(source, R.id.tv_order_number, "field 'tv_order_number'");
        target.tv_order_number = finder.castView(view, R.id.tv_order_number, "field 'tv_order_number'");
        view = finder.findRequiredView(source, R.id.state, "field 'state'");
        target.state = finder.castView(view, R.id.state, "field 'state'");
        view = finder.findRequiredView(source, R.id.layout_payway, "field 'layout_payway'");
        target.layout_payway = finder.castView(view, R.id.layout_payway, "field 'layout_payway'");
        view = finder.findRequiredView(source, R.id.payway, "field 'payway'");
        target.payway = finder.castView(view, R.id.payway, "field 'payway'");
        view = finder.findRequiredView(source, R.id.shop_order_bottom_layout, "field 'shop_order_bottom_layout'");
        target.shop_order_bottom_layout = finder.castView(view, R.id.shop_order_bottom_layout, "field 'shop_order_bottom_layout'");
        // order_bottom_divider is declared as a plain View, so the found view is stored directly
        // with no castView step.
        view = finder.findRequiredView(source, R.id.order_bottom_divider, "field 'order_bottom_divider'");
        target.order_bottom_divider = view;
        view = finder.findRequiredView(source, R.id.pay_layout, "field 'pay_layout'");
        target.pay_layout = finder.castView(view, R.id.pay_layout, "field 'pay_layout'");
        view = finder.findRequiredView(source, R.id.shop_order_ic_alipay, "field 'shop_order_ic_alipay'");
        target.shop_order_ic_alipay = finder.castView(view, R.id.shop_order_ic_alipay, "field 'shop_order_ic_alipay'");
        view = finder.findRequiredView(source, R.id.shop_order_ic_weixin, "field 'shop_order_ic_weixin'");
        target.shop_order_ic_weixin = finder.castView(view, R.id.shop_order_ic_weixin, "field 'shop_order_ic_weixin'");
        view = finder.findRequiredView(source, R.id.shop_order_ic_cash_on_delivery, "field 'shop_order_ic_cash_on_delivery'");
        target.shop_order_ic_cash_on_delivery = finder.castView(view, R.id.shop_order_ic_cash_on_delivery, "field 'shop_order_ic_cash_on_delivery'");
        // This button reveals the items beyond the first two; the activity shows and hides it, and
        // the listener stays attached either way.
        view = finder.findRequiredView(source, R.id.shop_order_show_all_orders, "field 'shop_order_show_all_orders' and method 'shop_order_show_all_orders'");
        target.shop_order_show_all_orders = finder.castView(view, R.id.shop_order_show_all_orders, "field 'shop_order_show_all_orders'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.shop_order_show_all_orders(v);
            }
        });
        view = finder.findRequiredView(source, R.id.order_total_money, "field 'order_total_money'");
        target.order_total_money = finder.castView(view, R.id.order_total_money, "field 'order_total_money'");
        // From here on the ids are bound only for their click handlers: no field keeps these
        // views, so unbind has nothing of theirs to clear.
        view = finder.findRequiredView(source, R.id.layout_alipay, "method 'layout_alipay'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.layout_alipay(v);
            }
        });
        view = finder.findRequiredView(source, R.id.layout_weixin, "method 'layout_weixin'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.layout_weixin(v);
            }
        });
        view = finder.findRequiredView(source, R.id.layout_cash_on_delivery, "method 'layout_cash_on_delivery'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.layout_cash_on_delivery(v);
            }
        });
        // submit_order() takes no View, so the listener ignores v.
        view = finder.findRequiredView(source, R.id.submit_order, "method 'submit_order'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.submit_order();
            }
        });
    }

    /**
     * Nulls each field that bind assigned, so the activity stops holding references to its views;
     * listeners set in bind stay on the views themselves, and the four handler-only ids have no
     * field to clear here.
     */
    @Override
    public void unbind(T target) {
        target.title_name = null;
        target.back = null;
        target.shop_peo_name = null;
        target.shop_peo_phone = null;
        target.shop_peo_address = null;
        target.shop_no_receipt_msg = null;
        target.layout_location = null;
        target.shop_orders_layout = null;
        target.order_detail_layout = null;
        target.orderTime = null;
        target.payTime = null;
        target.shippedTime = null;
        target.completeTime = null;
        target.tv_orderNum = null;
        target.layout_order_time = null;
        target.layout_kefu = null;
        target.order_freight = null;
        target.orderPrice = null;
        target.order_number_copy = null;
        target.yunfei = null;
        target.tv_coupon = null;
        target.total = null;
        target.layout_express = null;
        target.express_firm = null;
        target.express_number = null;
        target.layout_order_state = null;
        target.tv_order_number = null;
        target.state = null;
        target.layout_payway = null;
        target.payway = null;
        target.shop_order_bottom_layout = null;
        target.order_bottom_divider = null;
        target.pay_layout = null;
        target.shop_order_ic_alipay = null;
        target.shop_order_ic_weixin = null;
        target.shop_order_ic_cash_on_delivery = null;
        target.shop_order_show_all_orders = null;
        target.order_total_money = null;
    }
}
