/*
 * Connects PostDetailsActivity's layout views to its fields and click handler. bind looks up each
 * view by resource id in the source, casts it to the field's type and stores it on the target. For
 * the eight clickable ids it attaches a listener that forwards the clicked view to target.OnClick,
 * which switches on the view id. unbind later clears the fifteen view fields that bind set.
 */
package com.ai.qibo.ui.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ai.qibo.R;
import com.ai.qibo.hxchat.widget.PasteEditText;
import com.ai.qibo.view.ResizeLayout;
import com.ai.qibo.view.VRefresh;

/**
 * Generic over T, so the same binder serves PostDetailsActivity and any subclass. Fields are
 * assigned directly on the target, so the activity's bound fields must stay visible to this
 * package and cannot be private.
 */
public class PostDetailsActivity$$ViewBinder<T extends PostDetailsActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup uses findRequiredView, so a layout missing any of these ids makes binding fail,
   * with the description string as the message. castView fails the same way when the view is not
   * of the field's type. The description strings only feed those error messages.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.back, "field 'back' and method 'OnClick'");
    target.back = (ImageView) finder.castView(view, R.id.back, "field 'back'");
    // DebouncingOnClickListener ignores rapid repeated clicks, so a double tap reaches OnClick
    // once. The same listener type wraps every clickable view below.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnClick(clicked);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.img_more, "field 'img_more' and method 'OnClick'");
    target.img_more = (ImageView) finder.castView(view, R.id.img_more, "field 'img_more'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnClick(clicked);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.title_name, "field 'title_name'");
    target.title_name = (TextView) finder.castView(view, R.id.title_name, "field 'title_name'");
    view = (View) finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'");
    target.refreshLayout = (VRefresh) finder.castView(view, R.id.refreshLayout, "field 'refreshLayout'");
    view = (View) finder.findRequiredView(source, R.id.list, "field 'list'");
    target.list = (ListView) finder.castView(view, R.id.list, "field 'list'");
    view = (View) finder.findRequiredView(source, R.id.resizeLayout, "field 'resizeLayout'");
    target.resizeLayout = (ResizeLayout) finder.castView(view, R.id.resizeLayout, "field 'resizeLayout'");
    view = (View) finder.findRequiredView(source, R.id.include_forums_bottom, "field 'include_forums_bottom'");
    // This field is declared as a plain View, so the found view is stored without a cast.
    target.include_forums_bottom = view;
    view = (View) finder.findRequiredView(source, R.id.ll_comment_chat, "field 'll_comment_chat'");
    target.ll_comment_chat = (LinearLayout) finder.castView(view, R.id.ll_comment_chat, "field 'll_comment_chat'");
    view = (View) finder.findRequiredView(source, R.id.rl_bottom, "field 'rl_bottom'");
    target.rl_bottom = (LinearLayout) finder.castView(view, R.id.rl_bottom, "field 'rl_bottom'");
    view = (View) finder.findRequiredView(source, R.id.et_sendmessage, "field 'et_sendmessage' and method 'OnClick'");
    target.et_sendmessage = (PasteEditText) finder.castView(view, R.id.et_sendmessage, "field 'et_sendmessage'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnClick(clicked);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.edittext_layout, "field 'edittext_layout'");
    target.edittext_layout = (RelativeLayout) finder.castView(view, R.id.edittext_layout, "field 'edittext_layout'");
    view = (View) finder.findRequiredView(source, R.id.vPager, "field 'vPager'");
    target.vPager = (ViewPager) finder.castView(view, R.id.vPager, "field 'vPager'");
    view = (View) finder.findRequiredView(source, R.id.ll_private_chat, "field 'll_private_chat' and method 'OnClick'");
    target.ll_private_chat = (LinearLayout) finder.castView(view, R.id.ll_private_chat, "field 'll_private_chat'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnClick(clicked);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.iv_emoticons_normal, "field 'iv_emoticons_normal' and method 'OnClick'");
    target.iv_emoticons_normal = (ImageView) finder.castView(view, R.id.iv_emoticons_normal, "field 'iv_emoticons_normal'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnClick(clicked);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.iv_emoticons_checked, "field 'iv_emoticons_checked' and method 'OnClick'");
    target.iv_emoticons_checked = (ImageView) finder.castView(view, R.id.iv_emoticons_checked, "field 'iv_emoticons_checked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnClick(clicked);
      }
    });
    // ll_comment and btn_send are bound only for their clicks; the activity has no fields for
    // them, so unbind has nothing to clear for these two.
    view = (View) finder.findRequiredView(source, R.id.ll_comment, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnClick(clicked);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.btn_send, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnClick(clicked);
      }
    });
  }

  /**
   * Nulls each bound field so the activity stops holding references to its views. The click
   * listeners stay attached to the views themselves.
   */
  @Override public void unbind(T target) {
    target.back = null;
    target.img_more = null;
    target.title_name = null;
    target.refreshLayout = null;
    target.list = null;
    target.resizeLayout = null;
    target.include_forums_bottom = null;
    target.ll_comment_chat = null;
    target.rl_bottom = null;
    target.et_sendmessage = null;
    target.edittext_layout = null;
    target.vPager = null;
    target.ll_private_chat = null;
    target.iv_emoticons_normal = null;
    target.iv_emoticons_checked = null;
  }
}
