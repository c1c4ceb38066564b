/*
 * Builds the community feed rows from a list of PostsModel, choosing per row between a compact
 * pinned-title layout (view type 1) and the full post layout. Full rows show author details,
 * counters, up to three image thumbnails or a single video thumbnail with a play icon, and open
 * PostDetailsActivity on tap. When the host is MainActivity and adverts were set through
 * setAdverts, rows 1 and 10 also fill an embedded advert block. setPosts and setAdverts both
 * replace their list and redraw the feed.
 */
package com.ai.qibo.adapter.listview;

import android.content.Intent;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ai.qibo.AppConfig;
import com.ai.qibo.MainActivity;
import com.ai.qibo.R;
import com.ai.qibo.advert.DownloadService;
import com.ai.qibo.advert.model.AdvertsDo;
import com.ai.qibo.base.BaseAppCompatActivity;
import com.ai.qibo.dao.LocationDao;
import com.ai.qibo.dao.domain.community.PostsModel;
import com.ai.qibo.dao.enums.SExpEnum;
import com.ai.qibo.ui.activity.CommunityPlateActivity;
import com.ai.qibo.ui.activity.PostDetailsActivity;
import com.ai.qibo.util.DateUtil;
import com.ai.qibo.util.GradeUtil;
import com.ai.qibo.util.ScreenUtil;
import com.ai.qibo.util.SkipUtil;
import com.ai.qibo.util.StrawberryUtil;
import com.ai.qibo.util.StringUtil;
import com.ai.qibo.util.glide.GlideCircleTransform;
import com.ai.qibo.util.glide.GlideImageUtil;
import com.ai.qibo.util.glide.GlideRoundTransform;

import java.util.List;

public class CommunityPostAdapter extends BaseAdapter {
	/**
	 * Advert at index 0 goes to row 1 and index 1 to row 10; null or empty means no advert block
	 * is shown.
	 */
	List<AdvertsDo> advertList;
	private BaseAppCompatActivity activity;
	private List<PostsModel> posts;
	private LayoutInflater inflater;
	/**
	 * Gap in pixels between thumbnails, equal to dip2px(activity, 12).
	 */
	private int padding;
	private int imageSize;
	private LocationDao locationDao;
	public  CommunityPostAdapter(BaseAppCompatActivity activity, List<PostsModel> postsModels){
		posts=postsModels;
		this.activity = activity;
		inflater = LayoutInflater.from(activity);
		padding = ScreenUtil.dip2px(activity, 12);
		// Width minus two outer margins of 12 and the two gaps between three images, split three
		// ways. For example, if the screen is 1080 wide, dip2px(activity,24) gives 72 and padding
		// is 36, then imageSize is (1080-72-72)/3 = 312.
		imageSize = (ScreenUtil.getScreenWidth(activity) -ScreenUtil.dip2px(activity,12 * 2)-padding*2)/3;//每行显示3张图片
		// Used to turn the author's province, city and area codes into the place names shown on
		// each row.
		locationDao = new LocationDao(activity);
	}

	public void setAdverts(List<AdvertsDo> list) {
		advertList = list;
		notifyDataSetChanged();
	}

	/**
	 * Each post carries its own view type, and ListView requires it to be below getViewTypeCount,
	 * so getViewType must return 0, 1 or 2.
	 */
	public int getItemViewType(int position) {
		return (posts==null || posts.size()==0)?0:posts.get(position).getViewType();
	}

	public int getViewTypeCount() {
		return 3;
	}


	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Only view type 1 gets the pinned-title layout; every other value, including the
		// empty-list case, uses the full post layout.
		return (posts==null || posts.size()==0)?getItemView(position, convertView,parent):(posts.get(position).getViewType() == 1?getTopView(position, convertView, parent):getItemView(position, convertView, parent));
	}

	@Override
	public int getCount() {
		return posts == null?0:posts.size();
	}

	@Override
	public Object getItem(int position) {
		return getPost(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	/**
	 * Returns null when there are no posts; otherwise position must be within the list.
	 */
	public PostsModel getPost(int position) {
		return (posts==null || posts.size()==0)?null:posts.get(position);
	}

	public void setPosts(List<PostsModel> postsModels) {
		this.posts = postsModels;
		notifyDataSetChanged();
	}


	/**
	 * Pinned row: holds only a title, a top separator and a clickable container.
	 */
	public View getTopView(final int position, View convertView, ViewGroup parent) {
		PostItemHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.community_list_item_top, null);
			holder = new PostItemHolder();
			holder.titleView = (TextView) convertView.findViewById(R.id.title);
			holder.lineView = convertView.findViewById(R.id.line_first_top);
			holder.topLayout = (RelativeLayout) convertView.findViewById(R.id.mainLayout);
			convertView.setTag(holder);
		} else {
			holder = (PostItemHolder) convertView.getTag();
		}

		final PostsModel post = getPost(position);
		// The separator line is shown only above the first row of the list.
		holder.lineView.setVisibility(position==0?View.VISIBLE:View.GONE);
		holder.titleView.setText(""+post.getTitle());
		holder.topLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(activity, PostDetailsActivity.class);
				intent.putExtra("post_id", "" + post.getPostId());
				activity.startActivity(intent);
			}
		});
		return convertView;
	}

	/**
	 * Full post row. Because convertView is reused, every visible part is set again here, and
	 * thumbnail containers are emptied before they are filled.
	 */
	public View getItemView(final int position, View convertView, ViewGroup parent) {
		PostItemHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.community_list_item, null);
			holder = new PostItemHolder();
			holder.mainLayout = (LinearLayout) convertView.findViewById(R.id.layout_main);
			holder.avatarView = (ImageView) convertView.findViewById(R.id.iv_user_heard);
			holder.vipView = (ImageView) convertView.findViewById(R.id.iv_user_vip);
			holder.tagView = (ImageView) convertView.findViewById(R.id.iv_biaoqian);
			holder.nameView = (TextView) convertView.findViewById(R.id.name);
			holder.titleView = (TextView) convertView.findViewById(R.id.title);
			holder.contentView = (TextView) convertView.findViewById(R.id.content);
			holder.timeView = (TextView) convertView.findViewById(R.id.time);
			holder.stateView = (TextView) convertView.findViewById(R.id.tv_user_state);
			holder.officialView = (TextView) convertView.findViewById(R.id.tv_gm);
			holder.navView = (TextView) convertView.findViewById(R.id.nav);
			holder.cityView = (TextView) convertView.findViewById(R.id.city);
			holder.imageCountView = (TextView) convertView.findViewById(R.id.tv_count_images);
			holder.lookView = (TextView) convertView.findViewById(R.id.tips_look);
			holder.commentView = (TextView) convertView.findViewById(R.id.tips_comment);
			holder.coinView = (TextView) convertView.findViewById(R.id.tips_coin);
			holder.picLayout = (LinearLayout) convertView.findViewById(R.id.layout_pic);
			holder.playLayout = (LinearLayout) convertView.findViewById(R.id.layout_play_view);
			holder.levelView = (ImageView) convertView.findViewById(R.id.icon_level);
			holder.adLayout =(LinearLayout) convertView.findViewById(R.id.ll_ad);
			holder.downloadsView =(TextView) convertView.findViewById(R.id.tv_count);
			holder.btnView =(TextView) convertView.findViewById(R.id.tv_btn);
			holder.adDescView =(TextView) convertView.findViewById(R.id.tv_desc);
			holder.adNameView =(TextView) convertView.findViewById(R.id.tv_name);
			holder.adIconView =(ImageView) convertView.findViewById(R.id.iv_icon);
			holder.adImageView =(ImageView) convertView.findViewById(R.id.iv_desc);
			convertView.setTag(holder);
		} else {
			holder = (PostItemHolder) convertView.getTag();
		}

		final PostsModel post = getPost(position);
		// Adverts are considered only inside MainActivity, and only at rows 1 and 10 when an
		// advert list is present.
		if(activity instanceof MainActivity){
			if((position==1 || position==10) && advertList != null && advertList.size()!=0){
				holder.adLayout.setVisibility(View.VISIBLE);
				bindAdvert(position,holder);
			}else{
				holder.adLayout.setVisibility(View.GONE);
			}
		}
		// The author's exp is turned into a grade, and the matching SExpEnum entry supplies the
		// level badge drawable.
		holder.levelView.setImageResource(SExpEnum.getStrawExpByGrade(GradeUtil.getGradeByExp(post.getUser().getExp())).drawableId);
		holder.nameView.setText("" + post.getUser().getNick());
		StrawberryUtil.setSmileText(activity, holder.titleView, post.getTitle());
		Log.d("content :",post.getAbsText());
		StrawberryUtil.setSmileText(activity, holder.contentView, post.getAbsText());
		holder.navView.setText("" + post.getSName());
		if(activity instanceof CommunityPlateActivity){
			holder.navView.setVisibility(View.GONE);
		}
		if(post.getUser().getVipLevel()>0){
			holder.vipView.setVisibility(View.VISIBLE);
		}else{
			holder.vipView.setVisibility(View.GONE);
		}
		// Top takes priority over elite; with neither, the tag is made INVISIBLE so it still keeps
		// its space in the layout.
		if(post.isTop()){
			holder.tagView.setImageResource(R.drawable.tag_top);
			holder.tagView.setVisibility(View.VISIBLE);
		}else if(post.isElite()){
			holder.tagView.setImageResource(R.drawable.tag_jinghua);
			holder.tagView.setVisibility(View.VISIBLE);
		}else{
			holder.tagView.setVisibility(View.INVISIBLE);
		}
		holder.timeView.setText(DateUtil.getTimeIntervalSince(post.getCtime()));
		if(post.getUser().isOfficial()){
			holder.officialView.setVisibility(View.VISIBLE);
		}else{
			holder.officialView.setVisibility(View.GONE);
		}
		// Place names for province, city and area are joined with no separator.
		holder.cityView.setText(locationDao.getLocation(post.getUser().getProCode()).getName()+locationDao.getLocation(post.getUser().getCityCode()).getName()+locationDao.getLocation(post.getUser().getAreaCode()).getName());
		holder.stateView.setText(""+DateUtil.birth2Age(post.getUser().getBirth()));
		// Any sex value other than 1 gets the female background.
		holder.stateView.setBackgroundResource(post.getUser().getSex()!=1?R.drawable.bg_female_2x:R.drawable.bg_male_2x);
		holder.lookView.setText(""+post.getPageView());
		holder.commentView.setText(""+post.getTotalComments());
		holder.coinView.setText(""+post.getRewards());
		GlideImageUtil.setPhotoFast(activity, new GlideCircleTransform(activity), post.getUser().getPhotoUrl(), holder.avatarView, R.drawable.photo_default);
		// Both containers are emptied first, or thumbnails and play icons from the post this row
		// showed before would pile up.
		holder.picLayout.removeAllViews();
		holder.playLayout.removeAllViews();
		// Images are shown only when the post has no video; a video URL takes priority over any
		// images.
		if(StringUtil.isBlank(post.getVedioUrl()) && (post.getImages() != null && post.getImages().size()!=0)){
			// At most three thumbnails: 5 images gives 3, 2 gives 2.
			int count = post.getImages().size()>3?3:post.getImages().size();
			for(int i=0;i<count;i++){
				ImageView photoImage = new ImageView(activity);
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(imageSize, imageSize);
				if (i != 0) {
					params.setMargins(padding, 0, 0, 0);
				}
				photoImage.setLayoutParams(params);
				photoImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
				GlideImageUtil.setPhotoFast(activity, null, post.getImages().get(i), photoImage,R.drawable.photo_default,R.drawable.img_default_loading);
				holder.picLayout.addView(photoImage);
			}
			holder.picLayout.setVisibility(View.VISIBLE);
			holder.imageCountView.setText("共"+post.getTotalImages()+"张");
			// The total-count label appears only when the loaded list holds more than two images,
			// and its number comes from getTotalImages rather than the list size.
			holder.imageCountView.setVisibility(post.getImages().size()>2?View.VISIBLE:View.GONE);
		}else if(StringUtil.isNotBlank(post.getVedioUrl())){
			ImageView photoImage = new ImageView(activity);
			photoImage.setLayoutParams(new LinearLayout.LayoutParams(imageSize, imageSize));
			photoImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
			GlideImageUtil.setPhotoFast(activity,null, StrawberryUtil.getVideoIcon(post.getVedioUrl()), photoImage, R.drawable.photo_default,R.drawable.img_default_loading);
			holder.picLayout.addView(photoImage);
			holder.picLayout.setVisibility(View.VISIBLE);

			holder.imageCountView.setVisibility(View.GONE);

			// The play icon goes into a separate layer and is placed by its margins over the
			// centre of the video thumbnail.
			ImageView playIconImage = new ImageView(activity);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ScreenUtil.dip2px(activity, 34), ScreenUtil.dip2px(activity, 34));
			// Both margins are half the thumbnail minus half the icon; with imageSize 312 and an
			// icon of 102, the offset is 156-51 = 105.
			params.setMargins(imageSize/2-ScreenUtil.dip2px(activity, 34)/2,imageSize/2-ScreenUtil.dip2px(activity, 34)/2,0,0);
			playIconImage.setLayoutParams(params);
			playIconImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
			playIconImage.setImageResource(R.drawable.icon_post_play_video);
			holder.playLayout.addView(playIconImage);
		}else{
			holder.picLayout.setVisibility(View.GONE);
			holder.imageCountView.setVisibility(View.GONE);
		}


		// Tapping the avatar opens the author's profile only when AppConfig.logEnabled is true,
		// and otherwise does nothing.
		holder.avatarView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(AppConfig.logEnabled){
					StrawberryUtil.goPersonInfo(activity,post.getUser());
				}
			}
		});

		holder.mainLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(activity, PostDetailsActivity.class);
				intent.putExtra("post_id", "" + post.getPostId());
				activity.startActivity(intent);
			}
		});

		return convertView;
	}

	/**
	 * One holder type serves both layouts; in a pinned row only titleView, lineView and topLayout
	 * are set, and in a full row topLayout and lineView stay null.
	 */
	static class PostItemHolder {
		LinearLayout mainLayout;
		ImageView avatarView;
		ImageView vipView;
		ImageView tagView;
		TextView nameView;
		TextView titleView;
		TextView contentView;
		TextView timeView;
		TextView stateView;
		TextView officialView;
		TextView navView;
		TextView cityView;
		TextView imageCountView;
		TextView lookView;
		TextView commentView;
		TextView coinView;
		LinearLayout picLayout;
		LinearLayout playLayout;
		View lineView;
		ImageView levelView;

		//广告相关
		LinearLayout adLayout;
		TextView adNameView;
		TextView downloadsView;
		TextView adDescView;
		TextView btnView;
		ImageView adIconView;
		ImageView adImageView;

		RelativeLayout topLayout;
	}
	/**
	 * Fills the advert block for row 1 or row 10 and hides it when the list has no advert for that
	 * slot.
	 */
	private void bindAdvert(int position,PostItemHolder holder){
		// Integer division maps row 1 to advert 0 and row 10 to advert 1; with a single advert,
		// row 10 hides the block.
		int index = position/10;
		if(advertList.size()<=index){
			holder.adLayout.setVisibility(View.GONE);
			return;
		}
		final AdvertsDo advert = advertList.get(index);
		holder.adNameView.setText(advert.getAppName());
		// Tag 2 adverts open their link in a web view and are labelled 打开, while any other tag
		// starts a download through DownloadService and is labelled 安装; the whole block and the
		// button act the same way.
		final boolean openPage = advert.getTag()==2;
		holder.btnView.setText(openPage?"打开":"安装");
		holder.adDescView.setText(advert.getDesc());
		holder.adLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(openPage){
					SkipUtil.goWebView(activity,advert.getLinkUrl());
				}else{
					DownloadService.downNewFile(advert,activity);
				}
			}
		});
		holder.btnView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(openPage){
					SkipUtil.goWebView(activity,advert.getLinkUrl());
				}else{
					DownloadService.downNewFile(advert,activity);
				}
			}
		});
		// The download count is drawn in a highlight color through Html.fromHtml, followed by
		// plain text.
		holder.downloadsView.setText(Html.fromHtml("<font color='#01B8FC'>"+advert.getDownloads()+"</font> 人在玩"));
		GlideImageUtil.setPhotoFast(activity, GlideRoundTransform.getInstance(activity), advert.getIconUrl(), holder.adIconView, R.drawable.photo_default);
		GlideImageUtil.setPhotoFast(activity, GlideRoundTransform.getInstance(activity), advert.getImageUrl(), holder.adImageView, R.drawable.photo_default);
	}
}
