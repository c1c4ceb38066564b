/*
 * Builds a paged grid of ItemNavModel entries. The list is split into pages of columns × rows
 * items. Each page becomes a GridView backed by ShopNavAdapter, and all pages go into a ViewPager.
 * A row of dot images, one per page, tracks the selected page. getPagerCount sets how many pages
 * and dots are made, and viewPagerItem cuts each page's slice of the list.
 */
package com.ai.qibo.util;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ai.qibo.R;
import com.ai.qibo.adapter.item.ShopNavAdapter;
import com.ai.qibo.adapter.item.StaticViewPagerAdapter;
import com.ai.qibo.base.BaseAppCompatActivity;
import com.ai.qibo.dao.domain.shop.ItemNavModel;

import java.util.ArrayList;
import java.util.List;

public class ItemNavGirdUtil {
	public static View getView(final BaseAppCompatActivity mActivity, int layout, final List<ItemNavModel> mItemNavModelList, final int columns, int rows) {
		View mItemView = mActivity.getLocalView(layout);

        int mColumns = columns;
        int mRows = rows;
        final View emoji = mItemView;

        final ViewPager pager = (ViewPager) emoji.findViewById(R.id.gift_pager);
		final LinearLayout mDotsLayout = (LinearLayout) emoji.findViewById(R.id.face_dots_container);
		// The dots are hidden when everything fits on one page. For example, 8 items on a 4 × 2
		// grid give one page and no dots.
		if (mItemNavModelList.size() <= mColumns * mRows) {
			mDotsLayout.setVisibility(View.GONE);
		}
		pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int arg0) {
				try {
					for (int i = 0; i < mDotsLayout.getChildCount(); i++) {
						mDotsLayout.getChildAt(i).setSelected(false);
					}
					// The page index maps straight to a dot, because the loop below adds exactly
					// one dot per page in page order.
					mDotsLayout.getChildAt(arg0).setSelected(true);
				} catch (NullPointerException ne) {

				}
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
		});
		StaticViewPagerAdapter mViewPagerAdapter = null;
		if (mViewPagerAdapter == null) {
			// Clears any dots the inflated layout already holds, so the dot count equals the page
			// count.
			mDotsLayout.removeAllViews();
			List<View> views = new ArrayList<View>();
			for (int i = 0; i < getPagerCount(mItemNavModelList, mColumns, mRows); i++) {

				views.add(viewPagerItem(mActivity, mItemNavModelList, mColumns, mRows, i));
				// Each dot is 16 × 16 pixels, since LayoutParams takes pixel sizes.
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(16, 16);
				mDotsLayout.addView(dotsItem(mActivity, i), params);
			}
			mViewPagerAdapter = new StaticViewPagerAdapter(views);
			pager.setAdapter(mViewPagerAdapter);
			if (mDotsLayout.getChildCount() > 0) {
				// The pager opens on page 0, so the first dot is selected here to match.
				mDotsLayout.getChildAt(0).setSelected(true);
			}
		}


		return mItemView;
	}


	public static ImageView dotsItem(BaseAppCompatActivity mActivity, int position) {
		LayoutInflater inflater = (LayoutInflater) mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		View layout = inflater.inflate(R.layout.dot_image, null);

		ImageView iv = (ImageView) layout.findViewById(R.id.face_dot);
		// The dot's view id is set to its page position.
		iv.setId(position);
		return iv;
	}


	public static View viewPagerItem(BaseAppCompatActivity mActivity, List<ItemNavModel> mItemNavModelList, int columns, int rows, int pageIndex) {
		LayoutInflater inflater = (LayoutInflater) mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		View layout1 = inflater.inflate(R.layout.radio_dialog_gridview, null);

		GridView gridview = (GridView) layout1.findViewById(R.id.chart_face_gv);
		List<ItemNavModel> mItemNavModelPageList = new ArrayList<>();
		// The end index is clamped to the list size. For example, 10 items at 8 per page give page
		// 1 the range subList(8, 10). The items are copied into a new list for the adapter.
		mItemNavModelPageList.addAll(mItemNavModelList.subList(pageIndex * (columns * rows), columns * rows * (pageIndex + 1) > mItemNavModelList.size() ? mItemNavModelList.size() : columns * rows * (pageIndex + 1)));

		gridview.setAdapter(new ShopNavAdapter(mItemNavModelPageList, mActivity));

		// Setting the column count makes the page's items lay out row by row, columns per row.
		gridview.setNumColumns(columns);

		// Returns the GridView itself, not the inflated parent layout1.
		return gridview;
	}


	// 页数：每页显示 columns * rows 个
	public static int getPagerCount(List<ItemNavModel> mItemNavModelList, int columns, int rows) {
		int count = mItemNavModelList.size();
		int mCount = columns * rows;

		// Rounds up. For example, 10 items at 8 per page give 2 pages, 16 items give 2, and 0
		// items give 0. columns × rows must not be zero, or the division throws.
		return count % (mCount) == 0 ? count / (mCount) : count / (mCount) + 1;
	}

}
