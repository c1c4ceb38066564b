/*
 * Finds the phone and password inputs of LoginActivity and stores them in its fields. It then
 * attaches debounced click listeners to six views: find password, the login button, the two
 * third-party login buttons, the register area and back. Each listener forwards to the single
 * OnClick, which switches on the view id. findRequiredView fails with the given description when
 * an id is missing from the layout. unbind clears only the two input fields, and the listeners
 * stay on the views.
 */
package com.ai.qibo.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ai.qibo.R;

public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.login_et_phone, "field 'login_et_phone'");
    target.login_et_phone = finder.castView(view, R.id.login_et_phone, "field 'login_et_phone'");
    view = finder.findRequiredView(source, R.id.login_et_password, "field 'login_et_password'");
    target.login_et_password = finder.castView(view, R.id.login_et_password, "field 'login_et_password'");
    // Views that only have a click binding are not stored in any field. The local view variable is
    // simply reused for the next lookup.
    view = finder.findRequiredView(source, R.id.login_find_password, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.login_btn, "method 'OnClick'");
    // Every listener calls the same target method, so only the id of the clicked view decides
    // which branch of OnClick runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.thrid_login_wechat, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.thrid_login_qq, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.login_register_layout, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.back, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.login_et_phone = null;
    target.login_et_password = null;
  }
}
