/*
 * Lists app ads: banner ads scroll at the top and list ads fill a ListView, both taken from
 * AdvertUtil. Every ad shown is reported once through sendAdExport. Tapping an ad with tag 2 opens
 * its link in a web view; any other ad starts a download through DownloadService. Leaving by the
 * back arrow or the back key goes through exitCurrent, which shows one stored exit ad per attempt
 * and finishes only when none remain.
 */
package com.ai.qibo.advert.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ai.qibo.R;
import com.ai.qibo.advert.DownloadService;
import com.ai.qibo.advert.adapter.ListAdAdapter;
import com.ai.qibo.advert.model.AdvertsDo;
import com.ai.qibo.advert.util.AdvertUtil;
import com.ai.qibo.base.BaseAppCompatActivity;
import com.ai.qibo.util.JsonUtil;
import com.ai.qibo.util.PropertiesUtil;
import com.ai.qibo.util.SkipUtil;
import com.ai.qibo.view.banner.SimpleImageBanner;
import com.ai.qibo.view.dialog.AdvertExitDialog;
import com.flyco.banner.widget.Banner.base.BaseBanner;

import java.util.ArrayList;
import java.util.List;

/**
 * APP广告列表页
 */
public class AppListActivity extends BaseAppCompatActivity {

    private List<AdvertsDo> backList;
    private ListView listView;
    private SimpleImageBanner banner;
    private TextView titleName;
    private ImageView back;

    public AppListActivity() {
        super(R.layout.activity_list_app,true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView must run first because initData uses the views it looks up.
        initView();
        initData();
    }

    private void initView(){
        banner = (SimpleImageBanner) findViewById(R.id.banner);
        listView = (ListView) findViewById(R.id.lv_list);
        titleName = (TextView) findViewById(R.id.title_name);
        back = (ImageView) findViewById(R.id.back);
        titleName.setText("精彩应用");
        back.setVisibility(View.VISIBLE);
    }

    /**
     * Each call uses up one ad from the JSON list saved under POPUP_AD. With three stored ads, the
     * first exit attempt reports and shows ad one in an AdvertExitDialog and saves the other two.
     * The activity finishes once the list is missing or empty.
     */
    private void exitCurrent(){
        backList = JsonUtil.Json2List(PropertiesUtil.getInstance().getString(PropertiesUtil.SpKey.POPUP_AD, ""), AdvertsDo.class);

        if (backList ==null || backList.size()==0){
            finish();
        }else{
            List<AdvertsDo> bList = new ArrayList<>();
            bList.add(backList.get(0));
            AdvertUtil.getInstance().sendAdExport(AppListActivity.this,bList);
            new AdvertExitDialog(AppListActivity.this,backList.get(0),0).show();
            backList.remove(0);
            PropertiesUtil.getInstance().setString(PropertiesUtil.SpKey.POPUP_AD,JsonUtil.Object2Json(backList));
        }

    }

    private List<AdvertsDo> bList;
    private List<AdvertsDo> list;
    private ListAdAdapter lAdapter;

    private void initData(){
        bList = AdvertUtil.getInstance().getBannerAD();
        list = AdvertUtil.getInstance().getListAD();
        // Banner ads go in first and list ads after them, so banner position i still points to the
        // right entry in showList after list ads are appended.
        final List<AdvertsDo> showList = new ArrayList<>();
        if (bList != null && bList.size()!=0){
            showList.addAll(bList);
            List<String> bStrings = new ArrayList<>();

            for (int i=0;i<showList.size();i++){
                bStrings.add(showList.get(i).getImageUrl());
            }

            banner.setSource(bStrings)
                    .startScroll();
            banner.setOnItemClickL(new BaseBanner.OnItemClickL() {
                @Override
                public void onItemClick(int position) {
                    if (showList.get(position).getTag()==2){
                        SkipUtil.goWebView(AppListActivity.this, showList.get(position).getLinkUrl());
                    }else {
                        DownloadService.downNewFile(showList.get(position),AppListActivity.this);
                    }
                }
            });
        }else{
            banner.setVisibility(View.GONE);
        }

        if (list!=null&&list.size()!=0){
            showList.addAll(list);
            // The list adapter gets only the list ads; banner ads appear only in the banner.
            lAdapter = new ListAdAdapter(AppListActivity.this,list);
            listView.setAdapter(lAdapter);
        }

        // All ads shown on this screen are reported together in one call, and only when there is
        // at least one.
        if (showList.size()!=0){
            AdvertUtil.getInstance().sendAdExport(this,showList);
        }

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                exitCurrent();
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exitCurrent();
            // super.onKeyDown is not called for the back key, so leaving goes through exitCurrent.
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void initHead() {

    }

    @Override
    protected void initContent() {

    }

    @Override
    protected void initLocation() {

    }

    @Override
    protected void initLogic() {

    }


}
