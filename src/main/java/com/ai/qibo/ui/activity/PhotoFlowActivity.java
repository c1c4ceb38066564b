/*
 * Displays a swipeable full-screen gallery of images whose sources arrive as a JSON string list in
 * the launching intent, opening at a given index. onCreate builds the views first and then loads
 * the data, because initData writes into the pager and the counter label. A one-based
 * "current/total" counter follows the selected page through onPageSelected, and is hidden when
 * there are fewer than two entries.
 */
package com.ai.qibo.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.ai.qibo.R;
import com.ai.qibo.adapter.PhotoFlowAdapter;
import com.ai.qibo.base.BaseAppCompatActivity;
import com.ai.qibo.util.JsonUtil;
import com.ai.qibo.view.FixedViewPager;

import java.util.List;

public class PhotoFlowActivity extends BaseAppCompatActivity implements ViewPager.OnPageChangeListener, View.OnClickListener {

    /**
     * Intent extra keys: KEY_DATA carries the JSON array of image strings and KEY_POSITION the
     * zero-based page to open first.
     */
    public static final String KEY_DATA = "KD";
    public static final String KEY_POSITION = "KP";

    private FixedViewPager photo_detail_pic;
    private TextView tip;
    private View collect_layout,photograph_layout;
    private List<String> data;
    private PhotoFlowAdapter adapter;
    /**
     * Zero-based index of the visible page, set from the intent and then kept in step by
     * onPageSelected.
     */
    private int position;

    public PhotoFlowActivity() {
        super(R.layout.photo_flow,false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStateBarColor(R.color.transparent);
        // Order matters: initData sets text on tip and an adapter on the pager, so both must be
        // looked up first.
        initView();
        initData();
    }

    @Override
    protected void initContent() {

    }

    @Override
    protected void initHead() {

    }

    @Override
    protected void initLogic() {

    }

    @Override
    protected void initLocation() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode,resultCode,data);
    }

    private void initView() {
        photo_detail_pic = (FixedViewPager) findViewById(R.id.photo_detail_pic);

        tip = (TextView) findViewById(R.id.tip);

    }

    private void initData() {
        // Falls back to the first page when the extra is absent.
        position = getIntent().getIntExtra(KEY_POSITION, 0);
        data = JsonUtil.Json2List(getIntent().getStringExtra(KEY_DATA), String.class);
        // The counter is one-based, e.g. position 2 in a list of 5 shows "3/5".
        tip.setText((position + 1) + "/" + data.size());
        // Any list with fewer than two entries, including an empty one, hides the counter since
        // there is nothing to page through.
        if (data.size()<2){
            tip.setVisibility(View.GONE);
        }
        adapter = new PhotoFlowAdapter(data, this);
        photo_detail_pic.setAdapter(adapter);
        photo_detail_pic.setOnPageChangeListener(this);
        // The counter was already written above, so it is right even when this call reports no
        // page change, as for position 0.
        photo_detail_pic.setCurrentItem(position);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){

        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }



    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Keeps the stored index and the counter label matching the page the user swiped to.
        this.position = position;
        tip.setText((position + 1) + "/" + data.size());
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

}
