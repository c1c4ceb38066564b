/*
 * Wires the forum video-post layout into the activity's fields and sends clicks from the
 * add-video, back and send views to the activity's one onClick method. Every lookup is required,
 * so bind must run after the layout is inflated, and a missing id fails with the quoted
 * description. unbind clears the five view fields.
 */
package com.ai.qibo.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ai.qibo.R;

public class SendForumsVideoActivity$$ViewBinder<T extends SendForumsVideoActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each view is found and then cast into the field's own type, so a layout view of the wrong
    // widget type fails here, not later in the activity.
    view = (View) finder.findRequiredView(source, R.id.et_post_title, "field 'et_post_title'");
    target.et_post_title = finder.castView(view, R.id.et_post_title, "field 'et_post_title'");
    view = (View) finder.findRequiredView(source, R.id.et_post_content, "field 'et_post_content'");
    target.et_post_content = finder.castView(view, R.id.et_post_content, "field 'et_post_content'");
    view = (View) finder.findRequiredView(source, R.id.btn_add_video, "field 'btn_add_video' and method 'onClick'");
    target.btn_add_video = finder.castView(view, R.id.btn_add_video, "field 'btn_add_video'");
    // The debouncing listener drops rapid repeat taps, so a double tap on add-video starts the
    // recorder once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.toastView, "field 'toastView'");
    target.toastView = finder.castView(view, R.id.toastView, "field 'toastView'");
    view = (View) finder.findRequiredView(source, R.id.progress_text, "field 'progress_text'");
    target.progress_text = finder.castView(view, R.id.progress_text, "field 'progress_text'");
    // back and send_posts are bound only for clicks and kept in no field, so unbind has nothing to
    // clear for them.
    view = (View) finder.findRequiredView(source, R.id.back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.send_posts, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Only field references are cleared; the click listeners stay attached to the views.
   */
  @Override public void unbind(T target) {
    target.et_post_title = null;
    target.et_post_content = null;
    target.btn_add_video = null;
    target.toastView = null;
    target.progress_text = null;
  }
}
