/*
 * Binds each of the activity's seven annotated view fields to its layout view by id. Clicks on the
 * back, more and location views are routed through debouncing listeners to the target methods of
 * the same name. unbind clears every field that bind set.
 */
package com.ai.qibo.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ai.qibo.R;

public class ShopReceiptAddressActivity$$ViewBinder<T extends ShopReceiptAddressActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {

        // One local view is reused for each lookup; each lookup is cast into its field before the
        // next one replaces it.
        View view;
        // findRequiredView fails when the id is absent from the source layout; the quoted
        // description names the field in that error.
        view = finder.findRequiredView(source, R.id.title_name, "field 'title_name'");
        target.title_name = finder.castView(view, R.id.title_name, "field 'title_name'");
        view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'back'");
        target.back = finder.castView(view, R.id.back, "field 'back'");
        // DebouncingOnClickListener drops repeat clicks that arrive in quick succession, so a
        // double tap calls back at most once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.back(v);
            }
        });

        view = finder.findRequiredView(source, R.id.more, "field 'more' and method 'more'");
        target.more = finder.castView(view, R.id.more, "field 'more'");
        // Tapping the save view ends up in more(), which validates the input and persists it.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.more(v);
            }
        });

        view = finder.findRequiredView(source, R.id.tv_shop_order_location, "field 'tv_shop_order_location' and method 'tv_shop_order_location'");
        target.tv_shop_order_location = finder.castView(view, R.id.tv_shop_order_location, "field 'tv_shop_order_location'");
        // The location text view acts as a button that opens the region picker dialog.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.tv_shop_order_location(v);
            }
        });

        // The three edit texts get no listeners; the activity reads their text only when saving or
        // checking for edits.
        view = finder.findRequiredView(source, R.id.shop_et_people, "field 'shop_et_people'");
        target.shop_et_people = finder.castView(view, R.id.shop_et_people, "field 'shop_et_people'");

        view = finder.findRequiredView(source, R.id.shop_et_phone, "field 'shop_et_phone'");
        target.shop_et_phone = finder.castView(view, R.id.shop_et_phone, "field 'shop_et_phone'");

        view = finder.findRequiredView(source, R.id.shop_et_address, "field 'shop_et_address'");
        target.shop_et_address = finder.castView(view, R.id.shop_et_address, "field 'shop_et_address'");
    }

    @Override
    public void unbind(T target) {
        // Clearing the fields drops the references to the views; click listeners set on the views
        // are not removed here.
        target.title_name = null;
        target.back = null;
        target.more = null;
        target.tv_shop_order_location = null;
        target.shop_et_people = null;
        target.shop_et_phone = null;
        target.shop_et_address = null;

    }
}
