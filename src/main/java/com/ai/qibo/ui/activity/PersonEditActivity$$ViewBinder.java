/*
 * Binds the views of a PersonEditActivity layout to its fields and wires its click handling in the
 * form ButterKnife loads for that activity. bind looks up each required view from the source and
 * casts it into the matching field. It also hooks eight clickable views to the single
 * target.Click(View) method, which tells them apart by view id. unbind clears the same nine fields
 * that bind set, so the activity drops its view references.
 */
package com.ai.qibo.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ai.qibo.R;
import com.ai.qibo.view.image.RoundedCornerImageView;

/**
 * Generic over T, so the binder can serve any subclass of PersonEditActivity; it writes the
 * package-visible fields directly, so those fields must not become private.
 */
public class PersonEditActivity$$ViewBinder<T extends com.ai.qibo.ui.activity.PersonEditActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the quoted description if the id is missing from
    // the bound layout, so every id used here must exist there.
    view = finder.findRequiredView(source, R.id.title_name, "field 'title_name'");
    target.title_name = finder.castView(view, R.id.title_name, "field 'title_name'");
    view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'Click'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    // DebouncingOnClickListener ignores rapid repeat clicks, so a double tap does not run Click
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.Click(v);
      }
    });
    view = finder.findRequiredView(source, R.id.own_face, "field 'face'");
    target.face = finder.castView(view, R.id.own_face, "field 'face'");
    view = finder.findRequiredView(source, R.id.tv_sex, "field 'tv_sex'");
    target.tv_sex = finder.castView(view, R.id.tv_sex, "field 'tv_sex'");
    view = finder.findRequiredView(source, R.id.tv_age, "field 'tv_age'");
    target.tv_age = finder.castView(view, R.id.tv_age, "field 'tv_age'");
    view = finder.findRequiredView(source, R.id.tv_location, "field 'tv_location'");
    target.tv_location = finder.castView(view, R.id.tv_location, "field 'tv_location'");
    view = finder.findRequiredView(source, R.id.tv_did, "field 'tv_did'");
    target.tv_did = finder.castView(view, R.id.tv_did, "field 'tv_did'");
    view = finder.findRequiredView(source, R.id.tv_pid, "field 'tv_pid'");
    target.tv_pid = finder.castView(view, R.id.tv_pid, "field 'tv_pid'");
    // The view with id tv_nick is stored in the ed_nick field and cast to EditText there.
    view = finder.findRequiredView(source, R.id.tv_nick, "field 'ed_nick'");
    target.ed_nick = finder.castView(view, R.id.tv_nick, "field 'ed_nick'");
    // The submit button and the layout rows below get only a click listener and no field, so
    // unbind has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.edit_submit, "method 'Click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.Click(v);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_face, "method 'Click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.Click(v);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_sex, "method 'Click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.Click(v);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_age, "method 'Click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.Click(v);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_location, "method 'Click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.Click(v);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_did, "method 'Click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.Click(v);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_pid, "method 'Click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.Click(v);
      }
    });
  }

  @Override 
  public void unbind(T target) {
    // Listeners set in bind stay on the views; only the field references are nulled, in the same
    // set that bind assigned.
    target.title_name = null;
    target.back = null;
    target.face = null;
    target.tv_sex = null;
    target.tv_age = null;
    target.tv_location = null;
    target.tv_did = null;
    target.tv_pid = null;
    target.ed_nick = null;
  }
}
