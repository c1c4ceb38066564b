/*
 * Binds MainActivity's view fields and tab click handlers to the inflated layout through
 * ButterKnife's finder. bind looks up each required id, casts it into the matching field of the
 * target, and installs debouncing click listeners on the four tab containers and the bell
 * container that call back into the activity. unbind later nulls the same fourteen view fields.
 */
package com.ai.qibo;

import android.view.View;

import butterknife.ButterKnife;

public class MainActivity$$ViewBinder<T extends com.ai.qibo.MainActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup uses findRequiredView, so a layout missing any of these ids makes binding fail
   * with the quoted description instead of leaving a field null.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup; each found view is either stored in a field or only
    // given a listener.
    View view;
    view = finder.findRequiredView(source, R.id.tab_iv_1, "field 'tab_iv_1'");
    // castView converts the found View to the field's declared type; a view of another type at
    // this id fails here, reported with the same description.
    target.tab_iv_1 = finder.castView(view, R.id.tab_iv_1, "field 'tab_iv_1'");
    view = finder.findRequiredView(source, R.id.tab_iv_2, "field 'tab_iv_2'");
    target.tab_iv_2 = finder.castView(view, R.id.tab_iv_2, "field 'tab_iv_2'");
    view = finder.findRequiredView(source, R.id.tab_iv_3, "field 'tab_iv_3'");
    target.tab_iv_3 = finder.castView(view, R.id.tab_iv_3, "field 'tab_iv_3'");
    view = finder.findRequiredView(source, R.id.tab_iv_4, "field 'tab_iv_4'");
    target.tab_iv_4 = finder.castView(view, R.id.tab_iv_4, "field 'tab_iv_4'");
    view = finder.findRequiredView(source, R.id.tab_tv_1, "field 'tab_tv_1'");
    target.tab_tv_1 = finder.castView(view, R.id.tab_tv_1, "field 'tab_tv_1'");
    view = finder.findRequiredView(source, R.id.tab_tv_2, "field 'tab_tv_2'");
    target.tab_tv_2 = finder.castView(view, R.id.tab_tv_2, "field 'tab_tv_2'");
    view = finder.findRequiredView(source, R.id.tab_tv_3, "field 'tab_tv_3'");
    target.tab_tv_3 = finder.castView(view, R.id.tab_tv_3, "field 'tab_tv_3'");
    view = finder.findRequiredView(source, R.id.tab_tv_4, "field 'tab_tv_4'");
    target.tab_tv_4 = finder.castView(view, R.id.tab_tv_4, "field 'tab_tv_4'");
    view = finder.findRequiredView(source, R.id.shopNews, "field 'shopNews'");
    target.shopNews = finder.castView(view, R.id.shopNews, "field 'shopNews'");
    view = finder.findRequiredView(source, R.id.own_dot, "field 'own_dot'");
    target.own_dot = finder.castView(view, R.id.own_dot, "field 'own_dot'");
    view = finder.findRequiredView(source, R.id.community_dot, "field 'community_dot'");
    target.community_dot = finder.castView(view, R.id.community_dot, "field 'community_dot'");
    view = finder.findRequiredView(source, R.id.unreadLabel, "field 'unreadLabel'");
    target.unreadLabel = finder.castView(view, R.id.unreadLabel, "field 'unreadLabel'");
    view = finder.findRequiredView(source, R.id.iv_small_bell, "field 'iv_small_bell'");
    target.iv_small_bell = finder.castView(view, R.id.iv_small_bell, "field 'iv_small_bell'");
    view = finder.findRequiredView(source, R.id.tv_msg, "field 'tv_msg'");
    target.tv_msg = finder.castView(view, R.id.tv_msg, "field 'tv_msg'");
    // The tab containers are looked up only to attach listeners and are not stored on the target,
    // so unbind has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.tab_1, "method 'tab_1'");
    // DebouncingOnClickListener drops clicks that arrive while an earlier click is still being
    // handled, so a fast double tap reaches tab_1 once; the clicked view is passed on unchanged.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View clicked
      ) {
        target.tab_1(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.tab_2, "method 'tab_2'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View clicked
      ) {
        target.tab_2(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.tab_3, "method 'tab_3'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View clicked
      ) {
        target.tab_3(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.tab_4, "method 'tab_4'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View clicked
      ) {
        target.tab_4(clicked);
      }
    });
    // The bell container's click goes to small_bell, which chooses between the login screen, the
    // popup and a chat re-login.
    view = finder.findRequiredView(source, R.id.small_bell, "method 'small_bell'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View clicked
      ) {
        target.small_bell(clicked);
      }
    });
  }

  /**
   * Clears only the field references; the click listeners set in bind stay on their views.
   */
  @Override public void unbind(T target) {
    target.tab_iv_1 = null;
    target.tab_iv_2 = null;
    target.tab_iv_3 = null;
    target.tab_iv_4 = null;
    target.tab_tv_1 = null;
    target.tab_tv_2 = null;
    target.tab_tv_3 = null;
    target.tab_tv_4 = null;
    target.shopNews = null;
    target.own_dot = null;
    target.community_dot = null;
    target.unreadLabel = null;
    target.iv_small_bell = null;
    target.tv_msg = null;
  }
}
