package com.ai.qibo.util.glide;

import android.app.Activity;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.ai.qibo.R;
import com.ai.qibo.base.BaseAppCompatActivity;
import com.ai.qibo.util.ImageUtil;
import com.bumptech.glide.e_2;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.f;
import com.bumptech.glide.load.resource.bitmap.d;

/**
 * Every loader needs a non-null activity, and a request is only started while that activity is not
 * finishing.
 */
public class GlideImageUtil {
    /**
     * 用常规方式设置图片
     */
    public static void setPhotoFast(Activity activity, d transformation, String
            photoUrl, ImageView imageview, int defaultRes) {
        // This check comes before every request, so no new load is started for an activity that is
        // already finishing.
        if (!activity.isFinishing()) {
            // A null transformation picks the branch without one. Both chains share defaultRes and
            // SOURCE disk caching.
            if (transformation == null) {
                e_2.a(activity).a(photoUrl)
                        .a()
                        .c(defaultRes)
                        .a(DiskCacheStrategy.SOURCE)
                        .a(0)
                        .a(imageview);
            } else {
                e_2.a(activity).a(photoUrl)
                        .a()
                        .c(defaultRes)
                        .a(DiskCacheStrategy.SOURCE)
                        .a(transformation)
                        .a(imageview);
            }
        } else {
            e_2.a(imageview);
        }
    }

    /**
     * 用常规方式设置图片
     */
    public static void setPhotoFast(Activity activity, d transformation, String
            photoUrl, ImageView imageview, int defaultRes, int errorRes) {
        if (!activity.isFinishing()) {
            if (transformation == null) {
                e_2.a(activity).a(photoUrl)
                        .a()
                        .c(defaultRes)
                        .b(errorRes)
                        .a(DiskCacheStrategy.SOURCE)
                        .a(0)
                        .a(imageview);
            } else {
                e_2.a(activity).a(photoUrl)
                        .a()
                        .c(defaultRes)
                        .a(DiskCacheStrategy.SOURCE)
                        .a(transformation)
                        .a(imageview);
            }
        } else {
            e_2.a(imageview);
        }
    }

    /**
     * 用常规方式设置图片
     */
    public static void setPhotoFast(Activity activity, d transformation, Bitmap
            bitmap, ImageView imageview, int defaultRes) {
        if (!activity.isFinishing()) {
            if (transformation == null) {
                e_2.a(activity).a(bitmap)
                        .a()
                        .c(defaultRes)
                        .a(DiskCacheStrategy.SOURCE)
                        .a(0)
                        .a(imageview);
            } else {
                e_2.a(activity).a(bitmap)
                        .a()
                        .c(defaultRes)
                        .a(DiskCacheStrategy.SOURCE)
                        .a(transformation)
                        .a(imageview);
            }
        } else {
            e_2.a(imageview);
        }
    }

    /**
     * 用常规方式设置图片
     */
    public static void setBitmap(Activity activity, Bitmap bitmap, ImageView
            imageview) {
        if (!activity.isFinishing()) {
            e_2.a(activity).a(bitmap)
                    .a()
                    .a(0)
                    .a(imageview);
        } else {
            e_2.a(imageview);
        }
    }

    /**
     * 用transformation来设置资源图片
     */
    public static void setPhotoResourceId(Activity activity,
                                          d transformation, int resourceId, ImageView imageView) {
        // Unlike the URL and bitmap loaders, nothing happens here when the activity is finishing,
        // and the view is left untouched.
        if (!activity.isFinishing()) {
            e_2.a(activity)
                    .a(Integer.valueOf(resourceId))
                    .a(transformation)
                    .a(imageView);
        }
    }

    public static void setPhotoResourceId(Activity activity, int
            resourceId, ImageView imageView) {
        if (!activity.isFinishing()) {
            e_2.a(activity)
                    .a(Integer.valueOf(resourceId))
                    .a()
                    .a(imageView);
        }
    }

    public static void setBigPhotoFast(Activity activity, d transformation,
                                       String bigUrl, ImageView imageview, ImageUtil.PhotoType fromPhotoType) {
        if (!activity.isFinishing()) {
            // A null URL loads nothing, whatever the activity state.
            if (bigUrl != null) {
                // replaceAll treats fromRegex as a regular expression and toRegex as a replacement
                // string, so '$' and '\' in it are special. Every match is rewritten, not just the
                // first. fromPhotoType must be non-null here.
                String url = bigUrl.replaceAll(fromPhotoType.fromRegex,
                        fromPhotoType.toRegex);
                if (transformation != null) {
                    e_2.a(activity).a(url)
                            .a()
                            .a(DiskCacheStrategy.SOURCE)
                            .a(transformation)
                            .c(R.drawable.photo_default)
                            .a(imageview);
                } else {
                    e_2.a(activity).a(url)
                            .c(R.drawable.photo_default)
                            .a(DiskCacheStrategy.SOURCE)
                            .a(imageview);
                }

            }
        }
    }

    /**
     * 模糊
     */
    public static void setBlurImage(BaseAppCompatActivity activity,
                                    d transformation, String url, ImageView imageview, int defaultRes) {
        // Blur is always applied through a fresh BlurTransformation built from the activity on
        // each call. Any extra transformation is chained before the blur call here.
        if (!activity.isFinishing()) {
            if (transformation == null) {
                // Blurred loads set no disk cache strategy, unlike setPhotoFast.
                e_2.a(activity).a(url)
                        .a()
                        .c(defaultRes)
                        .a(0)
                        .a(new f[]{new BlurTransformation(activity)})
                        .a(imageview);
            } else {
                e_2.a(activity).a(url)
                        .a()
                        .c(defaultRes)
                        .a(0)
                        .a(transformation)
                        .a(new f[]{new BlurTransformation(activity)})
                        .a(imageview);
            }

        } else {
            e_2.a(imageview);
        }
    }

    /**
     * 模糊
     */
    public static void setBlurImage(BaseAppCompatActivity activity,
                                    d transformation, Bitmap bitmap, ImageView imageview) {
        if (!activity.isFinishing()) {
            if (transformation == null) {
                e_2.a(activity).a(bitmap)
                        .a()
                        .a(0)
                        .a(new f[]{new BlurTransformation(activity)})
                        .a(imageview);
            } else {
                // Here the blur call is chained before the extra transformation, the reverse of
                // the URL overload's order.
                e_2.a(activity).a(bitmap)
                        .a()
                        .a(0)
                        .a(new f[]{new BlurTransformation(activity)})
                        .a(transformation)
                        .a(imageview);
            }

        } else {
            e_2.a(imageview);
        }
    }
}
