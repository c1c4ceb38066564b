/*
 * Pages through a fixed list of prebuilt views using the PagerAdapter callbacks that take a plain
 * View container, which is cast to ViewPager. Pages are added and removed by position. No state is
 * saved, and the update hooks do nothing.
 */
package com.ai.qibo.adapter.item;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.List;

/** 
 * 静态ViewPageAdapter
 */
public class StaticViewPagerAdapter extends PagerAdapter {
	private List<View> views;

	public StaticViewPagerAdapter(List<View> views) {
		this.views = views;
	}

	/**
	 * The container must be a ViewPager. The view stored at position is removed instead of the
	 * object argument.
	 */
	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView(views.get(position));
	}

	@Override
	public void finishUpdate(View container) {}

	@Override
	public int getCount() {
		return views != null ? views.size() : 0;
	}

	/**
	 * Adds the view at child index 0 and returns the view itself, so the identity check in
	 * isViewFromObject matches.
	 */
	@Override
	public Object instantiateItem(View container, int position) {
		((ViewPager) container).addView(views.get(position), 0);
		return views.get(position);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public void restoreState(Parcelable state, ClassLoader loader) {}

	/**
	 * Returning null means nothing is saved, and restoreState ignores whatever it is given.
	 */
	@Override
	public Parcelable saveState() {
		return null;
	}

	@Override
	public void startUpdate(View container) {}
}
