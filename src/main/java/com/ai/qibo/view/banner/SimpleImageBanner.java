/*
 * Banner whose items are image source strings. Each page is center-cropped and loaded through
 * GlideImageUtil, or shows a flat placeholder colour when its string is null or empty.
 * onTitleSlect puts the same item string into the base banner's title view, so the title shows the
 * image source text.
 */
package com.ai.qibo.view.banner;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ai.qibo.R;
import com.ai.qibo.base.BaseAppCompatActivity;
import com.ai.qibo.util.ViewFindUtils;
import com.ai.qibo.util.glide.GlideImageUtil;
import com.flyco.banner.widget.Banner.BaseIndicatorBanner;

public class SimpleImageBanner extends BaseIndicatorBanner<String, SimpleImageBanner> {

    /**
     * Built once in the constructor and shared by every page whose string is empty.
     */
    private ColorDrawable placeholderDrawable;

    public SimpleImageBanner(Context context) {
        this(context, null, 0);
    }

    public SimpleImageBanner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SimpleImageBanner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        placeholderDrawable = new ColorDrawable(Color.parseColor("#555555"));
    }

    @Override
    public void onTitleSlect(TextView title, int position) {
        // The title is set to the raw item string for that position, with no separate title list.
        title.setText(list.get(position));
    }

    @Override
    public View onCreateItemView(int position) {

        View inflate = View.inflate(context, R.layout.adapter_simple_image, null);
        ImageView imageView = (ImageView) ViewFindUtils.find(inflate, R.id.iv);

        // The page's item string, which may be null or empty.
        String integer = list.get(position);

        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // TextUtils.isEmpty is true for null and for length 0, so a whitespace-only string still
        // goes to the loader.
        if (!TextUtils.isEmpty(integer)) {


            // Casts context to BaseAppCompatActivity; any other type throws ClassCastException here.
            GlideImageUtil.setPhotoFast((BaseAppCompatActivity)context, null, integer, imageView, R.drawable.photo_default, R.drawable.img_default_loading);

        }else{

            imageView.setImageDrawable(placeholderDrawable);

        }

        return inflate;
    }
}
