/*
 * Connects the buy-VIP activity's views and clicks through ButterKnife. bind looks up each
 * required view in source, casts it into the matching field on the target, and gives text_payway,
 * btn_Reload, back and btn a debouncing listener that forwards to target.OnClick. unbind clears
 * the six fields, so bind must have run before those fields are read.
 */
package com.ai.qibo.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ai.qibo.R;

public class PersonBuyVipActivity$$ViewBinder<T extends com.ai.qibo.ui.activity.PersonBuyVipActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted description names the field in the error ButterKnife raises when a required view
    // with this id is missing from the layout.
    view = finder.findRequiredView(source, R.id.vip_listView, "field 'vip_listView'");
    target.vip_listView = finder.castView(view, R.id.vip_listView, "field 'vip_listView'");
    view = finder.findRequiredView(source, R.id.btn_Reload, "field 'btn_Reload' and method 'OnClick'");
    target.btn_Reload = finder.castView(view, R.id.btn_Reload, "field 'btn_Reload'");
    // The debouncing listener ignores further clicks until the current one has been handled, so a
    // quick double tap does not call OnClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View v
      ) {
        target.OnClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'OnClick'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View v
      ) {
        target.OnClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.title_name, "field 'title_name'");
    target.title_name = finder.castView(view, R.id.title_name, "field 'title_name'");
    view = finder.findRequiredView(source, R.id.bottom_layout, "field 'bottom_layout'");
    target.bottom_layout = finder.castView(view, R.id.bottom_layout, "field 'bottom_layout'");
    view = finder.findRequiredView(source, R.id.text_payway, "field 'text_payway' and method 'OnClick'");
    target.text_payway = finder.castView(view, R.id.text_payway, "field 'text_payway'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View v
      ) {
        target.OnClick(v);
      }
    });
    // btn has no field on the target, so only its click listener is attached and unbind has
    // nothing to clear for it.
    view = finder.findRequiredView(source, R.id.btn, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View v
      ) {
        target.OnClick(v);
      }
    });
  }

  /**
   * Only the field references are dropped; the listeners set in bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.vip_listView = null;
    target.btn_Reload = null;
    target.back = null;
    target.title_name = null;
    target.bottom_layout = null;
    target.text_payway = null;
  }
}
