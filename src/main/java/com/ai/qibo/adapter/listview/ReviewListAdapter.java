/*
 * Shows product reviews, one row per ReviewParam, with the reviewer's name, review text, date,
 * star rating and up to three thumbnails. The review content is stored as a JSON string and is
 * parsed into an EvaContentDO on every getView call. Thumbnails are created fresh each time a row
 * is bound, and a tap on one opens PhotoFlowActivity with every image of that review and the index
 * that was tapped. Until setReviews supplies a list, the adapter reports no rows.
 */
package com.ai.qibo.adapter.listview;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.ai.qibo.R;
import com.ai.qibo.base.BaseAppCompatActivity;
import com.ai.qibo.dao.domain.shopcomment.EvaContentDO;
import com.ai.qibo.dao.domain.shopcomment.ImageDO;
import com.ai.qibo.dao.domain.shopcomment.ReviewParam;
import com.ai.qibo.ui.activity.PhotoFlowActivity;
import com.ai.qibo.util.DateUtil;
import com.ai.qibo.util.JsonUtil;
import com.ai.qibo.util.ScreenUtil;
import com.ai.qibo.util.glide.GlideImageUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 评价列表适配器
 */
public class ReviewListAdapter extends BaseAdapter implements View.OnClickListener {

    /**
     * The holder is shared by the whole adapter and is replaced on each getView call, so it only
     * holds the row currently being bound.
     */
    ReviewHolder holder = null;
    private List<ReviewParam> reviews = null;
    private BaseAppCompatActivity activity;
    private LayoutInflater inflater;

    /**
     * The gap between thumbnails is 30dp, converted to pixels once.
     */
    private int padding;
    private int imageSize;

    public ReviewListAdapter(BaseAppCompatActivity activity) {
        this.activity = activity;
        inflater = LayoutInflater.from(activity);
        padding = ScreenUtil.dip2px(activity,30);
        // Three thumbnails fill the width left after 12dp on each side and two gaps. For example,
        // a 1080px screen where dip2px gives 72px for 24dp and 90px for 30dp yields (1080 - 72 -
        // 180) / 3 = 276px.
        imageSize = (ScreenUtil.getScreenWidth(activity) - ScreenUtil.dip2px(activity,12 *2)
                - padding * 2) / 3;
    }

    public int getCount() {

        return reviews == null ? 0 : reviews.size();
    }

    public Object getItem(int position) {
        return reviews.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public void setReviews(List<ReviewParam> reviews) {
        this.reviews = reviews;
        notifyDataSetChanged();
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            holder = new ReviewHolder();
            convertView = inflater.inflate(R.layout.shop_community_item, null);
            holder.picLayout = (LinearLayout) convertView.findViewById(R.id.layout_pic);
            holder.ratingBar = (RatingBar) convertView.findViewById(R.id.ratingBar);
            holder.nameView = (TextView) convertView.findViewById(R.id.name);
            holder.contentView = (TextView) convertView.findViewById(R.id.content);
            holder.timeView = (TextView) convertView.findViewById(R.id.time);
            holder.countView = (TextView) convertView.findViewById(R.id.tv_count_images);
            convertView.setTag(holder);
        } else {
            holder = (ReviewHolder) convertView.getTag();
        }
        ReviewParam review = reviews.get(position);
        // The content JSON is parsed again each time the row is bound. Its text and image list
        // drive the rest of this method.
        final EvaContentDO ec = JsonUtil.Json2T(review.getEva().getContent(), EvaContentDO.class);
        /**
         * 是否匿名（1:是）
         */
        holder.nameView.setText(review.getEva().getHide() == 1 ? "匿名用户" : "" + review.getUser().getNick());
        holder.contentView.setText("" + ec.getContent());
        holder.timeView.setText("" + DateUtil.getyyyyMMdd(review.getEva().getCtime()));
        // The bar gets half of the stored stars value, so a value of 8 shows 4 stars.
        holder.ratingBar.setRating(review.getEva().getStars() / 2);
        if (ec.getImages() != null && ec.getImages().size() != 0) {
            // A recycled row still holds the thumbnails of its previous review, so they are
            // removed before new ones are added.
            holder.picLayout.removeAllViews();
            int size = 0;
            // No more than three thumbnails are shown, whatever the number of images.
            if (ec.getImages().size() > 3) {
                size = 3;
            } else {
                size = ec.getImages().size();
            }
            for (int i = 0; i < size; i++) {
                ImageView iv = new ImageView(activity);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(imageSize, imageSize);
                // Only the second and third thumbnails get a left margin, so the first one sits
                // flush with the row's edge.
                if (i != 0) {
                    params.setMargins(padding, 0, 0, 0);
                }
                iv.setLayoutParams(params);
                iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
                GlideImageUtil.setPhotoFast(activity, null, ec.getImages().get(i).getImgUrl(), iv, R.drawable.photo_default);
                // The loop index is copied into a final local so the click listener can capture
                // it.
                final int index = i;
                iv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(activity, PhotoFlowActivity.class);
                        List<String> list2 = new ArrayList<String>();
                        for (int i = 0; i < ec.getImages().size(); i++) {
                            list2.add(ec.getImages().get(i).getImgUrl());
                        }
                        // The viewer gets every image of the review, not only the three shown. The
                        // URL list goes as JSON under "KD" and the tapped position goes under
                        // "KP".
                        List<String> data = new ArrayList<String>();
                        for (ImageDO o : ec.getImages()) {
                            data.add(o.getImgUrl());
                        }
                        intent.putExtra("KD", JsonUtil.list2JsonSerial(data));
                        intent.putExtra("KP", index);
                        activity.startActivity(intent);
                    }
                });
                holder.picLayout.addView(iv);
            }
            holder.picLayout.setVisibility(View.VISIBLE);
            holder.countView.setText("共" + ec.getImages().size() + "张");
            // The total label shows only for three or more images. For example, 5 images show 3
            // thumbnails and the label "共5张".
            holder.countView.setVisibility(ec.getImages().size() > 2 ? View.VISIBLE : View.GONE);
        } else {
            // A review without images hides both the thumbnail strip and the count.
            holder.picLayout.setVisibility(View.GONE);
            holder.countView.setVisibility(View.GONE);
        }
        return convertView;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
        }
    }

    /**
     * The holder caches the row's child views and is kept in the row view's tag.
     */
    private class ReviewHolder {
        LinearLayout picLayout;
        RatingBar ratingBar;
        TextView nameView;
        TextView contentView;
        TextView timeView;
        TextView countView;
    }

}
