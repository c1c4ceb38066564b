/*
 * Lists the plates of a category so the user can pick one when publishing a post. initContent sets
 * up pull-to-refresh and requests the plate list once. postPlateModelResult builds a fresh adapter
 * from the reply and stores each tapped plate in the public static plateId, plateTitle,
 * plateContent and plateImage fields, where any class can read the choice. isShow and isGone
 * redraw the list only once isLoadFinish is set, and isGone also clears the adapter's static
 * selected flag.
 */
package com.ai.qibo.ui.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ai.qibo.R;
import com.ai.qibo.adapter.listview.SendForumsPlateAdapter;
import com.ai.qibo.base.BaseFragment;
import com.ai.qibo.request.PlateCategoryRequest;
import com.ai.qibo.dao.domain.community.PlateModel;
import com.ai.qibo.view.VRefresh;

import java.util.List;

/*
 * 发布帖子   显示板块
 * */
public class SendForumsFragment extends BaseFragment {

    @Bind(R.id.lv_module) ListView lv_module;
    @Bind(R.id.refreshLayout) VRefresh refreshLayout;

    SendForumsPlateAdapter moduleAdapter;
    /**
     * 0 without arguments, otherwise the "cid" argument, which Bundle.getInt also returns as 0
     * when absent.
     */
    int cid;
    List<PlateModel> plateModels;
    /**
     * page and size go into the single request; nothing here advances page.
     */
    int page = 1;
    int size = 50;
    /**
     * Guards isShow and isGone, because moduleAdapter stays null until the first reply arrives.
     */
    public boolean isLoadFinish = false;

    //选中的模块名称、描述、帖子背景图片

    public static String plateId = null;
    public static String plateTitle = null;
    public static String plateContent = null;
    public static String plateImage = null;

    public SendForumsFragment() {
        super(R.layout.fragment_forums_module);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        cid = 0;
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

    @Override
    protected void initContent() {

        refreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() { //下拉刷新
                // Pulling only stops the spinner, and no new request is sent.
                refreshLayout.setRefreshing(false);
            }
        });

        new PlateCategoryRequest(this, cid, page, size).loadPlates(0); //板块
    }

    public void postPlateModelResult(List<PlateModel> plateModels) {
        // On a null reply the previous list is kept (null if none came before), and the adapter is
        // still built from it.
        if (plateModels == null) {
            showToast("没有数据");
        } else {
            this.plateModels = plateModels;
        }
        moduleAdapter = new SendForumsPlateAdapter(this, this.plateModels);
        lv_module.setAdapter(moduleAdapter);
        moduleAdapter.setListener(new SendForumsPlateAdapter.SelectIdListener() {
            @Override
            public void setSelectID(int pos) {
                moduleAdapter.setSelectedId(pos);
                moduleAdapter.notifyDataSetChanged();
                plateId = SendForumsFragment.this.plateModels.get(pos).getPid();
                plateContent = SendForumsFragment.this.plateModels.get(pos).getPAbstract();
                plateTitle = SendForumsFragment.this.plateModels.get(pos).getPName();
                plateImage = SendForumsFragment.this.plateModels.get(pos).getImgUrl();
            }
        });
        isLoadFinish = true;
    }

    @Override
    protected void isShow() {
        if (isLoadFinish) {
            moduleAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void isGone() {
        // Cleared on every hide, even before loading finishes; the redraw follows only once an
        // adapter exists.
        SendForumsPlateAdapter.selected = false;
        if (isLoadFinish) {
            moduleAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void initLocation() {

    }


    @Override
    public void onDetach() {
        super.onDetach();
    }
}
