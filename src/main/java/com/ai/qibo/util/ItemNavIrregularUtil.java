/*
 * Fills a shop-mall header view from an AdverModel. The first ten skus fill ten fixed slots with
 * title, subtitle, image and a click that passes the sku's ext to SkipUtil.appSkip. Slots with no
 * sku are made invisible, and whole blocks or rows are removed when they are empty. A countdown
 * timer runs from the first sku's retime and hides itself when it ends. A tap on the nearby entry
 * opens NearByActivity.
 */
package com.ai.qibo.util;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ai.qibo.R;
import com.ai.qibo.base.BaseAppCompatActivity;
import com.ai.qibo.dao.domain.shop.Adver;
import com.ai.qibo.dao.domain.shop.AdverModel;
import com.ai.qibo.dao.domain.user.UserDo;
import com.ai.qibo.ui.activity.NearByActivity;
import com.ai.qibo.util.glide.GlideImageUtil;
import com.ai.qibo.view.widget.RushBuyCountDownTimerView;

import java.util.ArrayList;
import java.util.List;

public class ItemNavIrregularUtil {
	public static View getView(final BaseAppCompatActivity mActivity, AdverModel mAdverModel) {
		// These four arrays run in parallel. Index i holds the ids of slot i + 1, so each must
		// keep ten entries in the same order.
		int[] mNameTvIds = new int[]{R.id.shop_name1, R.id.shop_name2, R.id.shop_name3, R.id.shop_name4, R.id.shop_name5, R.id.shop_name6, R.id.shop_name7, R.id.shop_name8, R.id.shop_name9, R.id.shop_name10};
		int[] mContTvIds = new int[]{R.id.shop_content1, R.id.shop_content2, R.id.shop_content3, R.id.shop_content4, R.id.shop_content5, R.id.shop_content6, R.id.shop_content7, R.id.shop_content8, R.id.shop_content9, R.id.shop_content10};
		int[] mTopIconIvIds = new int[]{R.id.shop_top_icon1, R.id.shop_top_icon2, R.id.shop_top_icon3, R.id.shop_top_icon4, R.id.shop_top_icon5, R.id.shop_top_icon6, R.id.shop_top_icon7, R.id.shop_top_icon8, R.id.shop_top_icon9, R.id.shop_top_icon10};
		int[] mLayoutIds = new int[]{R.id.layout_shop_1, R.id.layout_shop_2, R.id.layout_shop_3, R.id.layout_shop_4, R.id.layout_shop_5, R.id.layout_shop_6, R.id.layout_shop_7, R.id.layout_shop_8, R.id.layout_shop_9, R.id.layout_shop_10};


		final View mItemView;

		List<Adver> mAdverList = mAdverModel.getSkus();
		List<UserDo> mUserDoList = new ArrayList<UserDo>();

		mItemView = mActivity.getLocalView(R.layout.include_shop_mall_top);
		// --------------------------------店铺头分类显示模块--------------------------------
		final View include_shop_mall_top1 = mItemView.findViewById(R.id.include_shop_mall_top1);
		View include_shop_mall_top2 = mItemView.findViewById(R.id.include_shop_mall_top2);

		RushBuyCountDownTimerView downTimer = (RushBuyCountDownTimerView) mItemView.findViewById(R.id.downTimer);
		// 推荐达人
		View layout_recommend_user = mItemView.findViewById(R.id.layout_recommend_user);
		View layout_bottom_view = mItemView.findViewById(R.id.layout_bottom_view);

		// With no skus, both header blocks are removed. The slot code below is skipped because the
		// slice is null or empty.
		if (mAdverList == null || mAdverList.size() == 0) {
			include_shop_mall_top1.setVisibility(View.GONE);
			include_shop_mall_top2.setVisibility(View.GONE);
		}
		if (mUserDoList != null && mUserDoList.size() != 0) {
			LinearLayout recommendUserGallery = (LinearLayout) mItemView.findViewById(R.id.myGallery);
			StrawberryUtil.getTopUserViews(mActivity, mUserDoList, recommendUserGallery);
		} else {
			layout_recommend_user.setVisibility(View.GONE);
		}
		// 附近顾客
		mItemView.findViewById(R.id.layout_nearby).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mActivity.startActivity(new Intent(mActivity, NearByActivity.class));
			}
		});

		// These arrays are sized by the full sku count. Only indexes below the slice size are
		// used, and that size is at most both adverCount and 10.
		int adverCount = mAdverList == null ? 0 : mAdverList.size();
		View mTopIconViews[] = new View[10];
		TextView mNameTvs[] = new TextView[adverCount];
		TextView mContTvs[] = new TextView[adverCount];
		ImageView mTopIconIvs[] = new ImageView[adverCount];
        List<Adver> mAdverListSlice = null;
        // The layout has ten slots, so only the first ten skus are shown.
        if (mAdverList != null && mAdverList.size() > 10) {
            mAdverListSlice = new ArrayList<Adver>();
            for (int i = 0; i < 10; i++) {
                mAdverListSlice.add(mAdverList.get(i));
            }
        } else {
            mAdverListSlice = mAdverList;
        }
        if (mAdverListSlice != null && mAdverListSlice.size() > 0) {

            // All ten slot containers are looked up, even for fewer skus, so the empty ones can be
            // hidden below.
            for (int i = 0; i < 10; i++) {
                mTopIconViews[i] = mItemView.findViewById(mLayoutIds[i]);
            }
            for (int i = 0; i < mAdverListSlice.size(); i++) {

				mNameTvs[i] = (TextView) mItemView.findViewById(mNameTvIds[i]);
				mContTvs[i] = (TextView) mItemView.findViewById(mContTvIds[i]);
				mTopIconIvs[i] = (ImageView) mItemView.findViewById(mTopIconIvIds[i]);
                mTopIconIvs[i].setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                mNameTvs[i].setText(mAdverListSlice.get(i).getBigtitle() + "");
                mContTvs[i].setText(mAdverListSlice.get(i).getSubtitle());
                // ext is captured per loop pass, so each slot's click opens its own sku's link.
                final String ext = mAdverListSlice.get(i).getExt();
                mTopIconViews[i].setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SkipUtil.appSkip(mActivity, ext, 2);
                    }
                });

                // An image is loaded only when the URL is non-null. Otherwise the ImageView keeps
                // whatever the layout gives it.
                if (mAdverListSlice.get(i).getImgUrl() != null) {
                    GlideImageUtil.setPhotoFast(mActivity, null, mAdverListSlice.get(i).getImgUrl(),
                            mTopIconIvs[i], R.drawable.photo_default, R.drawable.img_default_loading);
                }
            }
            // With 1–4 skus, the second block is removed and the unused slots among the first five
            // are made INVISIBLE, which keeps their space. For example, 3 skus hide indexes 3 and
            // 4.
            if (mAdverListSlice.size() < 5) {
                include_shop_mall_top2.setVisibility(View.GONE);
                for (int i = mAdverListSlice.size(); i < 5; i++) {
					mTopIconViews[i].setVisibility(View.INVISIBLE);
				}
            } else if (mAdverListSlice.size() < 10) {
                for (int i = mAdverListSlice.size(); i < 10; i++) {
					mTopIconViews[i].setVisibility(View.INVISIBLE);
				}
                if (mTopIconViews[6].getVisibility() == View.INVISIBLE && mTopIconViews[7].getVisibility() == View.INVISIBLE) {
					mItemView.findViewById(R.id.layout_7_8).setVisibility(View.GONE);
				}
                if (mTopIconViews[8].getVisibility() == View.INVISIBLE && mTopIconViews[9].getVisibility() == View.INVISIBLE) {
					mItemView.findViewById(R.id.layout_9_10).setVisibility(View.GONE);
				}
            }

		}

		// 倒计时
        if (downTimer != null) {
            // Stops any running countdown before it may be restarted.
            downTimer.stopTimer();
        }
        if (mAdverModel.getSkus() != null && mAdverModel.getSkus().size() > 0) {
			// Only the first sku's retime drives the countdown.
			long mRetime = mAdverModel.getSkus().get(0).getRetime();
            if (mRetime > 0) {
                downTimer.setVisibility(View.VISIBLE);
				downTimer.setTime(mRetime);
                // Converts milliseconds to hours, minutes and seconds. For example, 3,725,000 ms
                // is 3725 s, which gives 1 h, 2 min, 5 s. Hours do not wrap at 24.
                long time = mRetime / 1000;
                downTimer.setTime((int) (time / 3600), (int) (time / 60 % 60), (int) (time % 60));
                downTimer.startTimer();
                // When the countdown ends, the timer view is hidden.
                downTimer.setDoEndListener(new RushBuyCountDownTimerView.OnDoEndListener() {
                    @Override
                    public void doEnd() {
                        downTimer.setVisibility(View.GONE);
                    }
                });
            } else {
                downTimer.setVisibility(View.GONE);
                downTimer.stopTimer();
            }
        } else {
            downTimer.setVisibility(View.GONE);
        }


		return mItemView;
	}
}
