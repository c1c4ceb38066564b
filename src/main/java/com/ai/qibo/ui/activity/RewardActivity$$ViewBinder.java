/*
 * Binds RewardActivity's six views to its fields. Clicks on back, more and none_text are routed to
 * target.OnClick through ButterKnife's DebouncingOnClickListener, which ignores a click that
 * arrives while a previous one is still being handled.
 */
package com.ai.qibo.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ai.qibo.R;

public class RewardActivity$$ViewBinder<T extends RewardActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'OnClick'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    // The same view reference is reused for the listener, so this listener belongs to back. The
    // listeners for more and none_text below are set the same way.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.OnClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.title_name, "field 'title_name'");
    target.title_name = finder.castView(view, R.id.title_name, "field 'title_name'");
    view = finder.findRequiredView(source, R.id.more, "field 'more' and method 'OnClick'");
    target.more = finder.castView(view, R.id.more, "field 'more'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.OnClick(clicked);
      }
    });
    // refreshLayout and list get no listeners here. RewardActivity.initLocation sets up their
    // refresh, load-more and item-click handling.
    view = finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.refreshLayout, "field 'refreshLayout'");
    view = finder.findRequiredView(source, R.id.list, "field 'list'");
    target.list = finder.castView(view, R.id.list, "field 'list'");
    view = finder.findRequiredView(source, R.id.none_text, "field 'none_text' and method 'OnClick'");
    target.none_text = finder.castView(view, R.id.none_text, "field 'none_text'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.OnClick(clicked);
      }
    });
  }

  /**
   * Unbinding nulls the fields but leaves the three click listeners attached to their views.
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
