/*
 * Wires NearByActivity's views for ButterKnife. bind looks up six views by id in source, casts
 * each into the matching target field, and sends clicks on back and none_text to target.OnClick.
 * unbind clears those same six fields, so bind must run first and the target must not touch the
 * fields after unbind.
 */
package com.ai.qibo.ui.activity;

import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ai.qibo.R;
import com.ai.qibo.view.VRefresh;

public class NearByActivity$$ViewBinder<T extends NearByActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description when the id is absent, so the layout must
    // contain all six ids.
    view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'OnClick'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    // DebouncingOnClickListener ignores repeat clicks that arrive before the main thread has
    // handled the first, so a double tap on back calls OnClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.title_name, "field 'title_name'");
    target.title_name = finder.castView(view, R.id.title_name, "field 'title_name'");
    view = finder.findRequiredView(source, R.id.no_vip_viewstub, "field 'no_vip_viewstub'");
    target.no_vip_viewstub = finder.castView(view, R.id.no_vip_viewstub, "field 'no_vip_viewstub'");
    view = finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.refreshLayout, "field 'refreshLayout'");
    view = finder.findRequiredView(source, R.id.list, "field 'list'");
    target.list = finder.castView(view, R.id.list, "field 'list'");
    view = finder.findRequiredView(source, R.id.none_text, "field 'none_text' and method 'OnClick'");
    target.none_text = finder.castView(view, R.id.none_text, "field 'none_text'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.back = null;
    target.title_name = null;
    target.no_vip_viewstub = null;
    target.refreshLayout = null;
    target.list = null;
    target.none_text = null;
  }
}
