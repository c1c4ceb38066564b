/*
 * Binds CommunityPlateActivity's five views from source into its fields and sends taps on
 * iv_send_forums through a debounced listener to the activity's OnClick; unbind sets those five
 * fields back to null.
 */
package com.ai.qibo.ui.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ai.qibo.R;

public class CommunityPlateActivity$$ViewBinder<T extends com.ai.qibo.ui.activity.CommunityPlateActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        target.back = finder.castView(finder.findRequiredView(source, R.id.back, "field 'back'"), R.id.back, "field 'back'");
        target.title_name = finder.castView(finder.findRequiredView(source, R.id.title_name, "field 'title_name'"), R.id.title_name, "field 'title_name'");
        target.tabLayout = finder.castView(finder.findRequiredView(source, R.id.tabLayout, "field 'tabLayout'"), R.id.tabLayout, "field 'tabLayout'");
        target.viewpager = finder.castView(finder.findRequiredView(source, R.id.viewpager, "field 'viewpager'"), R.id.viewpager, "field 'viewpager'");
        // Only iv_send_forums gets a listener here; back is bound as a plain field, and the
        // activity sets its click handling in initContent.
        view = finder.findRequiredView(source, R.id.iv_send_forums, "field 'iv_send_forums' and method 'OnClick'");
        target.iv_send_forums = finder.castView(view, R.id.iv_send_forums, "field 'iv_send_forums'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.OnClick(clicked);
            }
        });
    }
    @Override
    public void unbind(T target) {
        // Only the references held by target are cleared; the listener on iv_send_forums stays
        // attached.
        target.back = null;
        target.title_name = null;
        target.tabLayout = null;
        target.viewpager = null;
        target.iv_send_forums = null;
    }
}
