/*
 * Shows one user's posts in a RecyclerView, paged by the ctime of the last held post rather than
 * by a page number. initHead reads the key and postUserId arguments and creates the empty datas
 * list, and initContent builds the adapter chain and the scroll listener. initLocation sends a
 * request with the refresh flag true, and loadMore sends the same request with it false. Replies
 * come back through refreshSuccess, loadMoreSuccess or requestFail, which switch between the list,
 * the empty or error text and the spinner, and set the footer state. The loadMore flag and the
 * footer state together decide whether scrolling to the end sends another request.
 */
package com.ai.qibo.ui.fragment;

import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ai.qibo.AppConfig;
import com.ai.qibo.R;
import com.ai.qibo.adapter.recyclerview.PersonInfoPostAdapter;
import com.ai.qibo.adapter.recyclerview.base.EndlessRecyclerOnScrollListener;
import com.ai.qibo.adapter.recyclerview.base.HeaderAndFooterRecyclerViewAdapter;
import com.ai.qibo.adapter.recyclerview.base.others.LoadingFooter;
import com.ai.qibo.adapter.recyclerview.base.others.LoadingFooterHelper;
import com.ai.qibo.base.BaseAppCompatActivity;
import com.ai.qibo.base.BaseFragment;
import com.ai.qibo.request.PersonPostsTask;
import com.ai.qibo.dao.domain.community.PostsModel;
import com.ai.qibo.ui.activity.PersonInfoActivity;
import com.ai.qibo.util.StrawberryUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * OnClickListener serves the none_text retry, which is registered only after a failed refresh.
 */
public class PersonInfoPostFragment extends BaseFragment implements View.OnClickListener {

    @Bind(R.id.recyclerView) RecyclerView recyclerView;
    @Bind(R.id.nested_scrollView) NestedScrollView nested_scrollView;
    @Bind(R.id.none_text) TextView none_text;
    @Bind(R.id.loading_progress) ProgressBar loading_progress;

    private PersonInfoPostAdapter adapter;
    /**
     * The RecyclerView gets this wrapper, while post data is given to adapter directly.
     */
    private HeaderAndFooterRecyclerViewAdapter mHeaderAndFooterRecyclerViewAdapter = null;//添加了头部和尾部

    /**
     * Page size and the threshold for more: a reply of 20 or more posts keeps paging on, and fewer
     * ends it.
     */
    private static final int REQUEST_COUNT = 20; //每次下拉请求服务器端请求的数据量
    /**
     * Stays 0 until initHead reads the argument, and is compared with the current user's id to
     * tell the user's own posts from someone else's.
     */
    private long postUserId = 0; //发帖用户的Id
    List<PostsModel> datas = null;
    /**
     * Subject of the empty-state sentence, chosen in initHead.
     */
    private String sexTxt = "";
    /**
     * Set only by refreshSuccess and loadMoreSuccess from the size of the last reply, and read by
     * the scroll listener.
     */
    private boolean loadMore = false;//是否允许加载更多

    /**
     * Vip state captured in initContent, true for the user's own posts; onResume compares it with
     * adapter.isVip() to decide whether to redraw.
     */
    private boolean has = false;
    /**
     * -1 when the argument is missing; it is passed unchanged to every request.
     */
    private int key = 0;

    public PersonInfoPostFragment() {
        super(R.layout.fragment_person_info_post);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void initHead() {
        // getArguments() is used without a null check, so the fragment must be created with
        // arguments.
        key = getArguments().getInt("key", -1);
        postUserId = getArguments().getLong("postUserId", 0);
        datas = new ArrayList<>();
        // Own posts need a logged-in user with a matching id; a logged-out viewer or another user
        // falls to "TA".
        if (AppConfig.currentUser != null && AppConfig.currentUser.getUserId() == postUserId) {
            sexTxt = "我";
        } else {
            sexTxt = "TA";
        }
    }

    @Override
    protected void initContent() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setHasFixedSize(true);
        adapter = new PersonInfoPostAdapter(((BaseAppCompatActivity) getActivity()));
        //初始化带头部和尾部的适配器
        mHeaderAndFooterRecyclerViewAdapter = new HeaderAndFooterRecyclerViewAdapter(adapter);
        recyclerView.setAdapter(mHeaderAndFooterRecyclerViewAdapter);
        // For the user's own posts has is true, and otherwise it copies whatever adapter.isVip()
        // starts with.
        has = (AppConfig.currentUser != null && AppConfig.currentUser.getUserId() == postUserId ? true : adapter.isVip());
        recyclerView.addOnScrollListener(mOnScrollListener);
    }

    public void refreshSuccess(List<PostsModel> result) {
        none_text.setOnClickListener(null);
        loading_progress.setVisibility(View.GONE);
        // A null or empty reply shows the empty text and leaves datas and the adapter as they
        // were.
        if (result != null && result.size() > 0) {
            this.datas = result;
            adapter.setPosts(result);
            recyclerView.setVisibility(View.VISIBLE);
            nested_scrollView.setVisibility(View.GONE);
        } else {
            recyclerView.setVisibility(View.INVISIBLE);
            none_text.setVisibility(View.VISIBLE);
            none_text.setText(sexTxt + "还没有发帖哦~");
        }

        // Example: 20 posts put the footer in Normal and allow load-more; 19, 0 or null set
        // TheEnd.
        if (result != null && result.size() >= REQUEST_COUNT) {  //请求回来的数据满一页，可能还有更多
            LoadingFooterHelper.setState(recyclerView, LoadingFooter.State.Normal);//隐藏
            this.loadMore = true;

        } else {
            LoadingFooterHelper.setState(getActivity(), recyclerView, REQUEST_COUNT, LoadingFooter.State.TheEnd, null);
            this.loadMore = false;
        }
    }

    /**
     * Appends to both datas and the adapter, so the next cursor becomes the ctime of the last
     * appended post. A null reply appends nothing and ends paging.
     */
    public void loadMoreSuccess(List<PostsModel> result) {
        if (result != null && result.size() > 0) {
            datas.addAll(result);
            adapter.addPosts(result);
        }
        if (result != null && result.size() >= REQUEST_COUNT) {  //请求回来的数据满一页，可能还有更多
            LoadingFooterHelper.setState(recyclerView, LoadingFooter.State.Normal);//隐藏
            this.loadMore = true;
        } else {
            LoadingFooterHelper.setState(getActivity(), recyclerView, REQUEST_COUNT, LoadingFooter.State.TheEnd, null);
            this.loadMore = false;
        }
    }

    /**
     * refresh chooses the view. A failed first load turns none_text into a tap-to-retry that
     * reruns initLocation, and a failed load-more puts the footer in NetWorkError, whose tap runs
     * mFooterClick.
     */
    public void requestFail(boolean refresh) {
        if (refresh) {
            none_text.setOnClickListener(this);
            none_text.setVisibility(View.VISIBLE);
            none_text.setText("网络连接失败，点击重新加载");
            none_text.setFocusable(true);
            loading_progress.setVisibility(View.GONE);
        } else {
            LoadingFooterHelper.setState(getActivity(), recyclerView, REQUEST_COUNT, LoadingFooter.State.NetWorkError, mFooterClick);
        }
    }

    @Override
    protected void isShow() {

    }

    @Override
    protected void isGone() {

    }

    @Override
    protected void initLocation() {
        none_text.setVisibility(View.GONE);
        loading_progress.setVisibility(View.VISIBLE);
        // The cursor is the ctime of the last held post, or 0 when none is held.
        new PersonPostsTask(this).requestPosts(postUserId, key, datas.size() == 0 ? 0 : datas.get(datas.size() - 1).getCtime(), REQUEST_COUNT, true);
    }

    public void loadMore() {
        // With an empty datas the cursor falls back to 0, the same as a first load.
        new PersonPostsTask(this).requestPosts(postUserId, key, datas.size() == 0 ? 0 : datas.get(datas.size() - 1).getCtime(), REQUEST_COUNT, false);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.none_text: //断网没数据重新加载
                initLocation();
                break;
        }
    }

    public View.OnClickListener mFooterClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Setting Loading before the request makes onLoadNextPage ignore further end-of-list
            // events until the footer changes.
            LoadingFooterHelper.setState(getActivity(), recyclerView, REQUEST_COUNT, LoadingFooter.State.Loading, null);
            loadMore();
        }
    };


    private EndlessRecyclerOnScrollListener mOnScrollListener = new EndlessRecyclerOnScrollListener() {

        @Override
        public void onLoadNextPage(View view) {
            super.onLoadNextPage(view);
            // Loading means a request is already out, so returning here keeps at most one
            // load-more in flight from this listener.
            LoadingFooter.State state = LoadingFooterHelper.getState(recyclerView);
            if (state == LoadingFooter.State.Loading) {
                Log.d("@Cundong", "the state is Loading, just wait..");
                return;
            }
            // When loadMore is false, TheEnd is set again, so reaching the end after the last page
            // shows the end footer.
            if (loadMore) {
                // loading more
                LoadingFooterHelper.setState(getActivity(), recyclerView, REQUEST_COUNT, LoadingFooter.State.Loading, null);
                loadMore();
            } else {
                //the end
                LoadingFooterHelper.setState(getActivity(), recyclerView, REQUEST_COUNT, LoadingFooter.State.TheEnd, null);
            }
        }
    };


    public PersonInfoPostAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Redraws only when the adapter's flag differs from has. The new flag is true for a
        // logged-in user who is vip by getVipEndTime or is viewing their own posts.
        if (has != adapter.isVip()) {
            adapter.setVip(AppConfig.currentUser != null
                    && (StrawberryUtil.isVip(AppConfig.currentUser.getVipEndTime()) || AppConfig.currentUser.getUserId() == postUserId));
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * The cast throws ClassCastException if the host is any other activity.
     */
    public PersonInfoActivity activity() {
        return (PersonInfoActivity) getActivity();
    }

}
