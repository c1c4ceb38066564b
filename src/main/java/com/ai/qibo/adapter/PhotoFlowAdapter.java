/*
 * Pages through a list of photo URLs, one zoomable photo per page, with each image loaded through
 * the Glide helper. Each position's page is inflated once and stored in viewCache, so swiping back
 * re-attaches the same view instead of inflating and loading again. destroyItem and
 * instantiateItem work as a pair on that cache: one detaches the cached view and the other re-adds
 * it. currentView and viewHolder only ever refer to the most recently inflated page.
 */
package com.ai.qibo.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.ai.qibo.R;
import com.ai.qibo.base.BaseAppCompatActivity;
import com.ai.qibo.hxchat.widget.photoview.PhotoView;
import com.ai.qibo.util.ImageUtil;
import com.ai.qibo.util.glide.GlideImageUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 图片流页面适配器
 */
public class PhotoFlowAdapter extends PagerAdapter {
	private List<String> photoUrls;
	private BaseAppCompatActivity activity;
	private View currentView;
	private PhotoViewHolder viewHolder;
	/**
	 * Maps a position to its inflated page. Entries are never removed, so every page visited stays
	 * in memory for the adapter's lifetime.
	 */
	private Map<Integer, View> viewCache;

	public PhotoFlowAdapter(List<String> photoUrls, BaseAppCompatActivity activity) {
		this.photoUrls = photoUrls;
		this.activity = activity;
		viewCache = new HashMap<Integer, View>();
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		System.out.println("destroyItem:" + position);
		// Removes the cached view rather than the object argument. The two are the same view
		// because instantiateItem always returns the cached one.
		container.removeView(viewCache.get(position));
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View view;
		// A cached page is re-added as it is. This relies on destroyItem having detached it first,
		// because a view cannot have two parents.
		if (viewCache.get(position) != null) {
			container.addView(viewCache.get(position));
			view = viewCache.get(position);
		} else {
			System.out.println("instantiateItem:" + position);
			currentView = LayoutInflater.from(activity).inflate(R.layout.photo_flow_item, null);
			viewHolder = new PhotoViewHolder();
			viewHolder.photoView = (PhotoView) currentView.findViewById(R.id.image_view);
			viewHolder.progressBar = (ProgressBar) currentView.findViewById(R.id.progress);
			// The progress bar starts hidden, with a range of 0 to 100.
			viewHolder.progressBar.setVisibility(View.GONE);
			viewHolder.progressBar.setMax(100);
			String photoUrl = photoUrls.get(position);
			GlideImageUtil.setBigPhotoFast(activity, null, photoUrl, viewHolder.photoView, ImageUtil.PhotoType.BIG);
			viewCache.put(position, currentView);
			container.addView(currentView);
			view = currentView;
		}
		return view;
	}

	public class PhotoViewHolder {
		public PhotoView photoView;
		public ProgressBar progressBar;
	}

	@Override
	public int getCount() {
		return photoUrls != null ? photoUrls.size() : 0;
	}

	/**
	 * Identity comparison works because instantiateItem returns the page view itself as the key
	 * object.
	 */
	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

}
