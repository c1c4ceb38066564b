/*
 * Binds the views of the post-reward list screen to the fields of a GratuityActivity and sends
 * clicks on back, more, none_text and btn_gratuity to its single OnClick method. unbind clears the
 * six fields that bind filled.
 */
package com.ai.qibo.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ai.qibo.R;
import com.ai.qibo.view.VRefresh;

public class GratuityActivity$$ViewBinder<T extends GratuityActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails when the id is missing from source, and the quoted text only names the
   * field or method in that failure message. Each listener is a DebouncingOnClickListener, so a
   * tap that arrives before clicks are enabled again after the previous one is dropped.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'OnClick'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.title_name, "field 'title_name'");
    target.title_name = finder.castView(view, R.id.title_name, "field 'title_name'");
    view = finder.findRequiredView(source, R.id.more, "field 'more' and method 'OnClick'");
    target.more = finder.castView(view, R.id.more, "field 'more'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.refreshLayout, "field 'refreshLayout'");
    view = finder.findRequiredView(source, R.id.list, "field 'list'");
    target.list = finder.castView(view, R.id.list, "field 'list'");
    view = finder.findRequiredView(source, R.id.none_text, "field 'none_text' and method 'OnClick'");
    target.none_text = finder.castView(view, R.id.none_text, "field 'none_text'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // btn_gratuity has no field in the activity, so it is looked up only to attach its click
    // listener.
    view = finder.findRequiredView(source, R.id.btn_gratuity, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  /**
   * Only the fields are cleared here. The click listeners set in bind stay attached to their
   * views.
   */
  @Override public void unbind(T target) {
    target.back = null;
    target.title_name = null;
    target.more = null;
    target.refreshLayout = null;
    target.list = null;
    target.none_text = null;
  }
}
