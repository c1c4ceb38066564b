/*
 * Connects VipClubActivity's views to its fields and click handler. bind looks up each required
 * view by id in the source and casts back and title_name into the target's fields. It gives back
 * and layout_buy debounced listeners that forward to target.OnClick. unbind clears the two fields,
 * so they must not be used after it.
 */
package com.ai.qibo.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ai.qibo.R;

public class VipClubActivity$$ViewBinder<T extends VipClubActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'OnClick'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.OnClick(v);
      }
    });
    target.title_name = finder.castView(finder.findRequiredView(source, R.id.title_name, "field 'title_name'"), R.id.title_name, "field 'title_name'");
    // layout_buy has no field and only gets a listener, so unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.layout_buy, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.OnClick(v);
      }
    });
  }

  @Override public void unbind(T target) {
    target.back = null;
    target.title_name = null;
  }
}
