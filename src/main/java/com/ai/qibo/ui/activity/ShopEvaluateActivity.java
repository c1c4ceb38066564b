/*
 * Shows a paged list of reviews for the item whose id arrives in the intent's itemId extra, with
 * pull-to-refresh and load-more on a VRefresh that wraps the list. Both gestures create a
 * ReviewListRequest with this activity, the item id, a page and the page size. The public success
 * methods then replace or extend the adapter's data, and refreshLayoutAfter stops the spinners.
 * Those methods share the page counter and the held review list, so initHead must have run before
 * any of them is called.
 */
package com.ai.qibo.ui.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.ai.qibo.R;
import com.ai.qibo.adapter.listview.ReviewListAdapter;
import com.ai.qibo.base.BaseAppCompatActivity;
import com.ai.qibo.dao.domain.shopcomment.ReviewParam;
import com.ai.qibo.request.ReviewListRequest;
import com.ai.qibo.view.VRefresh;

import java.util.ArrayList;
import java.util.List;

/**
 * 店铺评论
 */
public class ShopEvaluateActivity extends BaseAppCompatActivity implements SwipeRefreshLayout.OnRefreshListener, VRefresh.OnLoadMoreListener {
    @Bind(R.id.back)
    ImageView back;
    @Bind(R.id.title_name)
    TextView title_name;
    @Bind(R.id.list)
    ListView list;
    @Bind(R.id.refreshLayout)
    VRefresh refreshLayout;
    private ReviewListAdapter adapter;
    private int page = 1;
    /**
     * Page size, and also the threshold for more data: a result of 20 reviews enables load-more,
     * while a result of 13 turns it off.
     */
    private int num = 20;
    private List<ReviewParam> reviewParams = null;
    private long itemId = 0;

    public ShopEvaluateActivity() {
        super(R.layout.activity_shop_evaluate, true);
    }


    @OnClick({R.id.back})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }

    @Override
    protected void initHead() {
        // Falls back to 0 when the extra is missing.
        itemId = getIntent().getLongExtra("itemId", 0);
        reviewParams = new ArrayList<>();
        refreshLayout.setView(this, list);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadListener(this);
        adapter = new ReviewListAdapter(this);
        list.setAdapter(adapter);
    }

    @Override
    protected void initContent() {
        back.setVisibility(View.VISIBLE);
        title_name.setText("评论详情");
        setRefreshLayoutColor(refreshLayout);
    }

    @Override
    protected void initLocation() {
        // Deferred to the view's message queue so the spinner and the first page request start
        // once the layout is attached, not during setup.
        refreshLayout.post(new Runnable() {
            @Override
            public void run() {
                refreshLayout.setRefreshing(true);
                onRefresh();
            }
        });
    }

    @Override
    protected void initLogic() {
    }

    public void refreshSuccess(int page, List<ReviewParam> reviews) {
        this.page = page;//现在是第page页数据
        this.reviewParams = reviews;
        adapter.setReviews(reviews);
        if (reviews.size() >= num) {
            refreshLayout.setMoreData(true);
        } else {
            refreshLayout.setMoreData(false);
        }
    }

    public void setMoreData(boolean isMore) {
        refreshLayout.setMoreData(isMore);
    }

    public void loadMoreSuccess(int page, List<ReviewParam> reviews) {
        this.page = page;//现在是第page页数据
        // Appends into the list held since the last refresh, which is the very list passed to
        // refreshSuccess, then hands the grown list back to the adapter.
        reviewParams.addAll(reviews);
        adapter.setReviews(reviewParams);
        if (reviews.size() >= num) {
            refreshLayout.setMoreData(true);
        } else {
            refreshLayout.setMoreData(false);
        }
    }

    public void refreshLayoutAfter(boolean isRefresh) {
        //下拉刷新结束
        if (isRefresh) {//刷新完成后才取消刷新界面
            refreshLayout.setRefreshing(false);
        }
        refreshLayout.setLoading(false);//加载更多后
    }

    /**
     * 加载更多
     */
    @Override
    public void onLoadMore() {
        // Sends the page stored by the last success call; nothing in this method advances it.
        new ReviewListRequest(this).loadReviews(itemId, page, num, false);
    }

    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh() {
        new ReviewListRequest(this).loadReviews(itemId, 1, num, true);
    }

}
