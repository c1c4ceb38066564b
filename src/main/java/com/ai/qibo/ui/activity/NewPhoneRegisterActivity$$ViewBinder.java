/*
 * Connects the views of NewPhoneRegisterActivity's layout to the activity in the ButterKnife way.
 * bind looks up each required view by id in the source and casts it into the matching target
 * field. Views that handle clicks get a debouncing listener that passes the click to the
 * activity's onClick. unbind sets the same fields back to null.
 */
package com.ai.qibo.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ai.qibo.R;

public class NewPhoneRegisterActivity$$ViewBinder<T extends NewPhoneRegisterActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_name, "field 'title_name'");
    target.title_name = finder.castView(view, R.id.title_name, "field 'title_name'");
    view = finder.findRequiredView(source, R.id.tv_phone, "field 'tv_phone'");
    target.tv_phone = finder.castView(view, R.id.tv_phone, "field 'tv_phone'");
    // This view is both stored in tv_next and given a listener, so the listener is attached before
    // view is reassigned.
    view = finder.findRequiredView(source, R.id.tv_next, "field 'tv_next' and method 'onClick'");
    target.tv_next = finder.castView(view, R.id.tv_next, "field 'tv_next'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.et_pwd, "field 'et_pwd'");
    target.et_pwd = finder.castView(view, R.id.et_pwd, "field 'et_pwd'");
    view = finder.findRequiredView(source, R.id.et_pwd_affirm, "field 'et_pwd_affirm'");
    target.et_pwd_affirm = finder.castView(view, R.id.et_pwd_affirm, "field 'et_pwd_affirm'");
    // back only gets a click listener; the activity's back field is never assigned here and stays
    // null.
    view = finder.findRequiredView(source, R.id.back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the fields assigned in bind are cleared; the listeners stay on the views.
    target.title_name = null;
    target.tv_phone = null;
    target.tv_next = null;
    target.et_pwd = null;
    target.et_pwd_affirm = null;
  }
}
