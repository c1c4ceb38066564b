/*
 * ListView adapter that shows each app ad as a card with a large image, an icon, a bracketed name,
 * a description, a download count and an action button. getView reuses rows through a ViewHolder
 * kept in the row's tag. It rebinds every field, including the ad that the card and the button
 * carry as their own tag. onClick reads that ad back and opens its link in a web view for tag 2,
 * or otherwise starts a download through DownloadService.
 */
package com.ai.qibo.advert.adapter;

import android.annotation.TargetApi;
import android.os.Build;
import android.support.v7.widget.CardView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ai.qibo.R;
import com.ai.qibo.advert.DownloadService;
import com.ai.qibo.advert.model.AdvertsDo;
import com.ai.qibo.advert.util.AppInfoUtil;
import com.ai.qibo.base.BaseAppCompatActivity;
import com.ai.qibo.util.SkipUtil;
import com.ai.qibo.util.glide.GlideImageUtil;

import java.util.ArrayList;
import java.util.List;

public class AppAdavertAdapter extends BaseAdapter implements View.OnClickListener{

    private LayoutInflater mInflater;
    private List<AdvertsDo> data = new ArrayList<>();
    private BaseAppCompatActivity activity;
    /**
     * Set on every getView call, so it holds the holder of the row bound most recently.
     */
    ViewHolder holder = null;

    public AppAdavertAdapter(BaseAppCompatActivity activity,List<AdvertsDo> advertsDoList){
        this.activity = activity;
        this.mInflater = LayoutInflater.from(activity);
        this.data = advertsDoList;
    }

    @Override
    public int getCount() {
        // data is the list the caller passed in, not a copy, so its size at each call sets the row
        // count.
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * View.setBackground needs API 16, which the TargetApi annotation marks.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.app_advert_item, null);
            holder.iv_icon = (ImageView) convertView.findViewById(R.id.iv_icon);
            holder.iv_advert = (ImageView) convertView.findViewById(R.id.iv_advert);
            holder.cardView = (CardView) convertView.findViewById(R.id.cardView);
            holder.tv_install = (TextView) convertView.findViewById(R.id.tv_install);
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            holder.tv_number = (TextView) convertView.findViewById(R.id.tv_number);
            holder.tv_desc = (TextView) convertView.findViewById(R.id.tv_desc);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        AdvertsDo advertsDo = data.get(position);
        // setOnClickListener makes a view clickable, so the setClickable calls below must come
        // after it to keep clicks off for installed apps.
        holder.cardView.setOnClickListener(this);
        holder.tv_install.setOnClickListener(this);
        if (advertsDo.getTag()!=2){
            // For ads without tag 2, checkApp sets the state. True gives a blue install button and
            // a clickable card; false gives a gray installed label with clicks off.
            boolean canDown = AppInfoUtil.getInstance().checkApp(advertsDo);
            holder.tv_install.setText(canDown?"安装":"已安装");
            holder.tv_install.setBackground(activity.getResources().getDrawable(canDown?R.drawable.btn_blue_shape:R.drawable.btn_gray_shape));
            holder.tv_install.setClickable(canDown);
            holder.cardView.setClickable(canDown);
        }else{
            holder.tv_install.setText("打开");
            holder.tv_install.setBackground(activity.getResources().getDrawable(R.drawable.btn_blue_shape));
            holder.tv_install.setClickable(true);
            holder.cardView.setClickable(true);
        }

        GlideImageUtil.setPhotoFast(activity,null, advertsDo.getImageUrl(), holder.iv_advert, R.drawable.photo_default, R.drawable.img_default_loading);
        GlideImageUtil.setPhotoFast(activity, null, advertsDo.getIconUrl(), holder.iv_icon, R.drawable.photo_default, R.drawable.img_default_loading);
        holder.tv_name.setText("【"+advertsDo.getAppName()+"】");
        holder.tv_desc.setText(advertsDo.getDesc());
        // The download count is coloured through an HTML font tag and followed by fixed text.
        holder.tv_number.setText(Html.fromHtml("<font color='#01B8FC'>" + advertsDo.getDownloads() + "</font> 人在玩"));


        // Tags are reset on each bind because a recycled row may still carry the ad from an
        // earlier position.
        holder.cardView.setTag(advertsDo);
        holder.tv_install.setTag(advertsDo);

        return convertView;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_install:
            case R.id.cardView:
                // Both ids share this branch; a view without an ad tag is ignored.
                AdvertsDo tag = (AdvertsDo) view.getTag();
                if (tag != null) {
                    if (tag.getTag()==2){
                        SkipUtil.goWebView(activity,tag.getLinkUrl());
                    }else{
                        DownloadService.downNewFile(tag, activity);
                    }
                }
                break;
        }
    }

    private class ViewHolder {
        ImageView iv_advert;
        ImageView iv_icon;
        CardView cardView;
        TextView tv_name;
        TextView tv_install;
        TextView tv_number;
        TextView tv_desc;
    }
}
