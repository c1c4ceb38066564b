/*
 * Connects OrderManageActivity's layout views to its fields and forwards clicks to its OnClick
 * method. bind finds each required view by id and casts it into the target field. The back view is
 * both stored and made clickable. The shop cart button is only made clickable. unbind clears the
 * stored fields.
 */
package com.ai.qibo.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ai.qibo.R;
import com.ai.qibo.view.VRefresh;

public class OrderManageActivity$$ViewBinder<T extends OrderManageActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'OnClick'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    // DebouncingOnClickListener calls doClick, which forwards to OnClick with the tapped view, so
    // the activity tells the buttons apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.title_name, "field 'title_name'");
    target.title_name = finder.castView(view, R.id.title_name, "field 'title_name'");
    view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
    target.listView = finder.castView(view, R.id.listView, "field 'listView'");
    view = finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.refreshLayout, "field 'refreshLayout'");
    view = finder.findRequiredView(source, R.id.layout_none, "field 'layout_none'");
    target.layout_none = finder.castView(view, R.id.layout_none, "field 'layout_none'");
    // The shop cart button is not kept in a field; only its listener is attached.
    view = finder.findRequiredView(source, R.id.shop_cart_btn, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Each field set in bind is nulled so the activity no longer refers to the views.
    target.back = null;
    target.title_name = null;
    target.listView = null;
    target.refreshLayout = null;
    target.layout_none = null;
  }
}
