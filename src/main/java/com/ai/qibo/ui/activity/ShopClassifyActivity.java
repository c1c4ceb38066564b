/*
 * Shows a shop category screen whose content depends on the type extra. For any type other than 3,
 * initContent adds one ShopClassifyView built from the category id and name extras. For type 3,
 * initLocation shows a loading indicator and asks ShopClassifyTask for sub-categories. The task's
 * result arrives through postSuccess or postFail, which add a single view, a tabbed pager of
 * views, or a retry message. onDestroy cancels OkHttp calls tagged with this activity and drops
 * the page views.
 */
package com.ai.qibo.ui.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.ai.qibo.R;
import com.ai.qibo.adapter.ViewListPagerAdapter;
import com.ai.qibo.base.BaseAppCompatActivity;
import com.ai.qibo.request.ShopClassifyTask;
import com.ai.qibo.dao.domain.shop.ItemNavModel;
import com.ai.qibo.okhttp.OkHttpUtils;
import com.ai.qibo.ui.view.ShopClassifyView;
import com.ai.qibo.view.loadingview.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.List;

public class ShopClassifyActivity extends BaseAppCompatActivity {
    /**
     * 3 is the only value the code treats specially, and it is also the type given to each child
     * view built from a fetched category.
     */
    private int type = 0;
    public static String TYPE = "SHOP_CLASS_TYPE";

    @Bind(R.id.title_name)
    TextView title_name;

    @Bind(R.id.mainLayout)
    LinearLayout mainLayout;
    @Bind(R.id.loading_view)
    AVLoadingIndicatorView loading_view;
    @Bind(R.id.none_text)
    TextView none_text;

    @Bind(R.id.layout_tab)
    LinearLayout layout_tab;
    @Bind(R.id.tabLayout)
    TabLayout tabLayout;
    @Bind(R.id.viewpager)
    ViewPager viewpager;
    private ViewListPagerAdapter adapter;

    /**
     * Stays 0 when the intent lacks the ShopCatId extra.
     */
    private int ShopCatId = 0;
    private String keywords;

    private List<String> mTitleList = new ArrayList<>();//页卡标题集合
    private List<View> shopCatViews = null;

    @OnClick({R.id.back, R.id.none_text})
    public void OnClick(View v) {
        switch (v.getId()) {
            case R.id.none_text:
                // Retry fires only while the text equals the failure message set by postFail, so
                // taps at other times do nothing.
                if (none_text.getText().toString().equals("加载失败，点击屏幕重新加载")) {
                    initLocation();
                }
                break;
            case R.id.back:
                finish();
                break;
        }
    }


    public ShopClassifyActivity() {
        super(R.layout.activity_shop_classify, true);
    }

    @Override
    protected void initHead() {
        // These fields feed initContent, initLocation and postSuccess, so they must be set before
        // those run.
        type = getIntent().getIntExtra(TYPE, 0);
        ShopCatId = getIntent().getIntExtra("ShopCatId", 0);
        keywords = getIntent().getStringExtra("shop_classify_name");
    }

    @Override
    protected void initLogic() {

    }

    @Override
    protected void initContent() {
        findViewById(R.id.back).setVisibility(View.VISIBLE);
        loading_view.setVisibility(View.GONE);
        // Appending "" turns a missing name into the text "null" rather than passing null to
        // setText.
        title_name.setText(getIntent().getStringExtra("shop_classify_name") + "");

        // For type 3 the content is added later from the network result.
        if (type != 3) {
            ShopClassifyView shopClassifyView = new ShopClassifyView(this, ShopCatId, keywords, type);
            mainLayout.addView(shopClassifyView);
        }
    }

    public void postSuccess(List<ItemNavModel> datas) {
        loading_view.setVisibility(View.GONE);
        // A null or empty result falls back to one view built from the activity's own id, keywords
        // and type.
        if (datas == null || datas.size() == 0) {
            ShopClassifyView shopClassifyView = new ShopClassifyView(this, ShopCatId, keywords, type);
            mainLayout.addView(shopClassifyView);
        } else {
            // Exactly one sub-category is shown directly without tabs; with two or more, for
            // example 5, the results go to initTabLayout.
            if (datas != null && datas.size() == 1) {
                ShopClassifyView shopClassifyView = new ShopClassifyView(this, datas.get(0).getCatId(), datas.get(0).getCatName(), 3);
                mainLayout.addView(shopClassifyView);
            } else {
                initTabLayout(datas);
            }
        }
    }

    public void postFail(String msg) {
        loading_view.setVisibility(View.GONE);
        showToast(msg);
        // The failure text doubles as the retry trigger checked in OnClick.
        none_text.setVisibility(View.VISIBLE);
        none_text.setText("加载失败，点击屏幕重新加载");
    }

    @Override
    protected void initLocation() {
        if (type == 3) {
            loading_view.setVisibility(View.VISIBLE);
            none_text.setVisibility(View.GONE);
            ShopClassifyTask task = new ShopClassifyTask(this);
            task.requestNav(ShopCatId);
        }
    }

    /**
     * 初始化Tabs布局
     */
    private void initTabLayout(List<ItemNavModel> datas) {
        layout_tab.setVisibility(View.VISIBLE);
        shopCatViews = new ArrayList<>();
        // Titles and views are added in the same order, so tab i labels page i.
        for (ItemNavModel shopCatModel : datas) {
            mTitleList.add(shopCatModel.getCatName());
            shopCatViews.add(new ShopClassifyView(this, shopCatModel.getCatId(), shopCatModel.getCatName(), 3));
        }
        //创建ViewPager适配器
        adapter = new ViewListPagerAdapter(shopCatViews, mTitleList);
        viewpager.setAdapter(adapter);
        //TabLayout加载viewpager
        tabLayout.setupWithViewPager(viewpager);//将TabLayout和ViewPager关联起来。
        tabLayout.setTabsFromPagerAdapter(adapter);//给Tabs设置适配器
        viewpager.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // Keeps every page alive so that switching tabs does not rebuild views; for example, 5
        // categories give a limit of 5.
        viewpager.setOffscreenPageLimit(datas.size());
        // Fewer than 4 tabs, such as 3, share the width in fixed mode; 4 or more scroll.
        tabLayout.setTabMode(datas.size() < 4 ? TabLayout.MODE_FIXED : TabLayout.MODE_SCROLLABLE);

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels pending OkHttp calls tagged with this activity.
        OkHttpUtils.getInstance().cancelTag(this);
        if (shopCatViews != null) {
            shopCatViews.clear();
            shopCatViews = null;
        }
    }
}
