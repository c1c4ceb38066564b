/*
 * Shows flash-sale sessions as tabs over a ViewPager, with one FlashSaleView page for each
 * ItemPanic. initLocation asks PanicListTask for the sessions. initTabLayout builds the pages,
 * titles and custom tab views, and postFail shows a tap-to-retry message. Through lastPosition,
 * paperListener draws the selected tab in title_color and the others in black. onDestroy cancels
 * every page view and the OkHttp requests tagged with this activity.
 */
package com.ai.qibo.ui.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.ai.qibo.R;
import com.ai.qibo.adapter.ViewListPagerAdapter;
import com.ai.qibo.base.BaseAppCompatActivity;
import com.ai.qibo.request.PanicListTask;
import com.ai.qibo.dao.domain.shop.ItemPanic;
import com.ai.qibo.dao.enums.FlashSaleEnum;
import com.ai.qibo.okhttp.OkHttpUtils;
import com.ai.qibo.ui.view.FlashSaleView;

import java.util.ArrayList;
import java.util.List;

public class FlashSaleActivity extends BaseAppCompatActivity {
    @Bind(R.id.tabLayout)
    TabLayout tabLayout;
    @Bind(R.id.viewpager)
    ViewPager viewpager;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.layout_null)
    TextView layout_null;
    private ViewListPagerAdapter adapter;
    private List<String> mTitleList = new ArrayList<>();
    private List<View> views = null;
    List<ItemPanic> itemPanics = null;
    /**
     * Index of the tab currently drawn as selected. It starts at 0 because the pager opens on its
     * first page.
     */
    private int lastPosition = 0;

    public FlashSaleActivity() {
        super(R.layout.activity_flash_sale, true);
    }

    @Override
    protected void initLogic() {

    }

    @Override
    protected void initHead() {
        toolbar.setTitle("");
        toolbar.setTitleTextColor(getResources().getColor(R.color.white));
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.back_normal);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void initContent() {

    }

    /**
     * Builds one tab's custom view from itemPanics, so initTabLayout must already have stored the
     * models and created the tabs. Position 0 starts in title_color to match the first page being
     * shown.
     */
    public void setUpTabBadge(int position) {
        TabLayout.Tab tab = tabLayout.getTabAt(position);
        View inflate = LayoutInflater.from(this).inflate(R.layout.tablayout_item_view, null);
        TextView time = (TextView) inflate.findViewById(R.id.ac_time);
        TextView state = (TextView) inflate.findViewById(R.id.ac_state);
        time.setText(itemPanics.get(position).getName());
        if (position == 0) {
            time.setTextColor(getResources().getColor(R.color.title_color));
            state.setTextColor(getResources().getColor(R.color.title_color));
        } else {
            time.setTextColor(getResources().getColor(R.color.black));
            state.setTextColor(getResources().getColor(R.color.black));
        }
        state.setText(FlashSaleEnum.getType(itemPanics.get(position).getState()).getDesc());
        tab.setCustomView(inflate);
    }

    public void initTabLayout(List<ItemPanic> models) {
        itemPanics = models;
        tabLayout.setVisibility(View.VISIBLE);
        views = new ArrayList<>();
        // Each page's index is mTitleList.size() - 1 after the add, so the first model gets 0 and
        // the second 1, as long as mTitleList began empty.
        for (ItemPanic model : models) {
            mTitleList.add(model.getName());
            views.add(new FlashSaleView(this, model, mTitleList.size() - 1));
        }
        // With a single session the indicator is made transparent.
        if (models == null || models.size() < 2) {
            tabLayout.setSelectedTabIndicatorColor(getResources().getColor(R.color.transparent));
        }
        adapter = new ViewListPagerAdapter(views, mTitleList);
        viewpager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewpager);
        tabLayout.setTabsFromPagerAdapter(adapter);
        viewpager.setOverScrollMode(View.OVER_SCROLL_NEVER);
        viewpager.setOffscreenPageLimit(models.size());
        viewpager.addOnPageChangeListener(paperListener);
        // Three titles give fixed tabs; four or more make the strip scrollable.
        tabLayout.setTabMode(mTitleList.size() < 4 ? TabLayout.MODE_FIXED : TabLayout.MODE_SCROLLABLE);
        // This runs after setupWithViewPager has created the tabs, so getTabAt returns a tab for
        // each index.
        for (int i = 0; i < models.size(); i++) {
            setUpTabBadge(i);
        }
    }

    /**
     * Only the state label is rewritten. The tab at position must already have its custom view
     * from setUpTabBadge.
     */
    public void changeTabs(int position, byte state) {
        TextView tabView = (TextView) tabLayout.getTabAt(position).getCustomView().findViewById(R.id.ac_state);
        tabView.setText(FlashSaleEnum.getType(state).getDesc());
    }

    ViewPager.OnPageChangeListener paperListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // Selecting the same page again changes nothing. Moving from 0 to 2 turns tab 0's
            // labels black and tab 2's labels title_color, then stores 2 in lastPosition.
            if (position != lastPosition) {
                TextView tabOne = (TextView) tabLayout.getTabAt(lastPosition).getCustomView().findViewById(R.id.ac_time);
                tabOne.setTextColor(getResources().getColor(R.color.black));
                TextView tabOnes = (TextView) tabLayout.getTabAt(lastPosition).getCustomView().findViewById(R.id.ac_state);
                tabOnes.setTextColor(getResources().getColor(R.color.black));

                TextView tab = (TextView) tabLayout.getTabAt(position).getCustomView().findViewById(R.id.ac_time);
                tab.setTextColor(getResources().getColor(R.color.title_color));
                TextView tabs = (TextView) tabLayout.getTabAt(position).getCustomView().findViewById(R.id.ac_state);
                tabs.setTextColor(getResources().getColor(R.color.title_color));
                lastPosition = position;
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    @Override
    protected void initLocation() {
        PanicListTask task = new PanicListTask(this);
        task.loadPanicList(0);
    }

    /**
     * Tapping the message reruns initLocation, which makes a new PanicListTask request.
     */
    public void postFail(){
        layout_null.setVisibility(View.VISIBLE);
        layout_null.setText("请求失败，点击屏幕重试");
        layout_null.setEnabled(true);
        layout_null.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initLocation();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // views stays null until initTabLayout runs. Every entry is a FlashSaleView, so the cast
        // holds.
        if(views!=null&&views.size()>0){
            for(View view:views){
                FlashSaleView view1= (FlashSaleView) view;
                view1.cancelView();
            }
        }
        //取消网络请求
        OkHttpUtils.getInstance().cancelTag(this);
    }
}
