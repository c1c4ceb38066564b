/*
 * Connects a PersonInfoActivity to its inflated layout for ButterKnife. bind looks up each
 * required view by id, casts it into the matching activity field, and hooks six views to the
 * activity's one OnClick method, which tells them apart by view id. unbind later drops the field
 * references.
 */
package com.ai.qibo.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ai.qibo.R;

/**
 * Typed on T so subclasses of PersonInfoActivity bind the same way; because the fields are
 * assigned directly from this class, they must not be private in the activity.
 */
public class PersonInfoActivity$$ViewBinder<T extends PersonInfoActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the root the finder searches. findRequiredView fails with an error that quotes the
   * description text if the id is absent, so a layout missing any of these ids stops binding at
   * that view and leaves every later field unset.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    // castView converts the found view to the field's declared type, here Toolbar; a view of
    // another type fails with an error that quotes the same description.
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.ivImage, "field 'ivImage'");
    target.ivImage = finder.castView(view, R.id.ivImage, "field 'ivImage'");
    view = finder.findRequiredView(source, R.id.title_name, "field 'title_name'");
    target.title_name = finder.castView(view, R.id.title_name, "field 'title_name'");
    view = finder.findRequiredView(source, R.id.collapsing_toolbar, "field 'collapsingToolbar'");
    target.collapsingToolbar = finder.castView(view, R.id.collapsing_toolbar, "field 'collapsingToolbar'");
    view = finder.findRequiredView(source, R.id.viewpager, "field 'viewpager'");
    target.viewpager = finder.castView(view, R.id.viewpager, "field 'viewpager'");
    view = finder.findRequiredView(source, R.id.tabLayout, "field 'tabLayout'");
    target.tabLayout = finder.castView(view, R.id.tabLayout, "field 'tabLayout'");
    view = finder.findRequiredView(source, R.id.image_user_info_head, "field 'image_user_info_head'");
    target.image_user_info_head = finder.castView(view, R.id.image_user_info_head, "field 'image_user_info_head'");
    view = finder.findRequiredView(source, R.id.icon_sex, "field 'icon_sex'");
    target.icon_sex = finder.castView(view, R.id.icon_sex, "field 'icon_sex'");
    view = finder.findRequiredView(source, R.id.nick, "field 'nick'");
    target.nick = finder.castView(view, R.id.nick, "field 'nick'");
    view = finder.findRequiredView(source, R.id.age, "field 'age'");
    target.age = finder.castView(view, R.id.age, "field 'age'");
    view = finder.findRequiredView(source, R.id.icon_level, "field 'icon_level'");
    target.icon_level = finder.castView(view, R.id.icon_level, "field 'icon_level'");
    view = finder.findRequiredView(source, R.id.tv_location, "field 'tv_location'");
    target.tv_location = finder.castView(view, R.id.tv_location, "field 'tv_location'");
    // The layout id is user_ID but the field is tv_user_ID, so the description names the field,
    // not the id.
    view = finder.findRequiredView(source, R.id.user_ID, "field 'tv_user_ID'");
    target.tv_user_ID = finder.castView(view, R.id.user_ID, "field 'tv_user_ID'");
    view = finder.findRequiredView(source, R.id.purpose, "field 'purpose'");
    target.purpose = finder.castView(view, R.id.purpose, "field 'purpose'");
    view = finder.findRequiredView(source, R.id.state, "field 'state'");
    target.state = finder.castView(view, R.id.state, "field 'state'");
    // The description names both the field and the click method, so a failure explains both uses
    // of this view.
    view = finder.findRequiredView(source, R.id.layout_vip_lock, "field 'layout_vip_lock' and method 'OnClick'");
    target.layout_vip_lock = finder.castView(view, R.id.layout_vip_lock, "field 'layout_vip_lock'");
    // DebouncingOnClickListener ignores further clicks until it re-enables itself on the main
    // thread, so a fast double tap reaches OnClick once and opens one dialog or screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        // p0 is the clicked view; OnClick picks its branch from p0.getId().
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_vip, "field 'layout_vip'");
    target.layout_vip = finder.castView(view, R.id.layout_vip, "field 'layout_vip'");
    view = finder.findRequiredView(source, R.id.layout_gift, "field 'layout_gift' and method 'OnClick'");
    target.layout_gift = finder.castView(view, R.id.layout_gift, "field 'layout_gift'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_gifts, "field 'tv_gifts' and method 'OnClick'");
    target.tv_gifts = finder.castView(view, R.id.tv_gifts, "field 'tv_gifts'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_gifts_count, "field 'tv_gifts_count'");
    target.tv_gifts_count = finder.castView(view, R.id.tv_gifts_count, "field 'tv_gifts_count'");
    view = finder.findRequiredView(source, R.id.myGallery, "field 'myGallery' and method 'OnClick'");
    target.myGallery = finder.castView(view, R.id.myGallery, "field 'myGallery'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_private_chat, "field 'll_private_chat' and method 'OnClick'");
    target.ll_private_chat = finder.castView(view, R.id.ll_private_chat, "field 'll_private_chat'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // img_more has only a click hook and no field, which is why unbind has nothing to clear for
    // it.
    view = finder.findRequiredView(source, R.id.img_more, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  /**
   * Nulls each of the 22 fields that bind assigned, so the activity stops holding its views; the
   * click listeners set in bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.toolbar = null;
    target.ivImage = null;
    target.title_name = null;
    target.collapsingToolbar = null;
    target.viewpager = null;
    target.tabLayout = null;
    target.image_user_info_head = null;
    target.icon_sex = null;
    target.nick = null;
    target.age = null;
    target.icon_level = null;
    target.tv_location = null;
    target.tv_user_ID = null;
    target.purpose = null;
    target.state = null;
    target.layout_vip_lock = null;
    target.layout_vip = null;
    target.layout_gift = null;
    target.tv_gifts = null;
    target.tv_gifts_count = null;
    target.myGallery = null;
    target.ll_private_chat = null;
  }
}
