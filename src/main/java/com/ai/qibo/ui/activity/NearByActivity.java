/*
 * Shows a pull-to-refresh list of nearby users, limited to VIP users. For a VIP, initContent
 * starts a Baidu location request. The first fix stores latitude and longitude, stops location and
 * calls requestList, which asks NearByTask for page 1. The public handlers refreshSuccess,
 * LoadMoreSuccess, refreshLayoutAfter and requestFail apply results to the shared wraps list, the
 * page counter and the request flag, and onLoadMore asks for the next page with the same
 * coordinates. Users who are not VIP instead see an inflated prompt that opens the VIP purchase
 * screen.
 */
package com.ai.qibo.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewStub;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.ai.qibo.AppConfig;
import com.ai.qibo.LBApplication;
import com.ai.qibo.R;
import com.ai.qibo.adapter.listview.NearByAdapter;
import com.ai.qibo.base.BaseAppCompatActivity;
import com.ai.qibo.request.NearByTask;
import com.ai.qibo.dao.domain.user.NearByModel;
import com.ai.qibo.okhttp.OkHttpUtils;
import com.ai.qibo.service.LocationService;
import com.ai.qibo.util.LogUtil;
import com.ai.qibo.util.StrawberryUtil;
import com.ai.qibo.util.netstate.TANetWorkUtil;
import com.ai.qibo.view.VRefresh;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClientOption;

import java.util.ArrayList;
import java.util.List;

/**
 * The type Near by activity.
 */
public class NearByActivity extends BaseAppCompatActivity implements SwipeRefreshLayout.OnRefreshListener, AdapterView.OnItemClickListener, VRefresh.OnLoadMoreListener {

    /**
     * The constant activityInstance.
     */
    public static NearByActivity activityInstance = null;
    /**
     * The Need refresh.
     */
    public boolean needRefresh = false;
    /**
     * Page size sent with every request. A list or reply with at least this many items turns
     * load-more on: 20 items enables it, 12 disables it.
     */
    private final int requestCount = 20;
    /**
     * These stay 0.0 until the first location fix arrives. Every later request, including onResume
     * reloads and load-more, reuses the stored pair.
     */
    private double loc_Latitude = 0.0, loc_Longitude = 0.0;
    /**
     * Next page for onLoadMore. refreshSuccess resets it to 2 after a non-empty first page, and
     * LoadMoreSuccess adds one per non-empty page, so 2 becomes 3 once page 2 arrives.
     */
    private int page = 1;
    /**
     * Becomes true on the first refreshSuccess and is not reset anywhere here. While it is false,
     * a tap on none_text re-requests; once it is true, requestList shows the refresh spinner.
     */
    private boolean request = false;
    /**
     * Non-null only between initBaiduLocation and stopBaiduLocation, which is how onDestroy tells
     * whether location is still running.
     */
    private LocationService locationService;
    private NearByAdapter adapter;
    /**
     * Items shown by the adapter and indexed by onItemClick. It is null until initLocation creates
     * an empty list, and refreshSuccess and requestFail rely on that list when they call size().
     */
    private List<NearByModel> wraps = null;
    private Handler handler;

    public NearByActivity() {
        super(R.layout.activity_nearby, true);
    }

    @Bind(R.id.back)
    ImageView back;
    @Bind(R.id.title_name)
    TextView title_name;
    @Bind(R.id.no_vip_viewstub)
    ViewStub no_vip_viewstub;
    @Bind(R.id.refreshLayout)
    VRefresh refreshLayout;
    @Bind(R.id.list)
    ListView list;// 列表
    @Bind(R.id.none_text)
    TextView none_text;

    @OnClick({R.id.none_text, R.id.back})
    public void OnClick(View v) {
        switch (v.getId()) {
            case R.id.none_text:
                // A retry happens only before the first successful list. After that, request is
                // true and a tap on none_text does nothing.
                if (!request) {
                    requestList();
                }
                break;
            case R.id.back:
                finish();
                break;
        }
    }

    @Override
    protected void initHead() {
        activityInstance = this;
        handler = new Handler();
    }

    @Override
    protected void initContent() {
        back.setVisibility(View.VISIBLE);
        title_name.setText("附近的人");
        // Without a network, the dialog button just finishes the activity, and neither location
        // nor the list request is started.
        if (!TANetWorkUtil.isNetworkAvailable(this)) {
            showDataFailDialog("提示", "网络异常", "确定", false, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            }, NearByActivity.this);
            return;
        }
        // Only a logged-in user whose VIP end time passes isVip gets location and the list.
        // Everyone else gets the VIP prompt.
        if (AppConfig.currentUser != null && StrawberryUtil.isVip(AppConfig.currentUser.getVipEndTime())) {
            initBaiduLocation();
        } else {
            // 非VIP用户：随机延迟后显示开通VIP提示
            showLoadingDialog("加载中");
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    dismissLoadingDialog();
                    no_vip_viewstub.inflate();
                    // btn_ok, btn_go_vip and btn_cancel can be found only after the inflate above
                    // has put the stub's layout in place. Both buy buttons open
                    // PersonBuyVipActivity.
                    findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            startActivity(new Intent(NearByActivity.this, PersonBuyVipActivity.class));
                        }
                    });
                    findViewById(R.id.btn_go_vip).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startActivity(new Intent(NearByActivity.this, PersonBuyVipActivity.class));
                        }
                    });
                    findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Cancel swaps the prompt's two panels, sliding the first out to the
                            // right and the second in from the left. Visibility is set right after
                            // each animation starts, so the end state holds once the animation
                            // finishes.
                            LinearLayout no_vip_layout_1 = (LinearLayout) findViewById(R.id.no_vip_layout_1);
                            LinearLayout no_vip_layout_2 = (LinearLayout) findViewById(R.id.no_vip_layout_2);

                            no_vip_layout_1.startAnimation(AnimationUtils.loadAnimation(NearByActivity.this, R.anim.slide_out_to_right));
                            no_vip_layout_1.setVisibility(View.GONE);

                            no_vip_layout_2.startAnimation(AnimationUtils.loadAnimation(NearByActivity.this, R.anim.slide_in_from_left));
                            no_vip_layout_2.setVisibility(View.VISIBLE);
                        }
                    });
                }
            }, ((int) (Math.random() * 3) * 1000) + 500);
        }
    }

    @Override
    protected void initLogic() {

    }

    @Override
    protected void initLocation() {
        wraps = new ArrayList<NearByModel>();

        setRefreshLayoutColor(refreshLayout);
        refreshLayout.setView(this, list);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadListener(this);

        adapter = new NearByAdapter(this);
        list.setAdapter(adapter);
        list.setOnItemClickListener(this);
        // Kept hidden until refreshSuccess makes it visible on the first reply.
        refreshLayout.setVisibility(View.GONE);
    }

    /**
     * Init baidu location.
     */
    protected void initBaiduLocation() {
        showLoadingDialog("加载中");
        locationService = ((LBApplication) getApplication()).locationService;
        locationService.registerListener(locationListener);
        LocationClientOption mOption = new LocationClientOption();
        mOption.setOpenGps(true);
        mOption.setIsNeedAddress(true);
        mOption.setIsNeedLocationDescribe(true);
        mOption.setIsNeedLocationPoiList(true);

        locationService.setLocationOption(mOption);

        locationService.start();
    }

    /**
     * The Location listener.
     */
    private BDLocationListener locationListener = new BDLocationListener() {
        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            LogUtil.d_msg("lontitude:" + bdLocation.getLatitude());
            LogUtil.d_msg("lontitude:" + bdLocation.getLongitude());
            loc_Latitude = bdLocation.getLatitude();
            loc_Longitude = bdLocation.getLongitude();
            LogUtil.d_msg("" + bdLocation.getLatitude() + "-" + bdLocation.getLongitude());
            // Stopping before requestList makes this a single fix. Without the stop, every further
            // location update would send another page-1 request.
            stopBaiduLocation();
            requestList();
        }
    };

    private void stopBaiduLocation() {
        locationService.unregisterListener(locationListener);
        locationService.stop();
        // Clearing the field keeps onDestroy from unregistering and stopping a second time.
        locationService = null;
    }

    private void requestList() {
        if (none_text.getVisibility() == View.VISIBLE) {
            none_text.setVisibility(View.GONE);
        }

        // The spinner shows only for reloads after the first success. The first load shows just
        // the loading dialog opened by initBaiduLocation or onResume.
        if (request) {
            refreshLayout.post(new Runnable() {
                @Override
                public void run() {
                    refreshLayout.setRefreshing(true);
                }
            });

        }

        new NearByTask(this).requestNearby(loc_Latitude, loc_Longitude, 1, requestCount, true);
    }

    /**
     * Refresh success.
     *
     * @param dataList the data list
     */
    public void refreshSuccess(List<NearByModel> dataList) {
        if (refreshLayout.getVisibility() == View.GONE) {
            refreshLayout.setVisibility(View.VISIBLE);
        }

        request = true;
        // A non-empty reply replaces the whole list and resets paging to 2. An empty reply leaves
        // an existing list in place and shows the empty text only when nothing has loaded yet.
        if (dataList != null && dataList.size() > 0) {
            wraps = dataList;
            adapter.setNearByList(wraps);
            page = 2;
        } else if (wraps.size() == 0) {
            none_text.setText("没有搜到附近的人哦~~");
            none_text.setVisibility(View.VISIBLE);
        }
        // Load-more depends on the total list size, so an empty reply over a 20-item list leaves
        // load-more on.
        if (wraps.size() >= requestCount) {
            // 调用 获取加载更多的接口
            refreshLayout.setMoreData(true);
        } else {
            refreshLayout.setMoreData(false);
        }
    }

    /**
     * Load more success.
     *
     * @param dataList the data list
     */
    public void LoadMoreSuccess(List<NearByModel> dataList) {
        // Items are appended, not replaced. page advances only when items arrived, so after an
        // empty reply the next load-more asks for the same page again.
        if (dataList != null && dataList.size() > 0) {
            page++;
            wraps.addAll(dataList);
            adapter.setNearByList(wraps);
        }

        // Decided on this reply alone: a short or empty page means there is nothing more to load.
        if (dataList != null && dataList.size() >= requestCount) {
            // 调用 获取加载更多的接口
            refreshLayout.setMoreData(true);
        } else {
            refreshLayout.setMoreData(false);
        }
    }

    /**
     * Refresh layout after.
     *
     * @param fresh the fresh
     */
    public void refreshLayoutAfter(boolean fresh) {
        // The pull spinner is cleared only for refresh results, but the load-more indicator is
        // cleared every time.
        if (fresh) {
            refreshLayout.setRefreshing(false);
        }
        refreshLayout.setLoading(false);
    }

    /**
     * Request fail.
     *
     * @param refresh the refresh
     */
    public void requestFail(boolean refresh) {
        // A failed load-more, or a failed refresh while items are already shown, changes nothing
        // on screen.
        if (refresh) {
            if (wraps.size() <= 0) {
                none_text.setText("加载失败请点击屏幕请重试");
                none_text.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This class only reads needRefresh. When it is true, every resume hides the VIP stub and
        // reloads page 1 with the last stored coordinates.
        if (needRefresh) {
            no_vip_viewstub.setVisibility(View.GONE);
            showLoadingDialog("加载中");
            requestList();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //移除Activity管理
        activityInstance = null;
        if (locationService != null) {
            stopBaiduLocation();
        }

        handler = null;

        // Asks OkHttpUtils to cancel pending calls tagged with this activity.
        OkHttpUtils.getInstance().cancelTag(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes wraps directly, which matches the rows only while the adapter was last
        // given this same list.
        StrawberryUtil.goPersonInfo(this, wraps.get(position).getUserId());
    }

    @Override
    public void onLoadMore() {
        // Uses the page counter kept by refreshSuccess and LoadMoreSuccess, and passes false where
        // requestList passes page 1 and true.
        new NearByTask(this).requestNearby(loc_Latitude, loc_Longitude, page, requestCount, false);
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh reuses requestList, so it hides the empty text, may show the spinner and
        // requests page 1, just like a retry.
        requestList();
    }
}
