/*
 * Binds gift records to gifts_item rows, each showing a gift image, gift name, point value and the
 * sender's nickname. Missing gift or sender data falls back to a default image or fixed
 * placeholder text, so a record with a null gift or sender still renders. Tapping the sender's
 * name opens that user's profile through StrawberryUtil.goPersonInfo.
 */
package com.ai.qibo.adapter.listview;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ai.qibo.R;
import com.ai.qibo.base.BaseAppCompatActivity;
import com.ai.qibo.dao.domain.user.gift.GiftRecordWrap;
import com.ai.qibo.util.StrawberryUtil;
import com.ai.qibo.util.StringUtil;
import com.ai.qibo.util.glide.GlideImageUtil;

import java.util.List;

public class GiftAdapter extends BaseAdapter implements View.OnClickListener {

    private BaseAppCompatActivity activity;
    private LayoutInflater inflater;
    GiftHolder holder = null;



    private List<GiftRecordWrap> gifts = null;

    public GiftAdapter(BaseAppCompatActivity activity) {
        super();
        this.activity = activity;
        this.inflater = LayoutInflater.from(activity);
    }

    public int getCount() {
        // Returns 0 until setGifts supplies a list, so the view shows no rows rather than reading
        // a null list.
        return null == gifts ? 0 : gifts.size();
    }

    public Object getItem(int position) {
        return gifts.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public void setGifts(List<GiftRecordWrap> gifts) {
        this.gifts = gifts;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup arg2) {
        // Child views are looked up once per inflated view and cached in a GiftHolder tag for
        // reuse.
        if (convertView == null) {
            holder = new GiftHolder();
            convertView = inflater.inflate(R.layout.gifts_item, null);
            holder.icon = (ImageView) convertView.findViewById(R.id.gift_icon);
            holder.giftName = (TextView) convertView.findViewById(R.id.gift_name);
            holder.point = (TextView) convertView.findViewById(R.id.gift_point);
            holder.fname = (TextView) convertView.findViewById(R.id.f_name);
            convertView.setTag(holder);
        } else {
            holder = (GiftHolder) convertView.getTag();
        }
        final GiftRecordWrap record = gifts.get(position);

        // The image is loaded only when the gift has a non-blank image address; otherwise the
        // ImageView shows the default image.
        if (record.getGift() != null && StringUtil.isNotBlank(record.getGift().getImgBlank())) {
            GlideImageUtil.setPhotoFast(activity, null, record.getGift().getImgBlank(), holder.icon,
                    R.drawable.photo_default, R.drawable.img_default_loading);
        } else {
            holder.icon.setImageResource(R.drawable.photo_default);
        }

        // A null gift or a blank name shows the placeholder name. A null gift also shows a point
        // value of 0, while a gift worth 5 points shows "积分+5".
        holder.giftName.setText(record.getGift() != null && StringUtil.isNotBlank(record.getGift().getName()) ?
                record.getGift().getName() : "未知礼物");
        holder.point.setText(record.getGift() != null ? "积分+" + record.getGift().getPoint() : "积分+0");
        holder.fname.setText( record.getFuser() != null && StringUtil.isNotBlank(record.getFuser().getNick()) ?
                record.getFuser().getNick() : "未知神秘人");
        // The listener is set again on every bind so that a recycled row opens the profile of its
        // current record's sender.
        holder.fname.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StrawberryUtil.goPersonInfo(activity, record.getFuser());
            }
        });
        return convertView;
    }

    private class GiftHolder {
        ImageView icon;
        TextView giftName;
        TextView point;
        TextView fname;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            default:
                break;
        }
    }

}
