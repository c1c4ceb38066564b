/*
 * Binds the frame image and the end circle text of a GuideActivity to its fields, without click
 * listeners, and unbind clears both.
 */
package com.ai.qibo.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ai.qibo.R;

public class GuideActivity$$ViewBinder<T extends GuideActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails when either id is absent from source. The quoted text names the field
   * in that message.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.image_guide_gif, "field 'image_guide_gif'");
    target.image_guide_gif = finder.castView(view, R.id.image_guide_gif, "field 'image_guide_gif'");
    view = finder.findRequiredView(source, R.id.text_gif_end_cirle, "field 'text_gif_end_cirle'");
    target.text_gif_end_cirle = finder.castView(view, R.id.text_gif_end_cirle, "field 'text_gif_end_cirle'");
  }

  @Override public void unbind(T target) {
    target.image_guide_gif = null;
    target.text_gif_end_cirle = null;
  }
}
