/*
 * Shows one tab of community posts in a pull-to-refresh list, filtered by the optional sid; the
 * key argument 0, 1 or 2 picks the all, best or new variant. initHead fills the list from a JSON
 * cache kept in PropertiesUtil, so cached posts appear at once, and initLocation then starts a
 * refresh whose request type depends on key. The result callbacks postResult and postMoreResult
 * replace or extend communityLists, push it to the adapter and tell vRefresh whether more pages
 * exist. Only postResult writes back to the cache, and onLoadMore pages on from the last post's
 * time.
 */
package com.ai.qibo.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ai.qibo.MainActivity;
import com.ai.qibo.R;
import com.ai.qibo.adapter.listview.CommunityPostAdapter;
import com.ai.qibo.base.BaseAppCompatActivity;
import com.ai.qibo.base.BaseFragment;
import com.ai.qibo.request.AllPostsTask;
import com.ai.qibo.request.NewPostsTask;
import com.ai.qibo.request.PostsListRequest;
import com.ai.qibo.request.TopPostsTask;
import com.ai.qibo.dao.domain.cache.CommunityAllList;
import com.ai.qibo.dao.domain.community.PostsModel;
import com.ai.qibo.ui.activity.NearByActivity;
import com.ai.qibo.ui.activity.RewardActivity;
import com.ai.qibo.util.JsonUtil;
import com.ai.qibo.util.PropertiesUtil;
import com.ai.qibo.util.StringUtil;
import com.ai.qibo.view.VRefresh;

import java.util.ArrayList;
import java.util.List;

public class CommunityFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener,
        android.view.View.OnClickListener, VRefresh.OnLoadMoreListener {

    @Bind(R.id.lv_community)
    ListView listView;
    @Bind(R.id.refresh_loading_more)
    VRefresh vRefresh;

    private CommunityPostAdapter communityAdapter;

    /**
     * Posts backing the adapter; initHead makes it non-null. postResult may swap in another list
     * instance, so hand it back to the adapter after changing it.
     */
    private List<PostsModel> communityLists = null;

    /**
     * Page size sent with every request; postResult and postMoreResult compare against it.
     */
    private final int size = 20;
    /**
     * Pinned posts from getTopSuccess, marked with view type 1; key 0 pages are appended after
     * them.
     */
    private List<PostsModel> topList = null;
    /**
     * Tab selector from the arguments: 0, 1 or 2 choose the request type and the cache slot. Any
     * other value makes onRefresh and onLoadMore send nothing.
     */
    private int key = 0;
    /**
     * Section filter from the arguments; a blank value means the whole community and is cached
     * under 全部.
     */
    private String sid;

    public CommunityFragment() {
        super(R.layout.fragment_community);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = super.onCreateView(inflater, container, savedInstanceState);
        // Fills listView and vRefresh from the inflated view through the generated binder; the
        // init hooks use both.
        ButterKnife.bind(this, contentView);
        return contentView;
    }

    @Override
    protected void initHead() {
        // 判断不同的fragment
        key = getArguments().getInt("key", 0);
        sid = getArguments().getString("sid");
        // The cache key must match the one setLocal writes, so a blank sid maps to 全部 here too.
        String sids = StringUtil.isBlank(sid) ? "全部" : sid;
        List<CommunityAllList> localList = JsonUtil.Json2List(PropertiesUtil
                .getInstance().getString(PropertiesUtil.SpKey.Community_ALL_List, null), CommunityAllList.class);
        // A cache entry for this sid replaces communityLists with its slot for key. No matching
        // entry, or a null slot, leads to the empty list below.
        if (localList != null && localList.size() > 0) {
            communityLists = getLocalList(localList, sids);
        }
        if (communityLists == null) {
            communityLists = new ArrayList<PostsModel>();
        }
        // The host's sign icon is hidden while the list scrolls and reappears when it stops;
        // outside MainActivity nothing happens.
        vRefresh.setScrollListener(new VRefresh.OnScrollListener() {
            @Override
            public void scrolling() {
                if (getActivity() instanceof MainActivity) {
                    ((MainActivity) getActivity()).setSignIconVisible(false);
                }
            }

            @Override
            public void stop() {
                if (getActivity() instanceof MainActivity) {
                    ((MainActivity) getActivity()).setSignIconVisible(true);
                }
            }
        });
        // The header takes list position 0, so adapter item i sits at list position i + 1.
        listView.addHeaderView(getNearbyView());
    }

    private View getNearbyView() {
        View headView = LayoutInflater.from(getActivity()).inflate(R.layout.head_community_nearby, null, false);
        LinearLayout reward_layout = (LinearLayout) headView.findViewById(R.id.layout_reward);
        LinearLayout top_nearby_layout = (LinearLayout) headView.findViewById(R.id.top_nearby_layout);
        // A tap elsewhere on the header opens NearByActivity, the same as top_nearby_layout, while
        // reward_layout opens RewardActivity instead.
        headView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                getActivity().startActivity(new Intent(getActivity(), NearByActivity.class));
            }
        });
        reward_layout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                getActivity().startActivity(new Intent(getActivity(), RewardActivity.class));
            }
        });
        top_nearby_layout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                getActivity().startActivity(new Intent(getActivity(), NearByActivity.class));
            }
        });

        return headView;
    }

    /**
     * Returns the slot for key from the first entry whose sid matches, and also stores it in
     * communityLists as a side effect. Returns null when no sid matches; for a key outside 0 to 2
     * it returns communityLists unchanged.
     */
    private List<PostsModel> getLocalList(List<CommunityAllList> localList, String sid) {
        for (CommunityAllList all : localList) {
            if (all.getSid().equals(sid)) {
                if (key == 0) {
                    communityLists = all.getAllModels();
                } else if (key == 1) {
                    communityLists = all.getBestModels();
                } else if (key == 2) {
                    communityLists = all.getNewModels();
                }
                return communityLists;
            }
        }

        return null;
    }

    /**
     * Handles the pinned-post result for key 0. A null list becomes empty, and each pinned post is
     * marked with view type 1. Then the first page of all posts is requested from time 0, with
     * size 20 and the refresh flag true.
     */
    public void getTopSuccess(List<PostsModel> top) {
        topList = top;
        if (topList == null) {
            topList = new ArrayList<PostsModel>();
        }
        if (topList.size() != 0) {
            for (PostsModel model : topList) {
                model.setViewType(1);
            }
        }
        new AllPostsTask(CommunityFragment.this, 0, size, true, sid).loadAllPosts(0);
    }

    /**
     * Writes list into the cached entry for this sid, in the slot chosen by key, and re-serializes
     * the whole cache. With no cache yet it makes a one-entry cache. A matching sid has only that
     * slot overwritten, keeping the other two, and a new sid is appended as a new entry.
     */
    private void setLocal(List<PostsModel> list) {
        String sids;
        if (StringUtil.isBlank(sid)) {
            sids = "全部";
        } else {
            sids = sid;
        }
        List<CommunityAllList> localList = JsonUtil.Json2List(PropertiesUtil
                .getInstance().getString(PropertiesUtil.SpKey.Community_ALL_List, null), CommunityAllList.class);
        if (localList == null || localList.size() == 0) {
            localList = new ArrayList<CommunityAllList>();
            CommunityAllList all = new CommunityAllList();
            if (key == 0) {
                all.setAllModels(list);
            } else if (key == 1) {
                all.setBestModels(list);
            } else if (key == 2) {
                all.setNewModels(list);
            }
            all.setSid(sids);
            localList.add(all);
            PropertiesUtil.getInstance().setString(PropertiesUtil.SpKey.Community_ALL_List,
                    JsonUtil.list2JsonSerial(localList));
            return;
        }
        for (CommunityAllList all : localList) {
            if (all.getSid().equals(sids)) {
                if (key == 0) {
                    all.setAllModels(list);
                } else if (key == 1) {
                    all.setBestModels(list);
                } else if (key == 2) {
                    all.setNewModels(list);
                }
                all.setSid(sids);
                PropertiesUtil.getInstance().setString(PropertiesUtil.SpKey.Community_ALL_List,
                        JsonUtil.list2JsonSerial(localList));
                return;
            }
        }

        CommunityAllList all = new CommunityAllList();
        if (key == 0) {
            all.setAllModels(list);
        } else if (key == 1) {
            all.setBestModels(list);
        } else if (key == 2) {
            all.setNewModels(list);
        }
        all.setSid(sids);
        localList.add(all);
        PropertiesUtil.getInstance().setString(PropertiesUtil.SpKey.Community_ALL_List,
                JsonUtil.list2JsonSerial(localList));

    }

    /**
     * Handles a first page. For key 0 with 2 pinned posts, 20 results give 22 rows with the pinned
     * ones first and more data on, while 7 results give 9 rows and turn it off. An empty page
     * shows only the pinned posts, or leaves the list as it was when there are none.
     */
    public void postResult(List<PostsModel> list) {
        if (list == null || list.size() == 0) {
            if (topList == null || topList.size() == 0) {
            } else {
                communityLists = topList;
                setLocal(communityLists);
                communityAdapter.setPosts(communityLists);
            }
        } else {
            // communityLists becomes the topList instance, so appending the page grows topList
            // too; keys 1 and 2 show the page alone.
            communityLists = topList;
            if (key == 0) {
                communityLists.addAll(list);
            } else {
                communityLists = list;
            }
            setLocal(communityLists);
            communityAdapter.setPosts(communityLists);
        }
        // A page with fewer than size rows, or none, is taken as the last page and stops
        // load-more.
        if (list == null || list.size() < size) {
            vRefresh.setMoreData(false);
        } else {
            vRefresh.setMoreData(true);
        }
    }

    /**
     * Handles a later page. It is appended after the existing rows without touching the cache, so
     * a reload from cache shows only the first page. The more-data flag follows the same
     * fewer-than-size rule as postResult.
     */
    public void postMoreResult(List<PostsModel> list) {
        if (list == null || list.size() < size) {
            vRefresh.setMoreData(false);
        } else {
            vRefresh.setMoreData(true);
        }
        if (list == null || list.size() == 0) {
        } else {
            communityLists.addAll(list);
            communityAdapter.setPosts(communityLists);
        }
    }

    /**
     * Blank messages are not shown.
     */
    public void postFail(String msg) {
        if (!StringUtil.isBlank(msg)) {
            showToast(msg);
        }
    }

    @Override
    protected void initContent() {
        // The adapter starts with communityLists as filled from the cache; later results reach it
        // through setPosts.
        communityAdapter = new CommunityPostAdapter((BaseAppCompatActivity) getActivity(), communityLists);
        listView.setAdapter(communityAdapter);
        vRefresh.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);
        vRefresh.setOnRefreshListener(this);
        vRefresh.setView(getActivity(), listView);
        vRefresh.setRefreshing(false);
        vRefresh.setOnLoadListener(this);
        if (communityLists != null && communityLists.size() != 0) {
            communityAdapter.setPosts(communityLists);
        }
    }

    @Override
    protected void isShow() {
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void isGone() {
    }

    @Override
    protected void initLocation() {
        // Posting defers the spinner and the first request until the UI thread finishes its
        // current work; the cached rows stay shown until results replace them.
        vRefresh.post(new Runnable() {
            @Override
            public void run() {
                vRefresh.setRefreshing(true);
                onRefresh();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        }
    }

    /**
     * Called after a request ends. The pull spinner is stopped only on success, and the load-more
     * state is always cleared.
     */
    public void refreshLayoutAfter(boolean isSuccess) {
        if (isSuccess) {
            vRefresh.setRefreshing(false);
        }
        vRefresh.setLoading(false);
    }

    @Override
    public void onLoadMore() {
        // With nothing loaded there is no last post to page from, so no request is sent.
        if (communityLists == null || communityLists.size() == 0) {

        } else {
            // The cursor is the last row's time: htime for keys 0 and 1, ctime for key 2. For
            // example, with 20 rows loaded the request starts from row 19's time and asks for 20
            // more, with the refresh flag false.
            if (key == 0) {
                new AllPostsTask(CommunityFragment.this, communityLists.get(communityLists.size() - 1).getHtime(),
                        size, false, sid).loadAllPosts(0);
            } else if (key == 1) {
                new PostsListRequest(CommunityFragment.this, communityLists.get(communityLists.size() - 1).getHtime(),
                        size, false, sid).requestPosts(0);
            } else if (key == 2) {
                new NewPostsTask(CommunityFragment.this, communityLists.get(communityLists.size() - 1).getCtime(),
                        size, false, sid).loadPosts(0);
            }
        }
    }

    @Override
    public void onRefresh() {
        // Key 0 only fetches pinned posts here, and its first page is requested in getTopSuccess;
        // keys 1 and 2 ask for the first page from time 0 at once.
        if (key == 0) {
            new TopPostsTask(CommunityFragment.this, sid).loadTopPosts(0);
        } else if (key == 1) {
            new PostsListRequest(CommunityFragment.this, 0, size, true, sid).requestPosts(0);
        } else if (key == 2) {
            new NewPostsTask(CommunityFragment.this, 0, size, true, sid).loadPosts(0);
        }
    }
}
