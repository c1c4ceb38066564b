/*
 * Connects ShopClassifyView to its inflated layout. bind looks up four required views by id and
 * stores them in the target's fields. It also sends clicks on the return-top button and the
 * refresh button to the target's OnClick, and unbind clears the fields again.
 */
package com.ai.qibo.ui.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ai.qibo.R;
import com.ai.qibo.view.VRefresh;

public class ShopClassifyView$$ViewBinder<T extends com.ai.qibo.ui.view.ShopClassifyView>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView fails with the quoted description if the id is not found in source, and
        // castView converts the found view to the field's declared type.
        target.recyclerView = finder
                .castView((View) finder.findRequiredView(source, R.id.my_recycler_view, "field 'recyclerView'"),
                        R.id.my_recycler_view, "field 'recyclerView'");
        target.mSwipeContainer = finder
                .castView((View) finder.findRequiredView(source, R.id.swipe_container, "field 'mSwipeContainer'"),
                        R.id.swipe_container, "field 'mSwipeContainer'");
        target.layout_none = finder
                .castView((View) finder.findRequiredView(source, R.id.layout_none, "field 'layout_none'"),
                        R.id.layout_none, "field 'layout_none'");
        View view;
        // One lookup both fills shop_return_top and receives the click listener, so the same view
        // reference is reused.
        view = (View) finder.findRequiredView(source, R.id.shop_return_top, "field 'shop_return_top' and method 'OnClick'");
        target.shop_return_top = finder.castView(view, R.id.shop_return_top, "field 'shop_return_top'");
        // DebouncingOnClickListener ignores further clicks while one is being handled, so rapid
        // taps do not run OnClick repeatedly.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.OnClick(clicked);
            }
        });
        // btn_refresh has no field on the target; it is looked up only to attach the listener.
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
        // Only the fields are cleared; the click listeners stay on the views.
        target.recyclerView = null;
        target.mSwipeContainer = null;
        target.layout_none = null;
        target.shop_return_top = null;
    }
}
