/*
 * Shows a reply thread for a TwoReviewActivity as one ListView with three row types. A header at
 * position 0 is built from the activity's top-level comment and post details. Positions 1 to n
 * hold one row per SubCommentModel, and a footer at n+1 reports loading state. getCount adds two
 * rows to the comment count, and getItemViewType lets the ListView recycle each kind separately.
 * Tapping the footer sets loadingMore and calls activity.loadingMore(); setLoadingMore clears the
 * flag and setComments supplies the new list. Face taps open a user's profile.
 */
package com.ai.qibo.adapter.listview;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ai.qibo.R;
import com.ai.qibo.dao.domain.community.SNSUserModel;
import com.ai.qibo.dao.domain.community.SubCommentModel;
import com.ai.qibo.ui.activity.TwoReviewActivity;
import com.ai.qibo.util.DateUtil;
import com.ai.qibo.util.StrawberryUtil;
import com.ai.qibo.util.StringUtil;
import com.ai.qibo.util.glide.GlideCircleTransform;
import com.ai.qibo.util.glide.GlideImageUtil;

import java.util.List;

public class TwoReviewAdapter extends BaseAdapter implements View.OnClickListener{
	
	private LayoutInflater inflater;
	private List<SubCommentModel> comments;
	private TwoReviewActivity activity;
	/**
	 * Blocks repeat load requests: set in onClick and cleared only through setLoadingMore.
	 */
	private boolean loadingMore = false;//正在加载状态
	/**
	 * Set from outside; while false, footer taps do nothing and the footer reports that everything
	 * is shown.
	 */
	public boolean hasMore = false;//是否还有更多
	
	public TwoReviewAdapter(TwoReviewActivity activity) {
		super();
		this.activity = activity;
		inflater = LayoutInflater.from(activity);
	}

	@Override
	public Object getItem(int position) {
		return getComment(position);
	}

	@Override
	public int getItemViewType(int position) {
		// With 5 comments, position 0 is the header (type 0), 1 to 5 are replies (type 1) and 6 is
		// the footer (type 2); types must stay below getViewTypeCount's 3.
		if (position == 0) {
			//头部
			return 0;
		}else if (position == comments.size() + 1) {
			//底部
			return 2;
		}else {
			return 1;
		}
	}

	@Override
	public int getViewTypeCount() {
		return 3;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Dispatches by position like getItemViewType, so each builder receives a recycled view of
		// its own kind.
		if (position == 0) {
			//头部
			return buildHeadView(position, convertView, parent);
		} else if ((comments.size() == 0 && position == 0)
				|| (comments.size() >= 0 && position == comments.size() + 1)) {
			//底部
			return buildBottomView(position, convertView, parent);
		} else {
			return buildItemView(position, convertView, parent);
		}
	}

	@Override
	public int getCount() {
		// Header and footer are always present, so an empty list gives two rows; setComments must
		// have supplied a non-null list before the ListView asks.
		return comments.size() + 1 + 1;
	}
	
	public SubCommentModel getComment(int position) {
		return null;
	}
	
	public void setComments(List<SubCommentModel> comments) {
		this.comments = comments;
		notifyDataSetChanged();
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	public View buildHeadView(int position, View convertView, ViewGroup parent) {
		ReviewViewHolder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.two_review_head, null);
			holder = new ReviewViewHolder();
			holder.faceView = (ImageView) convertView.findViewById(R.id.face);
			holder.contentPicView = (ImageView) convertView.findViewById(R.id.content_pic);
			holder.nameView = (TextView) convertView.findViewById(R.id.name);
			holder.reviewView = (TextView) convertView.findViewById(R.id.review);
			holder.timeView = (TextView) convertView.findViewById(R.id.time);
			holder.msgCountView = (TextView) convertView.findViewById(R.id.msg_count);
			holder.contentView = (TextView) convertView.findViewById(R.id.content);
			holder.contentLayout = (LinearLayout) convertView.findViewById(R.id.layout_content);
			convertView.setTag(holder);
		}else {
			holder = (ReviewViewHolder) convertView.getTag();
		}
		
		// The header's user, message, time and child total all come from
		// activity.getLouZhuReward().
		final SNSUserModel user = activity.getLouZhuReward().getUser();
		GlideImageUtil.setPhotoFast(activity, new GlideCircleTransform(activity),user.getPhotoUrl(), holder.faceView, R.drawable.photo_default);
		holder.nameView.setText(""+user.getNick());
		// Shows the larger of the total-children value and the replies loaded here (getCount()
		// minus header and footer); e.g. a total of 12 with 5 loaded shows 12, and a total of 0
		// with 5 loaded shows 5.
		int cc = getCount() - 2;
		holder.msgCountView.setText((activity.getLouZhuReward().getTotalChildren() > cc ? activity.getLouZhuReward().getTotalChildren() : cc)+"");
		StrawberryUtil.setSmileText(activity,holder.reviewView, activity.getLouZhuReward().getMessage());
		holder.timeView.setText(DateUtil.getTimeIntervalSince(activity.getLouZhuReward().getCtime()));
		
		// The post excerpt appears only when a detail exists, its video URL is blank and its desc
		// list has more than two entries; the first entry's value is the text and the second's the
		// image URL.
		if (activity.getDetail() != null
				&& StringUtil.isBlank(activity.getDetail().getVedioUrl())
				&& activity.getDetail().getDesc() != null
				&& activity.getDetail().getDesc().size() > 2) {
			holder.contentView.setText(activity.getDetail().getDesc().get(0).getValue());
			GlideImageUtil
					.setPhotoFast(activity, null,
							activity.getDetail().getDesc().get(1).getValue(),
							holder.contentPicView,
							R.drawable.photo_default);
			holder.contentLayout.setVisibility(View.VISIBLE);
		}else {
			holder.contentLayout.setVisibility(View.GONE);
		}

		// The user model is stored under R.id.image_tag so the face case in onClick can cast it
		// back to SNSUserModel.
		holder.faceView.setTag(R.id.image_tag,user);
		holder.faceView.setOnClickListener(this);
		return convertView;
	}
	
	public View buildBottomView(int position, View convertView, ViewGroup parent) {
		ReviewViewHolder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.two_review_bottom, null);
			holder = new ReviewViewHolder();
			holder.loadView = (TextView) convertView.findViewById(R.id.show_load);
			convertView.setTag(holder);
		}else {
			holder = (ReviewViewHolder) convertView.getTag();
		}
		
		// More available and idle gives the tap-to-load text, more and loading gives the loading
		// text, and anything else says all replies are shown.
		if (hasMore && !loadingMore) {
			holder.loadView.setText("点击加载更多评论");
		}else if (hasMore && loadingMore) {
			holder.loadView.setText("正在加载");
		}else {
			holder.loadView.setText("已显示全部评论");
		}
		
		// An empty list overrides the text above with the no-replies message.
		if (comments.size() == 0) {
			holder.loadView.setText("还没有人发言呢！");
		}
		
		holder.loadView.setTag(R.id.show_load);
		holder.loadView.setOnClickListener(this);
		return convertView;
	}
 
	public View buildItemView(int position, View convertView, ViewGroup parent) {
		ReviewViewHolder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.two_review_item, null);
			holder = new ReviewViewHolder();
			holder.faceView = (ImageView) convertView.findViewById(R.id.sub_face);
			holder.nameView = (TextView) convertView.findViewById(R.id.name);
			holder.timeView = (TextView) convertView.findViewById(R.id.time);
			holder.reviewView = (TextView) convertView.findViewById(R.id.review);
			convertView.setTag(holder);
		}else {
			holder = (ReviewViewHolder) convertView.getTag();
		}
		
		// position - 1 skips the header, so row 1 shows comments.get(0).
		SubCommentModel sub = comments.get(position - 1);
		// A blank photo sets the default image directly, so a recycled row does not keep the
		// previous user's face.
		if (StringUtil.isNotBlank(sub.getPhoto())) {
			GlideImageUtil.setPhotoFast(activity, new GlideCircleTransform(activity),sub.getPhoto(), holder.faceView,	R.drawable.photo_default);
		} else {
			holder.faceView.setImageResource(R.drawable.photo_default);
		}
		holder.nameView.setText(""+sub.getNick());
		holder.timeView.setText(DateUtil.getTimeIntervalSince(sub.getCtime()));
		StrawberryUtil.setSmileText(activity, holder.reviewView, sub.getMessage());
		
		// Reply rows tag the user id, which the sub_face case in onClick casts to Long.
		holder.faceView.setTag(R.id.image_tag, sub.getUserId());
		holder.faceView.setOnClickListener(this);
		return convertView;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.show_load:
			// Ignored while a load runs or when nothing more exists; otherwise the text changes at
			// once, and later taps stay ignored until setLoadingMore(false) is called.
			if(loadingMore || !hasMore)return;
			loadingMore = true;
			TextView btn = (TextView) v;
			btn.setText("正在加载");
			activity.loadingMore();
			break;
		// The header face and the reply faces use different view ids, and that is how their
		// differently typed tags are told apart.
		case R.id.sub_face:
			long userId = (Long) v.getTag(R.id.image_tag);
			StrawberryUtil.goPersonInfo(activity, userId);
			break;
		case R.id.face:
			SNSUserModel user = (SNSUserModel) v.getTag(R.id.image_tag);
			StrawberryUtil.goPersonInfo(activity, user);
			break;
		default:
			break;
		}
	}

	/**
	 * Shared by all three layouts; the header fills face, name, review, time, count and content
	 * fields, replies fill face, name, time and review, and the footer fills only loadView.
	 */
	static class ReviewViewHolder{
		ImageView faceView;
		TextView nameView;
		TextView reviewView;
		
		
		ImageView contentPicView;
		TextView contentView;
		TextView timeView;
		TextView msgCountView;
		LinearLayout contentLayout;
		
		//底部
		TextView loadView;
	}
	
	/**
	 * Changes only the flag and does not refresh the view, so the footer text follows on the next
	 * setComments or notifyDataSetChanged.
	 */
	public void setLoadingMore(boolean loadingMore) {
		this.loadingMore = loadingMore;
		
	}
}
