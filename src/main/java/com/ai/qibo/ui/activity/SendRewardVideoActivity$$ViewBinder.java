/*
 * Wires the reward video screen's layout into the activity's fields and sends clicks from back,
 * add-video, the underlined red_text link and send to the activity's one onClick. Each lookup is
 * required, so a missing id fails at bind time with the quoted description. unbind clears the six
 * view fields but leaves the listeners on the views.
 */
package com.ai.qibo.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ai.qibo.R;

public class SendRewardVideoActivity$$ViewBinder<T extends SendRewardVideoActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Unlike the forum binder, back is kept as a field here as well as getting a click listener,
    // because initContent changes its visibility.
    view = (View) finder.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.title_name, "field 'title_name'");
    target.title_name = finder.castView(view, R.id.title_name, "field 'title_name'");
    view = (View) finder.findRequiredView(source, R.id.btn_add_video, "field 'btn_add_video' and method 'onClick'");
    target.btn_add_video = finder.castView(view, R.id.btn_add_video, "field 'btn_add_video'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    // red_text is both a field, underlined in initContent, and a click target that opens a link.
    view = (View) finder.findRequiredView(source, R.id.red_text, "field 'red_text' and method 'onClick'");
    target.red_text = finder.castView(view, R.id.red_text, "field 'red_text'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.toastView, "field 'toastView'");
    target.toastView = finder.castView(view, R.id.toastView, "field 'toastView'");
    view = (View) finder.findRequiredView(source, R.id.progress_text, "field 'progress_text'");
    target.progress_text = finder.castView(view, R.id.progress_text, "field 'progress_text'");
    // send_posts only needs a click listener, so no field holds it and unbind does not touch it.
    view = (View) finder.findRequiredView(source, R.id.send_posts, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override public void unbind(T target) {
    target.back = null;
    target.title_name = null;
    target.btn_add_video = null;
    target.red_text = null;
    target.toastView = null;
    target.progress_text = null;
  }
}
