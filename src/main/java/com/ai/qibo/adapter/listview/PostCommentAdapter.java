/*
 * Binds the comments of a post detail screen into forums_reply_list_item rows, reading the
 * hot-section boundary, the thread starter id and the post model from the owning
 * PostDetailsActivity on each bind. Each row shows the author's level, avatar, age, location and
 * time, up to two preview sub-replies, a total-count link and a like counter. Taps on the avatar
 * and on the row open other screens. A tap on the like area checks the network and the login
 * before sending a CommentLikeRequest. updateLikeState changes one comment's liked flag and count
 * in place and refreshes the list.
 */
package com.ai.qibo.adapter.listview;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ai.qibo.AppConfig;
import com.ai.qibo.R;
import com.ai.qibo.dao.LocationDao;
import com.ai.qibo.dao.domain.community.CommentModel;
import com.ai.qibo.dao.enums.SExpEnum;
import com.ai.qibo.request.CommentLikeRequest;
import com.ai.qibo.ui.activity.NewLoginActivity;
import com.ai.qibo.ui.activity.PostDetailsActivity;
import com.ai.qibo.ui.activity.TwoReviewActivity;
import com.ai.qibo.util.DateUtil;
import com.ai.qibo.util.GradeUtil;
import com.ai.qibo.util.ImageUtil;
import com.ai.qibo.util.StrawberryUtil;
import com.ai.qibo.util.glide.GlideCircleTransform;
import com.ai.qibo.util.glide.GlideImageUtil;
import com.ai.qibo.util.netstate.TANetWorkUtil;

import java.util.List;

public class PostCommentAdapter extends BaseAdapter implements View.OnClickListener {
    private LayoutInflater inflater;
    private PostDetailsActivity activity;
    /**
     * Resolves province, city and area codes to names when the location line is bound.
     */
    private LocationDao locationDao;
    private List<CommentModel> comments = null;
    /**
     * Shared across getView calls and reassigned each time. The click listeners below capture
     * comment and position instead, so they don't depend on this field.
     */
    PostCommentHolder holder = null;

    public PostCommentAdapter(PostDetailsActivity activity) {
        this.activity = activity;
        this.locationDao = new LocationDao(activity);
        inflater = LayoutInflater.from(activity);
    }

    public int getCount() {
        // Reports zero rows until setComments supplies a non-null list.
        return null == comments ? 0 : comments.size();
    }

    public Object getItem(int position) {
        return comments.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public void setComments(List<CommentModel> comments) {
        this.comments = comments;
        this.notifyDataSetChanged();
    }

    /**
     * Sets one comment's liked flag and moves its count by one in the matching direction, then
     * refreshes. For example, 4 likes with isLike true becomes liked with 5, and with false
     * becomes 3. The position must index the current comments list.
     */
    public void updateLikeState(int position,boolean isLike){
        comments.get(position).setLiked(isLike);
        comments.get(position).setLikes(isLike ? comments.get(position).getLikes() + 1:comments.get(position).getLikes() - 1);
        this.notifyDataSetChanged();
    }

    public View getView(final int position,  View convertView,  ViewGroup parent) {
        View view = convertView;
        // Each new row is inflated and all its child views are looked up once. Recycled rows reuse
        // the holder stored as their tag.
        if (null == view) {
            holder = new PostCommentHolder();
            view = inflater.inflate(R.layout.forums_reply_list_item, null);
            holder.mainLayout = (LinearLayout) view.findViewById(R.id.mainLayout);
            holder.replyAllCountText = (TextView) view.findViewById(R.id.tv_reply_all_count);
            holder.listIsNoneText = (TextView) view.findViewById(R.id.listIsNone);
            holder.starterImage = (ImageView) view.findViewById(R.id.iv_post_starter);
            holder.vipImage = (ImageView) view.findViewById(R.id.iv_user_vip);
            holder.louzhuImage = (ImageView) view.findViewById(R.id.iv_louzhu);
            holder.likesImage = (ImageView) view.findViewById(R.id.iv_likes);
            holder.levelIconImage = (ImageView) view.findViewById(R.id.icon_level);
            holder.hotIconImage = (ImageView) view.findViewById(R.id.hot_icon);
            holder.userNameText = (TextView) view.findViewById(R.id.tv_send_forums_user_name);
            holder.userStateText = (TextView) view.findViewById(R.id.tv_user_state);
            holder.userCityText = (TextView) view.findViewById(R.id.tv_user_city);
            holder.cityText = (TextView) view.findViewById(R.id.city);
            holder.replyContentText = (TextView) view.findViewById(R.id.tv_reply_content);
            holder.replyLikeText = (TextView) view.findViewById(R.id.tv_reply_like);
            holder.timeText = (TextView) view.findViewById(R.id.tv_forums_time);
            holder.subReplyContentText = (TextView) view.findViewById(R.id.tv_reply_reply_content);
            holder.subReplyUserNameText = (TextView) view.findViewById(R.id.tv_reply_user_name);
            holder.subReplyContentText1 = (TextView) view.findViewById(R.id.tv_reply_reply_content1);
            holder.subReplyUserNameText1 = (TextView) view.findViewById(R.id.tv_reply_user_name1);
            holder.moreCommentText = (TextView) view.findViewById(R.id.tv_more_comment);
            holder.gmText = (TextView) view.findViewById(R.id.tv_gm);
            holder.userLikeLayout = (LinearLayout) view.findViewById(R.id.ll_user_like);
            holder.replyLayout = (LinearLayout) view.findViewById(R.id.ll_reply);
            holder.replyLayout1 = (LinearLayout) view.findViewById(R.id.ll_reply_1);
            holder.replyLayout2 = (LinearLayout) view.findViewById(R.id.ll_reply_2);
            view.setTag(holder);
        } else {
            holder = (PostCommentHolder) view.getTag();
        }
        final CommentModel comment = comments.get(position);

        // Marker rules around the activity's last hot position h: rows before h show the hot icon,
        // row h shows the hot icon plus the all-replies header, row h+1 shows the new icon, and
        // later rows show neither. With h = 2, rows 0 and 1 are hot, row 2 is hot with the header,
        // row 3 is new, and rows 4 onward are plain.
        if(position == activity.getLastHotPosition()){
            holder.replyAllCountText.setVisibility(View.VISIBLE);
            holder.hotIconImage.setVisibility(View.VISIBLE);
            holder.hotIconImage.setImageResource(R.drawable.post_tips_hot);
        }else if(position < activity.getLastHotPosition()){
            holder.replyAllCountText.setVisibility(View.GONE);
            holder.hotIconImage.setVisibility(View.VISIBLE);
            holder.hotIconImage.setImageResource(R.drawable.post_tips_hot);
        } else if(position == activity.getLastHotPosition() + 1){
            holder.replyAllCountText.setVisibility(View.GONE);
            holder.hotIconImage.setVisibility(View.VISIBLE);
            holder.hotIconImage.setImageResource(R.drawable.post_tips_new);
        }else {
            holder.replyAllCountText.setVisibility(View.GONE);
            holder.hotIconImage.setVisibility(View.GONE);
        }

        // Experience is turned into a grade, and the grade picks the level badge drawable from
        // SExpEnum.
        holder.levelIconImage.setImageResource(SExpEnum.getStrawExpByGrade(GradeUtil.getGradeByExp(comment.getUser().getExp())).drawableId);

        holder.userNameText.setText(comment.getUser().getNick());

        GlideImageUtil.setBigPhotoFast(activity, new GlideCircleTransform(activity),comment.getUser().getPhotoUrl(),
                holder.starterImage, ImageUtil.PhotoType.BIG);

        // The age shown is derived from the user's birth value by DateUtil.birth2Age.
        holder.userStateText.setText("" + DateUtil.birth2Age(comment.getUser().getBirth()));

        holder.userStateText.setBackgroundResource(comment.getUser().getSex() == 1? R.drawable.bg_male_2x:R.drawable.bg_female_2x);

        // The three names are joined with no separator in province, city, area order, each looked
        // up from its own code.
        holder.cityText.setText(locationDao.getLocation(Integer.valueOf(comment.getUser().getProCode())).getName() + locationDao.getLocation(Integer.valueOf(comment.getUser().getCityCode())).getName() + locationDao.getLocation(Integer.valueOf(comment.getUser().getAreaCode())).getName());

        holder.timeText.setText(DateUtil.getTimeIntervalSince(comment.getCtime()));

        // Compares the author's id with the thread starter id held by the activity to toggle the
        // starter badge.
        if(comment.getUser().getUserId() == activity.getLouZhuId()){
            holder.louzhuImage.setVisibility(View.VISIBLE);
        }else{
            holder.louzhuImage.setVisibility(View.GONE);
        }

        if(comment.getUser().getVipLevel() > 0){
            holder.vipImage.setVisibility(View.VISIBLE);
        }else{
            holder.vipImage.setVisibility(View.GONE);
        }

        // One sub-reply shows only the first line, with no colon after the nick. Two or more show
        // the first two lines, with a colon after each nick. None hides the whole reply block,
        // which also hides both inner lines.
        if (null != comment.getSubComments() && 0 != comment.getSubComments().size()) {
            if (comment.getSubComments().size() == 1) {
                holder.replyLayout.setVisibility(View.VISIBLE);
                holder.replyLayout2.setVisibility(View.GONE);
                holder.replyLayout1.setVisibility(View.VISIBLE);
                holder.subReplyUserNameText.setText("" + (comment.getSubComments().get(0)).getNick());
                holder.subReplyContentText.setText("" + (comment.getSubComments().get(0)).getMessage());
            } else {
                holder.replyLayout.setVisibility(View.VISIBLE);
                holder.replyLayout2.setVisibility(View.VISIBLE);
                holder.replyLayout1.setVisibility(View.VISIBLE);
                holder.subReplyUserNameText.setText((comment.getSubComments().get(0)).getNick() + "：");
                holder.subReplyContentText.setText("" + (comment.getSubComments().get(0)).getMessage());
                holder.subReplyUserNameText1.setText((comment.getSubComments().get(1)).getNick() + "：");
                holder.subReplyContentText1.setText("" + (comment.getSubComments().get(1)).getMessage());
            }
        } else {
            holder.replyLayout.setVisibility(View.GONE);
        }

        // The count link appears only from three children up, so 5 children gives a link
        // containing 5, while 0 to 2 hide it.
        if (comment.getTotalChildren() < 3) {
            holder.moreCommentText.setVisibility(View.GONE);
        } else {
            holder.moreCommentText.setVisibility(View.VISIBLE);
            holder.moreCommentText.setText("共" + comment.getTotalChildren() + "条评论");
        }

        // Non-null messages go through StrawberryUtil.setSmileText. A null message becomes a
        // single space so a recycled row drops its old text.
        if (null != comment.getMessage()) {
            StrawberryUtil.setSmileText(activity, holder.replyContentText, comment.getMessage());
        } else {
            holder.replyContentText.setText(" ");
        }

        holder.replyLikeText.setText("" + comment.getLikes());

        if (comment.isLiked()) {
            holder.likesImage.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.like_p));
        } else {
            holder.likesImage.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.like_n));
        }

        // Opens the author's profile only while AppConfig.logEnabled is true; otherwise the tap
        // does nothing.
        holder.starterImage.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (AppConfig.logEnabled) {
                    StrawberryUtil.goPersonInfo(activity, comment.getUser());
                }
            }
        });

        // Shown only when the author is non-null and official.
        holder.gmText.setVisibility(comment.getUser() != null && comment.getUser().isOfficial() ? View.VISIBLE:View.GONE);

        holder.userLikeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checks run in order: the network first, with a toast; then the login, opening
                // NewLoginActivity when there is no current user; then a toast if the comment is
                // already liked. Only a logged-in user with a network who hasn't liked it sends
                // the request. The comment is read from the list by position at tap time, so it
                // reflects any change made by updateLikeState.
                if (!TANetWorkUtil.isNetworkAvailable(activity)) {
                    activity.showToastPic("网络异常", activity);
                    return;
                }
                if(null == AppConfig.currentUser){
                    activity.startActivity(new Intent(activity, NewLoginActivity.class));
                }else if(comments.get(position).isLiked()){
                    activity.showToast("您已经点赞过了哦~");
                }else {
                    new CommentLikeRequest(PostCommentAdapter.this)
                            .like(comments.get(position).getLikes(),comments.get(position).isLiked(),comments.get(position).getCid(),position);
                }
            }
        });

        // Opens TwoReviewActivity only while AppConfig.logEnabled is true. Both bundles are merged
        // into the intent's extras, carrying the tapped comment and the activity's post model
        // under separate keys.
        holder.mainLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (AppConfig.logEnabled) {
                    Intent intent = new Intent(PostCommentAdapter.this.activity, TwoReviewActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("TwoReviewModel", comment);
                    intent.putExtras(bundle);
                    Bundle mBundle2 = new Bundle();
                    mBundle2.putSerializable("PostModel_Re", activity.getPostDetailModel());
                    intent.putExtras(mBundle2);
                    activity.startActivity(intent);
                }
            }
        });

        return view;
    }

    public void onClick(View view) {
        int id = view.getId();
    }

    private class PostCommentHolder {
        LinearLayout mainLayout;
        TextView replyAllCountText;
        TextView listIsNoneText;
        ImageView starterImage;
        ImageView vipImage;
        ImageView louzhuImage;
        ImageView likesImage;
        ImageView levelIconImage;
        ImageView hotIconImage;
        TextView userNameText;
        TextView userStateText;
        TextView userCityText;
        TextView cityText;
        TextView replyContentText;
        TextView replyLikeText;
        TextView timeText;
        TextView subReplyContentText;
        TextView subReplyUserNameText;
        TextView subReplyContentText1;
        TextView subReplyUserNameText1;
        TextView moreCommentText;
        TextView gmText;
        LinearLayout userLikeLayout;
        LinearLayout replyLayout;
        LinearLayout replyLayout1;
        LinearLayout replyLayout2;
    }
}
