/*
 * Lists cash coupons in one of three modes taken from the COUPON_TYPE extra: own coupons, picking
 * a coupon for an order, or claiming coupons. initHead reads the mode and, in pick mode, the
 * coupon list carried in the intent. In the other modes, initLocation starts a first refresh
 * through CouponListTask. Results come in through the public refreshSuccess, loadMoreSuccess,
 * setNullView and refreshLayoutAfter, which update the shared couponModels list, the page counter
 * and the VRefresh state.
 */
package com.ai.qibo.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.ai.qibo.R;
import com.ai.qibo.adapter.listview.CouponAdapter;
import com.ai.qibo.base.BaseAppCompatActivity;
import com.ai.qibo.request.CouponListTask;
import com.ai.qibo.dao.domain.shop.CouponModel;
import com.ai.qibo.dao.domain.shop.OrderExpectModel;
import com.ai.qibo.view.VRefresh;

import java.util.ArrayList;
import java.util.List;

public class CouponActivity extends BaseAppCompatActivity implements SwipeRefreshLayout.OnRefreshListener, VRefresh.OnLoadMoreListener {
    /**
     * This hides Activity.RESULT_OK. OnClick returns this value, 11, so callers must compare
     * against CouponActivity.RESULT_OK.
     */
    public static final int RESULT_OK = 11;
    public static final int OWN_COUPN = 1;
    public static final int USE_COUPN = 2;
    public static final int GET_COUPN = 3;
    public static final String COUPON_TYPE = "coupon_type";
    @Bind(R.id.back)
    ImageView back;
    @Bind(R.id.title_name)
    TextView title_name;
    @Bind(R.id.refreshLayout)
    VRefresh refreshLayout;
    @Bind(R.id.list)
    ListView list;
    @Bind(R.id.btn)
    Button btn;
    @Bind(R.id.layout_none)
    LinearLayout layout_none;
    @Bind(R.id.error_msg)
    TextView error_msg;
    private CouponAdapter adapter;

    private int page = 1;
    /**
     * Page size. A reply with at least this many coupons counts as a full page, which means more
     * may follow.
     */
    private int num=20;
    public List<CouponModel> couponModels = null;

    private int type = OWN_COUPN;

    /**
     * Index of the coupon the caller preselected in pick mode; -1 means none.
     */
    private int chose_position = -1;

    public CouponActivity() {
        super(R.layout.activity_coupon, true);
    }


    @OnClick({R.id.btn, R.id.back, R.id.none_btn})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.btn:
                // The reply carries the coupon id, its list position and its price. The caller can
                // pass chose_position back on the next launch so that initHead restores the
                // selection.
                if (adapter.getSelectedCoupon() == null) {
                    showToast("您还没有选择现金券哦~");
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("userCouponId", adapter.getSelectedCoupon().getUserCouponId());
                    intent.putExtra("chose_position", adapter.getSelectedPosition());
                    intent.putExtra("coupon_price", adapter.getSelectedCoupon().getPrice());
                    setResult(RESULT_OK, intent);
                    finish();
                }
                break;
            case R.id.back:
                finish();
                break;
            case R.id.none_btn:
                // Opens a fresh instance of this screen in claim mode.
                Intent intent = new Intent(this, CouponActivity.class);
                intent.putExtra(COUPON_TYPE, GET_COUPN);
                startActivity(intent);
                break;
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initLogic() {

    }

    @Override
    protected void initHead() {
        // initContent, the refresh handlers and setNullView all read type, so it must be set
        // before they run. A missing extra means own-coupon mode.
        type = getIntent().getIntExtra(COUPON_TYPE, OWN_COUPN);
        if (type == USE_COUPN) {
            // Pick mode takes its coupons from the serialized OrderExpectModel instead of the
            // network. A chose_position of 2, for example, marks the third coupon as chosen and
            // shows btn.
            OrderExpectModel orderExpectModel = (OrderExpectModel) getIntent().getExtras().getSerializable("coupon_list");
            couponModels = orderExpectModel.getCoupons();
            chose_position = getIntent().getIntExtra("chose_position", -1);
            if (chose_position > -1) {
                couponModels.get(chose_position).setChose(true);
                showBtn();
            }
        }
        // The other modes start with an empty list that fills on the first refresh, so the adapter
        // is never given null.
        if (couponModels == null) {
            couponModels = new ArrayList<>();
        }
        refreshLayout.setView(this, list);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadListener(this);
        adapter = new CouponAdapter(this, type);
        adapter.setSelectedPosition(chose_position);
        adapter.setCoupons(couponModels);
        list.setAdapter(adapter);
    }

    @Override
    protected void initContent() {
        back.setVisibility(View.VISIBLE);
        title_name.setText(type == OWN_COUPN ? "我的现金券" : type == USE_COUPN ? "选择现金券" : "领取现金券");
        setRefreshLayoutColor(refreshLayout);
    }

    public void showBtn() {
        if (btn.getVisibility() != View.VISIBLE) {
            btn.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Replaces the whole list with the first page. With num at 20, a reply of 20 coupons enables
     * load more, while a reply of 13 disables it.
     */
    public void refreshSuccess(int page, List<CouponModel> models) {
        this.page = page;
        this.couponModels = models;
        adapter.setCoupons(couponModels);
        if (models.size() >= num) {
            refreshLayout.setMoreData(true);
        } else {
            refreshLayout.setMoreData(false);
        }
    }

    public void setMoreData(boolean moreData) {
        refreshLayout.setMoreData(moreData);
    }

    /**
     * Pick mode shows no empty view. Claim mode hides none_btn, because that button would only
     * open the claim screen again.
     */
    public void setNullView() {
        if (type == OWN_COUPN) {
            layout_none.setVisibility(View.VISIBLE);
            refreshLayout.setVisibility(View.INVISIBLE);
        } else if (type == GET_COUPN) {
            layout_none.setVisibility(View.VISIBLE);
            error_msg.setText("没有可领取的券哦~");
            findViewById(R.id.none_btn).setVisibility(View.GONE);
            refreshLayout.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Appends to the list instead of replacing it. The same full-page test as in refreshSuccess
     * decides whether more can load.
     */
    public void loadMoreSuccess(int page, List<CouponModel> models) {
        this.page = page;
        couponModels.addAll(models);
        adapter.setCoupons(couponModels);
        if (models.size() >= num) {
            refreshLayout.setMoreData(true);
        } else {
            refreshLayout.setMoreData(false);
        }
    }

    /**
     * The refresh spinner stops only when bool is true; the load-more state is cleared in every
     * case.
     */
    public void refreshLayoutAfter(boolean bool) {
        if (bool) {
            refreshLayout.setRefreshing(false);
        }
        refreshLayout.setLoading(false);
    }

    @Override
    public void onLoadMore() {
        // Pick mode has no server paging, so the indicators are simply switched off.
        if (type == USE_COUPN) {
            refreshLayout.setRefreshing(false);
            refreshLayout.setMoreData(false);
        } else {
            CouponListTask task = new CouponListTask(this, type);
            task.loadCoupons(page, num, false);
        }
    }

    @Override
    public void onRefresh() {
        if (type == USE_COUPN) {
            refreshLayout.setRefreshing(false);
            refreshLayout.setMoreData(false);
        } else {
            CouponListTask task = new CouponListTask(this, type);
            // Refresh always asks for page 1. The last argument is true here and false in
            // onLoadMore.
            task.loadCoupons(1, num, true);
        }
    }

    @Override
    protected void initLocation() {
        if (type == USE_COUPN) {
            refreshLayout.setMoreData(false);
        } else {
            // post runs this later on the UI thread, after the current setup pass, so the spinner
            // is visible while the first refresh starts.
            refreshLayout.post(new Runnable() {
                @Override
                public void run() {
                    refreshLayout.setRefreshing(true);
                    onRefresh();
                }
            });
        }
    }
}
