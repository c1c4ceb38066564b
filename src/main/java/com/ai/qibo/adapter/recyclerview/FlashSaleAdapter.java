/*
 * Shows flash-sale items in a RecyclerView, one flash_sale_item row each, with title, thumbnail,
 * formatted price and market price, rebate and an action button. setItems replaces the list and
 * refreshes every row. setState picks the button look that all rows share, but only rows bound
 * afterwards show it. Tapping a row opens ShopCommodityActivity for that item.
 */
package com.ai.qibo.adapter.recyclerview;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ai.qibo.R;
import com.ai.qibo.base.BaseAppCompatActivity;
import com.ai.qibo.dao.domain.shop.ItemModel;
import com.ai.qibo.ui.activity.ShopCommodityActivity;
import com.ai.qibo.util.ScreenUtil;
import com.ai.qibo.util.StringUtil;
import com.ai.qibo.util.glide.GlideImageUtil;

import java.text.DecimalFormat;
import java.util.List;

public class FlashSaleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private BaseAppCompatActivity activity;
    private LayoutInflater inflater;

    private int itemSpacing;
    private int smallSpacing;

    private List<ItemModel> items;
    private DecimalFormat priceFormat;
    /**
     * Button mode for every row: 0 gives the active button, -1 the not-started label, and any
     * other value the ended label.
     */
    private byte state = (byte) 0;

    public void setItems(List<ItemModel> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public void setState(byte state) {
        this.state = state;
    }

    public FlashSaleAdapter(BaseAppCompatActivity activity) {

        this.activity = activity;
        this.inflater = LayoutInflater.from(activity);
        itemSpacing = ScreenUtil.dip2px(activity, 6);
        smallSpacing = ScreenUtil.dip2px(activity, 3);

        // Two fixed decimals and at least one integer digit, so 5 becomes 5.00 and 0.5 becomes
        // 0.50.
        priceFormat = new DecimalFormat("#0.00");

    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return new MyHolder(inflater.inflate(R.layout.flash_sale_item, parent, false));
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // items must be non-null here; getItemCount returns 0 for a null list, so no bind happens
        // until setItems supplies a list.
        final ItemModel item = items.get(position);

        MyHolder targetHolder = (MyHolder) holder;

        // Appending an empty string turns a null title into the text null.
        targetHolder.name.setText(item.getTitle() + "");
        // With a blank thumbnail no load is started, and the icon view shows the default photo.
        if (StringUtil.isNotBlank(item.getThumbnail())) {
            GlideImageUtil.setPhotoFast(
                activity, null, item.getThumbnail(),
                targetHolder.icon, R.drawable.photo_default,
                R.drawable.img_default_loading
            );
        } else {
            targetHolder.icon.setImageResource(R.drawable.photo_default);
        }
        targetHolder.price.setText("￥" + priceFormat.format(item.getDisplayPrice()));
        targetHolder.dis_price.setText(priceFormat.format(item.getDisplayMarketPrice()) + "");
        targetHolder.discount.setText(item.getRebate() + "");

        // A new listener is set on each bind, so a recycled row opens the item it currently shows
        // rather than an earlier one.
        targetHolder.mainLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(activity, ShopCommodityActivity.class);
                intent.putExtra("SHOP_LIST_ITEM", item.getItemId());
                intent.putExtra("icon_image_url", item.getThumbnail());
                intent.putExtra("shop_name", item.getTitle());
                // 6 is always sent as event_go here, whereas ShopAdapter sends 3, 5 or 0 depending
                // on its host activity.
                intent.putExtra("event_go", 6);
                activity.startActivity(intent);
            }
        });

        // Example: state -1 gives the grey btn_hui background with 尚未开始, and state 1 gives the
        // same background with 已结束.
        if (state == 0) {
            targetHolder.btn.setBackgroundResource(R.drawable.btn);
            targetHolder.btn.setText("去抢购");
        } else {

            targetHolder.btn.setBackgroundResource(R.drawable.btn_hui);
            targetHolder.btn.setText(state == -1 ? "尚未开始" : "已结束");
        }

    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows, which keeps onBindViewHolder from running before setItems.
        return items == null ? 0 : items.size();
    }

    class MyHolder extends RecyclerView.ViewHolder {


        @Bind(R.id.mainLayout)
        RelativeLayout mainLayout;

        @Bind(R.id.icon)
        ImageView icon;

        @Bind(R.id.name)
        TextView name;

        @Bind(R.id.price)
        TextView price;

        @Bind(R.id.dis_price)
        TextView dis_price;

        @Bind(R.id.discount)
        TextView discount;

        @Bind(R.id.btn)
        TextView btn;


        public MyHolder(View itemView) {
            super(itemView);

            // Fills the annotated fields once per holder, so every later bind can use them
            // directly.
            ButterKnife.bind(this, itemView);
        }
    }
}
