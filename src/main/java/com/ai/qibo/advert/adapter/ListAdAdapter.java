/*
 * ListView adapter for ranked app ads: each row shows an icon, its position as a rank, a name, a
 * description, a download count and one option button. getView reuses rows through a Viewholder
 * stored in the row's tag. It sets the button's label and clickability from the ad's tag and
 * installed state, and attaches the ad to the button. onClick reads that ad back and opens its
 * link for tag 2, or otherwise starts a download through DownloadService.
 */
package com.ai.qibo.advert.adapter;

import android.annotation.SuppressLint;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ai.qibo.R;
import com.ai.qibo.advert.DownloadService;
import com.ai.qibo.advert.model.AdvertsDo;
import com.ai.qibo.advert.util.AppInfoUtil;
import com.ai.qibo.base.BaseAppCompatActivity;
import com.ai.qibo.util.SkipUtil;
import com.ai.qibo.util.glide.GlideImageUtil;
import com.ai.qibo.util.glide.GlideRoundTransform;

import java.util.List;

public class ListAdAdapter extends BaseAdapter implements View.OnClickListener{
    BaseAppCompatActivity activity;
    List<AdvertsDo> datas;

    /**
     * The list is kept as passed in, without copying.
     */
    public ListAdAdapter(BaseAppCompatActivity activity, List<AdvertsDo> datas) {
        this.activity = activity;
        this.datas = datas;
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public Object getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * NewApi is suppressed for setBackground, which needs API 16.
     */
    @SuppressLint("NewApi")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Viewholder viewholder;
        if (convertView == null) {
            viewholder = new Viewholder();
            convertView = LayoutInflater.from(activity).inflate(
                    R.layout.item_recommend_app, null);

            viewholder.iv_icon = (ImageView) convertView
                    .findViewById(R.id.iv_icon);

            viewholder.tv_rank = (TextView) convertView
                    .findViewById(R.id.tv_rank);
            // The description is shown in the view with id tv_state.
            viewholder.tv_desc = (TextView) convertView
                    .findViewById(R.id.tv_state);
            viewholder.tv_name = (TextView) convertView
                    .findViewById(R.id.tv_name);
            viewholder.tv_option = (TextView) convertView
                    .findViewById(R.id.tv_option);
            viewholder.tv_count = (TextView) convertView
                    .findViewById(R.id.tv_count);
            viewholder.item = (RelativeLayout) convertView.findViewById(R.id.item);
            convertView.setTag(viewholder);

        } else {
            viewholder = (Viewholder) convertView.getTag();
        }
        AdvertsDo advertsDo = datas.get(position);
        // The listener is set before the setClickable calls because setting it makes the view
        // clickable.
        viewholder.tv_option.setOnClickListener(this);
        if (advertsDo.getTag()!=2){
            // Ads without tag 2 stay clickable only when checkApp returns true, which shows a blue
            // install button. Otherwise the button shows a gray installed label with clicks off.
            boolean canDown = AppInfoUtil.getInstance().checkApp(advertsDo);
            viewholder.tv_option.setText(canDown?"安装":"已安装");
            viewholder.tv_option.setBackground(activity.getResources().getDrawable(canDown?R.drawable.btn_blue_shape:R.drawable.btn_gray_shape));
            viewholder.tv_option.setClickable(canDown);
            viewholder.item.setClickable(canDown);
        }else{
            viewholder.tv_option.setText("打开");
            viewholder.tv_option.setBackground(activity.getResources().getDrawable(R.drawable.btn_blue_shape));
            viewholder.tv_option.setClickable(true);
            viewholder.item.setClickable(true);
        }
        // The icon is loaded through GlideImageUtil with the GlideRoundTransform instance, and
        // photo_default is the fallback image.
        GlideImageUtil.setPhotoFast(activity, GlideRoundTransform.getInstance(activity), advertsDo.getIconUrl(), viewholder.iv_icon,R.drawable.photo_default);
        viewholder.tv_count.setText(Html.fromHtml("<font color='#01B8FC'>" + advertsDo.getDownloads() + "</font> 人在玩"));
        viewholder.tv_name.setText(advertsDo.getAppName());
        // The rank starts at one: position 0 shows 1.
        viewholder.tv_rank.setText(Integer.toString(position + 1));
        viewholder.tv_desc.setText(advertsDo.getDesc());
        // The ad is attached again on every bind because rows are recycled, and onClick depends on
        // this tag.
        viewholder.tv_option.setTag(advertsDo);

        return convertView;
    }

    static class Viewholder {
        RelativeLayout item;
        ImageView iv_icon;
        TextView tv_rank;
        TextView tv_name;
        TextView tv_count;
        TextView tv_desc;
        TextView tv_option;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.tv_option:
                // Only tv_option gets this listener, so the tag read here is the ad bound to that
                // row.
                AdvertsDo tag = (AdvertsDo) view.getTag();
                if (tag.getTag()==2){
                    SkipUtil.goWebView(activity,tag.getLinkUrl());
                }else{
                    DownloadService.downNewFile(tag, activity);
                }
                break;

        }
    }
}
