/*
 * Binds the shop category screen's views to its fields and click handler. bind finds each required
 * view by id, casts it into the matching target field, and routes clicks on none_text and back to
 * the target's OnClick. unbind clears the seven fields that bind set.
 */
package com.ai.qibo.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ai.qibo.R;

public class ShopClassifyActivity$$ViewBinder<T extends ShopClassifyActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // castView converts the found view to the field's declared type, using the description in
        // any error it reports.
        target.title_name = finder.castView(finder.findRequiredView(source, R.id.title_name, "field 'title_name'"), R.id.title_name, "field 'title_name'");
        target.mainLayout = finder.castView(finder.findRequiredView(source, R.id.mainLayout, "field 'mainLayout'"), R.id.mainLayout, "field 'mainLayout'");
        target.loading_view = finder.castView(finder.findRequiredView(source, R.id.loading_view, "field 'loading_view'"), R.id.loading_view, "field 'loading_view'");
        // none_text is both a field and a click target, so one lookup serves both the cast and the
        // listener.
        view = finder.findRequiredView(source, R.id.none_text, "field 'none_text' and method 'OnClick'");
        target.none_text = finder.castView(view, R.id.none_text, "field 'none_text'");
        // The debouncing listener ignores further clicks until the current one has been handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        target.layout_tab = finder.castView(finder.findRequiredView(source, R.id.layout_tab, "field 'layout_tab'"), R.id.layout_tab, "field 'layout_tab'");
        target.tabLayout = finder.castView(finder.findRequiredView(source, R.id.tabLayout, "field 'tabLayout'"), R.id.tabLayout, "field 'tabLayout'");
        target.viewpager = finder.castView(finder.findRequiredView(source, R.id.viewpager, "field 'viewpager'"), R.id.viewpager, "field 'viewpager'");
        // back is looked up only to attach the listener; the activity keeps no field for it and
        // reaches it through findViewById.
        view = finder.findRequiredView(source, R.id.back, "method 'OnClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
    }

    /**
     * Only fields are nulled; the listeners on none_text and back stay attached to their views.
     */
    @Override public void unbind(T target) {
        target.title_name = null;
        target.mainLayout = null;
        target.loading_view = null;
        target.none_text = null;
        target.layout_tab = null;
        target.tabLayout = null;
        target.viewpager = null;
    }
}
