/*
 * Shows shop items in a RecyclerView, each row a square thumbnail sized from the screen width,
 * with title, price and sales count. setItems replaces the list and addItems appends to it, and
 * both refresh every row. Tapping a row's check_layout opens ShopCommodityActivity with the item's
 * id, thumbnail and title. The tap also sends an event_go code chosen from the host activity at
 * construction.
 */
package com.ai.qibo.adapter.recyclerview;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ai.qibo.MainActivity;
import com.ai.qibo.R;
import com.ai.qibo.base.BaseAppCompatActivity;
import com.ai.qibo.dao.domain.shop.ItemModel;
import com.ai.qibo.ui.activity.ShopClassifyActivity;
import com.ai.qibo.ui.activity.ShopCommodityActivity;
import com.ai.qibo.util.ScreenUtil;
import com.ai.qibo.util.glide.GlideImageUtil;

import java.util.List;

public class ShopAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private BaseAppCompatActivity activity;
    private LayoutInflater inflater;

    private int itemSpacing;
    private int innerSpacing;

    private List<ItemModel> items;

    private int eventSource = 0;

    public void setItems(List<ItemModel> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    /**
     * Appends into the list passed to setItems, so setItems must come first with a non-null list,
     * and the caller's list grows as well. An empty addition makes addAll return false and skips
     * the refresh.
     */
    public void addItems(List<ItemModel> items) {

        int mark = this.items.size();

        if (this.items.addAll(items)) {
            notifyDataSetChanged();
        }
    }

    public ShopAdapter(BaseAppCompatActivity activity) {

        this.activity = activity;
        this.inflater = LayoutInflater.from(activity);
        itemSpacing = ScreenUtil.dip2px(activity, 6);
        innerSpacing = ScreenUtil.dip2px(activity, 3);

        // Fixed once per adapter: 3 when hosted by MainActivity, 5 by ShopClassifyActivity, 0
        // otherwise, and sent as event_go on every tap.
        eventSource = activity instanceof MainActivity ? 3 : activity instanceof ShopClassifyActivity ? 5 : 0;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return new MyHolder(inflater.inflate(R.layout.fragment_shop_mall_item, parent, false));
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        final ItemModel item = items.get(position);
        MyHolder targetHolder = (MyHolder) holder;

        if (position >= 0) {
            // Padding is set on every bind, so all rows, recycled ones included, get the same side
            // and top spacing.
            targetHolder.layout_shop_item.setPadding(innerSpacing, itemSpacing, innerSpacing, 0);
        }
        ViewGroup.LayoutParams params = targetHolder.mImageView.getLayoutParams();
        // The square's side is half the screen width minus twice innerSpacing. Example: a 1080 px
        // screen with innerSpacing 9 px gives 540 - 18 = 522 px for both width and height.
        params.width = ScreenUtil.getScreenWidth(activity) / 2 - innerSpacing * 2;
        params.height = ScreenUtil.getScreenWidth(activity) / 2 - innerSpacing * 2;
        targetHolder.mImageView.setLayoutParams(params);

        // Captured as finals, so the click listener sends the values from this bind.
        final String thumbnail = item.getThumbnail();
        final String title = item.getTitle();
        GlideImageUtil.setPhotoFast(activity, null, item.getThumbnail(), targetHolder.mImageView, R.drawable.photo_default);
        targetHolder.content.setText(item.getTitle());
        // The price is appended as it is, with no number formatting, so its text is whatever
        // getDisplayPrice turns into when concatenated.
        targetHolder.price.setText("￥" + item.getDisplayPrice());
        targetHolder.sales.setText("销量：" + item.getSales());

        targetHolder.check_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(activity, ShopCommodityActivity.class);
                intent.putExtra("SHOP_LIST_ITEM", item.getItemId());
                intent.putExtra("icon_image_url", thumbnail);
                intent.putExtra("event_go", eventSource);
                intent.putExtra("shop_name", title);
                activity.startActivity(intent);
            }
        });

    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    class MyHolder extends RecyclerView.ViewHolder {


        @Bind(R.id.shop_item_view)
        ImageView mImageView;

        @Bind(R.id.layout_shop_item)
        RelativeLayout layout_shop_item;

        private TextView content;
        private TextView price;
        private TextView sales;

        @Bind(R.id.check_layout)
        LinearLayout check_layout;

        public MyHolder(View itemView) {
            super(itemView);

            // These three text views have no @Bind, so they are looked up here after
            // ButterKnife.bind and are not touched by unbind.
            ButterKnife.bind(this, itemView);
            content = (TextView) itemView.findViewById(R.id.shop_item_content);
            price = (TextView) itemView.findViewById(R.id.shop_item_price);
            sales = (TextView) itemView.findViewById(R.id.shop_item_sales);
        }
    }
}
