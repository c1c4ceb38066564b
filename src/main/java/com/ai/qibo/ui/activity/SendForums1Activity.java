/*
 * First step of writing a forum post: the user picks a board from category tabs, and the chosen
 * post type decides which second-step screen opens. initHead reads the type from the intent.
 * initContent sets up the title bar and sends a PlateTabRequest. postTabView turns a category list
 * into one tab title and one SendForumsFragment per category, wired to the ViewPager. The board
 * choice itself is not held here; onClick reads it from static fields on SendForumsFragment and
 * SendForumsPlateAdapter.
 */
package com.ai.qibo.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

import com.ai.qibo.R;
import com.ai.qibo.adapter.FragmentTabAdapter;
import com.ai.qibo.adapter.listview.SendForumsPlateAdapter;
import com.ai.qibo.base.BaseAppCompatActivity;
import com.ai.qibo.request.PlateTabRequest;
import com.ai.qibo.dao.domain.community.SnsCategoryModel;
import com.ai.qibo.okhttp.OkHttpUtils;
import com.ai.qibo.ui.fragment.SendForumsFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 社区：发帖1
 *
 */
public class SendForums1Activity extends BaseAppCompatActivity implements View.OnClickListener {

    @Bind(R.id.back)
    ImageView back;
    @Bind(R.id.more)
    TextView sendNext;
    @Bind(R.id.tabs)
    TabLayout tabs;
    @Bind(R.id.viewPager)
    ViewPager viewPager;
    @Bind(R.id.title_name)
    TextView title_name;

    /**
     * Categories last passed to postTabView; initFragment reads cids from it by the same index as
     * mTitleList, so both lists must stay in step.
     */
    List<SnsCategoryModel> snsCategoryModel;
    /**
     * Post kind read from the TYPE_TAG extra: 0, which is also the default when the extra is
     * absent, leads to the picture screen, and 1 leads to the video screen.
     */
    private byte type=0;    //外界信号 TYPE_TAG
    public static final String TYPE_TAG = "SendForums_Type"; //图片/视频
    //Tab集合
    private List<String> mTitleList = new ArrayList<>();
    //Fragment集合
    private ArrayList<Fragment> fragments = new ArrayList<Fragment>();

    public SendForums1Activity() {
        super(R.layout.activity_send_forums1, false);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    //初始化Fragment页面
    private void initFragment() {
        // Loops over the titles but indexes snsCategoryModel, so it relies on postTabView having
        // filled mTitleList from that list in the same order; each fragment receives its
        // category's cid as an argument.
        for (int i = 0; i < mTitleList.size(); i++) {
            Bundle bundle=new Bundle();
            bundle.putInt("cid",snsCategoryModel.get(i).getCid());
            SendForumsFragment mFragment = new SendForumsFragment();
            mFragment.setArguments(bundle);

            fragments.add(mFragment);
        }
    }

    // 初始化标题选项卡
    private void initTabLayout() {
        if(mTitleList!=null){
            for (int i = 0; mTitleList.size() > i; i++) {
                tabs.addTab(tabs.newTab().setText(mTitleList.get(i)));
            }
            // With more than five titles the tabs scroll instead of being squeezed: six categories
            // switch to MODE_SCROLLABLE, while five keep the default mode.
            if(mTitleList.size() > 5){
                tabs.setTabMode(TabLayout.MODE_SCROLLABLE);
            }
        }
    }

    //加载板块数据
    public void postTabView(List<SnsCategoryModel> tabsModels) {
        // Stored before the check so initFragment can read cids from it; a null or empty list
        // takes the single-page branch below.
        snsCategoryModel=tabsModels;
        if(tabsModels!=null && tabsModels.size()>0){

            //动态获取标题
            for (int i = 0; i < tabsModels.size(); i++) {mTitleList.add(tabsModels.get(i).getName());}

            //初始化tab标签
            initTabLayout();
            //给tab指定的view对应fragment
            initFragment();
            //模块数据适配器(Tabs+view)
            final FragmentTabAdapter fragmentAdapter = new FragmentTabAdapter(getSupportFragmentManager(),fragments, mTitleList);
            //实例化并加载全部界面
            viewPager.setAdapter(fragmentAdapter);
            //tab数据绑定
            tabs.setupWithViewPager(viewPager);
            tabs.setTabsFromPagerAdapter(fragmentAdapter);
            viewPager.addOnPageChangeListener(pageListener);
            // Keeps up to four pages on each side of the current one alive, so with five or fewer
            // boards every fragment stays loaded while swiping.
            viewPager.setOffscreenPageLimit(4);

        } else {    //若为空则隐藏TabLayout
            // With no categories, one placeholder title and one fragment with cid 0 keep the pager
            // from being empty, and the tab strip is hidden so the placeholder title is never
            // shown.
            mTitleList.add("隐藏TabLayout");
            tabs.setVisibility(View.GONE);
            Bundle bundle=new Bundle();
            bundle.putInt("cid",0);
            SendForumsFragment mFragment = new SendForumsFragment();
            mFragment.setArguments(bundle);

            fragments.add(mFragment);
            //模块数据适配器(Tabs+view)
            final FragmentTabAdapter fragmentAdapter = new FragmentTabAdapter(getSupportFragmentManager(), fragments, mTitleList);
            //实例化并加载全部界面
            viewPager.setAdapter(fragmentAdapter);
        }
        //无论多少数据，及时关闭加载框！
        dismissLoadingDialog();
    }

    //页面监听
    public ViewPager.OnPageChangeListener pageListener =new ViewPager.OnPageChangeListener() {
        //当ViewPager中的页面改变时调用此方法，参数表示新的被选中页面的位号
        @Override
        public void onPageSelected(final int i) {
            // Only re-sets the pager to the page that was just selected; the other two callbacks
            // do nothing.
            viewPager.setCurrentItem(i);
        }

        //页面处于滑动过程中时回调
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

        //滑动状态改变时回调
        @Override
        public void onPageScrollStateChanged(int state) {}
    };

    @Override
    protected void initHead() {
        // A missing extra leaves the type at 0, which means the picture flow.
        type = this.getIntent().getByteExtra(TYPE_TAG, (byte) 0);
    }

    @Override
    protected void initContent() {

        back.setVisibility(View .VISIBLE);
        back.setOnClickListener(this);
        title_name.setVisibility(View.VISIBLE);
        title_name.setText("发帖（1/2）");

        sendNext.setOnClickListener(this);
        sendNext.setVisibility(View.VISIBLE);
        sendNext.setText("下一步");

        //请求板块数据
        new PlateTabRequest(SendForums1Activity.this, 1).loadTabs(0);
    }

    @Override
    protected void initLocation() {

    }

    @Override
    protected void initLogic() {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.more: //下一步
                // Proceeds only when a board has been selected, a flag kept statically on
                // SendForumsPlateAdapter; the board's id, title, text and image are likewise read
                // from static fields of SendForumsFragment.
                if(SendForumsPlateAdapter.selected) {
                    String plateId=SendForumsFragment.plateId;
                    String plateTitle=SendForumsFragment.plateTitle;
                    String plateContent=SendForumsFragment.plateContent;
                    String plateImage=SendForumsFragment.plateImage;

                    // Both target screens receive the same four extras, and their keys match
                    // SendForums2Activity's EXTRA_ constants.
                    if (type == 0) {
                        Intent intent_picture = new Intent(this, SendForums2Activity.class);
                        intent_picture.putExtra("pid", plateId);
                        intent_picture.putExtra("image_urls", plateImage);
                        intent_picture.putExtra("module_title", plateTitle);
                        intent_picture.putExtra("module_content", plateContent);
                        startActivity(intent_picture);
                    } else if (type == 1) {
                        Intent intent_video = new Intent(this, SendForumsVideoActivity.class);
                        intent_video.putExtra("pid", plateId);
                        intent_video.putExtra("image_urls", plateImage);
                        intent_video.putExtra("module_title", plateTitle);
                        intent_video.putExtra("module_content", plateContent);
                        startActivity(intent_video);
                    }
                    // This step finishes after handing off, so pressing back on the next screen
                    // skips it.
                    finish();
                } else {
                    Toast.makeText(this, "亲选择一个板块发帖",Toast.LENGTH_LONG).show();
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels OkHttp work tagged with this activity after the base teardown.
        OkHttpUtils.getInstance().cancelTag(this);
    }
}
