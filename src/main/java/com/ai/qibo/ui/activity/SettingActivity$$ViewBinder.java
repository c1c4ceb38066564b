/*
 * Wires the settings screen's views to its fields and click handler. bind looks up each view by id
 * in the source and stores back, title_name and own_layout_logout on the target. It routes clicks
 * on back, logout, update and privacy to the single OnClick method, and unbind clears the three
 * stored fields.
 */
package com.ai.qibo.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ai.qibo.R;

public class SettingActivity$$ViewBinder<T extends SettingActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the given description if the id is missing from the layout,
        // so every id bound here must exist in the screen's layout.
        view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'OnClick'");
        target.back = finder.castView(view, R.id.back, "field 'back'");
        // DebouncingOnClickListener ignores further clicks until the current one has been handled,
        // then forwards the view to OnClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        target.title_name = finder.castView(finder.findRequiredView(source, R.id.title_name, "field 'title_name'"), R.id.title_name, "field 'title_name'");
        view = finder.findRequiredView(source, R.id.own_layout_logout, "field 'own_layout_logout' and method 'OnClick'");
        target.own_layout_logout = finder.castView(view, R.id.own_layout_logout, "field 'own_layout_logout'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        // The update and privacy rows get only a listener and no field, so unbind has nothing to
        // clear for them.
        view = finder.findRequiredView(source, R.id.own_layout_update, "method 'OnClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.own_layout_privacy, "method 'OnClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
    }

    /**
     * Only the fields are nulled here, and the listeners set in bind stay on the views.
     */
    @Override public void unbind(T target) {
        target.back = null;
        target.title_name = null;
        target.own_layout_logout = null;
    }
}
