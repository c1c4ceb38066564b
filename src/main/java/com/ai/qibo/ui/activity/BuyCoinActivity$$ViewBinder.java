/*
 * Binds BuyCoinActivity's views to its fields, looking each one up by id in source and casting it
 * to the field's type. Five of the views, two of them never stored in a field, get a debounced
 * click listener that forwards the tapped view to target.OnClick, where the activity branches on
 * its id. unbind reverses only the field assignments, setting the nine references back to null.
 */
package com.ai.qibo.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ai.qibo.R;

public class BuyCoinActivity$$ViewBinder<T extends com.ai.qibo.ui.activity.BuyCoinActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The text argument is the description findRequiredView reports if the id is absent; the
        // one view it returns is both cast into the field and given the listener.
        view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'OnClick'");
        target.back = finder.castView(view, R.id.back, "field 'back'");
        // DebouncingOnClickListener drops a click that arrives while an earlier one is still being
        // dispatched, so a rapid double tap reaches OnClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.OnClick(clicked);
            }
        });
        // A field-only binding needs no listener, so lookup and cast are chained in one expression
        // without the shared view variable.
        target.title_name = finder.castView(finder.findRequiredView(source, R.id.title_name, "field 'title_name'"), R.id.title_name, "field 'title_name'");
        view = finder.findRequiredView(source, R.id.more, "field 'more' and method 'OnClick'");
        target.more = finder.castView(view, R.id.more, "field 'more'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.OnClick(clicked);
            }
        });
        target.list = finder.castView(finder.findRequiredView(source, R.id.list, "field 'list'"), R.id.list, "field 'list'");
        target.bottom_layout = finder.castView(finder.findRequiredView(source, R.id.bottom_layout, "field 'bottom_layout'"), R.id.bottom_layout, "field 'bottom_layout'");
        view = finder.findRequiredView(source, R.id.text_payway, "field 'text_payway' and method 'OnClick'");
        target.text_payway = finder.castView(view, R.id.text_payway, "field 'text_payway'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.OnClick(clicked);
            }
        });
        view = finder.findRequiredView(source, R.id.layout_none, "field 'layout_none' and method 'OnClick'");
        target.layout_none = finder.castView(view, R.id.layout_none, "field 'layout_none'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.OnClick(clicked);
            }
        });
        target.face = finder.castView(finder.findRequiredView(source, R.id.face, "field 'face'"), R.id.face, "field 'face'");
        target.coin = finder.castView(finder.findRequiredView(source, R.id.coin, "field 'coin'"), R.id.coin, "field 'coin'");
        // tv_how_to_get_coin and btn are bound for clicks only; the activity keeps no field for
        // them, which is why unbind has nothing to clear for these two.
        view = finder.findRequiredView(source, R.id.tv_how_to_get_coin, "method 'OnClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.OnClick(clicked);
            }
        });
        view = finder.findRequiredView(source, R.id.btn, "method 'OnClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.OnClick(clicked);
            }
        });
    }
    @Override
    public void unbind(T target) {
        // Only the fields are cleared; the listeners set in bind stay on the views and still refer
        // to target.
        target.back = null;
        target.title_name = null;
        target.more = null;
        target.list = null;
        target.bottom_layout = null;
        target.text_payway = null;
        target.layout_none = null;
        target.face = null;
        target.coin = null;
    }
}
