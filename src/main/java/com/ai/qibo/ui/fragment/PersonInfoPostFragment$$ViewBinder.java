/*
 * Looks up four required views by id in the given source and casts each into the matching field of
 * a PersonInfoPostFragment. These are the post list, its scroll container, the empty-state text
 * and the loading spinner. unbind nulls the same four fields.
 */
package com.ai.qibo.ui.fragment;

import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ai.qibo.R;

public class PersonInfoPostFragment$$ViewBinder<T extends PersonInfoPostFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView is used for every view, so a layout lacking any of these ids makes binding
    // fail rather than leaving a null field.
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.nested_scrollView, "field 'nested_scrollView'");
    target.nested_scrollView = finder.castView(view, R.id.nested_scrollView, "field 'nested_scrollView'");
    view = finder.findRequiredView(source, R.id.none_text, "field 'none_text'");
    target.none_text = finder.castView(view, R.id.none_text, "field 'none_text'");
    view = finder.findRequiredView(source, R.id.loading_progress, "field 'loading_progress'");
    target.loading_progress = finder.castView(view, R.id.loading_progress, "field 'loading_progress'");
  }

  /**
   * Clears exactly the fields that bind sets, so a field added to bind needs a matching null here.
   */
  @Override public void unbind(T target) {
    target.recyclerView = null;
    target.nested_scrollView = null;
    target.none_text = null;
    target.loading_progress = null;
  }
}
