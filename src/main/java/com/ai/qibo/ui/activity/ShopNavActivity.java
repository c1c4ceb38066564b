/*
 * Lists shop categories, each with a name and an icon, in a pull-to-refresh list, and opens
 * ShopClassifyActivity for a tapped category. Refreshing runs a ShopNavTask for categories with
 * argument 0. postAfter then either stores the returned list or shows the status text, and ends
 * the spinner. The inner NavAdapter reads the activity's navs field directly, so postAfter only
 * swaps that field and notifies the adapter. Pending OkHttp requests tagged with this activity are
 * cancelled when it is destroyed.
 */
package com.ai.qibo.ui.activity;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.ai.qibo.R;
import com.ai.qibo.base.BaseAppCompatActivity;
import com.ai.qibo.dao.domain.shop.ItemNavModel;
import com.ai.qibo.okhttp.OkHttpUtils;
import com.ai.qibo.request.ShopNavTask;
import com.ai.qibo.util.glide.GlideImageUtil;
import com.ai.qibo.view.VRefresh;

import java.util.List;

/**
 * 店铺分类图
 */
public class ShopNavActivity extends BaseAppCompatActivity implements SwipeRefreshLayout.OnRefreshListener, AdapterView.OnItemClickListener {

    @Bind(R.id.title_name)
    TextView title_name;
    @Bind(R.id.list)
    ListView list;
    @Bind(R.id.refreshLayout)
    VRefresh refreshLayout;

    /**
     * Null until the first non-null result arrives; getCount treats null as zero rows, so the list
     * stays empty until then.
     */
    private List<ItemNavModel> navs = null;
    private NavAdapter adapter;

    public ShopNavActivity() {
        super(R.layout.activity_nav, true);
    }


    @OnClick({R.id.back})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }

    @Override
    protected void initHead() {
        setRefreshLayoutColor(refreshLayout);
        refreshLayout.setOnRefreshListener(this);

        adapter = new NavAdapter(this);
        list.setAdapter(adapter);
        list.setOnItemClickListener(this);
    }

    @Override
    protected void initContent() {
        findViewById(R.id.back).setVisibility(View.VISIBLE);
        title_name.setText("分类");
    }

    @Override
    protected void initLocation() {
        // Posted so the refresh indicator and the first request start once the view is attached.
        refreshLayout.post(new Runnable() {
            @Override
            public void run() {
                refreshLayout.setRefreshing(true);
                onRefresh();
            }
        });
    }


    @Override
    protected void initLogic() {
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes navs directly, which matches the adapter's rows because they are
        // drawn from the same list.
        int shopCatId = navs.get(position).getCatId();
        Intent intent = new Intent(this, ShopClassifyActivity.class);
        intent.putExtra("ShopCatId", shopCatId);
        intent.putExtra("shop_classify_name", navs.get(position).getCatName());
        // The category id, the category name and type 3 are passed as extras, and the receiving
        // activity reads them by these keys.
        intent.putExtra(ShopClassifyActivity.TYPE, 3);
        startActivity(intent);

    }

    class NavAdapter extends BaseAdapter {
        private LayoutInflater mInflater;
        /**
         * Kept as a field but reassigned on every getView call, so it only ever holds the current
         * row's holder.
         */
        ViewHolder holder = null;
        private ShopNavActivity activity;

        public NavAdapter(ShopNavActivity activity) {
            this.activity = activity;
            mInflater = LayoutInflater.from(activity);
        }

        @Override
        public int getCount() {
            return navs == null ? 0 : navs.size();
        }

        @Override
        public Object getItem(int position) {
            return navs.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row already carries its holder as a tag, so the three child lookups run
            // only for newly inflated rows.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = mInflater.inflate(R.layout.nav_item, null);
                holder.nav_name = (TextView) convertView.findViewById(R.id.nav_name);
                holder.nav_content = (TextView) convertView.findViewById(R.id.nav_content);
                holder.icon = (ImageView) convertView.findViewById(R.id.icon);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            ItemNavModel navs = ShopNavActivity.this.navs.get(position);

            holder.nav_name.setText("" + navs.getCatName());
            // The content text is still filled in, but the view is hidden for every row.
            holder.nav_content.setVisibility(View.GONE);
            holder.nav_content.setText((navs.getContent() == null ? "" : "" + navs.getContent()));
            GlideImageUtil.setPhotoFast(activity, null, navs.getUrl(), holder.icon, R.drawable.photo_default);

            return convertView;
        }

        private class ViewHolder {
            TextView nav_name;
            TextView nav_content;
            ImageView icon;
        }
    }

    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh() {
        ShopNavTask task = new ShopNavTask(this);
        task.requestCategories(0);
    }

    public void postAfter(List<ItemNavModel> navs, String programStatus) {
        // On a null list the previous categories stay on screen and only the status text is shown
        // as a toast; the spinner is stopped in both cases.
        if (navs == null) {
            showToast("" + programStatus);
        } else {
            this.navs = navs;
            adapter.notifyDataSetChanged();
        }
        refreshLayout.setRefreshing(false);//刷新完成
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        OkHttpUtils.getInstance().cancelTag(this);
    }
}
