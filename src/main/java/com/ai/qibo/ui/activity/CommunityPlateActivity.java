/*
 * Shows the posts of one community board in tabbed pages. initHead reads the board id and title
 * from the intent, and initContent builds the tabs from them. The "全部" tab with flag 0 is always
 * added; when AppConfig.logEnabled is true a "精华" tab with flag 1 follows and the post button is
 * shown. Each tab is a CommunityFragment given its flag and the board id, and the post button
 * opens the compose screen for a logged-in user or the login screen otherwise.
 */
package com.ai.qibo.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.ai.qibo.AppConfig;
import com.ai.qibo.R;
import com.ai.qibo.adapter.FragmentTabAdapter;
import com.ai.qibo.base.BaseAppCompatActivity;
import com.ai.qibo.okhttp.OkHttpUtils;
import com.ai.qibo.ui.fragment.CommunityFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName: CommunityPlateActivity
 * @Description:社区板块
 */

public class CommunityPlateActivity extends BaseAppCompatActivity {
    /**
     * Intent extra keys under which callers pass the board id and the title shown in the header.
     */
    public static final String EXTRA_PID = "pid";
    public static final String EXTRA_TITLE_NAME = "title_name";
    @Bind(R.id.back)
    ImageView back;
    @Bind(R.id.title_name)
    TextView title_name;
    @Bind(R.id.tabLayout)
    TabLayout tabLayout;
    @Bind(R.id.viewpager)
    ViewPager viewpager;
    @Bind(R.id.iv_send_forums)
    ImageView iv_send_forums;
    private String plateTitle;
    private String pid;
    /**
     * FragmentTabAdapter pairs titles and fragments by index; both lists get their second entry
     * under the same logEnabled check, so their sizes match.
     */
    private List<String> mTitleList = new ArrayList<>();
    private List<Fragment> fragments = new ArrayList<>();

    public CommunityPlateActivity() {
        super(R.layout.community_plate, true);
    }

    @Override
    protected void initLocation() {

    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        OkHttpUtils.getInstance().cancelTag(this);
    }

    @OnClick({R.id.iv_send_forums})
    public void OnClick(View v) {
        switch (v.getId()) {
            case R.id.iv_send_forums://点击去发帖
                if (AppConfig.currentUser != null) {
                    Intent intent = new Intent(this, SendForums1Activity.class);
                    startActivity(intent);
                } else {
                    startActivity(new Intent(this, NewLoginActivity.class));
                }
                break;
        }
    }

    @Override
    protected void initLogic() {

    }

    /**
     * Each page is a new CommunityFragment whose arguments carry the tab flag under "key" and the
     * board id under "sid", so pid must already have been read in initHead.
     */
    private Fragment getFragment(int flag) {
        CommunityFragment fragment = new CommunityFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("key", flag);
        bundle.putString("sid", pid);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initContent() {
        // The post button is shown only when AppConfig.logEnabled is true.
        iv_send_forums.setVisibility(AppConfig.logEnabled?View.VISIBLE:View.GONE);
        back.setVisibility(View.VISIBLE);
        // Concatenating with "" turns a missing title extra into the text "null" rather than
        // passing null to setText.
        title_name.setText("" + plateTitle);


        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
//        添加页签
        mTitleList.add("全部");
        // Two-tab example: with logEnabled true the titles are "全部" and "精华" and the fragments
        // carry flags 0 and 1; with it false there is a single tab with flag 0.
        if (AppConfig.logEnabled) {
            mTitleList.add("精华");
        }
        fragments.add(getFragment(0));
        if (AppConfig.logEnabled) {
            fragments.add(getFragment(1));
        }
        FragmentTabAdapter mTabAdapter = new FragmentTabAdapter(getSupportFragmentManager(), fragments, mTitleList);

        viewpager.setAdapter(mTabAdapter);
        // Links tab selection with page swipes, so tapping a tab scrolls the pager and swiping
        // selects the matching tab.
        tabLayout.setupWithViewPager(viewpager);
        tabLayout.setTabsFromPagerAdapter(mTabAdapter);
        viewpager.setOverScrollMode(View.OVER_SCROLL_NEVER);//去除过度滚动
    }

    @Override
    protected void initHead() {
        // Either extra may be absent, in which case the field stays null.
        pid = getIntent().getStringExtra(EXTRA_PID);
        plateTitle = getIntent().getStringExtra(EXTRA_TITLE_NAME);
    }
}
