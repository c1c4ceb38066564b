/*
 * Fills TabCommunityView's tabLayout and viewpager fields from the inflated layout by id, and
 * fails with the quoted field description when either view is missing. unbind clears both fields.
 */
package com.ai.qibo.ui.view;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.ai.qibo.R;

public class TabCommunityView$$ViewBinder<T extends com.ai.qibo.ui.view.TabCommunityView>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // castView converts each found view to the field's declared type.
        target.tabLayout = finder
                .castView((View) finder.findRequiredView(source, R.id.tabLayout, "field 'tabLayout'"), R.id.tabLayout,
                        "field 'tabLayout'");
        target.viewpager = finder
                .castView((View) finder.findRequiredView(source, R.id.viewpager, "field 'viewpager'"), R.id.viewpager,
                        "field 'viewpager'");
    }

    @Override
    public void unbind(T target) {
        target.tabLayout = null;
        target.viewpager = null;
    }
}
