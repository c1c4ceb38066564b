package com.ai.qibo.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ai.qibo.R;
import com.ai.qibo.adapter.listview.PlateAdapter;
import com.ai.qibo.base.BaseFragment;
import com.ai.qibo.request.PlateListTask;
import com.ai.qibo.dao.domain.community.PlateModel;
import com.ai.qibo.ui.activity.CommunityPlateActivity;
import com.ai.qibo.view.VRefresh;

import java.util.List;

/**
 * Lists the plates of one category in pages of size. Pull-to-refresh loads the first page again,
 * load-more the next one.
 */
public class ModuleFragment extends BaseFragment implements View.OnClickListener {

    @Bind(R.id.lv_module) ListView lv_module;
    @Bind(R.id.refreshLayout) VRefresh vRefresh;

    PlateAdapter moduleAdapter;
    int cid;
    List<PlateModel> plateModels;
    int page = 1;
    int size = 50;
    boolean isFirstLoading = true;

    public ModuleFragment() {
        super(R.layout.fragment_forums_module);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // Category 1 is used when there are no arguments. If arguments exist but hold no "cid",
        // getInt returns 0 instead.
        cid = 1;
        if (bundle != null) cid = bundle.getInt("cid");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, v);
        return v;
    }

    @Override
    protected void initHead() {
    }

    /**
     * Sends the current page. Page only moves on in postPlateModelResult after a full page, so
     * load-more repeats the same page until then.
     */
    private void post() {
        new PlateListTask(this, cid, page, size).requestPlates();
    }

    @Override
    protected void initContent() {
        // plateModels is still null here, and the list fills only when postPlateModelResult
        // arrives.
        moduleAdapter = new PlateAdapter(this, plateModels);
        lv_module.setAdapter(moduleAdapter);
        lv_module.setOnItemClickListener(listItemListener);
        post();
        vRefresh.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);
        vRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                page = 1;
                isFirstLoading = true;
                post();
            }
        });
        vRefresh.setView(getActivity(), lv_module);
        vRefresh.setRefreshing(false);
        vRefresh.setOnLoadListener(new VRefresh.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                post();
            }
        });
    }

    @Override
    protected void isShow() {

    }

    @Override
    protected void isGone() {


    }

    @Override
    protected void initLocation() {


    }

    /**
     * A reply shorter than size is taken as the last page: load-more is turned off and page stays
     * put. With size 50, a reply of 50 moves page from 1 to 2, while a reply of 30 ends paging.
     * plateModels is the adapter's whole list: the first page is set, later pages are appended.
     */
    public void postPlateModelResult(List<PlateModel> plateModels) {
        if (isFirstLoading) this.plateModels = plateModels;
        if (plateModels != null && plateModels.size() < size) {
            vRefresh.setMoreData(false);
            if (isFirstLoading) {
                moduleAdapter.setPlates(this.plateModels);
            } else {
                moduleAdapter.addPlates(plateModels);
            }
        } else {
            if (isFirstLoading) {
                moduleAdapter.setPlates(this.plateModels);
            } else {
                moduleAdapter.addPlates(plateModels);
            }
            page++;
        }
        // Only the first reply (or a refresh) replaces the list; later replies append to it.
        isFirstLoading = false;
        vRefresh.setRefreshing(false);
    }

    /**
     * Any failure also turns off load-more.
     */
    public void postFail(String err) {
        showToast("请求失败" + err);
        vRefresh.setRefreshing(false);
        vRefresh.setMoreData(false);
    }


    public void resultInterestTask(int pos, boolean isAdd) //更新
    {
        plateModels.get(pos).setAttention(isAdd);
        moduleAdapter.setPlates(plateModels);
    }

    public AdapterView.OnItemClickListener listItemListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
            String moduleId = plateModels.get(position).getPid();
            String moduleName = plateModels.get(position).getPName();
            Intent intent = new Intent(getActivity(), CommunityPlateActivity.class);
            intent.putExtra("pid", moduleId);
            intent.putExtra("title_name", moduleName);
            getActivity().startActivity(intent);
        }
    };

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }
}
