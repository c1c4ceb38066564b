/*
 * Lists orders with pull-to-refresh and load-more paging, 10 orders per page. initLocation starts
 * the first refresh. Each request resets or moves page, shows a loading dialog and starts an
 * OrderListTask for that page. Results are handled by post, which fills the adapter and updates
 * the indicators and the empty view. doFail stops the indicators after a failed request. Tapping
 * an order that is not cancelled opens its details when the network is available.
 */
package com.ai.qibo.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.Menu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.ai.qibo.MainActivity;
import com.ai.qibo.R;
import com.ai.qibo.adapter.listview.OrderManageAdapter;
import com.ai.qibo.base.BaseAppCompatActivity;
import com.ai.qibo.request.OrderListTask;
import com.ai.qibo.dao.domain.shop.BaseOrderModel;
import com.ai.qibo.dao.enums.OrderStateEnum;
import com.ai.qibo.okhttp.OkHttpUtils;
import com.ai.qibo.util.LogUtil;
import com.ai.qibo.util.netstate.TANetWorkUtil;
import com.ai.qibo.view.VRefresh;

import java.util.List;

public class OrderManageActivity extends BaseAppCompatActivity implements
        SwipeRefreshLayout.OnRefreshListener, AdapterView.OnItemClickListener, VRefresh.OnLoadMoreListener {

    // 页码
    private int page = 1;
    // 每页显示数目
    private final int postNum = 10;

    @Bind(R.id.back)
    ImageView back;
    @Bind(R.id.title_name)
    TextView title_name;
    @Bind(R.id.listView)
    ListView listView;
    @Bind(R.id.refreshLayout)
    VRefresh refreshLayout;
    @Bind( R.id.layout_none )
    RelativeLayout     layout_none;


    private boolean     isFirst    = true;
    private OrderManageAdapter adapter;

    /**
     * State filter passed unchanged to every OrderListTask.
     */
    private int state;

    /**
     * This is static, so it can be read without an instance; it is set in initHead and cleared in
     * onDestroy.
     */
    public static boolean isStart = false;

    private Intent intent;

    @OnClick({R.id.back,R.id.shop_cart_btn})
    public void OnClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;

            case R.id.shop_cart_btn:
               // The base class supplies the MainActivity instance; it switches to the shop before
               // this screen closes.
               getActivity(MainActivity.class).showShopMall();
                finish();
                break;

            default:
                break;
        }
    }

    public OrderManageActivity() {
        super(R.layout.activity_order_manage,  false);
    }


    @Override
    protected void initLogic() {


    }

    @Override
    protected void initContent() {

        refreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light, android.R.color.holo_orange_light, android.R.color.holo_red_light);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadListener(this);

        // The adapter starts with no orders. setMoreData(true) allows load-more before the first
        // result arrives.
        adapter = new OrderManageAdapter(this, null);
        refreshLayout.setView(this, listView);
        refreshLayout.setMoreData(true);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);

    }


    @Override
    protected void initHead() {
        isStart = true;
        initCount();
    }

    private void initCount() {

        title_name.setText("所有订单");
        back.setVisibility(View.VISIBLE);
    }

    @Override
    protected void initLocation() {
        // The first load goes through the same path as a pull-to-refresh.
        onRefresh();
    }

    /**
     * 订单信息回调
     * @param orders
     * @param isLoadMore
     */
    public void post(List<BaseOrderModel> orders, boolean isLoadMore) {
        // Load-more appends the page; refresh replaces the list. Only a refresh recalculates
        // whether more pages exist.
        if (isLoadMore) {
            adapter.appendOrders(orders);
            refreshLayout.setLoading(false);
        } else {
            adapter.setOrders(orders);
            refreshLayout.setRefreshing(false);

            // A short page means the end of the data. For example, 7 orders (fewer than 10) turn
            // load-more off, while exactly 10 keep it on.
            if (orders.size() < postNum) {
                refreshLayout.setMoreData(false);
            } else {
                refreshLayout.setMoreData(true);
            }
        }

        // This closes the dialog that request opened.
        dismissLoadingDialog();

        isFirst = false;
        // The empty view follows the adapter's total count, so an empty load-more page does not
        // show it over earlier orders.
        if (adapter.getCount() == 0) {
            layout_none.setVisibility(View.VISIBLE);
        } else {
            layout_none.setVisibility(View.GONE);
        }
    }

    @Override
    public void onRefresh() {
        page = 1;
        request(false);
    }

    @Override
    public void onLoadMore() {
        // The page number is raised before the request; doFail lowers it again if the page does
        // not arrive.
        page++;
        request(true);
    }

    /**
     * Stops the matching indicator; the list is left unchanged, and a failed next page is asked
     * for again by the next load-more.
     */
    public void doFail(boolean isLoadMore) {
        if (isLoadMore) {
            page--;
            refreshLayout.setLoading(false);
        } else {
            refreshLayout.setRefreshing(false);
        }
    }

    private void request(boolean isLoadMore) {
        showLoadingDialog("正在加载...");

        LogUtil.d_msg("" + state);
        // The current page, page size, load mode and state are passed on every call.
        new OrderListTask(this, page, postNum, isLoadMore, state).requestOrders(0);
    }


    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        isStart = false;
        // This cancels pending OkHttp requests tagged with this activity as it goes away.
        OkHttpUtils.getInstance().cancelTag(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Cancelled orders do nothing on tap. Other orders need a network connection before the
        // details screen opens.
        if (adapter.getItem(position) != null) {

            BaseOrderModel order1 = (BaseOrderModel) adapter.getItem(position);
            if (order1.getState() != OrderStateEnum.CANCEL.state) {
                if (!TANetWorkUtil.isNetworkAvailable(OrderManageActivity.this)) {
                    showToastPic("网络异常", OrderManageActivity.this);
                    return;
                }

                // The intent field is replaced on each tap and carries the order number and state
                // to OrderDetailsActivity.
                intent = new Intent(OrderManageActivity.this, OrderDetailsActivity.class);
                intent.putExtra("order_number", order1.getOrderNum());
                intent.putExtra("order_state", order1.getState());
                startActivity(intent);
            }
        }
    }
}
