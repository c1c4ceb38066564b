package com.ai.qibo.adapter.recyclerview.base.others;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ai.qibo.adapter.recyclerview.base.HeaderAndFooterRecyclerViewAdapter;

/**
 * Sets and reads the LoadingFooter of a RecyclerView whose adapter is a
 * HeaderAndFooterRecyclerViewAdapter. The three name pairs (state, footer state, footer view
 * state) are used by different screens and do the same.
 */
public class LoadingFooterHelper {

    /**
     * Shows the footer in the given state, adding it first if needed. A list shorter than one page
     * gets no footer, since it has no next page. The error state takes the retry click.
     */
    public static void setState(Activity activity, RecyclerView recyclerView, int pageSize, LoadingFooter.State state, View.OnClickListener errorListener) {
        if (activity == null || activity.isFinishing()) return;
        RecyclerView.Adapter outer = recyclerView.getAdapter();
        if (!(outer instanceof HeaderAndFooterRecyclerViewAdapter)) return;
        HeaderAndFooterRecyclerViewAdapter adapter = (HeaderAndFooterRecyclerViewAdapter) outer;
        if (adapter.getInnerAdapter().getItemCount() < pageSize) return;

        LoadingFooter footer = (LoadingFooter) adapter.getFooterView();
        if (footer == null) {
            footer = new LoadingFooter(activity);
            adapter.addFooterView(footer);
        }
        footer.setState(state);
        footer.setOnClickListener(state == LoadingFooter.State.NetWorkError ? errorListener : null);
        recyclerView.scrollToPosition(adapter.getItemCount() - 1);
    }

    /**
     * Changes the state of an existing footer only.
     */
    public static void setState(RecyclerView recyclerView, LoadingFooter.State state) {
        LoadingFooter footer = footerOf(recyclerView);
        if (footer != null) footer.setState(state);
    }

    /**
     * Normal when there is no footer.
     */
    public static LoadingFooter.State getState(RecyclerView recyclerView) {
        LoadingFooter footer = footerOf(recyclerView);
        return footer == null ? LoadingFooter.State.Normal : footer.getState();
    }

    /** The list's LoadingFooter, or null when it has none. */
    private static LoadingFooter footerOf(RecyclerView recyclerView) {
        RecyclerView.Adapter outer = recyclerView.getAdapter();
        View footer = outer instanceof HeaderAndFooterRecyclerViewAdapter ? ((HeaderAndFooterRecyclerViewAdapter) outer).getFooterView() : null;
        return footer instanceof LoadingFooter ? (LoadingFooter) footer : null;
    }

    public static void setFooterState(Activity activity, RecyclerView recyclerView, int pageSize, LoadingFooter.State state, View.OnClickListener errorListener) {
        setState(activity, recyclerView, pageSize, state, errorListener);
    }

    public static void setFooterState(RecyclerView recyclerView, LoadingFooter.State state) {
        setState(recyclerView, state);
    }

    public static LoadingFooter.State getFooterState(RecyclerView recyclerView) {
        return getState(recyclerView);
    }

    public static void setFooterViewState(Activity activity, RecyclerView recyclerView, int pageSize, LoadingFooter.State state, View.OnClickListener errorListener) {
        setState(activity, recyclerView, pageSize, state, errorListener);
    }

    public static void updateFooterViewState(RecyclerView recyclerView, LoadingFooter.State state) {
        setState(recyclerView, state);
    }

    public static LoadingFooter.State getFooterViewState(RecyclerView recyclerView) {
        return getState(recyclerView);
    }
}
