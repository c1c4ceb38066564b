/*
 * Wires the fragment's layout to its fields and its click handler. bind looks up each required
 * view by id in source, casts it to the field's type and stores it on the target. It also attaches
 * one debouncing listener per clickable view, which forwards the clicked view to target.OnClick,
 * where the code branches on the view id. Four views (shop_back, layout_kefu, shop_add_cart,
 * shop_buy) are looked up only to receive that listener and are not kept. unbind undoes the field
 * half by nulling the stored references.
 */
package com.ai.qibo.ui.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ai.qibo.R;

public class ShopCommodityFragment$$ViewBinder<T extends ShopCommodityFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails if an id is absent from source, so every id listed here must exist in
   * the inflated layout. The quoted description names the field or method in that failure message.
   * The single local view is reused for each lookup, so each listener must be attached right after
   * its own lookup and before the next assignment.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.list, "field 'listView'");
    target.listView = (ListView) finder.castView(view, R.id.list, "field 'listView'");
    view = finder.findRequiredView(source, R.id.title_bg, "field 'title_bg'");
    target.title_bg = (RelativeLayout) finder.castView(view, R.id.title_bg, "field 'title_bg'");
    view = finder.findRequiredView(source, R.id.divider1, "field 'divider1'");
    // divider1 is declared as a plain View, so it is stored without castView; the same holds for
    // layout_thumbnail and layout_dark.
    target.divider1 = view;
    view = finder.findRequiredView(source, R.id.shop_return_top, "field 'shop_return_top' and method 'OnClick'");
    target.shop_return_top = (RelativeLayout) finder.castView(view, R.id.shop_return_top, "field 'shop_return_top'");
    // DebouncingOnClickListener ignores further clicks until the main thread has processed the
    // first one, so a rapid double tap reaches OnClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.title_name, "field 'title_name'");
    target.title_name = (TextView) finder.castView(view, R.id.title_name, "field 'title_name'");
    view = finder.findRequiredView(source, R.id.shop_cart, "field 'shop_cart' and method 'OnClick'");
    target.shop_cart = (ImageView) finder.castView(view, R.id.shop_cart, "field 'shop_cart'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.shop_img_new, "field 'shop_img_new'");
    target.shop_img_new = (TextView) finder.castView(view, R.id.shop_img_new, "field 'shop_img_new'");
    view = finder.findRequiredView(source, R.id.layout_thumbnail, "field 'layout_thumbnail'");
    target.layout_thumbnail = view;
    view = finder.findRequiredView(source, R.id.layout_main_body, "field 'layout_main_body'");
    target.layout_main_body = (RelativeLayout) finder.castView(view, R.id.layout_main_body, "field 'layout_main_body'");
    view = finder.findRequiredView(source, R.id.layout_dark, "field 'layout_dark'");
    target.layout_dark = view;
    view = finder.findRequiredView(source, R.id.layout_none, "field 'layout_none'");
    target.layout_none = (RelativeLayout) finder.castView(view, R.id.layout_none, "field 'layout_none'");
    view = finder.findRequiredView(source, R.id.tv_refresh, "field 'tv_refresh' and method 'OnClick'");
    target.tv_refresh = (TextView) finder.castView(view, R.id.tv_refresh, "field 'tv_refresh'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.pull_to_refresh_load_progress, "field 'pull_to_refresh_load_progress'");
    target.pull_to_refresh_load_progress = (ProgressBar) finder.castView(view, R.id.pull_to_refresh_load_progress, "field 'pull_to_refresh_load_progress'");
    view = finder.findRequiredView(source, R.id.buy_panic_btn, "field 'buy_panic_btn' and method 'OnClick'");
    target.buy_panic_btn = (Button) finder.castView(view, R.id.buy_panic_btn, "field 'buy_panic_btn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_buy, "field 'layout_buy'");
    target.layout_buy = (LinearLayout) finder.castView(view, R.id.layout_buy, "field 'layout_buy'");
    // The id is fetched only for its click listener; no field holds it, so unbind has nothing to
    // clear for it.
    view = finder.findRequiredView(source, R.id.shop_back, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_kefu, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.shop_add_cart, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.shop_buy, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  /**
   * Only the fifteen stored fields are nulled. The click listeners set in bind stay on their
   * views, and each still references target through its anonymous class.
   */
  @Override public void unbind(T target) {
    target.listView = null;
    target.title_bg = null;
    target.divider1 = null;
    target.shop_return_top = null;
    target.title_name = null;
    target.shop_cart = null;
    target.shop_img_new = null;
    target.layout_thumbnail = null;
    target.layout_main_body = null;
    target.layout_dark = null;
    target.layout_none = null;
    target.tv_refresh = null;
    target.pull_to_refresh_load_progress = null;
    target.buy_panic_btn = null;
    target.layout_buy = null;
  }
}
