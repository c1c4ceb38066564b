package com.ai.qibo.view;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Pull-to-refresh around a ListView that also loads the next page when the list is scrolled to its
 * end, showing a "loading" footer meanwhile.
 */
public class VRefresh extends SwipeRefreshLayout implements AbsListView.OnScrollListener {

    private ListView mListView;
    private View mFooterView;
    private OnLoadMoreListener mOnLoadListener;
    private OnScrollListener mScrollListener;
    /**
     * True while a load-more request is running; a new one starts only after setLoading(false).
     */
    private boolean isLoading = false;
    /**
     * Set by the screens after each page: false once a short page showed there is nothing more.
     */
    private boolean hasMoreData = false;

    public VRefresh(Context context) {
        super(context);
    }

    public VRefresh(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Screens that do not call setView get the first ListView child picked up here.
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (mListView == null) {
            for (int i = 0; i < getChildCount(); i++) {
                if (getChildAt(i) instanceof ListView) {
                    setView(getContext(), (ListView) getChildAt(i));
                    break;
                }
            }
        }
    }

    public void setView(Context context, ListView listView) {
        mListView = listView;
        mListView.setOnScrollListener(this);
        LinearLayout footer = new LinearLayout(context);
        footer.setGravity(Gravity.CENTER);
        int pad = (int) (10 * context.getResources().getDisplayMetrics().density);
        footer.setPadding(pad, pad, pad, pad);
        footer.addView(new ProgressBar(context, null, android.R.attr.progressBarStyleSmall));
        TextView text = new TextView(context);
        text.setText("正在加载...");
        text.setPadding(pad, 0, 0, 0);
        footer.addView(text);
        mFooterView = footer;
    }

    public void setOnLoadListener(OnLoadMoreListener loadListener) {
        mOnLoadListener = loadListener;
    }

    public void setScrollListener(OnScrollListener scrollListener) {
        mScrollListener = scrollListener;
    }

    public void setMoreData(boolean moreData) {
        hasMoreData = moreData;
    }

    /**
     * Shows or removes the footer; setLoading(false) is called by the screens when a page arrives.
     */
    public void setLoading(boolean loading) {
        isLoading = loading;
        if (mListView == null || mFooterView == null) return;
        if (loading) {
            if (mListView.getFooterViewsCount() == 0) mListView.addFooterView(mFooterView, null, false);
        } else {
            mListView.removeFooterView(mFooterView);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (mScrollListener != null) {
            if (scrollState == SCROLL_STATE_IDLE) mScrollListener.stop();
            else mScrollListener.scrolling();
        }
        if (scrollState == SCROLL_STATE_IDLE && canLoad()) {
            setLoading(true);
            mOnLoadListener.onLoadMore();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    private boolean canLoad() {
        return mOnLoadListener != null && hasMoreData && !isLoading && !isRefreshing() && mListView != null
                && mListView.getAdapter() != null && mListView.getCount() > 0
                && mListView.getLastVisiblePosition() == mListView.getCount() - 1;
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    public interface OnLoadListener extends OnLoadMoreListener {
    }

    public interface OnScrollListener {
        void scrolling();

        void stop();
    }
}
