/*
 * Lists SubCommentModel replies for a SubCommentActivity in lv_sub_comment_item rows, each showing
 * the author's nick, the message and, when present, the nick being replied to. Tapping a nick asks
 * the activity to point its reply box at that user. If that user is the current one, a toast is
 * shown instead. setComments swaps the backing list and refreshes the view.
 */
package com.ai.qibo.adapter.listview;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ai.qibo.AppConfig;
import com.ai.qibo.R;
import com.ai.qibo.dao.domain.community.SubCommentModel;
import com.ai.qibo.ui.activity.SubCommentActivity;

import java.util.List;

public class SubCommentAdapter extends BaseAdapter{

	// 控件：
	LayoutInflater inflater = null;
	
	// 数据：
	List<SubCommentModel> comments = null;
	SubCommentActivity activity = null;
	
	public SubCommentAdapter(SubCommentActivity context,
			List<SubCommentModel> comments) {
		super();
		this.activity = context;
		this.comments = comments;
	}

	public void setComments(
			List<SubCommentModel> comments) {
		this.comments = comments;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so no rows are shown.
		return comments == null ? 0 : comments.size();
	}

	@Override
	public Object getItem(int position) {
		return getComment(position);
	}

	public SubCommentModel getComment(int position) {
		// Returns null for a null or empty list; otherwise position must lie within the list.
		return (comments == null || comments.size() == 0) ? null : comments.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SubCommentViewHolder holder = null;
		if(convertView == null) {
			// The inflater is taken from the parent's context the first time a row is inflated,
			// not in the constructor.
			inflater = LayoutInflater.from(parent.getContext());
			convertView = inflater.inflate(R.layout.lv_sub_comment_item, null);
			holder = new SubCommentViewHolder();
			holder.nickView =  (TextView) convertView.findViewById(R.id.tv_sub_comment_user_name);
			holder.contentView =  (TextView) convertView.findViewById(R.id.tv_sub_comment_content);

			holder.replyNickView  = (TextView) convertView.findViewById(R.id.tv_sub_sub_comment_user_name);
			convertView.setTag(holder);
		}else {
			holder = (SubCommentViewHolder) convertView.getTag();
		}
		
		final SubCommentModel comment = getComment(position);
		holder.nickView.setText(comment.getNick()+":");
		holder.contentView.setText(comment.getMessage());
		// The reply label is shown only when a replied-to nick exists; hiding it otherwise also
		// clears it on recycled rows.
		if(comment.getBUserNick() != null) {
			holder.replyNickView.setVisibility(View.VISIBLE);
			holder.replyNickView.setText("回复：" + comment.getBUserNick());
		}else {
			holder.replyNickView.setVisibility(View.GONE);
		}
		// A new listener is attached on every bind and captures this row's comment, so a recycled
		// view acts on the comment it now shows.
		holder.nickView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Compares the author with AppConfig.currentUser by user id and refuses a reply to
				// oneself.
				if(comment.getUserId() == AppConfig.currentUser.getUserId()) {
					activity.showToast("不能回复自己！");
					return;
				}
				
				activity.changeEditTextHint(comment.getNick(), comment.getUserId());
			}
		});
		return convertView;
	}

	static class SubCommentViewHolder {
		TextView nickView;
		TextView contentView;
		TextView replyNickView;
	}
}
