package com.ai.qibo.adapter.recyclerview.base;

import android.support.v7.widget.GridLayoutManager;

/**
 * Gives headers and footers the full row of a grid; list items take one span.
 */
public class HeaderFooterSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {

    private HeaderAndFooterRecyclerViewAdapter adapter;
    private int spanCount;

    public HeaderFooterSpanSizeLookup(HeaderAndFooterRecyclerViewAdapter adapter, int spanCount) {
        this.adapter = adapter;
        this.spanCount = spanCount;
    }

    @Override
    public int getSpanSize(int position) {
        return adapter.isHeader(position) || adapter.isFooter(position) ? spanCount : 1;
    }
}
