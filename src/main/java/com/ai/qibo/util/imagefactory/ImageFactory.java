/*
 * Base class for helpers that each drive part of ImageFactoryActivity's layout. Its constructor
 * stores the activity and root view, then calls initViews before initEvents, and view lookups are
 * scoped to that root.
 */
package com.ai.qibo.util.imagefactory;

import android.content.Context;
import android.view.View;

import com.ai.qibo.ui.activity.ImageFactoryActivity;

public abstract class ImageFactory {

    protected ImageFactoryActivity mActivity;

    /**
     * This is the same object as mActivity, kept as a plain Context.
     */
    protected Context mContext;

    private View mContentRootView;

    /**
     * initViews and initEvents run inside this constructor, before any subclass constructor body
     * or field initializer, so they must not rely on subclass fields set there.
     */
    public ImageFactory(ImageFactoryActivity activity, View contentRootView) {
        mActivity = activity;
        mContext = mActivity;
        mContentRootView = contentRootView;

        initViews();
        initEvents();
    }

    public abstract void initViews();

    public abstract void initEvents();

    /**
     * Searches only below the root view given to the constructor, and returns null when that id is
     * not found there.
     */
    public View findViewById(int id) {
        return mContentRootView.findViewById(id);
    }

}
