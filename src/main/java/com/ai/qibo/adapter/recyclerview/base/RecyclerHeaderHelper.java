package com.ai.qibo.adapter.recyclerview.base;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Adds a header to a RecyclerView whose adapter is a HeaderAndFooterRecyclerViewAdapter.
 */
public class RecyclerHeaderHelper {

    public static void addHeader(RecyclerView recyclerView, View header) {
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (adapter instanceof HeaderAndFooterRecyclerViewAdapter) {
            ((HeaderAndFooterRecyclerViewAdapter) adapter).addHeaderView(header);
        }
    }
}
