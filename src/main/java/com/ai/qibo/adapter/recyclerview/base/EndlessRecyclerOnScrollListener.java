/*
 * Tracks the last visible adapter position as the list scrolls, and asks for the next page once
 * scrolling comes to rest with that position on the final item. onScrolled writes the shared
 * lastVisibleItemPosition and onScrollStateChanged reads it, so the load check uses the value from
 * the most recent onScrolled. Subclasses override onLoadNextPage, which does nothing here.
 */
package com.ai.qibo.adapter.recyclerview.base;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

/**
 * Calls onLoadNextPage when scrolling stops with the last item in view, and reports the last
 * visible position to a RollPositionListener while scrolling.
 */
public abstract class EndlessRecyclerOnScrollListener extends RecyclerView.OnScrollListener {

    /**
     * Starts at 0 and keeps its old value when the layout manager is neither linear nor staggered.
     */
    private int lastVisibleItemPosition;
    private RollPositionListener rollPositionListener;

    public void setRollPosstionListener(RollPositionListener listener) {
        rollPositionListener = listener;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            lastVisibleItemPosition = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            // Passing null lets the manager allocate one slot per span; the largest slot wins,
            // e.g. spans ending at 7 and 9 give 9, and starting from 0 keeps an empty span's -1
            // from winning.
            int[] last = ((StaggeredGridLayoutManager) layoutManager).findLastVisibleItemPositions(null);
            lastVisibleItemPosition = 0;
            for (int p : last) lastVisibleItemPosition = Math.max(lastVisibleItemPosition, p);
        }
        if (rollPositionListener != null) rollPositionListener.RollPosition(lastVisibleItemPosition);
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // The child count check stops an empty list from loading: with 0 items the bound is -1,
        // which 0 would pass. With 20 items the load fires when the last visible position is 19.
        if (newState == RecyclerView.SCROLL_STATE_IDLE && layoutManager.getChildCount() > 0
                && lastVisibleItemPosition >= layoutManager.getItemCount() - 1) {
            onLoadNextPage(recyclerView);
        }
    }

    /**
     * Called again on every stop at the bottom, so an override must ignore calls while a page is
     * already loading.
     */
    public void onLoadNextPage(View view) {
    }

    public interface RollPositionListener {
        void RollPosition(int position);
    }
}
