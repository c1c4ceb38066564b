/*
 * Shows a paged, two-column list of shop items for one category, keyword and type, with
 * pull-to-refresh, endless loading and a return-to-top button. Construction inflates and binds the
 * layout, wires the adapter and listeners, then starts a refresh. A refresh asks ItemSearchRequest
 * for page 1, and scrolling near the end asks for the current page while loadMore allows it. The
 * public success and fail methods apply returned items, advance page and set the loading footer
 * state, and that state also blocks duplicate requests.
 */
package com.ai.qibo.ui.view;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ai.qibo.R;
import com.ai.qibo.adapter.recyclerview.ShopAdapter;
import com.ai.qibo.adapter.recyclerview.base.EndlessRecyclerOnScrollListener;
import com.ai.qibo.adapter.recyclerview.base.HeaderAndFooterRecyclerViewAdapter;
import com.ai.qibo.adapter.recyclerview.base.HeaderFooterSpanSizeLookup;
import com.ai.qibo.adapter.recyclerview.base.SpanSizeGridLayoutManager;
import com.ai.qibo.adapter.recyclerview.base.others.LoadingFooter;
import com.ai.qibo.adapter.recyclerview.base.others.LoadingFooterHelper;
import com.ai.qibo.base.BaseAppCompatActivity;
import com.ai.qibo.dao.domain.shop.ItemModel;
import com.ai.qibo.request.ItemSearchRequest;
import com.ai.qibo.view.VRefresh;

import java.util.List;

public class ShopClassifyView extends
        FrameLayout implements SwipeRefreshLayout.OnRefreshListener, EndlessRecyclerOnScrollListener.RollPositionListener {
    /**
     * Page size sent with each request; a result with at least this many items is taken to mean
     * more pages may follow.
     */
    private static final int REQUEST_COUNT = 20;
    @Bind(R.id.my_recycler_view)
    RecyclerView recyclerView;
    private ShopAdapter shopListAdapter;
    private StaggeredGridLayoutManager mLayoutManager;
    private HeaderAndFooterRecyclerViewAdapter mHeaderAndFooterRecyclerViewAdapter = null;
    /**
     * Next page number to request; refreshSuccess sets it to 2 and loadMoreSuccess increments it.
     */
    int page = 1;
    /**
     * True only after the last response was a full page; checked before each next-page load.
     */
    private boolean loadMore = false;
    private final boolean isRefresh = true;
    @Bind(R.id.swipe_container)
    VRefresh mSwipeContainer;

    public BaseAppCompatActivity activity;
    @Bind(R.id.layout_none)
    RelativeLayout layout_none;
    private int ShopCatId = 0;
    private String keywords = "";
    @Bind(R.id.shop_return_top)
    RelativeLayout shop_return_top;
    private int type = 0;

    public ShopClassifyView(BaseAppCompatActivity activity, int shopCatId, String keywords, int type) {
        super(activity);
        this.type = type;
        this.activity = activity;
        this.ShopCatId = shopCatId;
        this.keywords = keywords;
        // Inflation must come before binding, and binding before initView, which uses the bound
        // views. The field initializers for mOnScrollListener and mFooterClick have already run by
        // this point, so initView can register them.
        LayoutInflater.from(activity).inflate(R.layout.view_shopclassify, this);
        ButterKnife.bind(this, this);
        initView();
        initLocation();

    }

    @OnClick({R.id.shop_return_top, R.id.btn_refresh})
    public void OnClick(View v) {
        switch (v.getId()) {
            case R.id.shop_return_top:
                recyclerView.scrollToPosition(0);
                break;
            case R.id.btn_refresh:
                initLocation();
                break;
        }

    }

    private void initView() {
        mLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setHasFixedSize(true);
        shopListAdapter = new ShopAdapter(getActivity());
        mHeaderAndFooterRecyclerViewAdapter = new HeaderAndFooterRecyclerViewAdapter(shopListAdapter);
        recyclerView.setAdapter(mHeaderAndFooterRecyclerViewAdapter);
        // This span-size grid manager replaces the staggered one set above, so it is the one in
        // effect. Its lookup is built from the header/footer adapter and the span count of 2.
        SpanSizeGridLayoutManager spanSizeLayoutManager = new SpanSizeGridLayoutManager(2, 1);
        spanSizeLayoutManager.setSpanSizeLookup(new HeaderFooterSpanSizeLookup((HeaderAndFooterRecyclerViewAdapter) recyclerView
                .getAdapter(), spanSizeLayoutManager.getSpanCount()));
        recyclerView.setLayoutManager(spanSizeLayoutManager);
        mSwipeContainer.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light, android.R.color.holo_orange_light, android.R.color.holo_red_light);
        mSwipeContainer.setOnRefreshListener(this);
        recyclerView.addOnScrollListener(mOnScrollListener);
        // Registering this view lets the scroll listener report scroll amounts to RollPosition.
        mOnScrollListener.setRollPosstionListener(this);
    }

    protected void initLocation() {
        layout_none.setVisibility(GONE);
        // View.post defers the spinner and the request until the view's message queue runs, which
        // for a view not yet attached is after attachment.
        mSwipeContainer.post(new Runnable() {
            @Override
            public void run() {
                mSwipeContainer.setRefreshing(true);
                onRefresh();
            }
        });
    }

    public void refreshSuccess(List<ItemModel> data) {
        // When data is null or empty, page is left unchanged and the list is hidden in favour of
        // the no-result view.
        mSwipeContainer.setRefreshing(false);
        if (null != data && data.size() > 0) {
            page = 2;
            recyclerView.setVisibility(VISIBLE);
            findViewById(R.id.layout_no_something).setVisibility(GONE);
            shopListAdapter.setItems(data);
        } else {
            recyclerView.setVisibility(INVISIBLE);
            findViewById(R.id.layout_no_something).setVisibility(VISIBLE);
        }
        // Example: 20 items gives a Normal footer and allows more loads; 7 items gives a TheEnd
        // footer and stops further loads.
        if (null != data && data.size() >= REQUEST_COUNT) {
            LoadingFooterHelper.updateFooterViewState(recyclerView, LoadingFooter.State.Normal);
            loadMore = true;
        } else {
            LoadingFooterHelper.setFooterViewState(getActivity(), recyclerView, REQUEST_COUNT,
                    LoadingFooter.State.TheEnd,
                    null);
            loadMore = false;
        }

    }

    public void loadMoreSuccess(List<ItemModel> data) {
        // page advances on every call, even when data is null or empty. Example: after a refresh
        // page is 2, a full page of 20 makes it 3, and the next load asks for page 3.
        page++;
        if (null != data && data.size() > 0) {
            shopListAdapter.addItems(data);
        }
        if (null != data && data.size() >= REQUEST_COUNT) {
            LoadingFooterHelper.updateFooterViewState(recyclerView, LoadingFooter.State.Normal);
            loadMore = true;
        } else {
            LoadingFooterHelper.setFooterViewState(getActivity(), recyclerView, REQUEST_COUNT,
                    LoadingFooter.State.TheEnd,
                    null);
            loadMore = false;
        }

    }

    /**
     * refresh tells which request failed. A failed refresh stops the spinner and shows layout_none
     * only when no items are held yet. A failed page load keeps the items and shows an error
     * footer that retries on tap.
     */
    public void loadMoreFail(boolean refresh) {
        if (refresh) {
            mSwipeContainer.setRefreshing(false);
            if (shopListAdapter.getItemCount() == 0) {
                layout_none.setVisibility(VISIBLE);
            }
        } else {
            LoadingFooterHelper.setFooterViewState(getActivity(), recyclerView, REQUEST_COUNT,
                    LoadingFooter.State.NetWorkError, mFooterClick);
        }
    }

    /**
     * Retry handler for the error footer; marking the footer Loading first makes onLoadNextPage
     * ignore scrolls until the result arrives.
     */
    public View.OnClickListener mFooterClick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            LoadingFooterHelper.setFooterViewState(getActivity(), recyclerView, REQUEST_COUNT,
                    LoadingFooter.State.Loading, null);
            loadMore();
        }
    };
    private EndlessRecyclerOnScrollListener mOnScrollListener = new EndlessRecyclerOnScrollListener() {
        @Override
        public void onLoadNextPage(View view) {
            super.onLoadNextPage(view);

            // A Loading footer means a page request is in flight, so this returns to avoid
            // fetching the same page twice.
            if (LoadingFooterHelper.getFooterViewState(recyclerView) == LoadingFooter.State.Loading) {
                Log.d("@Jordan", "the state is Loading, just wait..");
                return;
            }

            // 如果已经没有更多的数据加载了
            if (!loadMore) {
                LoadingFooterHelper.setFooterViewState(getActivity(), recyclerView, REQUEST_COUNT,
                        LoadingFooter.State.TheEnd, null);
                return;
            }

            LoadingFooterHelper.setFooterViewState(getActivity(), recyclerView, REQUEST_COUNT,
                    LoadingFooter.State.Loading, null);

            loadMore();
        }
    };

    public void loadMore() {
        // Requests the page number currently held in page, with the refresh flag false.
        new ItemSearchRequest(this, type).loadItems(ShopCatId, page, REQUEST_COUNT, keywords, false);
    }

    @Override
    public void onRefresh() {
        if (layout_none.getVisibility() == VISIBLE)
            layout_none.setVisibility(GONE);
        // Always asks for page 1 with the refresh flag true; page itself is only reset when
        // refreshSuccess receives data.
        new ItemSearchRequest(this, type).loadItems(ShopCatId, 1, REQUEST_COUNT, keywords, true);
    }

    public BaseAppCompatActivity getActivity() {
        return activity;
    }

    @Override
    public void RollPosition(int dy) {
        // Example: dy of 11 shows the button, while dy of 10 or any negative value hides it;
        // visibility is set only when it differs.
        if (dy > 10) {
            if (shop_return_top.getVisibility() != VISIBLE)
                shop_return_top.setVisibility(VISIBLE);
        } else {
            if (shop_return_top.getVisibility() != GONE)
                shop_return_top.setVisibility(GONE);
        }

    }
}
