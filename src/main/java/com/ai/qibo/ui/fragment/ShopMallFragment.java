/*
 * Shows a mall page: a two-column recycler list of items below an optional header of banners and
 * advert SKUs, with pull-to-refresh and paged loading. A refresh sends an advert request.
 * refreshHeadResult stores the advert model and requests page 1 of items. refreshSuccess then
 * rebuilds the header, replaces the items and sets the next page to 2. Scrolling to the end calls
 * onLoadNextPage, which requests the next page only when the last result was full. loadMoreSuccess
 * appends items and advances the page, and loadMoreFail shows an error footer that retries when
 * tapped. The scroll listener also reports positions that show or hide the return-to-top button.
 */
package com.ai.qibo.ui.fragment;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ai.qibo.AppConfig;
import com.ai.qibo.R;
import com.ai.qibo.adapter.recyclerview.ShopAdapter;
import com.ai.qibo.adapter.recyclerview.base.EndlessRecyclerOnScrollListener;
import com.ai.qibo.adapter.recyclerview.base.HeaderAndFooterRecyclerViewAdapter;
import com.ai.qibo.adapter.recyclerview.base.HeaderFooterSpanSizeLookup;
import com.ai.qibo.adapter.recyclerview.base.RecyclerHeaderHelper;
import com.ai.qibo.adapter.recyclerview.base.SpanSizeGridLayoutManager;
import com.ai.qibo.adapter.recyclerview.base.others.LoadingFooter;
import com.ai.qibo.adapter.recyclerview.base.others.LoadingFooterHelper;
import com.ai.qibo.base.BaseAppCompatActivity;
import com.ai.qibo.base.BaseFragment;
import com.ai.qibo.request.MallItemListRequest;
import com.ai.qibo.request.MallAdverRequest;
import com.ai.qibo.dao.domain.shop.AdverModel;
import com.ai.qibo.dao.domain.shop.ItemListModel;
import com.ai.qibo.dao.domain.shop.ItemModel;
import com.ai.qibo.ui.activity.SearchActivity;
import com.ai.qibo.ui.activity.ShopNavActivity;
import com.ai.qibo.util.ItemNavIrregularUtil;
import com.ai.qibo.util.ScreenUtil;
import com.ai.qibo.view.BannerViewBuilder;

import java.util.List;

public class ShopMallFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, EndlessRecyclerOnScrollListener.RollPositionListener{
    @Bind(R.id.my_recycler_view)
    RecyclerView recyclerView;
    @Bind(R.id.swipe_container)
    public SwipeRefreshLayout mSwipeContainer;
    @Bind(R.id.shop_return_top)
    RelativeLayout shop_return_top;
    @Bind(R.id.go_Nav)
    RelativeLayout go_Nav;
    @Bind(R.id.btn_advert)
    RelativeLayout btn_advert;
    /**
     * scrollToPosition jumps without animation to adapter position 0, which is the header once one
     * has been added.
     */
    @OnClick(R.id.shop_return_top)
    public void setShop_return_top(View view) {
        recyclerView.scrollToPosition(0);
    }

    @OnClick(R.id.go_Nav)
    public void go_Nav(View view) {
        Intent intent = new Intent(getActivity(), ShopNavActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.btn_advert)
    public void btn_advert(View view) {

    }

    @OnClick(R.id.layout_search)
    public void OnClick(View view) {
        switch (view.getId()){
            case R.id.layout_search:
                Intent intent = new Intent(getActivity(), SearchActivity.class);
                startActivity(intent);
                break;
        }
    }


    /**
     * page is the next page number to request. refreshSuccess resets it to 2 after a non-empty
     * first page, and loadMoreSuccess adds one for each non-empty page.
     */
    int page = 1;

    StaggeredGridLayoutManager mLayoutManager;
    private View header = null;
    private LinearLayout layout_banner = null;
    /**
     * loadMore is true only when the last result had at least REQUEST_COUNT items. onLoadNextPage
     * reads it to choose between loading another page and showing the end footer.
     */
    private boolean loadMore = false;
    private ShopAdapter shopListAdapter = null;
    private HeaderAndFooterRecyclerViewAdapter mHeaderAndFooterRecyclerViewAdapter = null;
    private AdverModel adverModel = null;
    /**
     * Passed to the first-page request. Nothing here changes it from 0, and paging requests pass 0
     * directly.
     */
    private int ShopCatId = 0;
    private ItemListModel itemListModel = null;
    /**
     * Cache age limit in milliseconds: 1000 * 60 * 60 = 3,600,000, one hour. initLocation
     * refreshes from the network when the stored list's ctime is older than this.
     */
    private long currentTime = 1000 * 60 * 60;
    /**
     * Page size. A result of exactly this many items is treated as a sign that more pages may
     * exist.
     */
    private static final int REQUEST_COUNT = 20;

    public ShopMallFragment() {
        super(R.layout.fragment_shop_mall);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);
        return view;
    }


    @Override
    protected void initHead() {
    }

    @Override
    protected void initContent() {

        // go_Nav is visible only when AppConfig.logEnabled is true. btn_advert is hidden when
        // cacheEnabled is false and otherwise keeps its layout visibility.
        go_Nav.setVisibility(AppConfig.logEnabled ? View.VISIBLE : View.GONE);
        if (!AppConfig.cacheEnabled) {
            btn_advert.setVisibility(View.GONE);
        }

        //init recyclerview
        mLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        // This staggered manager is replaced further down by the span-size manager, which governs
        // layout from then on. mLayoutManager still refers to the staggered one.
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setHasFixedSize(true);

        shopListAdapter = new ShopAdapter((BaseAppCompatActivity) getActivity());
        // The shop adapter is wrapped so that header and footer views can be placed around the
        // items.
        mHeaderAndFooterRecyclerViewAdapter = new HeaderAndFooterRecyclerViewAdapter(shopListAdapter);
        recyclerView.setAdapter(mHeaderAndFooterRecyclerViewAdapter);

        SpanSizeGridLayoutManager spanLayoutManager = new SpanSizeGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        // The lookup gets the wrapping adapter and the span count of 2 so it can size header and
        // footer rows apart from the items.
        spanLayoutManager.setSpanSizeLookup(new HeaderFooterSpanSizeLookup((HeaderAndFooterRecyclerViewAdapter) recyclerView.getAdapter(), spanLayoutManager.getSpanCount()));
        recyclerView.setLayoutManager(spanLayoutManager);

        mSwipeContainer.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);
        mSwipeContainer.setOnRefreshListener(this);

        //add滚动监听
        recyclerView.addOnScrollListener(mOnScrollListener);
        // The same listener that pages the list also reports scroll positions back to
        // RollPosition.
        mOnScrollListener.setRollPosstionListener(this);

        // The header and its banner container are created once here. refreshSuccess refills
        // layout_banner instead of building a new header.
        header = ((BaseAppCompatActivity) getActivity()).getLocalView(R.layout.shop_header);
        layout_banner = (LinearLayout) header.findViewById(R.id.layout_banner);
    }

    @Override
    protected void initLocation() {
        // Cached items are shown straight away with isRefresh false, so no spinner is stopped.
        if (itemListModel != null && itemListModel.getItems() != null && itemListModel.getItems().size() > 0) {
            refreshSuccess(itemListModel, false);
        }
        // A network refresh follows when there is no cached list or it is older than currentTime.
        // Posting delays the refresh until the container is ready, and the null check covers the
        // views being unbound before the runnable runs.
        if (itemListModel == null || (System.currentTimeMillis() - itemListModel.getCtime() > currentTime)) {
            mSwipeContainer.post(new Runnable() {
                                     @Override
                                     public void run() {
                                         if (mSwipeContainer != null) {
                                             mSwipeContainer.setRefreshing(true);
                                             onRefresh();
                                         }
                                     }
                                 }
            );
        }
    }

    @Override
    protected void isShow() {
    }


    @Override
    protected void isGone() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }


    /**
     * Page 1 is requested with ShopCatId and a final false, whereas paging passes category 0 and
     * true.
     */
    public void refreshHeadResult(AdverModel adverModel) {
        this.adverModel = adverModel;
        new MallItemListRequest(this, ShopCatId, 1, REQUEST_COUNT,
                false).loadItems(0);
    }


    public void refreshSuccess(ItemListModel itemListModel, boolean isRefresh) {
        this.itemListModel = itemListModel;
        if (isRefresh) {
            mSwipeContainer.setRefreshing(false);
        }

        // A header is built when the list has a banner list, even an empty one, or when the advert
        // model has at least one SKU.
        if (itemListModel.getBanners() != null || (adverModel != null && adverModel.getSkus() != null && adverModel.getSkus().size() > 0)) {
                    // When no header is attached yet, getHeader's view is added as the header.
                    // Otherwise the banner container is emptied and refilled in place, so repeated
                    // refreshes do not stack duplicate banners.
                    if(mHeaderAndFooterRecyclerViewAdapter.getHeaderView()==null || header==null||layout_banner == null ){
                        RecyclerHeaderHelper.addHeader(recyclerView, getHeader(itemListModel));
                    }else{
                        layout_banner.removeAllViews();
                        getHeader(itemListModel);
                    }

        }
        // A null or empty item list leaves both the adapter contents and page unchanged.
        if (itemListModel.getItems() != null && itemListModel.getItems().size() > 0) {
            page = 2;
            shopListAdapter.setItems(itemListModel.getItems());
        }
        // With REQUEST_COUNT 20, a result of 20 items sets loadMore true. A result of 19 sets it
        // false, so the next scroll to the end shows the end footer.
        if (itemListModel.getItems() != null && itemListModel.getItems().size() >= REQUEST_COUNT) {
            loadMore = true;
        } else {
            loadMore = false;
        }

        LoadingFooterHelper.setState(recyclerView, LoadingFooter.State.Normal);
    }

    public void loadMoreSuccess(List<ItemModel> items) {
        if (items != null && items.size() > 0) {
            // page advances only for a non-empty result. Together with loadMore turning false,
            // this means an empty page is never requested again.
            page++;
            shopListAdapter.addItems(items);
        }
        if (items != null && items.size() >= REQUEST_COUNT) {
            loadMore = true;
        } else {
            loadMore = false;
        }
        LoadingFooterHelper.setState(recyclerView, LoadingFooter.State.Normal);
    }

    public void loadMoreFail() {
        // The error footer carries mFooterClick, so tapping it retries the same page number.
        LoadingFooterHelper.setState(getActivity(), recyclerView, REQUEST_COUNT, LoadingFooter.State.NetWorkError, mFooterClick);
    }

    private View getHeader(ItemListModel itemListModel) {
        //banner
        if (AppConfig.logEnabled && itemListModel.getBanners() != null && itemListModel.getBanners().size() != 0) {
            layout_banner.addView(BannerViewBuilder.build((BaseAppCompatActivity) getActivity(), R.layout.include_header_banner, itemListModel.getBanners()));
        }
        //navs
        if (itemListModel.getNavs() != null && itemListModel.getNavs().size() != 0) {
        }
        //item skus
        if(AppConfig.logEnabled){
            // The SKU view is added when logEnabled is true and the advert SKU list is non-null,
            // even if it is empty. The returned header is always the same field that contains
            // layout_banner.
            if(adverModel!=null&&adverModel.getSkus()!=null){
                View res = ItemNavIrregularUtil.getView((BaseAppCompatActivity) getActivity(),adverModel);
                layout_banner.addView(res);
            }
        }


        return header;
    }


    /**
     * true requests the current page for paging. false restarts the whole chain through onRefresh.
     */
    public void requestData(boolean isRefresh) {
        if (isRefresh) {
            new MallItemListRequest(this, 0, page, REQUEST_COUNT,
                    true).loadItems(0);
        } else {
            onRefresh();
        }
    }

    public View.OnClickListener mFooterClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The footer is set to Loading before the request, so onLoadNextPage ignores scroll
            // triggers until the result arrives.
            LoadingFooterHelper.setState(getActivity(), recyclerView, REQUEST_COUNT, LoadingFooter.State.Loading, null);
            requestData(true);
        }
    };

    private EndlessRecyclerOnScrollListener mOnScrollListener = new EndlessRecyclerOnScrollListener() {

        @Override
        public void onLoadNextPage(View view) {
            super.onLoadNextPage(view);
            LoadingFooter.State state = LoadingFooterHelper.getState(recyclerView);
            // While a page request is in flight the footer stays in Loading, which blocks
            // duplicate requests from repeated scroll events.
            if (state == LoadingFooter.State.Loading) {
                Log.d("@Ansel", "the state is Loading, just wait..");
                return;
            }

            if (loadMore) {
                LoadingFooterHelper.setState(getActivity(), recyclerView, REQUEST_COUNT, LoadingFooter.State.Loading, null);
                requestData(true);
            } else {
                LoadingFooterHelper.setState(getActivity(), recyclerView, REQUEST_COUNT, LoadingFooter.State.TheEnd, null);
            }
        }
    };

    @Override
    public void onRefresh() {
        // Starts the refresh chain. The advert result is handled in refreshHeadResult, which then
        // requests the first page of items.
        new MallAdverRequest(this).loadAdver(0);
    }

    /**
     * Adds space pixels on the left, right and bottom of each item, and on the top only for the
     * item at layout position 0.
     */
    public class SpacesItemDecoration extends RecyclerView.ItemDecoration {

        private int space;

        public SpacesItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            outRect.left = space;
            outRect.right = space;
            int dp3 = ScreenUtil.dip2px(getActivity(), 3);
            // Sets a 3 dp padding on the parent RecyclerView each time the offsets of an item are
            // computed.
            parent.setPadding(dp3, dp3, dp3, dp3);

            outRect.bottom = space;
            // Add top margin only for the first item to avoid double space between items
            if (parent.getChildLayoutPosition(view) == 0)
                outRect.top = space;
        }
    }


    @Override
    public void RollPosition(int postion) {
        // Positions above 10 show the return-to-top button. For example, 11 shows it and 10 hides
        // it.
        if (postion > 10) {
            adjustScrollTop(true);
        } else {
            adjustScrollTop(false);
        }
    }

    private void adjustScrollTop(boolean isVisible) {
        if (isVisible) {
            // Visibility is set only when it changes, which avoids a redundant setVisibility call
            // on every scroll report.
            if (shop_return_top.getVisibility() != View.VISIBLE) {
                shop_return_top.setVisibility(View.VISIBLE);
            }
        } else {
            if (shop_return_top.getVisibility() != View.GONE) {
                shop_return_top.setVisibility(View.GONE);
            }
        }

    }


}
