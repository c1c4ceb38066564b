/*
 * Shows a grid of photos chosen through the gallery library. Each cell loads its PhotoInfo's local
 * path through the Glide helper into a recycled ImageView.
 */
package com.ai.qibo.adapter.item;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import cn.finalteam.galleryfinal.model.PhotoInfo;

import com.ai.qibo.R;
import com.ai.qibo.base.BaseAppCompatActivity;
import com.ai.qibo.util.glide.GlideImageUtil;

import java.util.List;

/**
 * 图片选取GridView
 * 
 */
public class PhotoGridAdapter extends BaseAdapter {
	private List<PhotoInfo> photos;
	private BaseAppCompatActivity activity;
	public PhotoGridAdapter(Context context, List<PhotoInfo> mPhotoEntities) {
		this.photos = mPhotoEntities;
		// context must be a BaseAppCompatActivity; any other Context fails this cast with
		// ClassCastException at construction.
		this.activity = (BaseAppCompatActivity)context;
	}

	@Override
	public int getCount() {
		// The photos list must be non-null.
		return photos.size();
	}

	@Override
	public Object getItem(int position) {
		return photos.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PhotoGridViewHolder viewHolder = null;
		if (convertView == null) {
			viewHolder = new PhotoGridViewHolder();
			// Inflating with a null parent ignores the root layout params declared in the cell
			// layout.
			convertView = LayoutInflater.from(activity).inflate(R.layout.item_published_grida, null);
			viewHolder.image = (ImageView) convertView.findViewById(R.id.item_grida_image);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (PhotoGridViewHolder) convertView.getTag();
		}
		PhotoInfo photoInfo = photos.get(position);
		// Every bind issues a fresh load, so a recycled cell is pointed at its new path.
		GlideImageUtil.setPhotoFast(activity, null, photoInfo.getPhotoPath(), viewHolder.image, R.drawable.photo_default);
		return convertView;
	}

	class PhotoGridViewHolder {
		ImageView image;
	}
}
