/*
 * Binds CommunityFragment's listView to lv_community and vRefresh to refresh_loading_more, casting
 * each required view into the fragment's field. unbind sets both back to null so the fragment
 * drops its view references.
 */
package com.ai.qibo.ui.fragment;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.ai.qibo.R;
import com.ai.qibo.view.VRefresh;

public class CommunityFragment$$ViewBinder<T extends CommunityFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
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
