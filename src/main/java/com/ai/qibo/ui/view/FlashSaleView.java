/*
 * Shows the items of one flash-sale event in a paged RecyclerView with pull-to-refresh, plus the
 * event's name, state text and a countdown. Refresh loads page 1 through PanicItemListTask, and
 * load-more loads the page held in page. refreshSuccess, loadMoreSuccess and loadMoreFail take the
 * results. The footer state and the loadMore flag decide whether reaching the end fetches more,
 * and datas keeps the items so the list can be reset when the countdown ends. cancelView is the
 * only place the countdown is stopped.
 */
package com.ai.qibo.ui.view;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ai.qibo.R;
import com.ai.qibo.adapter.recyclerview.FlashSaleAdapter;
import com.ai.qibo.adapter.recyclerview.base.EndlessRecyclerOnScrollListener;
import com.ai.qibo.adapter.recyclerview.base.HeaderAndFooterRecyclerViewAdapter;
import com.ai.qibo.adapter.recyclerview.base.others.LoadingFooter;
import com.ai.qibo.adapter.recyclerview.base.others.LoadingFooterHelper;
import com.ai.qibo.request.PanicItemListTask;
import com.ai.qibo.dao.domain.shop.ItemModel;
import com.ai.qibo.dao.domain.shop.ItemPanic;
import com.ai.qibo.dao.domain.shop.ItemPanicListModel;
import com.ai.qibo.dao.enums.FlashSaleEnum;
import com.ai.qibo.ui.activity.FlashSaleActivity;
import com.ai.qibo.view.widget.ItemDividerDecoration;
import com.ai.qibo.view.widget.RushBuyCountDownTimerView;

import java.util.ArrayList;
import java.util.List;

public class FlashSaleView extends FrameLayout implements SwipeRefreshLayout.OnRefreshListener {

    @Bind(R.id.refreshLayout)
    SwipeRefreshLayout refreshLayout;
    @Bind(R.id.recycler_view)
    RecyclerView recyclerView;
    @Bind(R.id.layout_no_something)
    TextView layout_no_something;
    @Bind(R.id.layout_none)
    RelativeLayout layout_none;
    @Bind(R.id.ac_name)
    TextView ac_name;
    @Bind(R.id.tv_state)
    TextView tv_state;
    @Bind(R.id.downTimer)
    RushBuyCountDownTimerView downTimer;
    /**
     * Event id passed to every item request, taken from the ItemPanic given to the constructor.
     */
    private long panicId;
    public FlashSaleActivity activity;
    /**
     * Next page for load-more. A successful refresh sets it to 2, and each non-empty load-more
     * adds 1.
     */
    private int page = 1;
    private int requestCount = 20;
    /**
     * True only while the last page was full, so reaching the end may request the next one.
     */
    private boolean loadMore = false;
    private byte state = 0;

    private HeaderAndFooterRecyclerViewAdapter mHeaderAndFooterRecyclerViewAdapter = null;
    private FlashSaleAdapter adapter = null;

    /**
     * Retry handler for the network-error footer: it shows the loading footer and requests the
     * same page again, since page only advances on success.
     */
    public View.OnClickListener mFooterClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            LoadingFooterHelper.setFooterState(getActivity(), recyclerView, requestCount, LoadingFooter.State.Loading, null);

            loadMore();
        }
    };
    /**
     * Position of this view's tab, passed to the activity when the countdown ends.
     */
    private int index;

    /**
     * Runs when the list scrolls to its end. A footer already in Loading means a request is
     * pending, so it returns to avoid a second one; otherwise it loads the next page or shows the
     * end footer.
     */
    private EndlessRecyclerOnScrollListener mOnScrollListener = new EndlessRecyclerOnScrollListener() {
        @Override
        public void onLoadNextPage(View view) {
            super.onLoadNextPage(view);

            // 设置正在加载更多
            LoadingFooter.State state = LoadingFooterHelper.getFooterState(recyclerView);
            if (state == LoadingFooter.State.Loading) {
                Log.d("@LoadMore", "the state is Loading, just wait..");
                return;
            }

            if (loadMore) {
                LoadingFooterHelper.setFooterState(getActivity(), recyclerView, requestCount, LoadingFooter.State.Loading, null);
                loadMore();
            } else {
                LoadingFooterHelper.setFooterState(getActivity(), recyclerView, requestCount, LoadingFooter.State.TheEnd, null);
            }
        }
    };
    /**
     * Items currently shown. refreshSuccess replaces it with the returned list, and
     * loadMoreSuccess appends to that same list.
     */
    private List<ItemModel> datas;

    /**
     * The refresh button repeats the first refresh, spinner included.
     */
    @OnClick(R.id.btn_refresh)
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.btn_refresh:
                initLocation();
                break;
        }
    }


    /**
     * Reads the event id from panic first. Inflating, binding and initData must come before
     * initLocation, which relies on refreshLayout and the adapter.
     */
    public FlashSaleView(FlashSaleActivity activity, ItemPanic panic, int index) {
        super(activity);
        this.panicId = panic.getPanicBuyId();
        this.activity = activity;
        this.index = index;
        datas =new ArrayList<>();
        LayoutInflater.from(activity).inflate(R.layout.view_flash_sale, this);
        ButterKnife.bind(this, this);
        initView();
        initData();
        initLocation();

    }

    private void initView() {

    }

    private void initData() {
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
        adapter = new FlashSaleAdapter(getActivity());
        mHeaderAndFooterRecyclerViewAdapter = new HeaderAndFooterRecyclerViewAdapter(adapter);
        recyclerView.setAdapter(mHeaderAndFooterRecyclerViewAdapter);
        ItemDividerDecoration itemDecoration = new ItemDividerDecoration(1);
        recyclerView.addItemDecoration(itemDecoration);
        refreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);// 刷新的颜色
        refreshLayout.setOnRefreshListener(this);
        recyclerView.addOnScrollListener(mOnScrollListener);
    }

    /**
     * 触发一次刷新
     */
    protected void initLocation() {
        refreshLayout.post(new Runnable() {
            @Override
            public void run() {
                refreshLayout.setRefreshing(true);
                FlashSaleView.this.onRefresh();
            }
        });
    }

    /**
     * Shows the event's name and state text. A nonzero retime, in milliseconds, starts the
     * countdown split into hours, minutes and seconds: 3,725,000 ms is 3725 s, which is 1 h 2 min
     * 5 s.
     */
    private void changeAc(ItemPanic itemPanic) {
        if (itemPanic == null)
            return;
        state=itemPanic.getState();
        ac_name.setText(itemPanic.getName());
        tv_state.setText(FlashSaleEnum.getType(itemPanic.getState()).getDesc());
        if (itemPanic.getRetime() != 0L) {
            long totalS = itemPanic.getRetime() / 1000L;
            downTimer.setTime(itemPanic.getRetime());
            downTimer.setTime((int) (totalS / 3600L), (int) (totalS / 60L % 60L), (int) (totalS % 60L));
            downTimer.startTimer();
            // When the countdown ends, this sets a fixed state label and passes state 0 to the
            // adapter and the activity tab. The saved items are then set again so the rows redraw.
            downTimer.setDoEndListener(new RushBuyCountDownTimerView.OnDoEndListener() {
                @Override
                public void doEnd() {
                    if (adapter != null) {
                        tv_state.setText("抢购中");
                        adapter.setState((byte) 0);
                        activity.changeTabs(index,(byte)0);
                        adapter.setItems(datas);
                    }
                }
            });
        }
    }

    @Override
    public void onRefresh() {
        new PanicItemListTask(this).loadPanicItems(panicId, 1, requestCount, true);
    }

    public void loadMore() {
        new PanicItemListTask(this).loadPanicItems(panicId, page, requestCount, false);
    }

    /**
     * A null or empty result shows the empty-state text but keeps the old rows. A full page of 20
     * sets the footer to Normal and enables load-more; fewer items or a null result show the end
     * footer.
     */
    public void refreshSuccess(ItemPanicListModel list) {
        refreshLayout.setRefreshing(false);
        if (list != null && list.getItemModels() != null && list.getItemModels().size() > 0) {
            datas = list.getItemModels();
            changeAc(list.getItemPanic());
            page = 2;
            layout_no_something.setVisibility(GONE);
            layout_none.setVisibility(GONE);
            if (list.getItemPanic() != null)
                adapter.setState(list.getItemPanic().getState());
            adapter.setItems(list.getItemModels());
        } else {
            layout_no_something.setVisibility(VISIBLE);
        }
        if (list != null && list.getItemModels() != null && list.getItemModels().size() >= requestCount) {
            LoadingFooterHelper.setFooterState(recyclerView, LoadingFooter.State.Normal);
            loadMore = true;
        } else {
            LoadingFooterHelper.setFooterState(getActivity(), recyclerView, requestCount, LoadingFooter.State.TheEnd, null);
            loadMore=false;
        }
    }

    /**
     * Appends a non-empty page and advances page, so after a refresh and one full load-more, page
     * is 3. The footer rule matches refreshSuccess.
     */
    public void loadMoreSuccess(ItemPanicListModel list) {
        if (list != null && list.getItemModels() != null && list.getItemModels().size() > 0) {
            datas.addAll(list.getItemModels());
            page++;
            adapter.setItems(datas);
        }
        if (list != null && list.getItemModels() != null && list.getItemModels().size() >= requestCount) {
            LoadingFooterHelper.setFooterState(recyclerView, LoadingFooter.State.Normal);
            loadMore = true;
        } else {
            LoadingFooterHelper.setFooterState(getActivity(), recyclerView, requestCount, LoadingFooter.State.TheEnd, null);
            loadMore=false;
        }
    }


    public void cancelView() {
        if (downTimer != null)
            downTimer.stopTimer();
    }

    /**
     * A failed refresh stops the spinner and shows the error layout only when the adapter holds no
     * items. A failed load-more shows the network-error footer, and tapping it retries through
     * mFooterClick.
     */
    public void loadMoreFail(boolean isRefresh) {
        if (isRefresh) {
            refreshLayout.setRefreshing(false);
            if (adapter.getItemCount() == 0)
                layout_none.setVisibility(View.VISIBLE);
        } else {
            LoadingFooterHelper.setFooterState(getActivity(), recyclerView, requestCount, LoadingFooter.State.NetWorkError, mFooterClick);
        }

    }

    public FlashSaleActivity getActivity() {
        return activity;
    }
}
