/*
 * Binds the title and "other way" views of VerifyPhoneActivity and sends clicks on three views to
 * its onClick. The back and get-phone buttons get listeners only and no fields. Each listener is a
 * DebouncingOnClickListener that drops rapid repeated clicks, and unbind nulls the two fields
 * while leaving the listeners in place.
 */
package com.ai.qibo.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ai.qibo.R;

public class VerifyPhoneActivity$$ViewBinder<T extends VerifyPhoneActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.title_name, "field 'titleName'");
        target.titleName = (TextView) finder.castView(view, R.id.title_name, "field 'titleName'");
        // This view is both stored in goOther and given a click listener, as the description says.
        view = (View) finder.findRequiredView(source, R.id.btn_go_other, "field 'goOther' and method 'onClick'");
        target.goOther = (TextView) finder.castView(view, R.id.btn_go_other, "field 'goOther'");
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.onClick(p0);
            }
        });
        // The back view has no matching field, so it is only looked up so that the listener can be
        // attached.
        view = (View) finder.findRequiredView(source, R.id.back, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.onClick(p0);
            }
        });
        // Clicks on the get-phone button go to the same onClick, which tells the views apart by
        // id.
        view = (View) finder.findRequiredView(source, R.id.btn_get_phone, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.onClick(p0);
            }
        });
    }

    /**
     * Only the two stored fields are cleared; the three listeners still reference the target.
     */
    @Override
    public void unbind(T target) {
        target.titleName = null;
        target.goOther = null;
    }
}
