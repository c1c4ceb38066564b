/*
 * Lists VIP plans for PersonBuyVipActivity, one selectable row each, with description, price, hot
 * marker and a check icon. The adapter keeps which row is selected; tapping a different row moves
 * the selection, passes that plan's id to the activity and redraws so the icons update. The
 * activity's isShowAll flag decides whether every plan is shown or only the first.
 */
package com.ai.qibo.adapter.listview;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ai.qibo.R;
import com.ai.qibo.dao.domain.user.VipModel;
import com.ai.qibo.ui.activity.PersonBuyVipActivity;

import java.util.List;

/**
 * 套餐选择
 */
public class VipModelAdapter extends BaseAdapter implements View.OnClickListener {


    private PersonBuyVipActivity activity;
    private List<VipModel> items;
    private LayoutInflater inflater;
    /**
     * Index of the checked row; it starts at 0, so the first plan shows as checked before any tap.
     */
    private int selectedPosition = 0;
    VipItemHolder holder = null;

    /**
     * The list is read directly on each call, so it must not be null.
     */
    public VipModelAdapter(PersonBuyVipActivity activity, List<VipModel> vipModels) {
        this.activity = activity;
        this.items = vipModels;
        inflater = LayoutInflater.from(activity);
    }

    @Override
    public int getCount() {
        // Collapsed mode: with more than one plan and isShowAll false, only the first row is
        // listed; a single plan is always shown.
        if (items.size() > 1 && !activity.isShowAll()) {
            return 1;
        }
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

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            holder = new VipItemHolder();
            convertView = inflater.inflate(R.layout.vipmodel_item, null);
            holder.mainLayout = (RelativeLayout) convertView.findViewById(R.id.mainLayout);
            holder.hotView = (TextView) convertView.findViewById(R.id.hot);
            holder.disPriceView = (TextView) convertView.findViewById(R.id.disPrice);
            holder.descView = (TextView) convertView.findViewById(R.id.desc);
            holder.iconView = (ImageView) convertView.findViewById(R.id.icon_vip_pay);

            convertView.setTag(holder);
        } else {
            holder = (VipItemHolder) convertView.getTag();
        }
        final VipModel model = items.get(position);
        holder.descView.setText(model.getDesc());
        holder.disPriceView.setText(model.getDisPrice() + "元");
        holder.hotView.setVisibility(model.isHot() ? View.VISIBLE : View.GONE);

        // Only the selected row gets the plain checked image; every other row uses the selector
        // drawable.
        holder.iconView.setImageResource(selectedPosition != position ? R.drawable.img_checked_selector : R.drawable.img_checked);

        holder.mainLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the row that is already selected does nothing, so the activity is not
                // told the same id again.
                if (selectedPosition != position) {
                    selectedPosition = position;
                    activity.setVipModelId(model.getId());
                    notifyDataSetChanged();
                }
            }
        });
        return convertView;
    }


    private class VipItemHolder {
        RelativeLayout mainLayout;
        TextView hotView;
        TextView disPriceView;
        TextView descView;
        ImageView iconView;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {

        }
    }
}
