/*
 * Lists reward posts. Each row shows the poster's photo or video cover, region, nickname, time
 * since posting, hot count, a star rating and a level badge placed beside the nickname. Rows are
 * inflated once and then recycled through RewardViewHolder tags. The list stays empty until
 * setPosts supplies data. The picture is drawn blurred unless the post was bought or the logged-in
 * user wrote it.
 */
package com.ai.qibo.adapter;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.ai.qibo.AppConfig;
import com.ai.qibo.R;
import com.ai.qibo.base.BaseAppCompatActivity;
import com.ai.qibo.dao.LocationDao;
import com.ai.qibo.dao.domain.community.PostsModel;
import com.ai.qibo.dao.domain.community.SNSUserModel;
import com.ai.qibo.util.DateUtil;
import com.ai.qibo.util.GradeUtil;
import com.ai.qibo.util.StrawberryUtil;
import com.ai.qibo.util.StringUtil;
import com.ai.qibo.util.glide.GlideImageUtil;

import java.util.List;

/** 
 * 悬赏帖子列表适配器 
 */
public class RewardAdapter extends BaseAdapter implements View.OnClickListener{
	/**
	 * Refers to the holder of the row bound by the latest getView call, so it is only meaningful
	 * during that call.
	 */
	RewardViewHolder holder = null;
	private BaseAppCompatActivity activity;
	private LocationDao locationDao;
	private List<PostsModel> posts = null;
	/**
	 * Eleven badges indexed by grade 0 to 10. GradeUtil.getGradeByExp must return a value in that
	 * range, or the lookup throws.
	 */
	private int[] maleLevelIcons=new int[]{R.drawable.level_male_0,R.drawable.level_male_1,
			R.drawable.level_male_2,
			R.drawable.level_male_3,R.drawable.level_male_4,R.drawable.level_male_5,R.drawable.level_male_6,
			R.drawable.level_male_7,R.drawable.level_male_8,R.drawable.level_male_9,R.drawable.level_male_10};
	private int[] femaleLevelIcons=new int[]{R.drawable.level_female_0,R.drawable.level_female_1,R.drawable.level_female_2,
			R.drawable.level_female_3,R.drawable.level_female_4,R.drawable.level_female_5,R.drawable.level_female_6,
			R.drawable.level_female_7,R.drawable.level_female_8,R.drawable.level_female_9,R.drawable.level_female_10};
	private LayoutInflater inflater;

	public RewardAdapter(BaseAppCompatActivity activity) {
		this.activity = activity;
		inflater = LayoutInflater.from(activity);
		locationDao = new LocationDao(activity);
	}

	@Override
	public int getCount() {
		return posts == null ? 0 : posts.size();
	}

	@Override
	public Object getItem(int position) {
		// Requires a non-null list from setPosts and a position within it.
		return posts.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Stores the caller's list by reference and redraws all rows.
	 */
	public void setPosts(List<PostsModel> postsl) {
		this.posts = postsl;
		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			holder = new RewardViewHolder();
			convertView = inflater.inflate(R.layout.reward_item, null);
			holder.icon = (ImageView) convertView.findViewById(R.id.icon);
			holder.ratingBar = (RatingBar) convertView.findViewById(R.id.ratingBar);
			holder.nameView = (TextView) convertView.findViewById(R.id.name);
			holder.cityView = (TextView) convertView.findViewById(R.id.city);
			holder.hotView=(TextView)convertView.findViewById(R.id.hot);//热帖
			holder.timeView=(TextView)convertView.findViewById(R.id.time);
			convertView.setTag(holder);
		} else {
			holder = (RewardViewHolder) convertView.getTag();
		}
		PostsModel posts2Model = posts.get(position);
		 
		// A post with no user gets an empty SNSUserModel, so the getUser() calls below cannot hit
		// null. This change is written into the post model itself.
		if(posts2Model.getUser()==null){
			posts2Model.setUser(new SNSUserModel());
		}
			// Joins province, city and area names with no separator. Each code must convert
			// through Integer.valueOf, and each LocationDao lookup must return an entry; a failure
			// here throws out of getView.
			holder.cityView.setText(locationDao.getLocation(Integer.valueOf(posts2Model.getUser().getProCode())).getName()
					+ locationDao.getLocation(Integer.valueOf(posts2Model.getUser().getCityCode())).getName()
					+ locationDao.getLocation(Integer.valueOf(posts2Model.getUser().getAreaCode())).getName());
		
		// A blank nickname is replaced by a fixed placeholder name.
		holder.nameView.setText(StringUtil.isNotBlank(posts2Model.getUser().getNick())?posts2Model.getUser().getNick():"来自火星的神秘人");
		holder.timeView.setText(DateUtil.getTimeIntervalSince(posts2Model.getCtime()));//帖子时间
		holder.hotView.setText(""+posts2Model.getHot());//帖子热度值
		// Stars are half the heat, capped at 5. For example, heat 6 gives 3 stars and heat 14
		// gives 7, which is capped to 5.
		holder.ratingBar.setRating(posts2Model.getHeat()/2>5?5:posts2Model.getHeat()/2);
		
		// Sex value 2 selects the female badge set; any other value, including an unset one,
		// selects the male set.
		Drawable labelIcon = activity.getResources().getDrawable(posts2Model.getUser().getSex() == 2 ? femaleLevelIcons[GradeUtil.getGradeByExp(posts2Model.getUser().getExp())] : maleLevelIcons[GradeUtil.getGradeByExp(posts2Model.getUser().getExp())]);
		// setCompoundDrawables draws nothing unless bounds are set, so the badge is sized to its
		// minimum width and height.
		labelIcon.setBounds(0, 0, labelIcon.getMinimumWidth(), labelIcon.getMinimumHeight());
		holder.nameView.setCompoundDrawables(null, null, labelIcon, null);
		
		/**
		 * 模糊图片处理逻辑
		 * hasbuy：已经购买该模糊图或是自己的帖子时显示原图
		 */
		boolean hasbuy=false;
		// With no logged-in user, only a purchase reveals the original picture.
		if(posts2Model.isHasbuy()||(AppConfig.currentUser!=null&&AppConfig.currentUser.getUserId()==posts2Model.getUser().getUserId())){
			hasbuy=true;
		}else{
			hasbuy=false;
		}
		String imgUrl = null;
		// A post without a video shows the poster's profile photo; otherwise the cover image is
		// derived from the video URL.
		if(StringUtil.isBlank(posts2Model.getVedioUrl())){
			imgUrl=posts2Model.getUser().getPhotoUrl();
		}else{
			imgUrl = StrawberryUtil.getVideoIcon(posts2Model.getVedioUrl());
		}
		if (hasbuy == false) {
			// 模糊原图
			GlideImageUtil. setBlurImage(activity, null, imgUrl, holder.icon, R.drawable.photo_default);
		} else {
			// 显示原图
			GlideImageUtil.setPhotoFast(activity, null, imgUrl, holder.icon, R.drawable.photo_default);
		}
		return convertView;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId() /* to get clicked view id **/) {
		case R.id.icon:
			break;

		default:
			break;
		}
	}
	
	private class RewardViewHolder {
		ImageView icon;
		RatingBar ratingBar;
		TextView nameView;
		TextView cityView;
		TextView hotView;//热帖
		TextView timeView;//帖子时间
	}
}
