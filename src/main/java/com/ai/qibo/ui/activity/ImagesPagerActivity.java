/*
 * Full-screen pager with one zoomable PhotoView per image URL taken from the launching intent,
 * starting at the index passed with it. A caption shows the one-based position and the total, and
 * it is updated whenever a page is selected. When a saved Bundle exists, its STATE_POSITION value
 * replaces the intent index.
 */
package com.ai.qibo.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ai.qibo.R;
import com.ai.qibo.hxchat.widget.photoview.PhotoView;
import com.ai.qibo.util.ImageUtil;
import com.ai.qibo.util.glide.GlideImageUtil;

import java.util.ArrayList;

public class ImagesPagerActivity extends Activity {

    public static final String EXTRA_IMAGE_URLS = "image_urls";
    public static final String EXTRA_IMAGE_INDEX = "image_index";

    /**
     * Key read from the saved Bundle for the page to reopen. getInt returns 0 when the key is
     * absent.
     */
    private static final String STATE_POSITION = "STATE_POSITION";
    private ArrayList<String> urls;
    private int pagerPosition;
    private TextView indicator;
    private ViewPager pager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_images_pager);

        indicator = (TextView) findViewById(R.id.indicator);
        pagerPosition = getIntent().getIntExtra(EXTRA_IMAGE_INDEX, 0);
        urls = getIntent().getStringArrayListExtra(EXTRA_IMAGE_URLS);
        pager = (ViewPager) findViewById(R.id.viewpager);
        pager.setAdapter(new DemoAdapter());

        // The caption starts at page 1. The listener is registered before setCurrentItem so that a
        // non-zero start index, for example 2 of 5, fires onPageSelected(2) and shows 3.
        String text = getString(R.string.viewpager_indicator, 1, pager.getAdapter().getCount());
        indicator.setText(text);

        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                String text = getString(R.string.viewpager_indicator, position + 1, pager.getAdapter().getCount());
                indicator.setText(text);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        if (savedInstanceState != null) {
            pagerPosition = savedInstanceState.getInt(STATE_POSITION);
        }

        pager.setCurrentItem(pagerPosition);
    }


    /**
     * Each page is a PhotoView keyed by the view itself, which is why isViewFromObject compares by
     * identity and destroyItem removes the object directly.
     */
    class DemoAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            // Requires the intent to carry the URL list, because the page count is read straight
            // from its size.
            return urls.size();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        /**
         * Each call builds a new view and starts loading the URL at that position at BIG size. The
         * view is added to fill the container before it is returned.
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            PhotoView photoView = new PhotoView(ImagesPagerActivity.this);
            GlideImageUtil.setBigPhotoFast(ImagesPagerActivity.this, null, urls.get(position), photoView, ImageUtil.PhotoType.BIG);
            container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            return photoView;
        }
    }
}
