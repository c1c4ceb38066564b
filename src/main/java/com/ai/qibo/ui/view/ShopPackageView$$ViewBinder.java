/*
 * Connects ShopPackageView to its layout by attaching a debounced click listener on btn_refresh
 * that forwards to the target's OnClick; no fields are bound, so unbind has nothing to clear.
 */
package com.ai.qibo.ui.view;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ai.qibo.R;

public class ShopPackageView$$ViewBinder<T extends com.ai.qibo.ui.view.ShopPackageView>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.btn_refresh, "method 'OnClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.OnClick(clicked);
            }
        });
    }

    @Override
    public void unbind(T target) {
    }
}
