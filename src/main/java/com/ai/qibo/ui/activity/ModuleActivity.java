/*
 * Builds a board screen whose tabs come from the category list handed to postTabView. Each
 * category's name becomes a tab title, and its cid goes into the arguments of one ModuleFragment
 * page. initContent starts the PlateTabTask load and then looks up the views in initView.
 * postTabView uses mViewPager and mTabLayout, so it can only run after initView has assigned them.
 * With a null or empty category list, the tab bar is hidden and a single page with cid 0 is shown
 * instead.
 */
package com.ai.qibo.ui.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ai.qibo.R;
import com.ai.qibo.adapter.FragmentTabAdapter;
import com.ai.qibo.base.BaseAppCompatActivity;
import com.ai.qibo.dao.domain.community.PlateModel;
import com.ai.qibo.dao.domain.community.SnsCategoryModel;
import com.ai.qibo.request.PlateTabTask;
import com.ai.qibo.ui.fragment.ModuleFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 版块页面
 *
 */
public class ModuleActivity extends BaseAppCompatActivity implements View.OnClickListener {

    private ViewPager  mViewPager;
    private TabLayout mTabLayout;    //tab导航条
    private ImageView back;
    private TextView title_name;  //标题
    List<PlateModel> PlateModels;
    /**
     * mTitleList and fragments run in parallel: index i of each belongs to the same category, and
     * both are handed to the adapter together.
     */
    private List<String> mTitleList = new ArrayList<String> ();//页卡标题集合
    private ArrayList<Fragment> fragments = new ArrayList<> ();
    List<SnsCategoryModel> snsCategoryModel;

    public ModuleActivity() {
        super(R.layout.activity_community_module, false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private void initFragment() {
        // The loop counts titles but reads the category at the same index, so snsCategoryModel
        // must hold at least mTitleList.size() entries. postTabView fills both from the same list,
        // so the counts match there.
        for (int i = 0; i < mTitleList.size(); i++) {
            Bundle bundle = new Bundle();
            bundle.putInt("cid", snsCategoryModel.get(i).getCid());
            ModuleFragment fragment = new ModuleFragment ();
            fragment.setArguments(bundle);
            fragments.add(fragment);
        }

    }

    private void initTabLayout() {
        if (mTitleList != null) {
            for (int i = 0; mTitleList.size() > i; i++) {
                mTabLayout.addTab(mTabLayout.newTab().setText(
                        mTitleList.get(i)));
            }

            // More than five tabs switch the bar to scrollable mode. For example, seven categories
            // give seven scrolling tabs, while five or fewer keep the default mode.
            if (mTitleList.size() > 5) {
                mTabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
            }
        }
    }

    /**
     * 填充tab页面布局
     */
    public void postTabView(List<SnsCategoryModel> snsCategoryModel) {
        // The list is stored in the field because initFragment reads each page's cid from it
        // rather than taking a parameter.
        this.snsCategoryModel = snsCategoryModel;
        if (snsCategoryModel != null && snsCategoryModel.size() > 0) {
            for (int i = 0; i < snsCategoryModel.size(); i++) {
                mTitleList.add(snsCategoryModel.get(i).getName());
            }

            initTabLayout();
            initFragment();

            FragmentTabAdapter adapter = new FragmentTabAdapter(getSupportFragmentManager(), fragments, mTitleList);
            mViewPager.setAdapter(adapter);
            // setupWithViewPager links tab taps to page changes and swipes back to tab selection,
            // building the tabs from the adapter's page titles.
            mTabLayout.setupWithViewPager(mViewPager);
            mTabLayout.setTabsFromPagerAdapter(adapter);
            mViewPager.addOnPageChangeListener(pageListener);
            // Up to four pages on each side of the current one stay alive, so moving between
            // nearby tabs does not recreate their fragments.
            mViewPager.setOffscreenPageLimit(4);
        } else {
            // One title is still added so the adapter has a title for its single page, even though
            // the bar that would show it is hidden.
            mTitleList.add("隐藏TabLayout");
            mTabLayout.setVisibility(View.GONE);
            Bundle bundle = new Bundle();
            bundle.putInt("cid", 0);
            ModuleFragment fragment = new ModuleFragment();
            fragment.setArguments(bundle);
            fragments.add(fragment);
            FragmentTabAdapter adapter = new FragmentTabAdapter(getSupportFragmentManager(), fragments, mTitleList);
            mViewPager.setAdapter(adapter);
        }

    }

    /**
     * Title属性
     */
    @Override
    protected void initHead() {

    }

    /**
     * Content布局加载
     */
    @Override
    protected void initContent() {

        (new PlateTabTask(this, 1)).loadPlates(0);

        initView();

    }

    /**
     * Location位置加载主逻辑
     */
    @Override
    protected void initLocation() {

    }

    @Override
    protected void initLogic() {

    }

    private void initView() {
        back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(this);
        title_name = (TextView) findViewById(R.id.title_name);
        back.setVisibility(View.VISIBLE);
        title_name.setVisibility(View.VISIBLE);
        title_name.setText(R.string.forums_module_title);

        mViewPager =  (ViewPager) findViewById(R.id.vp_view);
        mTabLayout = (TabLayout) findViewById(R.id.tabs);
        findViewById(R.id.view_line).setVisibility(View.GONE);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            default:
                break;
        }
    }

    //viewpager的监听
    public ViewPager.OnPageChangeListener pageListener = new ViewPager.OnPageChangeListener() {

        public void onPageSelected(int position) {
            mViewPager.setCurrentItem(position);
        }

        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        public void onPageScrollStateChanged(int arg0) {
        }
    };

}
