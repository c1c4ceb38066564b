/*
 * Connects SendForums2Activity's eight annotated view fields to its layout: bind finds each
 * required id in the source, casts it to the field's declared type (ImageView, TextView,
 * CircularImage or EditText) and assigns it, and unbind sets the same fields back to null. The
 * photo grid is not bound here; the activity looks it up itself in initContent.
 */
package com.ai.qibo.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ai.qibo.R;
import com.ai.qibo.view.image.CircularImage;

public class SendForums2Activity$$ViewBinder<T extends SendForums2Activity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.back, "field 'back'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    view = finder.findRequiredView(source, R.id.title_name, "field 'title_name'");
    target.title_name = finder.castView(view, R.id.title_name, "field 'title_name'");
    // R.id.more, the right-hand action of the title bar, becomes the publish button field
    // sendForums.
    view = finder.findRequiredView(source, R.id.more, "field 'sendForums'");
    target.sendForums = finder.castView(view, R.id.more, "field 'sendForums'");
    view = finder.findRequiredView(source, R.id.iv_face, "field 'iv_face'");
    target.iv_face = finder.castView(view, R.id.iv_face, "field 'iv_face'");
    view = finder.findRequiredView(source, R.id.tv_send_module_title, "field 'tv_send_module_title'");
    target.tv_send_module_title = finder.castView(view, R.id.tv_send_module_title, "field 'tv_send_module_title'");
    view = finder.findRequiredView(source, R.id.tv_send_module_content, "field 'tv_send_module_content'");
    target.tv_send_module_content = finder.castView(view, R.id.tv_send_module_content, "field 'tv_send_module_content'");
    // The two edit fields for the post's title and body, which the activity checks and reads when
    // the post is published.
    view = finder.findRequiredView(source, R.id.et_post_title, "field 'et_post_title'");
    target.et_post_title = finder.castView(view, R.id.et_post_title, "field 'et_post_title'");
    view = finder.findRequiredView(source, R.id.et_post_content, "field 'et_post_content'");
    target.et_post_content = finder.castView(view, R.id.et_post_content, "field 'et_post_content'");
  }

  @Override
  public void unbind(T target) {
    // Clears every field bound above so the activity no longer holds the views after unbinding.
    target.back = null;
    target.title_name = null;
    target.sendForums = null;
    target.iv_face = null;
    target.tv_send_module_title = null;
    target.tv_send_module_content = null;
    target.et_post_title = null;
    target.et_post_content = null;
  }
}
