/*
 * Shows a shop page as a pull-to-refresh list fed by two chained requests. onRefresh sends a
 * banner request that carries this fragment. postHeadSuccess stores a banner list and sends an
 * advert request. postListSuccess stops the spinner, attaches the stored banners to the advert
 * model, may prepend a package of extra SKUs, and passes the package list and model to the list
 * adapter. The adapter built in initHead is the one initContent attaches to the list.
 */
package com.ai.qibo.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ai.qibo.R;
import com.ai.qibo.adapter.listview.ShopMallAdapter;
import com.ai.qibo.base.BaseAppCompatActivity;
import com.ai.qibo.base.BaseFragment;
import com.ai.qibo.request.ShopAdverRequest;
import com.ai.qibo.request.BannerTask;
import com.ai.qibo.dao.domain.BannerModel;
import com.ai.qibo.dao.domain.shop.Adver;
import com.ai.qibo.dao.domain.shop.AdverModel;
import com.ai.qibo.dao.domain.shop.AdverPackageModel;
import com.ai.qibo.ui.activity.SearchActivity;
import com.ai.qibo.ui.activity.ShopNavActivity;
import com.ai.qibo.util.SwipContainerUtiles;

import java.util.ArrayList;
import java.util.List;

public class ShopFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {
    ShopMallAdapter adapter;
    @Bind(R.id.refreshLayout)
    SwipeRefreshLayout refreshLayout;
    @Bind(R.id.listView)
    ListView listView;
    /**
     * go_Nav and layout_search share this handler. The switch on the view id picks which activity
     * to open, and any other id does nothing.
     */
    @OnClick({R.id.go_Nav,R.id.layout_search})
    public void OnClick(View view) {
        switch (view.getId()){
            case    R.id.go_Nav:
                startActivity(new Intent(getActivity(),ShopNavActivity.class));
                break;
            case R.id.layout_search:
                startActivity(new Intent(getActivity(), SearchActivity.class));
                break;
        }

    }
    /**
     * Holds banners from postHeadSuccess until postListSuccess copies them into the advert model.
     * It stays null until the first postHeadSuccess.
     */
    private List<BannerModel> banners = null;
    private List<AdverPackageModel> listDatas = null;
    private List<Adver> skus = null;
    private List<Adver> users = null;

    public ShopFragment() {
        super(R.layout.fragment_shop);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void initHead() {
        // The adapter receives the host activity cast to BaseAppCompatActivity, so this fragment
        // must be attached to such an activity.
        adapter = new ShopMallAdapter((BaseAppCompatActivity) getActivity());
    }

    @Override
    protected void initContent() {
        refreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);
        refreshLayout.setOnRefreshListener(this);
        listView.setAdapter(adapter);
    }

    @Override
    protected void initLocation() {
        SwipContainerUtiles.setRefreshing(refreshLayout, true, true);
    }

    @Override
    protected void isShow() {
    }

    @Override
    protected void isGone() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // ButterKnife.unbind nulls refreshLayout and listView, so postListSuccess must not run
        // after this point.
        ButterKnife.unbind(this);
    }

    @Override
    public void onRefresh() {

        new BannerTask(this).sendBannerRequest(0);
    }

    /**
     * Keeps the banners for postListSuccess and then starts the advert request. The banners
     * therefore always come from the most recent banner result.
     */
    public void postHeadSuccess(List<BannerModel> list) {

        this.banners = list;
        new ShopAdverRequest(this).loadAdver(0);
    }

    public void postListSuccess(AdverModel adverModel) {
        // The spinner stops even when adverModel is null, so an empty result still ends the
        // refresh.
        refreshLayout.setRefreshing(false);
        if (adverModel != null) {
            adverModel.setBanners(this.banners);
            //添加特卖包
            AdverPackageModel packageModel = new AdverPackageModel();
            List<Adver> temp = new ArrayList<>();
            // A package is built only when there are more than five SKUs. The copy starts at index
            // 4, so with 8 SKUs indexes 4 to 7 go in and the package holds 4. With 5 or fewer,
            // apms is left unchanged.
            if (adverModel.getSkus() != null && adverModel.getSkus().size() > 5) {
                for (int i = 4; i < adverModel.getSkus().size(); i++) {
                    temp.add(adverModel.getSkus().get(i));
                }
                packageModel.setSkus(temp);
                if (adverModel.getApms() == null) {
                    adverModel.setApms(new ArrayList<AdverPackageModel>());
                }
                // Inserting at index 0 puts the package ahead of every other package in the list
                // handed to the adapter.
                adverModel.getApms().add(0, packageModel);
            }

            adapter.countDownView = null;
            adapter.setData(adverModel.getApms(), adverModel);
        }
    }
}
