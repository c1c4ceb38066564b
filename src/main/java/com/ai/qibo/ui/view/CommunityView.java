/*
 * Shows a pull-to-refresh community post feed whose source depends on key: 0 loads pinned posts
 * plus all posts, 1 uses PostsListRequest, and 2 loads the newest posts. The constructor inflates
 * and binds the layout, wires the scroll, refresh and load-more listeners, then queues a first
 * refresh. The request objects receive this view, and getTopSuccess, postResult, postMoreResult,
 * postFail and refreshLayoutAfter are the public methods that take their results. Each non-empty
 * first page is stored in shared preferences as JSON, keyed by sid and by key. communityLists
 * holds the posts the adapter shows, and load-more appends to it.
 */
package com.ai.qibo.ui.view;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ai.qibo.AppConfig;
import com.ai.qibo.MainActivity;
import com.ai.qibo.R;
import com.ai.qibo.adapter.listview.CommunityPostAdapter;
import com.ai.qibo.advert.model.AdvertsDo;
import com.ai.qibo.advert.util.AdvertUtil;
import com.ai.qibo.base.BaseAppCompatActivity;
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

public class CommunityView extends FrameLayout implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener,
        VRefresh.OnLoadMoreListener {
    /**
     * Page size for every request; a page shorter than this means there is no more data.
     */
    private final int size = 20;
    @Bind(R.id.lv_community)
    ListView listView;
    @Bind(R.id.refresh_loading_more)
    VRefresh vRefresh;
    CommunityPostAdapter communityAdapter;
    /**
     * Posts shown by the adapter. After a refresh with key 0 it is the same object as topList, so
     * appended pages also grow topList.
     */
    List<PostsModel> communityLists = null;
    private BaseAppCompatActivity activity;
    /**
     * Pinned posts; never null once getTopSuccess has run.
     */
    private List<PostsModel> topList = null;
    /**
     * Selects the feed as 0, 1 or 2; any other value makes refresh and load-more do nothing.
     */
    private int key = 0;
    /**
     * Filter passed to every request. When it is blank, the cache uses a fixed label as its key
     * instead.
     */
    private String sid;

    public CommunityView(BaseAppCompatActivity activity, int key, String sid) {
        super(activity);
        this.activity = activity;
        this.key = key;
        this.sid = sid;
        LayoutInflater.from(activity).inflate(R.layout.fragment_community, this);
        ButterKnife.bind(this, this);
        // initHead must run first because it creates the empty communityLists that initContent
        // hands to the adapter.
        initHead();
        initContent();
        initLocation();
    }

    /**
     * Hides the MainActivity sign icon while the list scrolls and restores it when scrolling
     * stops. The nearby header is added only when AppConfig.logEnabled is set.
     */
    private void initHead() {
        if (communityLists == null)
            communityLists = new ArrayList<>();
        vRefresh.setScrollListener(new VRefresh.OnScrollListener() {

            @Override
            public void scrolling() {
                if (activity instanceof MainActivity) {
                    ((MainActivity) activity).setSignIconVisible(false);
                }
            }

            @Override
            public void stop() {
                if (activity instanceof MainActivity) {
                    ((MainActivity) activity).setSignIconVisible(true);
                }
            }
        });
        if (AppConfig.logEnabled)
            listView.addHeaderView(getNearbyView());
    }

    /**
     * Builds the header. Tapping the reward area opens RewardActivity; tapping the nearby area or
     * the rest of the header opens NearByActivity.
     */
    private View getNearbyView() {
        View view = LayoutInflater.from(activity).inflate(R.layout.head_community_nearby, null, false);
        LinearLayout layout_reward = (LinearLayout) view.findViewById(R.id.layout_reward);
        LinearLayout topNearbyLayout = (LinearLayout) view.findViewById(R.id.top_nearby_layout);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.startActivity(new Intent(activity, NearByActivity.class));
            }
        });
        layout_reward.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.startActivity(new Intent(activity, RewardActivity.class));
            }
        });
        topNearbyLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.startActivity(new Intent(activity, NearByActivity.class));
            }
        });
        return view;
    }

    private List<PostsModel> getLocalList(List<CommunityAllList> list, String sid) {
        if (list != null) {
            for (CommunityAllList model : list) {
                if (model != null && model.getSid().equals(sid)) {
                    if (key == 0)
                        communityLists = model.getAllModels();
                    else if (key == 1)
                        communityLists = model.getBestModels();
                    else if (key == 2)
                        communityLists = model.getNewModels();
                    return communityLists;
                }
            }
            return null;
        } else {
            return new ArrayList<>();
        }
    }

    /**
     * Marks each pinned post with view type 1, then requests the first page of all posts from
     * timestamp 0 with the refresh flag set. A null argument becomes an empty list.
     */
    public void getTopSuccess(List<PostsModel> topList) {
        this.topList = topList;
        if (this.topList == null) {
            this.topList = new ArrayList<>();
        }
        if (this.topList.size() != 0) {
            for (PostsModel model : this.topList) {
                model.setViewType(1);
            }
        }
        new AllPostsTask(this, 0L, size, true, sid).loadAllPosts(0);
    }

    /**
     * Caches the list under this view's key inside the preference entry for the current sid. The
     * stored value is a JSON list of CommunityAllList, one per sid. A matching entry is updated
     * and saved at once; otherwise a new entry is appended, or a one-entry list is created when
     * nothing usable is stored.
     */
    private void setLocal(List<PostsModel> list) {
        String local_sid;
        if (StringUtil.isBlank(sid)) {
            local_sid = "全部";
        } else {
            local_sid = sid;
        }
        String str = PropertiesUtil.getInstance().getString(PropertiesUtil.SpKey.Community_ALL_List, null);
        List<CommunityAllList> lists = JsonUtil.Json2List(str, CommunityAllList.class);
        if (lists != null && lists.size() != 0) {
            for (CommunityAllList model : lists) {
                if (model.getSid().equals(local_sid)) {
                    if (key == 0)
                        model.setAllModels(list);
                    else if (key == 1)
                        model.setBestModels(list);
                    else if (key == 2)
                        model.setNewModels(list);
                    model.setSid(local_sid);
                    PropertiesUtil.getInstance().setString(PropertiesUtil.SpKey.Community_ALL_List, JsonUtil.list2JsonSerial(lists));
                    return;
                }
            }
            CommunityAllList model = new CommunityAllList();
            if (key == 0)
                model.setAllModels(list);
            else if (key == 1)
                model.setBestModels(list);
            else if (key == 2)
                model.setNewModels(list);
            model.setSid(local_sid);
            lists.add(model);
        } else {
            lists = new ArrayList<>();
            CommunityAllList model = new CommunityAllList();
            if (key == 0)
                model.setAllModels(list);
            else if (key == 1)
                model.setBestModels(list);
            else if (key == 2)
                model.setNewModels(list);
            model.setSid(local_sid);
            lists.add(model);
        }
        PropertiesUtil.getInstance().setString(PropertiesUtil.SpKey.Community_ALL_List, JsonUtil.list2JsonSerial(lists));
    }

    /**
     * Handles a first page. With key 0 the page is appended after the pinned posts, so 3 pinned
     * plus 20 fetched gives 23 rows; other keys show the page alone. An empty page still shows any
     * pinned posts, and adverts are set only when the page has posts.
     */
    public void postResult(List<PostsModel> list) {
        if (list != null && list.size() != 0) {
            communityLists = topList;
            if (key == 0)
                communityLists.addAll(list);
            else
                communityLists = list;
            setLocal(communityLists);
            communityAdapter.setPosts(communityLists);
            setMsgAdvert();
        } else if (topList != null && topList.size() != 0) {
            communityLists = topList;
            setLocal(communityLists);
            communityAdapter.setPosts(communityLists);
        }

        // A full page of 20 enables load-more; 13 posts, or none, disables it.
        if (list == null || list.size() < size) {
            vRefresh.setMoreData(false);
        } else vRefresh.setMoreData(true);
    }

    /**
     * Reads the locally stored feed adverts, passes them to sendAdExport when there are any, and
     * hands the list, possibly null or empty, to the adapter.
     */
    private void setMsgAdvert() {
        List<AdvertsDo> list = AdvertUtil.getInstance().getLocalFeedAD();
        if (list != null && list.size() != 0) {
            AdvertUtil.getInstance().sendAdExport(activity, list);
        }
        communityAdapter.setAdverts(list);
    }

    /**
     * Appends a later page to communityLists and updates the adapter. The more-data flag follows
     * the same full-page rule as postResult, and these pages are not written to the cache.
     */
    public void postMoreResult(List<PostsModel> list) {
        if (list == null || list.size() < size) {
            vRefresh.setMoreData(false);
        } else vRefresh.setMoreData(true);
        if (list != null && list.size() != 0) {
            communityLists.addAll(list);
            communityAdapter.setPosts(communityLists);
        }
    }

    /**
     * Shows the error as a toast unless it is blank.
     */
    public void postFail(String err) {
        if (!StringUtil.isBlank(err))
            activity.showToast(err);
    }


    /**
     * Connects the adapter and the refresh widget; vRefresh gets this view as its refresh and
     * load-more listener, plus the list it watches. communityLists is still empty here, so the
     * setPosts branch does nothing during construction.
     */
    private void initContent() {
        communityAdapter = new CommunityPostAdapter(activity, communityLists);
        listView.setAdapter(communityAdapter);

        vRefresh.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);// 刷新的颜色

        vRefresh.setOnRefreshListener(this); // 监听刷新控件
        vRefresh.setView(activity, listView);
        vRefresh.setRefreshing(false);
        vRefresh.setOnLoadListener(this);
        if (communityLists != null) {
            if (communityLists.size() != 0) {
                communityAdapter.setPosts(communityLists);
            }
        }
    }

    /**
     * Posting defers the spinner and the first request until the view's queued work runs, after
     * the constructor has returned.
     */
    private void initLocation() {
        vRefresh.post(new Runnable() {
            @Override
            public void run() {
                vRefresh.setRefreshing(true);
                CommunityView.this.onRefresh();
            }
        });
    }

    @Override
    public void onClick(View v) {
        v.getId();
    }

    /**
     * Stops the refresh spinner only on success, so it keeps spinning after a failure; the
     * load-more state is always cleared.
     */
    public void refreshLayoutAfter(boolean success) {
        if (success) {
            vRefresh.setRefreshing(false);
        }
        vRefresh.setLoading(false);
    }

    /**
     * Requests the page after the last shown post. The cursor is its htime for keys 0 and 1 and
     * its ctime for key 2; nothing happens while the list is empty.
     */
    @Override
    public void onLoadMore() {
        if (communityLists != null && communityLists.size() != 0) {
            if (key == 0) {
                new AllPostsTask(this, communityLists.get(communityLists.size() - 1).getHtime(), size, false, sid).loadAllPosts(0);
            } else if (key == 1) {
                new PostsListRequest(this, communityLists.get(communityLists.size() - 1).getHtime(), size, false, sid).requestPosts(0);

            } else if (key == 2) {
                new NewPostsTask(this, communityLists.get(communityLists.size() - 1).getCtime(), size, false, sid).loadPosts(0);
            }
        }
    }

    /**
     * Key 0 first asks for pinned posts through TopPostsTask, and getTopSuccess then requests the
     * all-posts page. Keys 1 and 2 request their first page from timestamp 0 directly.
     */
    @Override
    public void onRefresh() {
        if (key == 0) {
            new TopPostsTask(this, sid).loadTopPosts(0);
        } else if (key == 1) {
            new PostsListRequest(this, 0L, size, true, sid).requestPosts(0);
        } else if (key == 2) {
            new NewPostsTask(this, 0L, size, true, sid).loadPosts(0);
        }
    }
}
