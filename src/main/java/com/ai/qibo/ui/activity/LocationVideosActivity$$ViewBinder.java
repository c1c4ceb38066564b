/*
 * Binds the back image and title text of LocationVideosActivity to views from the layout, and
 * sends back clicks to the activity's OnClick. unbind clears both fields so the activity no longer
 * holds the views.
 */
package com.ai.qibo.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ai.qibo.R;

public class LocationVideosActivity$$ViewBinder<T extends LocationVideosActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'OnClick'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    // A debounced click reaches doClick, which hands the clicked view to target.OnClick so the
    // activity can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.title_name, "field 'title_name'");
    target.title_name = finder.castView(view, R.id.title_name, "field 'title_name'");
  }

  @Override
  public void unbind(T target) {
    target.back = null;
    target.title_name = null;
  }
}
