/*
 * Binds the community tab fragment's layout views to its fields and sends clicks on four of them
 * (sign icon, tab toggle, plate link, post button) to the fragment's single OnClick method, which
 * tells them apart by view id. Every lookup goes through findRequiredView, so a layout missing any
 * of these ids fails during bind, and the quoted description names the field or method that needed
 * it. The click listeners are DebouncingOnClickListener instances, which ignore a click that
 * arrives before the previous one has been handled. unbind nulls the same nine fields that bind
 * sets.
 */
package com.ai.qibo.ui.fragment;

import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ai.qibo.R;

public class TabCommunityFragment$$ViewBinder<T extends TabCommunityFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup: each view is found, cast into its field and, for
        // clickable ones, given a listener before the next lookup overwrites it.
        View view;
        view = finder.findRequiredView(source, R.id.title_name, "field 'title_name'");
        target.title_name = finder.castView(view, R.id.title_name, "field 'title_name'");
        view = finder.findRequiredView(source, R.id.system_msg_point, "field 'system_msg_point'");
        target.system_msg_point = finder.castView(view, R.id.system_msg_point, "field 'system_msg_point'");
        view = finder.findRequiredView(source, R.id.mainLayout, "field 'mainLayout'");
        target.mainLayout = finder.castView(view, R.id.mainLayout, "field 'mainLayout'");
        // The description mentions both the field and the method because this view is bound to a
        // field and also wired to OnClick, so an error message covers both uses.
        view = finder.findRequiredView(source, R.id.img_sign_check, "field 'img_sign_check' and method 'OnClick'");
        target.img_sign_check = finder.castView(view, R.id.img_sign_check, "field 'img_sign_check'");
        // The listener calls back into target, which is final so the anonymous class can capture
        // it; all four clickable views share the same handler.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.layout_tab_change, "field 'layout_tab_change' and method 'OnClick'");
        target.layout_tab_change = finder.castView(view, R.id.layout_tab_change, "field 'layout_tab_change'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.iv_tab, "field 'iv_tab'");
        target.iv_tab = finder.castView(view, R.id.iv_tab, "field 'iv_tab'");
        view = finder.findRequiredView(source, R.id.tabLayout, "field 'tabLayout'");
        target.tabLayout = finder.castView(view, R.id.tabLayout, "field 'tabLayout'");
        view = finder.findRequiredView(source, R.id.tx_plate, "field 'tx_plate' and method 'OnClick'");
        target.tx_plate = finder.castView(view, R.id.tx_plate, "field 'tx_plate'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.iv_send_forums, "field 'iv_send_forums' and method 'OnClick'");
        target.iv_send_forums = finder.castView(view, R.id.iv_send_forums, "field 'iv_send_forums'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
    }

    /**
     * Clears the view references but does not remove the click listeners set in bind.
     */
    @Override
    public void unbind(T target) {
        target.title_name = null;
        target.system_msg_point = null;
        target.mainLayout = null;
        target.img_sign_check = null;
        target.layout_tab_change = null;
        target.iv_tab = null;
        target.tabLayout = null;
        target.tx_plate = null;
        target.iv_send_forums = null;
    }
}
