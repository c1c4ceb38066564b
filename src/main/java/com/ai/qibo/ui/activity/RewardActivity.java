/*
 * Lists reward posts in a pull-to-refresh ListView that loads more pages as the user reaches the
 * end. initLocation creates wraps and the adapter. initLogic and onRefresh fetch the first page,
 * and onLoadMore fetches the next page keyed by the last post's htime; both go through
 * RewardListRequest. refreshSuccess, LoadMoreSuccess, refreshLayoutAfter and requestFail take the
 * results and update wraps, the adapter, the empty or failure text and the layout's more-data and
 * spinner state. wraps and the request flag are the state these steps share.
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
import com.ai.qibo.adapter.RewardAdapter;
import com.ai.qibo.base.BaseAppCompatActivity;
import com.ai.qibo.dao.domain.community.PostsModel;
import com.ai.qibo.okhttp.OkHttpUtils;
import com.ai.qibo.request.RewardListRequest;
import com.ai.qibo.util.netstate.TANetWorkUtil;
import com.ai.qibo.view.VRefresh;

import java.util.ArrayList;
import java.util.List;

public class RewardActivity extends BaseAppCompatActivity implements SwipeRefreshLayout.OnRefreshListener, AdapterView.OnItemClickListener, VRefresh.OnLoadMoreListener {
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
    private RewardAdapter adapter;

    @Bind(R.id.none_text)
    TextView none_text;
    /**
     * Page size. A page holding this many posts is taken to mean more may exist.
     */
    private final int requestCount = 20;
    private long time = 0;
    /**
     * Stays false until the first refreshSuccess. Until then, refreshing does not show the spinner
     * and tapping none_text retries the first page. After the first success, those taps do
     * nothing.
     */
    private boolean request = false;
    private List<PostsModel> wraps = null;

    public RewardActivity() {
        super(R.layout.activity_reward, true);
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
        // Cancels pending OkHttp calls tagged with this activity.
        OkHttpUtils.getInstance().cancelTag(this);
    }

    @Override
    protected void initHead() {
    }

    @Override
    protected void initContent() {
        back.setVisibility(View.VISIBLE);
        title_name.setText("悬赏");
        if (!TANetWorkUtil.isNetworkAvailable(this)) {
            showDataFailDialog("提示", "网络异常", "确定", false, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Offline, the dialog's button closes the screen.
                    RewardActivity.this.finish();
                }
            }, this);
        }
    }

    @Override
    protected void initLocation() {
        // wraps starts empty rather than null, so the size checks in refreshSuccess and
        // requestFail can read it before any page arrives.
        wraps = new ArrayList<>();

        //下拉
        setRefreshLayoutColor(refreshLayout);
        refreshLayout.setView(this, list);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadListener(this);

        //列表
        adapter = new RewardAdapter(this);
        list.setAdapter(adapter);
        list.setOnItemClickListener(this);

        // The list stays hidden until the first refreshSuccess makes it visible.
        refreshLayout.setVisibility(View.GONE);
    }


    @Override
    protected void initLogic() {
        requestList();
    }


    public void requestList() {
        if (none_text.getVisibility() == View.VISIBLE) {
            none_text.setVisibility(View.GONE);
        }
        if (request) {
            // The spinner call is posted so it runs on the layout's message queue after the
            // current work.
            refreshLayout.post(new Runnable() {
                @Override
                public void run() {
                    refreshLayout.setRefreshing(true);
                }
            });
        }
        RewardListRequest listRequest = new RewardListRequest(this);
        // Offset 0 and true request a first page.
        listRequest.loadRewardPage(0, requestCount, true);
    }

    public void refreshSuccess(List<PostsModel> posts) {
        if (refreshLayout.getVisibility() == View.GONE) {
            refreshLayout.setVisibility(View.VISIBLE);
        }
        request = true;
        // A non-empty page replaces wraps entirely. An empty page keeps the existing rows and
        // shows the "nothing" text only when there were none.
        if (posts != null && posts.size() > 0) {
            wraps = posts;
            adapter.setPosts(wraps);
        } else if (wraps.size() == 0) {
            none_text.setText("什么都没有哦~~");
            none_text.setVisibility(View.VISIBLE);
        }
        // The decision uses the current list size. For example, a first page of 20 allows more
        // loading, and 7 stops it. After an empty refresh, the old size still decides.
        if (wraps.size() >= requestCount) {
            refreshLayout.setMoreData(true);
        } else {
            refreshLayout.setMoreData(false);
        }
    }

    public void LoadMoreSuccess(List<PostsModel> posts) {
        if (posts != null && posts.size() > 0) {
            wraps.addAll(posts);
            adapter.setPosts(wraps);
        }
        // Decided on the size of this page, not on the total list size.
        if (posts != null && posts.size() >= requestCount) {
            refreshLayout.setMoreData(true);
        } else {
            refreshLayout.setMoreData(false);
        }
    }


    public void refreshLayoutAfter(boolean isFirst) {
        if (isFirst) {
            // Only a first-page request stops the pull spinner. The load-more indicator is reset
            // either way.
            refreshLayout.setRefreshing(false);
        }
        refreshLayout.setLoading(false);
    }

    public void requestFail(boolean isFirst) {
        // The failure text appears only when a first-page request fails with no rows shown.
        // Because request is then still false, tapping it calls requestList.
        if (isFirst && wraps.size() <= 0) {
            none_text.setText("加载失败请点击屏幕请重试");
            none_text.setVisibility(View.VISIBLE);
        }
    }


    @OnClick({R.id.more, R.id.back, R.id.none_text})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.more:
                // A logged-in user goes to BuyCoinActivity; otherwise the login screen opens.
                startActivity(new Intent(this, AppConfig.currentUser != null ? BuyCoinActivity.class : NewLoginActivity.class));
                break;
            case R.id.none_text:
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
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (wraps != null) {
            Intent intent = new Intent(this, PostDetailsActivity.class);
            // position is used directly as an index into wraps.
            intent.putExtra("post_id", wraps.get(position).getPostId() + "");
            intent.putExtra("isReward", true);
            // The title becomes "来自<nick>的悬赏", or "悬赏贴" when the post has no user.
            intent.putExtra("reward_name", wraps.get(position).getUser() != null ? "来自" + wraps.get(position).getUser().getNick() + "的悬赏" : "悬赏贴");
            startActivity(intent);
        }
    }


    @Override
    public void onLoadMore() {
        RewardListRequest listRequest = new RewardListRequest(this);
        // The next page starts from the htime of the last loaded post, or 0 when nothing is loaded
        // yet.
        listRequest.loadRewardPage(wraps != null && wraps.size() > 0 ? wraps.get(wraps.size() - 1).getHtime() : 0,
                requestCount, false);
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh always reloads the first page, which then replaces wraps in
        // refreshSuccess.
        requestList();
    }
}
