/*
 * Lists posts in a RecyclerView, one card per post with title, text set through
 * StrawberryUtil.setSmileText, relative time and reply count. The card also holds a media strip
 * with either up to three images or one video thumbnail under a centred play icon. setPosts
 * replaces the list and addPosts appends to it. Rows after the first carry a blur overlay unless
 * vip is true, and tapping it leads to buying VIP. Tapping the card opens PostDetailsActivity.
 */
package com.ai.qibo.adapter.recyclerview;

import android.content.Intent;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ai.qibo.AppConfig;
import com.ai.qibo.R;
import com.ai.qibo.base.BaseAppCompatActivity;
import com.ai.qibo.dao.domain.community.PostsModel;
import com.ai.qibo.ui.activity.PersonInfoActivity;
import com.ai.qibo.ui.activity.PostDetailsActivity;
import com.ai.qibo.util.DateUtil;
import com.ai.qibo.util.ScreenUtil;
import com.ai.qibo.util.StrawberryUtil;
import com.ai.qibo.util.StringUtil;
import com.ai.qibo.util.glide.GlideImageUtil;
import com.ai.qibo.view.dialog.BuyVipDialog;

import java.util.List;

public class PersonInfoPostAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private BaseAppCompatActivity activity;
    private LayoutInflater inflater;

    private int spacing;
    private int imageSize;

    private List<PostsModel> posts;

    public void setPosts(List<PostsModel> posts) {
        this.posts = posts;
        notifyDataSetChanged();
    }

    /**
     * Appends into the list given to setPosts, so setPosts must already have run with a non-null
     * list, and the caller's list grows as well. An empty input makes addAll return false, so no
     * refresh happens.
     */
    public void addPosts(List<PostsModel> posts) {

        int mark = this.posts.size();

        if (this.posts.addAll(posts)) {
            notifyDataSetChanged();
        }
    }
    /**
     * Read once when the adapter is created: true only with a current user whose vip end time
     * StrawberryUtil.isVip accepts. setVip changes the value without a refresh, so rows keep their
     * blur until they are rebound.
     */
    private boolean vip = (AppConfig.currentUser != null && StrawberryUtil.isVip(AppConfig.currentUser.getVipEndTime()));


    public void setVip(boolean vip) {
        this.vip = vip;
    }

    public boolean isVip() {
        return vip;
    }

    public PersonInfoPostAdapter(BaseAppCompatActivity activity) {

        this.activity = activity;

        this.inflater = LayoutInflater.from(activity);

        spacing = ScreenUtil.dip2px(activity, 5);

        // Side of one of three square thumbnails: screen width minus 20 dp and 4 dp of side space
        // and two gaps, split in three. Example: on a 1080 px screen where these convert to 60, 12
        // and a spacing of 15, the side is (1080 - 60 - 12 - 30) / 3 = 326 px.
        imageSize = (ScreenUtil.getScreenWidth(activity)
                - ScreenUtil.dip2px(activity, (10 + 10))
                - ScreenUtil.dip2px(activity, (2 + 2)) - spacing * 2) / 3;

    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return new MyHolder(inflater.inflate(R.layout.item_person_info_post, parent, false));
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        final PostsModel post = posts.get(position);

        MyHolder targetHolder = (MyHolder) holder;

        // Blank titles and blank texts fall back to fixed placeholder strings.
        targetHolder.title.setText(StringUtil.isNotBlank(post.getTitle()) ? post.getTitle() : "帖子标题");

        String str = StringUtil.isNotBlank(post.getAbsText()) ? post.getAbsText() : "帖子内容";

        StrawberryUtil.setSmileText(activity, targetHolder.content, str);

        targetHolder.time.setText(DateUtil.getTimeIntervalSince(post.getCtime()));
        targetHolder.reply_count.setText(post.getTotalComments() + "");

        // Only the last row shows bottom_layout; the else branch is needed because a recycled
        // holder may come from the last position.
        if ( position == posts.size()-1){
            targetHolder.bottom_layout.setVisibility(View.VISIBLE);
        }
        else {
            targetHolder.bottom_layout.setVisibility(View.GONE);
        }

        // The first post is never blurred; later posts get the post_blur_pic overlay whenever vip
        // is false.
        if (position == 0){
            targetHolder.blur.setVisibility(View.GONE);
        }
        else {
            targetHolder.blur.setVisibility(vip ? View.GONE : View.VISIBLE);
            if (!vip){
                StringUtil.isBlank(post.getVedioUrl());
                targetHolder.blur.setBackgroundResource(R.drawable.post_blur_pic);
            }
        }

        // Thumbnails are added as new child views on every bind, so both strips are emptied first.
        // Without this, a recycled row would keep the previous post's images next to the new ones.
        targetHolder.layout_pic.removeAllViews();
        targetHolder.layout_play_view.removeAllViews();
        //帖子内含有图片
        if (StringUtil.isBlank(post.getVedioUrl()) && !(post.getImages() == null || post.getImages().size() == 0)) {

            // At most three images are shown. A post with 5 images gets 3 views, and each view
            // after the first has a left margin of spacing.
            int picCount = post.getImages().size() > 3 ? 3 : post.getImages().size();

            for (int i = 0; i < picCount; i++) {

                ImageView imageView = new ImageView(activity);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(imageSize, imageSize);
                if (i != 0) {
                    params.setMargins(spacing, 0, 0, 0);
                }
                imageView.setLayoutParams(params);
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                GlideImageUtil.setPhotoFast(activity, null, post.getImages().get(i), imageView, R.drawable.photo_default, R.drawable.img_default_loading);
                targetHolder.layout_pic.addView(imageView);

            }

            targetHolder.layout_pic.setVisibility(View.VISIBLE);
            // The label shows getTotalImages, not the list size, and appears only when the list
            // holds at least three images.
            targetHolder.tv_count_images.setText("共" + post.getTotalImages() + "张");
            targetHolder.tv_count_images.setVisibility(post.getImages().size() > 2 ? View.VISIBLE : View.GONE);
        } else if (StringUtil.isNotBlank(post.getVedioUrl())) { //视频
            ImageView imageView = new ImageView(activity);
            imageView.setLayoutParams(new LinearLayout.LayoutParams(imageSize, imageSize));
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            GlideImageUtil.setPhotoFast(activity, null, StrawberryUtil.getVideoIcon(post.getVedioUrl()), imageView, R.drawable.photo_default, R.drawable.img_default_loading);
            targetHolder.layout_pic.addView(imageView);
            targetHolder.layout_pic.setVisibility(View.VISIBLE);
            targetHolder.tv_count_images.setVisibility(View.GONE);

            ImageView playimageView = new ImageView(activity);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ScreenUtil.dip2px(activity, 34), ScreenUtil.dip2px(activity, 34));
            // Centres the play icon over the thumbnail through its left and top margins. Example:
            // with imageSize 326 and 34 dp as 102 px, both margins are 163 - 51 = 112 px.
            params.setMargins(imageSize / 2 - ScreenUtil.dip2px(activity, 34) / 2, imageSize / 2 - ScreenUtil.dip2px(activity, 34) / 2, 0, 0);
            playimageView.setLayoutParams(params);
            playimageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            playimageView.setImageResource(R.drawable.icon_post_play_video);
            targetHolder.layout_play_view.addView(playimageView);
        } else {

            // For a post with neither media kind, the strip is hidden and layout_play_view stays
            // empty from the clearing above.
            targetHolder.layout_pic.setVisibility(View.GONE);
            targetHolder.tv_count_images.setVisibility(View.GONE);
        }

        targetHolder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(activity, PostDetailsActivity.class);
                // The id is sent as a String extra, so the receiving side has to read it with
                // getStringExtra.
                intent.putExtra("post_id", "" + post.getPostId());
                activity.startActivity(intent);
            }
        });

        targetHolder.blur.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Inside PersonInfoActivity the VIP flow is left to the activity; any other host
                // shows a BuyVipDialog instead.
                if (activity instanceof PersonInfoActivity){
                    ((PersonInfoActivity)activity).openVip();
                }
                else {
                    new BuyVipDialog(activity, true).show();
                }
            }
        });


    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows, so no bind runs before setPosts.
        return posts == null ? 0 : posts.size();
    }

    class MyHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.bottom_layout)
        View bottom_layout;

        @Bind(R.id.cardView)
        CardView cardView;

        @Bind(R.id.layout_pic)
        LinearLayout layout_pic;

        @Bind(R.id.layout_play_view)
        LinearLayout layout_play_view;

        //标题
        @Bind(R.id.title)
        TextView title;

        //文本内容
        @Bind(R.id.content)
        TextView content;

        //时间
        @Bind(R.id.time)
        TextView time;

        @Bind(R.id.reply_count)
        TextView reply_count;

        //图片数量
        @Bind(R.id.tv_count_images)
        TextView tv_count_images;

        @Bind(R.id.blur)
        ImageView blur;

        public MyHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
        }
    }
}
