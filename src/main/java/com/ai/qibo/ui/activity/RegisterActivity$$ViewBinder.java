/*
 * Binds the registration screen's views for ButterKnife. bind stores the title, four input fields,
 * the agree image and the get-code label in the target's fields, and routes clicks on five views
 * to the target's single OnClick. Register, agree layout and back are wired for clicks only and
 * are not kept in fields. unbind clears the seven stored fields.
 */
package com.ai.qibo.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ai.qibo.R;

public class RegisterActivity$$ViewBinder<T extends RegisterActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description when the layout lacks this id, so layout
    // and field names must stay in sync.
    view = finder.findRequiredView(source, R.id.title_name, "field 'title_name'");
    target.title_name = finder.castView(view, R.id.title_name, "field 'title_name'");
    view = finder.findRequiredView(source, R.id.register_et_phone, "field 'register_et_phone'");
    target.register_et_phone = finder.castView(view, R.id.register_et_phone, "field 'register_et_phone'");
    view = finder.findRequiredView(source, R.id.register_et_code, "field 'register_et_code'");
    target.register_et_code = finder.castView(view, R.id.register_et_code, "field 'register_et_code'");
    view = finder.findRequiredView(source, R.id.register_et_password, "field 'register_et_password'");
    target.register_et_password = finder.castView(view, R.id.register_et_password, "field 'register_et_password'");
    view = finder.findRequiredView(source, R.id.register_et_password2, "field 'register_et_password2'");
    target.register_et_password2 = finder.castView(view, R.id.register_et_password2, "field 'register_et_password2'");
    // The agree image is both kept in a field, for swapping its drawable, and wired to OnClick for
    // toggling.
    view = finder.findRequiredView(source, R.id.register_agree, "field 'register_agree' and method 'OnClick'");
    target.register_agree = finder.castView(view, R.id.register_agree, "field 'register_agree'");
    // Every listener here is a DebouncingOnClickListener, so rapid repeated taps on a view are
    // collapsed into one OnClick call.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View v) {
          target.OnClick(v);
        }
      });
    // The get-code label is kept in a field because the countdown rewrites its text.
    view = finder.findRequiredView(source, R.id.register_get_phoneCode, "field 'register_get_phoneCode' and method 'OnClick'");
    target.register_get_phoneCode = finder.castView(view, R.id.register_get_phoneCode, "field 'register_get_phoneCode'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View v) {
          target.OnClick(v);
        }
      });
    // No field is needed for the register button; only its click goes to OnClick.
    view = finder.findRequiredView(source, R.id.register_btn, "method 'OnClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View v) {
          target.OnClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.register_agree_layout, "method 'OnClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View v) {
          target.OnClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.back, "method 'OnClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View v) {
          target.OnClick(v);
        }
      });
  }

  /**
   * Only the fields are cleared; listeners set in bind remain on their views.
   */
  @Override public void unbind(T target) {
    target.title_name = null;
    target.register_et_phone = null;
    target.register_et_code = null;
    target.register_et_password = null;
    target.register_et_password2 = null;
    target.register_agree = null;
    target.register_get_phoneCode = null;
  }
}
