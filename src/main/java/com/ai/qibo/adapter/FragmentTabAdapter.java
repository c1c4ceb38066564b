/*
 * Feeds a pager with fragments and tab titles taken from two parallel lists that the caller owns.
 * The page count comes from the titles list, so the fragments list must hold an entry at every
 * title index. updateTitle rewrites one title in place and then refreshes the pager.
 */
package com.ai.qibo.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import java.util.List;

public class FragmentTabAdapter extends FragmentPagerAdapter {
	private List<Fragment> fragments;
	private List<String> titles;

	public FragmentTabAdapter(FragmentManager fm, List<Fragment> fragments, List<String> titles) {
		super(fm);
		this.fragments = fragments;
		this.titles = titles;
	}

	@Override
	public Fragment getItem(int position) {
		// Returns null when the fragments list is null or empty; otherwise position must be a
		// valid index into it.
		return (fragments != null && fragments.size() > 0 ? fragments.get(position) : null);
	}

	@Override
	public int getCount() {
		// The titles list must be non-null.
		return titles.size();
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return titles.get(position);
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		super.destroyItem(container, position, object);
	}

	/**
	 * An index past the end of titles is ignored, but notifyDataSetChanged still runs, so the
	 * pager is refreshed either way.
	 */
	public void updateTitle(int index, String title) {
		if (null != titles && titles.size() > index) {
			titles.set(index, title);
		}
		notifyDataSetChanged();
	}
}
