/*
 * Butter Knife binder for FlashSaleActivity. bind finds the tab strip, pager, toolbar and
 * empty-state text by id in source and casts each view into the matching target field; it fails
 * with the given description if the layout lacks one. No click listeners are set here.
 */
package com.ai.qibo.ui.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ai.qibo.R;

public class FlashSaleActivity$$ViewBinder<T extends FlashSaleActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tabLayout, "field 'tabLayout'");
    target.tabLayout = finder.castView(view, R.id.tabLayout, "field 'tabLayout'");
    view = finder.findRequiredView(source, R.id.viewpager, "field 'viewpager'");
    target.viewpager = finder.castView(view, R.id.viewpager, "field 'viewpager'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.layout_null, "field 'layout_null'");
    target.layout_null = finder.castView(view, R.id.layout_null, "field 'layout_null'");
  }

  /**
   * Clears the four fields so the activity no longer holds the views.
   */
  @Override public void unbind(T target) {
    target.tabLayout = null;
    target.viewpager = null;
    target.toolbar = null;
    target.layout_null = null;
  }
}
