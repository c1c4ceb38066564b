/*
 * Fills one grid cell for each PhotoInfo, loading the photo through GlideImageUtil with a default
 * image, or showing an add-picture icon when the photo has no path. The model is kept as the image
 * view's tag so the click listener reads the model of the cell's latest fill. A tap on an
 * add-picture cell calls addPhoto on the hosting SendForums2Activity.
 */
package com.ai.qibo.adapter.recyclerview;

import android.view.View;
import android.widget.ImageView;

import cn.bingoogolapple.androidcommon.adapter.BGAAdapterViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;
import cn.finalteam.galleryfinal.model.PhotoInfo;

import com.ai.qibo.R;
import com.ai.qibo.base.BaseAppCompatActivity;
import com.ai.qibo.ui.activity.SendForums2Activity;
import com.ai.qibo.util.glide.GlideImageUtil;

/**
 * 发布界面中显示照片的适配器
 *
 */
public class PhotoGridAdapter extends BGAAdapterViewAdapter<PhotoInfo> {
    /**
     * Used both to load images and as the receiver of addPhoto, which casts it to
     * SendForums2Activity; any other activity makes that tap throw ClassCastException.
     */
    BaseAppCompatActivity activity;

    public PhotoGridAdapter(BaseAppCompatActivity context) {
        super(context, R.layout.item_published_grida);
        activity = context;
    }

    /**
     * No child listeners are registered; fillData sets the only click handling.
     */
    @Override
    protected void setItemChildListener(BGAViewHolderHelper viewHolderHelper) {
    }

    @Override
    public void fillData(BGAViewHolderHelper helper, int position, PhotoInfo model) {
        ImageView imageView = helper.getImageView(R.id.item_grida_image);
        if (model.getPhotoPath() != null) {
            GlideImageUtil.setPhotoFast(activity, null, model.getPhotoPath(), imageView, R.drawable.photo_default);
        } else {
            imageView.setImageResource(R.drawable.icon_addpic_unfocused);
        }
        // Reset on every fill, so a recycled image view points at the model of its current cell.
        imageView.setTag(R.id.image_tag, model);

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PhotoInfo photoInfo = (PhotoInfo) v.getTag(R.id.image_tag);
                // Only a cell without a path starts adding a photo; taps on real photos do
                // nothing.
                if (photoInfo.getPhotoPath() == null) {
                    ((SendForums2Activity) activity).addPhoto();
                }
            }
        });
    }


}
