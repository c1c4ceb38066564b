/*
 * Renders a post body as a list of entries. Each entry is either text (type 1) shown with
 * emoticons, or an image (type 0) scaled to the screen width with its aspect ratio kept. The
 * constructor gathers image URLs in their order into imageUrls. Tapping an image opens
 * PhotoFlowActivity with that whole list and the tapped image's index, which is found by counting
 * the image entries before it. Because imageUrls is built only once, descs must be non-null at
 * construction and its images should not change afterwards.
 */
package com.ai.qibo.adapter.item;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ai.qibo.R;
import com.ai.qibo.base.BaseAppCompatActivity;
import com.ai.qibo.dao.domain.community.PostDescModel;
import com.ai.qibo.ui.activity.PhotoFlowActivity;
import com.ai.qibo.util.JsonUtil;
import com.ai.qibo.util.ScreenUtil;
import com.ai.qibo.util.StrawberryUtil;
import com.ai.qibo.util.glide.GlideImageUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 帖子详情图片
 */
public class PostImageAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private BaseAppCompatActivity activity;
	List<PostDescModel> descs;
	/**
	 * Scratch field, overwritten on each getView.
	 */
	ViewGroup.LayoutParams layoutParams;
	private int screenWidth;
	private int horizontalPadding;
	private List<String> imageUrls=new ArrayList<String>();
	public PostImageAdapter(List<PostDescModel> descs, BaseAppCompatActivity activity) {
		super();
		this.activity = activity;
		this.descs = descs;
		this.inflater = LayoutInflater.from(this.activity);
		// 20dp is subtracted from the screen width to get the image width.
		horizontalPadding = ScreenUtil.dip2px(this.activity, 20);
		this.screenWidth = ScreenUtil.getScreenWidth(activity);
		// descs is read without a null check here, unlike in getCount.
		for(int i=0;i<this.descs.size();i++){
			//type:0---表示的是图片---1表示是文字
			if(this.descs.get(i).getType()==0){
				imageUrls.add(this.descs.get(i).getValue());
			}
		}
	}

	@Override
	public int getCount() {
		return descs == null ? 0 : descs.size();
	}

	@Override
	public Object getItem(int position) {
		return getDescItem(position);
	}

	public PostDescModel getDescItem(int position) {
		// Returns null when there are no entries; otherwise position must be within range.
		return descs == null || descs.size() == 0 ? null : descs.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		PostImageViewHolder holder;
		if (convertView == null) {
			holder = new PostImageViewHolder();
			convertView = inflater.inflate(R.layout.images_gridview_item, null);
			holder.image = (ImageView) convertView.findViewById(R.id.album_image);
			holder.text = (TextView) convertView.findViewById(R.id.tv_post_content);
			convertView.setTag(holder);
		} else {
			holder = (PostImageViewHolder) convertView.getTag();
		}
		//按宽高比例设置图片高度
		if(descs.get(position).getType()==0&&(descs.get(position).getWidth()!=0)){
			layoutParams = holder.image.getLayoutParams();
			// For example, a 1080 px screen minus 60 px padding gives a width of 1020. An 800x600
			// image then gets a height of 1020*600/800 = 765. Multiplying before dividing keeps
			// integer precision. Entries with width 0 are skipped to avoid dividing by zero and
			// keep the recycled params.
			layoutParams.height = (screenWidth - horizontalPadding) * descs.get(position).getHeight() / descs.get(position).getWidth();
			layoutParams.width = (screenWidth - horizontalPadding);
			holder.image.setLayoutParams(layoutParams);
		}
		
		// A type other than 0 or 1 leaves visibility as the recycled row had it.
		if (descs.get(position).getType() == 1) {
			holder.image.setVisibility(View.GONE);
			holder.text.setVisibility(View.VISIBLE);
			StrawberryUtil.setSmileText(activity, holder.text, descs.get(position).getValue());
		} else if (descs.get(position).getType() == 0) {//0表示是图片
			holder.text.setVisibility(View.GONE);
			holder.image.setVisibility(View.VISIBLE);
			GlideImageUtil.setPhotoFast(activity, null, descs.get(position).getValue(), holder.image, R.drawable.photo_default, R.drawable.img_default_loading);
		}
		// A tapped image opens the photo at its place among the image entries before it.
		holder.image.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				openPhotoFlow(getImageIndex(position), imageUrls);
			}
		});
		return convertView;
	}
	/**
	 * For example, with types [0,1,0,0] and position 3, the image entries at 0 and 2 are counted,
	 * giving 2. That is the index of this image's URL in imageUrls.
	 */
	private int getImageIndex(int position) {
		int index = 0;
		for (int i = 0; i < position; i++) {
			if (descs.get(i).getType() == 0) {
				index++;
			}
		}
		return index;
	}
	/**
	 * 打开图片流显示图片
	 */
	private void openPhotoFlow(int position, List<String> photoUrls) {
		Intent intent = new Intent(activity, PhotoFlowActivity.class);
		// The URL list is sent as JSON under "KD" and the start index under "KP";
		// PhotoFlowActivity must read the same keys.
		intent.putExtra("KD", JsonUtil.list2JsonSerial(photoUrls));
		intent.putExtra("KP", position);
		activity.startActivity(intent);
	}
	private static class PostImageViewHolder {
		ImageView image;
		TextView text;
	}
}
