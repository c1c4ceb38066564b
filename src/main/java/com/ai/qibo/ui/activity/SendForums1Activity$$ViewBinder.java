/*
 * Connects SendForums1Activity's annotated fields to views in its layout: bind finds each required
 * id in the source, casts it to the field's type and assigns it, and unbind clears the same five
 * fields so the views can be released. bind must run before the activity touches any of these
 * fields.
 */
package com.ai.qibo.ui.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ai.qibo.R;

public class SendForums1Activity$$ViewBinder<T extends SendForums1Activity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.back, "field 'back'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    view = finder.findRequiredView(source, R.id.title_name, "field 'title_name'");
    target.title_name = finder.castView(view, R.id.title_name, "field 'title_name'");
    // The title bar's R.id.more view becomes the activity's sendNext field; if the view is absent,
    // findRequiredView fails and reports the quoted field name.
    view = finder.findRequiredView(source, R.id.more, "field 'sendNext'");
    target.sendNext = finder.castView(view, R.id.more, "field 'sendNext'");
    view = finder.findRequiredView(source, R.id.tabs, "field 'tabs'");
    target.tabs = finder.castView(view, R.id.tabs, "field 'tabs'");
    view = finder.findRequiredView(source, R.id.viewPager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.viewPager, "field 'viewPager'");
  }

  @Override
  public void unbind(T target) {
    target.back = null;
    target.title_name = null;
    target.sendNext = null;
    target.tabs = null;
    target.viewPager = null;
  }
}
