package com.ai.qibo.hxchat.adapter;

import android.view.View;

import com.ai.qibo.adapter.item.StaticViewPagerAdapter;

import java.util.List;

/**
 * Pages of the emoji keyboard, one ready-made view each: the app's static pager adapter.
 */
public class ExpressionPagerAdapter extends StaticViewPagerAdapter {

    public ExpressionPagerAdapter(List<View> views) {
        super(views);
    }
}
