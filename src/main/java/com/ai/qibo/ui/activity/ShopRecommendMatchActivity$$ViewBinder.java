/*
 * Connects the views of a ShopRecommendMatchActivity layout to its fields and sends their clicks
 * to its OnClick method. bind must run after the layout is set, because each lookup searches
 * source. unbind later clears the same seven fields so the activity drops its view references.
 */
package com.ai.qibo.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ai.qibo.R;

public class ShopRecommendMatchActivity$$ViewBinder<T extends com.ai.qibo.ui.activity.ShopRecommendMatchActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with this description in its message when the id is missing, so a
    // layout without back stops binding here.
    view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'OnClick'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    // The debouncing listener drops rapid repeat taps, so a quick double tap on back reaches
    // OnClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View v) {
        target.OnClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.title_name, "field 'title_name'");
    target.title_name = finder.castView(view, R.id.title_name, "field 'title_name'");
    view = finder.findRequiredView(source, R.id.tabLayout, "field 'tabLayout'");
    target.tabLayout = finder.castView(view, R.id.tabLayout, "field 'tabLayout'");
    view = finder.findRequiredView(source, R.id.viewPager, "field 'viewpager'");
    target.viewpager = finder.castView(view, R.id.viewPager, "field 'viewpager'");
    view = finder.findRequiredView(source, R.id.all_price, "field 'all_price'");
    target.all_price = finder.castView(view, R.id.all_price, "field 'all_price'");
    view = finder.findRequiredView(source, R.id.originalPrice, "field 'originalPrice'");
    target.originalPrice = finder.castView(view, R.id.originalPrice, "field 'originalPrice'");
    view = finder.findRequiredView(source, R.id.layout_none, "field 'layout_none' and method 'OnClick'");
    target.layout_none = finder.castView(view, R.id.layout_none, "field 'layout_none'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View v) {
        target.OnClick(v);
      }
    });
    // buy is looked up only to attach its click listener; no field keeps it, so unbind has nothing
    // to clear for it.
    view = finder.findRequiredView(source, R.id.buy, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View v) {
        target.OnClick(v);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the fields are cleared; the click listeners stay on the views and still hold target.
    target.back = null;
    target.title_name = null;
    target.tabLayout = null;
    target.viewpager = null;
    target.all_price = null;
    target.originalPrice = null;
    target.layout_none = null;
  }
}
