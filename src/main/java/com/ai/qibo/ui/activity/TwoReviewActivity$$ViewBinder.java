/*
 * Binds the five views of TwoReviewActivity's layout to its fields and sends clicks on the back
 * and send views to the activity's OnClick. Each click listener is ButterKnife's
 * DebouncingOnClickListener, which drops rapid repeated clicks. unbind nulls the five fields but
 * leaves the listeners attached to the views.
 */
package com.ai.qibo.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ai.qibo.R;

public class TwoReviewActivity$$ViewBinder<T extends TwoReviewActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The description names both the field and the method, so an error for a missing view
        // mentions both uses of the id.
        view = (View) finder.findRequiredView(source, R.id.back, "field 'back' and method 'OnClick'");
        target.back = (ImageView) finder.castView(view, R.id.back, "field 'back'");
        // The listener forwards the clicked view to target.OnClick, which tells the buttons apart
        // by view id.
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.OnClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.title_name, "field 'title_name'");
        target.title_name = (TextView) finder.castView(view, R.id.title_name, "field 'title_name'");
        // The layout id is list while the field is named listView; the description quotes the
        // field name.
        view = (View) finder.findRequiredView(source, R.id.list, "field 'listView'");
        target.listView = (ListView) finder.castView(view, R.id.list, "field 'listView'");
        view = (View) finder.findRequiredView(source, R.id.mEditText, "field 'mEditText'");
        target.mEditText = (EditText) finder.castView(view, R.id.mEditText, "field 'mEditText'");
        view = (View) finder.findRequiredView(source, R.id.send, "field 'send' and method 'OnClick'");
        target.send = (Button) finder.castView(view, R.id.send, "field 'send'");
        // Send uses the same forwarding as back, so both clicks end up in the one OnClick switch.
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.OnClick(p0);
            }
        });
    }

    /**
     * Only the fields are cleared; the listeners created in bind still reference the target.
     */
    @Override
    public void unbind(T target) {
        target.back = null;
        target.title_name = null;
        target.listView = null;
        target.mEditText = null;
        target.send = null;
    }
}
