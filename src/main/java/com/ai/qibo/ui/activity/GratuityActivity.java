/*
 * Shows the users who rewarded a post, whose id comes from the launching intent, and lets the user
 * reward that post for coins. initHead reads the id, initContent fills the title bar, initLocation
 * wires the list, adapter and refresh view, and initLogic starts the first load. refreshSuccess
 * replaces the rows with a first page, and LoadMoreSuccess appends later pages to wraps, the list
 * handed to the adapter. refreshLayoutAfter and requestFail settle the spinners and the empty or
 * error text. page and requestCount together decide which page onLoadMore asks for and whether
 * more can be loaded.
 */
package com.ai.qibo.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.ai.qibo.AppConfig;
import com.ai.qibo.R;
import com.ai.qibo.adapter.listview.RewardAdapter;
import com.ai.qibo.base.BaseAppCompatActivity;
import com.ai.qibo.dao.domain.community.PostRewardUserModel;
import com.ai.qibo.okhttp.OkHttpUtils;
import com.ai.qibo.request.GratuityListRequest;
import com.ai.qibo.request.RewardPostRequest;
import com.ai.qibo.util.StrawberryUtil;
import com.ai.qibo.util.StringUtil;
import com.ai.qibo.util.netstate.TANetWorkUtil;
import com.ai.qibo.view.VRefresh;
import com.ai.qibo.view.dialog.ConfirmDialog2;

import java.util.ArrayList;
import java.util.List;

public class GratuityActivity extends BaseAppCompatActivity implements SwipeRefreshLayout.OnRefreshListener,
        AdapterView.OnItemClickListener, VRefresh.OnLoadMoreListener {
    @Bind(R.id.back)
    ImageView back;
    @Bind(R.id.title_name)
    TextView title_name;
    @Bind(R.id.more)
    TextView more;
    @Bind(R.id.refreshLayout)
    VRefresh refreshLayout;
    @Bind(R.id.list)
    ListView list;
    @Bind(R.id.none_text)
    TextView none_text;

    private String postId = null;
    private List<PostRewardUserModel> wraps ;
    private RewardAdapter adapter;

    /**
     * Page size for every load. A result set of at least this many rows is treated as possibly
     * having more. For example, 15 rows after a refresh turns load-more off.
     */
    private final int requestCount = 20;
    /**
     * Index of the next page for onLoadMore. A refresh asks for page 0 and then sets this to 1.
     * Each non-empty load-more adds one, so after one extra page the next request is page 2.
     */
    private int page = 0;

    /**
     * Set to true by the first refresh result and never reset. Before that, or while no rows are
     * shown, tapping none_text retries. After it, requestList also shows the refresh spinner.
     */
    private boolean request = false;
    public GratuityActivity() {
        super(R.layout.activity_gratuity, true);

    }

    @OnClick({R.id.more, R.id.btn_gratuity, R.id.none_text, R.id.back})
    public void OnClick(View v) {
        switch (v.getId()) {
            case R.id.more:
                // With a logged-in user this opens the coin purchase screen. Otherwise it opens
                // the login screen.
                startActivity(new Intent(this, AppConfig.currentUser != null ? BuyCoinActivity.class :NewLoginActivity.class));
                break;
            case R.id.btn_gratuity:
                // Without a post id there is nothing to reward, so the tap is ignored.
                if (StringUtil.isBlank(postId)) return;
                // The dialog is built once and reused. Its primary button dismisses it and then
                // runs gratuity.
                if (postRewardDialog == null) {
                    postRewardDialog = new ConfirmDialog2(this,
                            true, true,
                            R.drawable.bg_grant_confirm, "性情中人，好湿好文采\n草币就赐给你吧！", "打赏10草币", null, null);
                    postRewardDialog.setPrimaryClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            postRewardDialog.dismiss();
                            gratuity();
                        }
                    });
                }
                postRewardDialog.show();
                break;
            case R.id.none_text:
                // A retry happens while no refresh result has arrived yet, or while no rows are shown.
                if (!request || wraps.size() <= 0)
                    requestList();
                break;
            case R.id.back:
                finish();
                break;
        }
    }

    ConfirmDialog2 postRewardDialog = null;
    ConfirmDialog2 coinDialog = null;
    /**
     * Sends the user to login when nobody is signed in. With fewer than 10 coins it shows a
     * reusable dialog whose second button closes it and whose third button calls goUrl. Otherwise
     * it shows a loading dialog and sends the reward request for postId.
     */
    public void gratuity() {
        if (AppConfig.currentUser==null){
            startActivity(new Intent(this , NewLoginActivity.class));
        }else {
            if(AppConfig.currentUser.getEcoin()<10){
                if (coinDialog == null) {
                    coinDialog = new ConfirmDialog2(this,
                            true, false,
                            R.drawable.bg_grant_confirm, "湿主的草币不够，学习如何赚草币", null, "再看看吧", "如何赚草币");
                    coinDialog.setSecondaryClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            coinDialog.dismiss();
                        }
                    });
                    coinDialog.setTertiaryClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            StrawberryUtil.goUrl(0,GratuityActivity.this);
                        }
                    });
                }
                coinDialog.show();
            }else {
                showLoadingDialog("正在打赏~");
                RewardPostRequest rewardPostRequest = new RewardPostRequest(this);
                rewardPostRequest.reward(postId);
            }
        }
    }


    @Override
    protected void initHead() {
        postId = getIntent().getStringExtra("postId");
    }
    @Override
    protected void initContent() {
        back.setVisibility(View.VISIBLE);
        title_name.setText("打赏排名");

        more.setVisibility(View.VISIBLE);
        more.setText("我的草币");
        // On a missing network this only shows a dialog whose button closes the screen. initLogic
        // still starts the first load.
        if (!TANetWorkUtil.isNetworkAvailable (this)){
            showDataFailDialog("提示" , "网络异常" , "确定" , false, new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    finish();
                }
            }, this);
        }

    }

    @Override
    protected void initLocation() {
        wraps = new ArrayList<>();
        setRefreshLayoutColor(refreshLayout);
        refreshLayout.setView(this, list);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadListener(this);

        adapter = new RewardAdapter(this);
        list.setAdapter(adapter);
        list.setOnItemClickListener(this);

        // The list stays hidden until the first refreshSuccess makes it visible, so the empty or
        // error text can show alone.
        refreshLayout.setVisibility(View.GONE);

    }


    @Override
    protected void initLogic() {

        requestList();
    }

    public void requestList(){
        if (none_text.getVisibility()== View.VISIBLE)none_text.setVisibility(View.GONE);
        // request is false during the first load, so the spinner is not started on the
        // still-hidden layout. setRefreshing is posted to the view's queue rather than called
        // directly.
        if (request){
            refreshLayout.post(new Runnable() {
                @Override
                public void run() {
                    refreshLayout.setRefreshing(true);
                }
            });
        }
        // Always asks for page 0 with requestCount rows. onLoadMore passes false in the last
        // position instead of true.
        new GratuityListRequest(this).loadRewards(postId,0, requestCount, true);
    }
    public void refreshSuccess(List<PostRewardUserModel> models){
        if (refreshLayout.getVisibility()==View.GONE)refreshLayout.setVisibility(View.VISIBLE);
        request = true;
        // An empty result keeps any rows already shown. The empty text appears only when wraps is
        // also empty.
        if (models != null && models.size() > 0 ){
            wraps = models;
            adapter.setRewards(wraps);
            page = 1;
        }else if (wraps.size()==0){
            none_text.setText("没有搜到附近的人哦~~");
            none_text.setVisibility(View.VISIBLE);
        }

        // For example, a first page of 20 rows allows load-more, while 19 turns it off.
        if (wraps.size() >=requestCount ) {
            refreshLayout.setMoreData(true);
        } else {
            refreshLayout.setMoreData(false);
        }
    }

    public void LoadMoreSuccess(List<PostRewardUserModel> models){
        if (models != null && models.size() > 0){
            page++;
            wraps.addAll(models);
            adapter.setRewards(wraps);
        }
        // An empty page always stops load-more. A non-empty one keeps it on once 20 or more rows
        // are held. For example, 3 new rows after 20 gives 23 and keeps it on, until a later empty
        // page turns it off.
        if (models != null && models.size() > 0 && wraps.size()>=requestCount ) {
            refreshLayout.setMoreData(true);
        } else {
            refreshLayout.setMoreData(false);
        }

    }

    /**
     * The refresh spinner is stopped only when isRefresh is true. The load-more indicator is
     * cleared in both cases.
     */
    public void refreshLayoutAfter(boolean isRefresh){
        if (isRefresh) {
            refreshLayout.setRefreshing(false);
        }
        refreshLayout.setLoading(false);
    }


    /**
     * The retry text is shown only on an error with no rows. Rows already loaded stay visible
     * without a message.
     */
    public void requestFail(boolean error){
        if (error && wraps.size()<=0){
            none_text.setText("加载失败请点击屏幕请重试");
            none_text.setVisibility(View.VISIBLE);
        }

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
    protected void onDestroy() {
        super.onDestroy();
        // Cancels OkHttp calls registered under this activity as tag, so no result arrives after
        // the screen is gone.
        OkHttpUtils.getInstance().cancelTag(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position is used directly as an index into wraps. Rows with no user open nothing.
        if (wraps.get(position).getUser()!=null)
            StrawberryUtil.goPersonInfo(this ,wraps.get(position).getUser());
    }

    @Override
    public void onLoadMore() {
        // Requests page index page with the same page size. LoadMoreSuccess advances page only
        // when rows come back.
        new GratuityListRequest(this).loadRewards(postId, page , requestCount , false);
    }

    @Override
    public void onRefresh() {
        requestList();
    }
}
