/*
 * Wraps Glide loads into ImageViews for URLs, in-memory bitmaps and drawable resources, with an
 * optional placeholder, error image, extra BitmapTransformation or blur. Every method first checks
 * whether the activity is finishing; if it is, no load starts, and most of them clear the view's
 * request instead. Requests go through Glide.with(activity), so Glide ties them to that activity's
 * lifecycle. The SOURCE strategy caches only the original download on disk, so transformed results
 * are recomputed from it.
 */
package com.ai.qibo.util.glide;

import android.app.Activity;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.ai.qibo.R;
import com.ai.qibo.base.BaseAppCompatActivity;
import com.ai.qibo.util.ImageUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

/**
 * Holds no fields; every method is static and only builds and starts a Glide request.
 */
public class GlideImageUtil {
    /**
     * 用常规方式设置图片
     */
    public static void setPhotoFast(Activity activity, BitmapTransformation transformation, String
            photoUrl, ImageView imageview, int defaultRes) {
        // A finishing activity gets no new load; clearing the view cancels any earlier request on
        // it and releases its bitmap.
        if (!activity.isFinishing()) {
            // The two branches differ only in whether a transformation is added; a null
            // transformation shows the decoded bitmap as loaded.
            if (transformation == null) {
                // asBitmap forces a still bitmap decode, so an animated GIF shows only its first
                // frame.
                Glide.with(activity).load(photoUrl)
                        .asBitmap()
                        .placeholder(defaultRes)
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .into(imageview);
            } else {
                // The transformation runs on the decoded bitmap; because only the source is cached
                // on disk, it is reapplied on every load that misses the memory cache.
                Glide.with(activity).load(photoUrl)
                        .asBitmap()
                        .placeholder(defaultRes)
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .transform(transformation)
                        .into(imageview);
            }
        } else {
            Glide.clear(imageview);
        }
    }

    /**
     * 用常规方式设置图片
     */
    public static void setPhotoFast(Activity activity, BitmapTransformation transformation, String
            photoUrl, ImageView imageview, int defaultRes, int errorRes) {
        // Same as the five-argument URL overload, plus errorRes, which Glide shows when the load
        // fails.
        if (!activity.isFinishing()) {
            if (transformation == null) {
                Glide.with(activity).load(photoUrl)
                        .asBitmap()
                        .placeholder(defaultRes)
                        .error(errorRes)
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .into(imageview);
            } else {
                Glide.with(activity).load(photoUrl)
                        .asBitmap()
                        .placeholder(defaultRes)
                        .error(errorRes)
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .transform(transformation)
                        .into(imageview);
            }
        } else {
            Glide.clear(imageview);
        }
    }

    /**
     * 用常规方式设置图片
     */
    public static void setPhotoFast(Activity activity, BitmapTransformation transformation, Bitmap
            bitmap, ImageView imageview, int defaultRes) {
        // The already decoded bitmap goes through Glide, so the placeholder and optional
        // transformation are handled the same way as for URLs.
        if (!activity.isFinishing()) {
            if (transformation == null) {
                Glide.with(activity).load(bitmap)
                        .asBitmap()
                        .placeholder(defaultRes)
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .into(imageview);
            } else {
                Glide.with(activity).load(bitmap)
                        .asBitmap()
                        .placeholder(defaultRes)
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .transform(transformation)
                        .into(imageview);
            }
        } else {
            Glide.clear(imageview);
        }
    }

    /**
     * 用常规方式设置图片
     */
    public static void setBitmap(Activity activity, Bitmap bitmap, ImageView
            imageview) {
        // Plainest loader: no placeholder, transformation or cache setting is given, so Glide's
        // defaults apply.
        if (!activity.isFinishing()) {
            Glide.with(activity).load(bitmap)
                    .asBitmap()
                    .into(imageview);
        } else {
            Glide.clear(imageview);
        }
    }

    /**
     * 用transformation来设置资源图片
     */
    public static void setPhotoResourceId(Activity activity,
                                          BitmapTransformation transformation, int resourceId, ImageView imageView) {
        // Unlike the URL and bitmap loaders, nothing is cleared when the activity is finishing, so
        // the view keeps what it showed. The id is boxed to Integer so that Glide treats it as a
        // resource model.
        if (!activity.isFinishing()) {
            Glide.with(activity)
                    .load(Integer.valueOf(resourceId))
                    .transform(transformation)
                    .into(imageView);
        }
    }

    /**
     * Loads the drawable resource as a bitmap with no transformation, placeholder or cache
     * setting.
     */
    public static void setPhotoResourceId(Activity activity, int
            resourceId, ImageView imageView) {
        if (!activity.isFinishing()) {
            Glide.with(activity)
                    .load(Integer.valueOf(resourceId))
                    .asBitmap()
                    .into(imageView);
        }
    }

    /**
     * Derives a larger-image URL from bigUrl and loads it with the fixed photo_default
     * placeholder; a null bigUrl leaves the view untouched.
     */
    public static void setBigPhotoFast(Activity activity, BitmapTransformation transformation,
                                       String bigUrl, ImageView imageview, ImageUtil.PhotoType fromPhotoType) {
        if (!activity.isFinishing()) {
            if (bigUrl != null) {
                // replaceAll treats fromRegex as a regular expression and replaces every match
                // with toRegex, where $ and backslash are special; if nothing matches, the URL is
                // loaded unchanged.
                String url = bigUrl.replaceAll(fromPhotoType.fromRegex,
                        fromPhotoType.toRegex);
                if (transformation != null) {
                    Glide.with(activity).load(url)
                            .asBitmap()
                            .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                            .transform(transformation)
                            .placeholder(R.drawable.photo_default)
                            .into(imageview);
                } else {
                    // Without a transformation asBitmap is not called, so Glide may load an
                    // animated image as an animation rather than as its first frame.
                    Glide.with(activity).load(url)
                            .placeholder(R.drawable.photo_default)
                            .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                            .into(imageview);
                }

            }
        }
    }

    /**
     * 模糊
     */
    public static void setBlurImage(BaseAppCompatActivity activity,
                                    BitmapTransformation transformation, String url, ImageView imageview, int defaultRes) {
        // Blur is always applied through a fresh BlurTransformation built from the activity on
        // each call. Any extra transformation is applied before the blur here.
        if (!activity.isFinishing()) {
            // Elements of the array are applied in order, and the output of each feeds the next.
            if (transformation == null) {
                Glide.with(activity).load(url)
                        .asBitmap()
                        .placeholder(defaultRes)
                        .transform(new Transformation[]{new BlurTransformation(activity)})
                        .into(imageview);
            } else {
                Glide.with(activity).load(url)
                        .asBitmap()
                        .placeholder(defaultRes)
                        .transform(new Transformation[]{transformation, new BlurTransformation(activity)})
                        .into(imageview);
            }

        } else {
            Glide.clear(imageview);
        }
    }

    /**
     * 模糊
     */
    public static void setBlurImage(BaseAppCompatActivity activity,
                                    BitmapTransformation transformation, Bitmap bitmap, ImageView imageview) {
        // This bitmap overload of the blur loader sets no placeholder and no disk cache strategy,
        // so Glide's defaults apply.
        if (!activity.isFinishing()) {
            if (transformation == null) {
                Glide.with(activity).load(bitmap)
                        .asBitmap()
                        .transform(new Transformation[]{new BlurTransformation(activity)})
                        .into(imageview);
            } else {
                // Here the blur is applied before the extra transformation, the reverse of
                // the URL overload's order.
                Glide.with(activity).load(bitmap)
                        .asBitmap()
                        .transform(new Transformation[]{new BlurTransformation(activity), transformation})
                        .into(imageview);
            }

        } else {
            Glide.clear(imageview);
        }
    }
}
