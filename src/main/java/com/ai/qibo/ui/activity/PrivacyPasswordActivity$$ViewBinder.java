/*
 * Binds the privacy password screen's views for ButterKnife: bind looks up each id in source,
 * casts it and stores it in the target's package-visible field, and makes the back view call the
 * target's OnClick. unbind clears the same five fields.
 */
package com.ai.qibo.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ai.qibo.R;

public class PrivacyPasswordActivity$$ViewBinder<T extends PrivacyPasswordActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description when the layout has no view with this id,
    // so a missing view surfaces at bind time.
    view = finder.findRequiredView(source, R.id.password_text, "field 'eText'");
    target.eText = finder.castView(view, R.id.password_text, "field 'eText'");
    view = finder.findRequiredView(source, R.id.title_name, "field 'title_name'");
    target.title_name = finder.castView(view, R.id.title_name, "field 'title_name'");
    view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'OnClick'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap on
    // back reaches OnClick once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View v) {
          target.OnClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.text1, "field 'text1'");
    target.text1 = finder.castView(view, R.id.text1, "field 'text1'");
    view = finder.findRequiredView(source, R.id.text2, "field 'text2'");
    target.text2 = finder.castView(view, R.id.text2, "field 'text2'");
  }

  /**
   * Only the field references are cleared; the click listener stays attached to the back view.
   */
  @Override public void unbind(T target) {
    target.eText = null;
    target.title_name = null;
    target.back = null;
    target.text1 = null;
    target.text2 = null;
  }
}
