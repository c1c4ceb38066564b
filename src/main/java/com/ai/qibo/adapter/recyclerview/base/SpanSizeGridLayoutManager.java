package com.ai.qibo.adapter.recyclerview.base;

import android.support.v7.widget.GridLayoutManager;

/**
 * A grid layout manager made from a span count and an orientation alone, for use with a
 * HeaderFooterSpanSizeLookup.
 */
public class SpanSizeGridLayoutManager extends GridLayoutManager {

    public SpanSizeGridLayoutManager(int spanCount, int orientation) {
        super(null, spanCount, orientation, false);
    }
}
