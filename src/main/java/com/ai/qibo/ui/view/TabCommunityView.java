/*
 * Hosts two community tabs in a frame. The layout is inflated and bound, then initView builds one
 * CommunityFragment per title. It hands both lists to a FragmentTabAdapter on the activity's
 * fragment manager and links the tab strip to the pager.
 */
package com.ai.qibo.ui.view;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ai.qibo.R;
import com.ai.qibo.adapter.FragmentTabAdapter;
import com.ai.qibo.base.BaseAppCompatActivity;
import com.ai.qibo.ui.fragment.CommunityFragment;

import java.util.ArrayList;
import java.util.List;

public class TabCommunityView extends FrameLayout {
    @Bind(R.id.viewpager)
    ViewPager viewpager;
    @Bind(R.id.tabLayout)
    TabLayout tabLayout;
    private List<String> mTitleList = new ArrayList<>();//页卡标题集合
    private List<Fragment> fragments = new ArrayList<>();
    public BaseAppCompatActivity activity;

    public TabCommunityView(BaseAppCompatActivity activity) {
        super(activity);
        this.activity = activity;
        LayoutInflater.from(activity).inflate(R.layout.view_tab_community, this);
        ButterKnife.bind(this, this);
        initView();

    }

    private void initView() {
        mTitleList.add("全部");
        mTitleList.add("精华");
        // The list positions line up: title 0 pairs with the fragment given key 0, and title 1
        // with the fragment given key 1.
        fragments.add(getFragment(0));
        fragments.add(getFragment(1));
        FragmentTabAdapter viewPagerAdapter = new FragmentTabAdapter(activity.getSupportFragmentManager(), fragments,
                mTitleList);
        viewpager.setAdapter(viewPagerAdapter);//给ViewPager设置适配器
        tabLayout.setupWithViewPager(viewpager);//将TabLayout和ViewPager关联起来。
        tabLayout.setTabsFromPagerAdapter(viewPagerAdapter);//给Tabs设置适配器
        viewpager.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // With only two pages, a limit of 2 keeps both fragments alive whichever one is shown.
        viewpager.setOffscreenPageLimit(2);
    }

    /**
     * Passes i to the fragment under the argument name "key" through setArguments, so the value is
     * kept when the fragment is recreated.
     */
    private Fragment getFragment(int i) {
        CommunityFragment communityListFragment = new CommunityFragment();
        Bundle args = new Bundle();
        args.putInt("key", i);
        communityListFragment.setArguments(args);
        return communityListFragment;
    }

    public BaseAppCompatActivity getActivity() {
        return activity;
    }
}
