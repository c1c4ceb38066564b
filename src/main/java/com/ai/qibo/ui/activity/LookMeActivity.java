/*
 * Shows a paged list of LookMeUserModel rows with pull-to-refresh and load-more, each page num
 * rows long. initLocation starts the first refresh. onRefresh and onLoadMore ask LookMeListTask
 * for a page, and the public result methods update the adapter, the empty text and the refresh
 * layout. wraps holds every loaded row, and page is the next page to fetch. Tapping a row opens
 * that user's profile, or the login screen when nobody is signed in.
 */
package com.ai.qibo.ui.activity;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.ai.qibo.AppConfig;
import com.ai.qibo.MainActivity;
import com.ai.qibo.R;
import com.ai.qibo.adapter.listview.LookMeAdapter;
import com.ai.qibo.base.BaseAppCompatActivity;
import com.ai.qibo.request.LookMeListTask;
import com.ai.qibo.dao.domain.user.LookMeUserModel;
import com.ai.qibo.okhttp.OkHttpUtils;
import com.ai.qibo.util.StrawberryUtil;
import com.ai.qibo.view.VRefresh;

import java.util.ArrayList;
import java.util.List;

/**
 * 谁看过我界面
 */
public class LookMeActivity extends BaseAppCompatActivity implements SwipeRefreshLayout.OnRefreshListener,
        AdapterView.OnItemClickListener, VRefresh.OnLoadMoreListener{

    @Bind(R.id.back)
    ImageView back;
    @Bind(R.id.title_name)
    TextView title_name;
    @Bind(R.id.refreshLayout)
    VRefresh refreshLayout;
    @Bind(R.id.list)
    ListView list;
    @Bind(R.id.none_text)
    TextView none_text;
    private LookMeAdapter adapter;
    /**
     * A refresh always asks for page 1, so a non-empty refresh sets page to 2; loadMoreSuccess
     * sets it to the number it is given. num is the page size and also the threshold for more
     * data.
     */
    private int page = 1 ,num = 40;
    private List<LookMeUserModel> wraps = null;


    public LookMeActivity() {
        super(R.layout.activity_lookme, true);
    }

    @Override
    protected void initLogic() {

    }

    @Override
    protected void initContent() {
        if (MainActivity.isMainRunning) {
            // MainActivity's instance is looked up to hide its dot only while MainActivity reports
            // that it is running.
            BaseAppCompatActivity.getActivity(MainActivity.class).hideOwnDot();
        }
        back.setVisibility(View.VISIBLE);
        title_name.setText("谁看过我");
        setRefreshLayoutColor(refreshLayout);
    }

    @Override
    protected void initHead() {
        wraps = new ArrayList<LookMeUserModel>();
        refreshLayout.setView(this, list);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadListener(this);

        adapter = new LookMeAdapter(this);
        list.setAdapter(adapter);
        list.setOnItemClickListener(this);
        list.setVisibility(View.GONE);
    }
    
    /**
     * wraps becomes this very list, so later pages are appended to it. The empty text appears
     * when the refresh returns no rows.
     */
    public void refreshSuccess(List<LookMeUserModel> list){
        int len = list==null ? 0:list.size();
        if (len > 0) {
            this.list.setVisibility(View.VISIBLE);
            page = 2;
            this.wraps = list;
        }else{
            // On a null or empty result, wraps gets a fresh list so later appends have a target,
            // while the adapter still receives the null or empty list.
            this.wraps = new ArrayList<LookMeUserModel>();
            none_text.setText("无人看过你哦~~");
            none_text.setVisibility(View.VISIBLE);
        }
        adapter.setLookMeUsers(list);
        // Example: with num 40, a first page of 40 rows turns load-more on, while 39 rows or a
        // null list turn it off.
        if (list!=null && list.size()>=num) {
            refreshLayout.setMoreData(true);
        }else {
            refreshLayout.setMoreData(false);
        }
    }
    
    public void setMoreData(boolean moreData) {
        refreshLayout.setMoreData(moreData);
    }

    public void refreshFail() {
        // The failure text appears only when the adapter shows nothing, so a list loaded earlier
        // stays on screen.
        if (adapter==null || adapter.getCount()<=0) {
            none_text.setText("加载失败，点击屏幕重新加载");
            none_text.setVisibility(View.VISIBLE);
        }
    }

    public void loadMoreSuccess(int page , List<LookMeUserModel> list) {
        int len=0;
        // A null page returns early, leaving page, wraps and the more-data flag unchanged.
        if (list==null) return;
        this.page = page;
        len = list.size();
        if(len>0){
            this.wraps.addAll(list);
            adapter.setLookMeUsers(this.wraps);
        }
        if (list!=null && len>=num) {
            refreshLayout.setMoreData(true);
        }else {
            refreshLayout.setMoreData(false);
        }     
    }

    public void refreshLayoutAfter(boolean isRefresh) {
        if (isRefresh) {
            refreshLayout.setRefreshing(false);
        }
        refreshLayout.setLoading(false);
    }

    @Override
    public void onLoadMore() {
        new LookMeListTask(this).requestLookMeList(this.page, this.num, false);
    }

    @Override
    public void onRefresh() {
        // The empty or failure text is hidden before each refresh; refreshSuccess or refreshFail
        // shows it again when needed.
        if (none_text.getVisibility()==View.VISIBLE) {
            none_text.setVisibility(View.GONE);
        }
        new LookMeListTask(this).requestLookMeList(1, num, true);   
    }

    @Override
    protected void initLocation() {
        // Posting defers the first refresh until the layout's queued work runs, so
        // setRefreshing(true) acts on the laid-out view.
        refreshLayout.post(new Runnable() {
            @Override
            public void run() {
                refreshLayout.setRefreshing(true);
                onRefresh();
            }
        });
    }

    @OnClick({R.id.back })
    public void OnClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        OkHttpUtils.getInstance().cancelTag(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        Intent it = null;
        // With no current user, a tap opens NewLoginActivity instead of a profile. Rows whose
        // model is null or whose user id is 0 or less are ignored.
        if (AppConfig.currentUser == null) {
            it = new Intent(this, NewLoginActivity.class);
            startActivity(it);
        }else{
            LookMeUserModel model = (LookMeUserModel) adapter.getItem(position);
            if (model!=null && model.getUserId()>0) {
                StrawberryUtil.goPersonInfo(this, model.getUserId());
            }
        }
    }

}
