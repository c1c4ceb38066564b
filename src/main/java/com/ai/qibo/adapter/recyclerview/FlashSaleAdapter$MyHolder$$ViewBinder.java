/*
 * Fills the seven view fields of a FlashSaleAdapter.MyHolder from a row view, and clears them
 * again on unbind. bind looks up each id in source through the finder, casts the found view to the
 * field's type and stores it. unbind sets the same fields back to null, so bind must run before
 * the holder's views are used.
 */
package com.ai.qibo.adapter.recyclerview;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ai.qibo.R;

public class FlashSaleAdapter$MyHolder$$ViewBinder<T extends FlashSaleAdapter.MyHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from source, and its error names the quoted
    // field text, so a layout without R.id.mainLayout stops binding at this point.
    view = finder.findRequiredView(source, R.id.mainLayout, "field 'mainLayout'");
    target.mainLayout = finder.castView(view, R.id.mainLayout, "field 'mainLayout'");
    view = finder.findRequiredView(source, R.id.icon, "field 'icon'");
    target.icon = finder.castView(view, R.id.icon, "field 'icon'");
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = finder.castView(view, R.id.name, "field 'name'");
    view = finder.findRequiredView(source, R.id.price, "field 'price'");
    target.price = finder.castView(view, R.id.price, "field 'price'");
    view = finder.findRequiredView(source, R.id.dis_price, "field 'dis_price'");
    target.dis_price = finder.castView(view, R.id.dis_price, "field 'dis_price'");
    view = finder.findRequiredView(source, R.id.discount, "field 'discount'");
    target.discount = finder.castView(view, R.id.discount, "field 'discount'");
    view = finder.findRequiredView(source, R.id.btn, "field 'btn'");
    target.btn = finder.castView(view, R.id.btn, "field 'btn'");
  }

  @Override public void unbind(T target) {
    target.mainLayout = null;
    target.icon = null;
    target.name = null;
    target.price = null;
    target.dis_price = null;
    target.discount = null;
    target.btn = null;
  }
}
