/*
 * Shows a strip of at most seven avatars of users who tipped a post, with the last visible cell
 * replaced by a "more" icon. Tapping any cell opens GratuityActivity with this post's id. A null
 * user list is replaced by an empty one.
 */
package com.ai.qibo.adapter.item;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.ai.qibo.R;
import com.ai.qibo.base.BaseAppCompatActivity;
import com.ai.qibo.dao.domain.community.PostRewardUserModel;
import com.ai.qibo.ui.activity.GratuityActivity;
import com.ai.qibo.util.StringUtil;
import com.ai.qibo.util.glide.GlideCircleTransform;
import com.ai.qibo.util.glide.GlideImageUtil;

import java.util.ArrayList;
import java.util.List;

/** 
 * 打赏流适配器
 */
public class GratuityAdapter extends BaseAdapter {
	//显示数量
	private final int maxCount=7;
	private List<PostRewardUserModel> rewardUsers;
	private String postId;
	private BaseAppCompatActivity activity;

	public GratuityAdapter(List<PostRewardUserModel> users,String postId,BaseAppCompatActivity activity) {
		this.rewardUsers=users;
		// Replacing null with an empty list lets getCount return 0 without its own null check.
		if(users==null)
			rewardUsers=new ArrayList<PostRewardUserModel>();
		this.postId=postId;
		this.activity=activity;
	}
	
	@Override
	public int getCount() {
		// For example, 10 users give 7 cells and 3 users give 3 cells.
		return rewardUsers.size()>maxCount?maxCount:rewardUsers.size();
	}

	@Override
	public Object getItem(int position) {
		return rewardUsers.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		GratuityViewHolder holder;
		if (convertView == null) {
			holder = new GratuityViewHolder();
			convertView =LayoutInflater.from(activity).inflate(R.layout.post_gratuity_item, null);
			holder.icon = (ImageView) convertView.findViewById(R.id.icon);
			convertView.setTag(holder);
		} else {
			holder = (GratuityViewHolder) convertView.getTag();
		}
		final PostRewardUserModel posts2UserModel=rewardUsers.get(position);
		// 设置俩种图标
		if (rewardUsers.size()-1 == position || position==maxCount-1) {
			holder.icon.setImageResource(R.drawable.icon_psot_gratuity_more);
		} else {
			// 获取用户图片
			if (posts2UserModel.getUser()!=null&&StringUtil.isNotBlank(posts2UserModel.getUser().getPhotoUrl()))
				GlideImageUtil.setPhotoFast(activity,new GlideCircleTransform(activity), posts2UserModel.getUser().getPhotoUrl(), holder.icon,R.drawable.photo_default);
			else
				holder.icon.setImageResource(R.drawable.photo_default);
		}
		// A new listener is set on every bind, replacing the one a recycled cell carried. Every
		// cell opens the same post.
		holder.icon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(activity,GratuityActivity.class);
				intent.putExtra("postId", postId);
				activity.startActivity(intent);
			}
		});
		return convertView;
	}
	
	class GratuityViewHolder {
		ImageView icon;
	}
}
