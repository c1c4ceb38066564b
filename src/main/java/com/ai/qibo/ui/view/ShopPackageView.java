/*
 * Inflates the shop package layout into a frame and keeps the given activity and package model in
 * fields. It binds the layout so that a tap on btn_refresh reaches OnClick, and the constructor
 * then calls initView and initLocation in that order.
 */
package com.ai.qibo.ui.view;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ai.qibo.R;
import com.ai.qibo.base.BaseAppCompatActivity;
import com.ai.qibo.dao.domain.shop.ItemPackageModel;

public class ShopPackageView extends
        FrameLayout {
    private BaseAppCompatActivity activity;
    private ItemPackageModel packageModel;

    public ShopPackageView(BaseAppCompatActivity activity, ItemPackageModel model) {
        super(activity);
        this.activity = activity;
        this.packageModel = model;
        LayoutInflater.from(activity).inflate(R.layout.view_shop_package, this);
        // Binding must follow inflation, because btn_refresh is looked up among the inflated
        // children.
        ButterKnife.bind(this, this);
        initView();
        initLocation();

    }

    @OnClick({R.id.btn_refresh})
    public void OnClick(View v) {
        switch (v.getId()) {
            case R.id.btn_refresh:

                break;
        }

    }

    private void initView() {

    }

    protected void initLocation() {

    }
}
