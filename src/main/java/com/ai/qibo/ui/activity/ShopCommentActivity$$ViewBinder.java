/*
 * Connects ShopCommentActivity to its inflated layout. bind looks up each required id in source
 * through the Finder, casts the view into the matching target field, and for seven clickable ids
 * installs a DebouncingOnClickListener that forwards the click to the single target.OnClick, which
 * tells the buttons apart by view id. unbind clears the same twelve fields, so the activity stops
 * holding the views.
 */
package com.ai.qibo.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ai.qibo.R;

/**
 * Generic in T, so the binding also serves subclasses of ShopCommentActivity, since it only
 * touches fields and the OnClick method that ShopCommentActivity declares.
 */
public class ShopCommentActivity$$ViewBinder<T extends ShopCommentActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Reused for each id that needs both a field and a click listener, so the looked-up view is
    // cast into the field and then given its listener.
    View view;
    // findRequiredView throws if the layout lacks this id; the description string names the field
    // and method in that error message.
    view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'OnClick'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    // The debouncing listener drops a further click that arrives before the previous one has
    // finished dispatching, so a quick double tap reaches OnClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    target.title_name = finder.castView(finder.findRequiredView(source, R.id.title_name, "field 'title_name'"), R.id.title_name, "field 'title_name'");
    view = finder.findRequiredView(source, R.id.more, "field 'more' and method 'OnClick'");
    target.more = finder.castView(view, R.id.more, "field 'more'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    target.shop_icon = finder.castView(finder.findRequiredView(source, R.id.shop_icon, "field 'shop_icon'"), R.id.shop_icon, "field 'shop_icon'");
    target.shop_name = finder.castView(finder.findRequiredView(source, R.id.shop_name, "field 'shop_name'"), R.id.shop_name, "field 'shop_name'");
    target.ratingBar = finder.castView(finder.findRequiredView(source, R.id.ratingBar, "field 'ratingBar'"), R.id.ratingBar, "field 'ratingBar'");
    target.ed_title = finder.castView(finder.findRequiredView(source, R.id.ed_title, "field 'ed_title'"), R.id.ed_title, "field 'ed_title'");
    target.ed_content = finder.castView(finder.findRequiredView(source, R.id.ed_content, "field 'ed_content'"), R.id.ed_content, "field 'ed_content'");
    // The layout id is dragGridView but the field is mGridView, so both names must stay in step
    // with the @Bind annotation on the activity.
    target.mGridView = finder.castView(finder.findRequiredView(source, R.id.dragGridView, "field 'mGridView'"), R.id.dragGridView, "field 'mGridView'");
    target.tv_add_photo = finder.castView(finder.findRequiredView(source, R.id.tv_add_photo, "field 'tv_add_photo'"), R.id.tv_add_photo, "field 'tv_add_photo'");
    view = finder.findRequiredView(source, R.id.layout_look_comment, "field 'layout_look_comment' and method 'OnClick'");
    target.layout_look_comment = finder.castView(view, R.id.layout_look_comment, "field 'layout_look_comment'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    target.iv_anonymous_chose = finder.castView(finder.findRequiredView(source, R.id.iv_anonymous_chose, "field 'iv_anonymous_chose'"), R.id.iv_anonymous_chose, "field 'iv_anonymous_chose'");
    // btn_add_photo and the three ids after it get a click listener but no field, which is why the
    // activity reaches btn_post and btn_look_comment through findViewById.
    view = finder.findRequiredView(source, R.id.btn_add_photo, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_post, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_anonymous_chose, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_look_comment, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
  }

  /**
   * Nulls exactly the twelve fields that bind assigned; the click listeners are left on the views.
   */
  @Override
  public void unbind(T target) {
    target.back = null;
    target.title_name = null;
    target.more = null;
    target.shop_icon = null;
    target.shop_name = null;
    target.ratingBar = null;
    target.ed_title = null;
    target.ed_content = null;
    target.mGridView = null;
    target.tv_add_photo = null;
    target.layout_look_comment = null;
    target.iv_anonymous_chose = null;
  }
}
