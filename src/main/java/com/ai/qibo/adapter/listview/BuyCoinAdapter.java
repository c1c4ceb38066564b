/*
 * Shows the coin-purchase options as list rows, one per PayItemModel, each with name, price,
 * optional tip, icon and a radio button. Checking a row only reports its position to
 * BuyCoinActivity.adapterCheck; which row is checked is always read back from each model's isChose
 * flag. A new list is handed over through setItems, which redraws the list.
 */
package com.ai.qibo.adapter.listview;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.ai.qibo.R;
import com.ai.qibo.dao.domain.user.PayItemModel;
import com.ai.qibo.ui.activity.BuyCoinActivity;
import com.ai.qibo.util.StringUtil;
import com.ai.qibo.util.glide.GlideImageUtil;

import java.util.List;

/**
 * 投币～
 */
public class BuyCoinAdapter extends BaseAdapter implements View.OnClickListener {

    /**
     * The owning activity is used both as the context for inflating and image loading and as the
     * receiver of radio-button clicks.
     */
    private BuyCoinActivity activity;
    private List<PayItemModel> items;
    private LayoutInflater inflater;
    /**
     * Reassigned on every getView call, either to a new holder or to the one stored in the
     * recycled row's tag.
     */
    BuyCoinItemHolder holder = null;

    public BuyCoinAdapter(BuyCoinActivity activity, List<PayItemModel> itemModels) {
        this.activity=activity;
        this.items=itemModels;
        inflater = LayoutInflater.from(activity);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void setItems(List<PayItemModel> itemModels) {
        items = itemModels;
        notifyDataSetChanged();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A null convertView means there is no recycled row, so the layout is inflated and its
        // child views are looked up once and kept in the tag.
        if (convertView == null) {
            holder = new BuyCoinItemHolder();
            convertView = inflater.inflate(R.layout.buy_coin_item, null);
            holder.nameView = (TextView) convertView.findViewById(R.id.name);
            holder.contentView = (TextView) convertView.findViewById(R.id.content);
            holder.priceView = (TextView) convertView.findViewById(R.id.price);
            holder.iconView = (ImageView) convertView.findViewById(R.id.icon);
            holder.choseView = (RadioButton) convertView.findViewById(R.id.iv_chose);
            convertView.setTag(holder);
        } else {
            holder = (BuyCoinItemHolder) convertView.getTag();
        }
        PayItemModel model = items.get(position);
        holder.nameView.setText(""+model.getDetail());
        // The rmb value is turned into a string, passed through StringUtil.subZeroAndDot, and
        // given the 元 suffix.
        holder.priceView.setText(StringUtil.subZeroAndDot(""+model.getRmb())+"元");
        // A blank tip removes the content line with GONE, so the row takes no space for it.
        if(StringUtil.isNotBlank(model.getTip())){
            holder.contentView.setText(model.getTip());
            holder.contentView.setVisibility(View.VISIBLE);
        }else{
            holder.contentView.setVisibility(View.GONE);
        }
        // Set from the model on every bind, so a recycled row never keeps the check mark of the
        // item it showed before.
        holder.choseView.setChecked(model.isChose());
        // The listener captures this call's position, and it is replaced each time the row is
        // bound again.
        holder.choseView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.adapterCheck(position);
            }
        });
        // The default drawable is set explicitly when there is no image, so a recycled row does
        // not keep the previous item's icon.
        if(StringUtil.isNotBlank(model.getImage())){
            GlideImageUtil.setPhotoFast(activity, null, model.getImage(), holder.iconView, R.drawable.photo_default);
        }else{
            holder.iconView.setImageResource(R.drawable.photo_default);
        }
        return convertView;
    }

    private class BuyCoinItemHolder {
        TextView nameView;
        TextView contentView;
        TextView priceView;
        ImageView iconView;
        RadioButton choseView;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {

        }
    }
}
