/*
 * Looks up the list and refresh views by id in the source and assigns them to the target's
 * listView and vRefresh fields. unbind clears both references.
 */
package com.ai.qibo.ui.view;

import android.view.View;

import butterknife.ButterKnife;

import com.ai.qibo.R;

public class CommunityView$$ViewBinder<T extends CommunityView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field name when the id is missing.
    view = finder.findRequiredView(source, R.id.lv_community, "field 'listView'");
    target.listView = finder.castView(view, R.id.lv_community, "field 'listView'");
    view = finder.findRequiredView(source, R.id.refresh_loading_more, "field 'vRefresh'");
    target.vRefresh = finder.castView(view, R.id.refresh_loading_more, "field 'vRefresh'");
  }

  @Override public void unbind(T target) {
    target.listView = null;
    target.vRefresh = null;
  }
}
