/*
 * Hosts a ShopCartView inside the bound layout and passes cart calls on to it. initContent creates
 * the view from the host activity, which must be a BaseAppCompatActivity. onResume refreshes the
 * view when the static ShopCartView.ShopCartIsChange flag is set. On destroy, OkHttp requests
 * tagged with this fragment are cancelled, and when the view is destroyed the bindings are
 * released.
 */
package com.ai.qibo.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ai.qibo.R;
import com.ai.qibo.adapter.recyclerview.BaseListAdapter;
import com.ai.qibo.base.BaseAppCompatActivity;
import com.ai.qibo.base.BaseFragment;
import com.ai.qibo.okhttp.OkHttpUtils;
import com.ai.qibo.ui.activity.ShopCartActivity;
import com.ai.qibo.ui.view.ShopCartView;
import com.ai.qibo.util.LogUtil;

public class ShopCartFragment extends BaseFragment implements BaseListAdapter.OnItemClickListener {
    /**
     * Set in initContent by casting getActivity(), and null before that.
     */
    public BaseAppCompatActivity activity;
    @Bind(R.id.layout) LinearLayout layout;
    private ShopCartView shopCartView;
    private boolean isFirstPost = true;


    public ShopCartFragment() {
        super(R.layout.fragment_shopcart);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, v);
        return v;
    }


    @Override
    public void onItemClick(int position, Object data) {

    }


    @Override
    protected void initHead() {
    }

    @Override
    protected void initContent() {
        activity = (BaseAppCompatActivity) getActivity();
        shopCartView = new ShopCartView(activity);
        layout.addView(shopCartView);
    }

    @Override
    protected void initLocation() {

    }

    public void shopCartsetNull() {
        // Needs initContent to have run, since shopCartView is null before it and, unlike in
        // shopCartRefresh, is not checked here.
        shopCartView.shopCartsetNull();
    }

    public void resetIsFirst() {
        shopCartView.resetIsFirstPost(false);
    }

    @Override
    protected void isShow() {

    }

    @Override
    protected void isGone() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // The null check skips the refresh while no view has been built yet.
        if (shopCartView != null && ShopCartView.ShopCartIsChange) {
            shopCartRefresh();
        }
    }

    public void shopCartRefresh() {
        if (shopCartView != null) {
            shopCartView.refresh();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels pending requests tagged with this fragment so their replies are not delivered
        // after it is destroyed.
        OkHttpUtils.getInstance().cancelTag(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        LogUtil.d(getClass().getName(), "onDestroyView");
        // After this layout is null, while shopCartView still keeps its own reference.
        ButterKnife.unbind(this);
        if (activity instanceof ShopCartActivity) {
        }
    }
}
