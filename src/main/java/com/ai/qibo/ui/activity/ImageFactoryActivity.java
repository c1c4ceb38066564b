package com.ai.qibo.ui.activity;

import com.ai.qibo.base.BaseAppCompatActivity;

/**
 * The screen that util/imagefactory/ImageFactory keeps as mActivity and its Context. Nothing in
 * the app starts it, so it has no layout of its own.
 */
public abstract class ImageFactoryActivity extends BaseAppCompatActivity {

    public ImageFactoryActivity(int layoutId, boolean isSupportSwipeBack) {
        super(layoutId, isSupportSwipeBack);
    }
}
