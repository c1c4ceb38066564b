/*
 * Fills the ten view fields of a PersonInfoPostAdapter.MyHolder from a row view, and clears them
 * on unbind. Each field is looked up by id in source through the finder. Every field except
 * bottom_layout is then cast to its declared type. unbind nulls the same ten fields, after which
 * the holder's views must not be used.
 */
package com.ai.qibo.adapter.recyclerview;

import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ai.qibo.R;

public class PersonInfoPostAdapter$MyHolder$$ViewBinder<T extends PersonInfoPostAdapter.MyHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // bottom_layout is declared as a plain View, so the found view is stored without a cast.
    view = finder.findRequiredView(source, R.id.bottom_layout, "field 'bottom_layout'");
    target.bottom_layout = view;
    // Every lookup is required, so a row layout missing any of these ids makes findRequiredView
    // fail with an error naming the quoted field.
    view = finder.findRequiredView(source, R.id.cardView, "field 'cardView'");
    target.cardView = finder.castView(view, R.id.cardView, "field 'cardView'");
    view = finder.findRequiredView(source, R.id.layout_pic, "field 'layout_pic'");
    target.layout_pic = finder.castView(view, R.id.layout_pic, "field 'layout_pic'");
    view = finder.findRequiredView(source, R.id.layout_play_view, "field 'layout_play_view'");
    target.layout_play_view = finder.castView(view, R.id.layout_play_view, "field 'layout_play_view'");
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.content, "field 'content'");
    target.content = finder.castView(view, R.id.content, "field 'content'");
    view = finder.findRequiredView(source, R.id.time, "field 'time'");
    target.time = finder.castView(view, R.id.time, "field 'time'");
    view = finder.findRequiredView(source, R.id.reply_count, "field 'reply_count'");
    target.reply_count = finder.castView(view, R.id.reply_count, "field 'reply_count'");
    view = finder.findRequiredView(source, R.id.tv_count_images, "field 'tv_count_images'");
    target.tv_count_images = finder.castView(view, R.id.tv_count_images, "field 'tv_count_images'");
    view = finder.findRequiredView(source, R.id.blur, "field 'blur'");
    target.blur = finder.castView(view, R.id.blur, "field 'blur'");
  }

  /**
   * Sets every field that bind filled back to null, in the same order.
   */
  @Override public void unbind(T target) {
    target.bottom_layout = null;
    target.cardView = null;
    target.layout_pic = null;
    target.layout_play_view = null;
    target.title = null;
    target.content = null;
    target.time = null;
    target.reply_count = null;
    target.tv_count_images = null;
    target.blur = null;
  }
}
