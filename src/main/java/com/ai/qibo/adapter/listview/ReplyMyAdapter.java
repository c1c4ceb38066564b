/*
 * Shows messages that replied to the user's posts or comments, one lv_reply_my_item row each, from
 * a list passed to the constructor. getView binds the avatar, the name, a relative time, the reply
 * text, the replied-to content and a label chosen by the message type.
 */
package com.ai.qibo.adapter.listview;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ai.qibo.R;
import com.ai.qibo.dao.domain.msg.CommentMessage;
import com.ai.qibo.ui.activity.ReplyMyActivity;
import com.ai.qibo.util.DateUtil;
import com.ai.qibo.util.ImageUtil;
import com.ai.qibo.util.glide.GlideCircleTransform;
import com.ai.qibo.util.glide.GlideImageUtil;

import java.util.Date;
import java.util.List;

public class ReplyMyAdapter extends BaseAdapter {

    LayoutInflater inflater = null;
    ReplyMyActivity activity;
    /**
     * Public, and read again at each bind, so code that holds this list changes the rows shown on
     * the next redraw.
     */
    public List<CommentMessage> messages;


    @Override
    public Object getItem(int position) {
        return getMessageAt(position);
    }

    public ReplyMyAdapter(ReplyMyActivity activity, List<CommentMessage> messages) {
        this.activity = activity;
        this.messages = messages;
    }

    @Override
    public int getCount() {
        return messages == null ? 0 : messages.size();
    }

    public CommentMessage getMessageAt(int position) {
        // A null or empty list gives null instead of an error; otherwise the position must be in
        // range.
        if (null == messages || 0 == messages.size())
            return null;
        return messages.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        ReplyMyHolder vh = null;
        if (convertView == null) {
            // The inflater is created from the parent's context at the first inflation, since the
            // constructor leaves it null.
            inflater = LayoutInflater.from(parent.getContext());
            view = inflater.inflate(R.layout.lv_reply_my_item, null);
            vh = new ReplyMyHolder();
            vh.headImage = (ImageView) view.findViewById(R.id.iv_user_heard);
            vh.userNameText = (TextView) view.findViewById(R.id.tv_reply_user_name);
            vh.timeText = (TextView) view.findViewById(R.id.tv_reply_time);
            vh.contentText = (TextView) view.findViewById(R.id.tv_reply_content);
            vh.kindsText = (TextView) view.findViewById(R.id.tv_reply_kinds);
            vh.contentTitleText = (TextView) view.findViewById(R.id.tv_reply_content_title);
            view.setTag(vh);
        } else {
            vh = (ReplyMyHolder) view.getTag();
        }

        CommentMessage model001 = messages.get(position);

        GlideImageUtil.setBigPhotoFast(activity, new GlideCircleTransform(activity),model001.getImageUrl(),
                vh.headImage, ImageUtil.PhotoType.BIG);

        vh.userNameText.setText("" + model001.getUserName());

        // ctime is wrapped in a Date as milliseconds since the epoch before DateUtil turns it into
        // an interval up to now.
        vh.timeText.setText("" + DateUtil.getTimeIntervalSince(new Date(
                model001.getCtime())));

        vh.contentText.setText("" + model001.getReplyContent());

        vh.contentTitleText.setText("" + model001.getBeContent());

        // Type 0 selects the reply-to-post label, and any other value selects the reply-to-comment
        // label.
        if (model001.getType() == 0) {
            vh.kindsText.setText("回复我的帖子：");
        } else {
            vh.kindsText.setText("回复我的评论：");
        }
        return view;
    }

    static class ReplyMyHolder {

        ImageView headImage;
        TextView userNameText;
        TextView timeText;
        TextView contentText;
        TextView kindsText;
        TextView contentTitleText;
    }
}
