/*
 * Configures Glide to prefer RGB_565 when decoding, which takes two bytes per pixel instead of
 * four and has no alpha channel, the opposite of GlideConfiguration's choice.
 */
package com.ai.qibo.util.glide;

import android.content.Context;

import com.bumptech.glide.module.GlideModule;
import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.DecodeFormat;

public class OkHttpGlideModule implements GlideModule {
	@Override
	public void applyOptions(Context context, GlideBuilder builder) {
		// decode format
		builder.setDecodeFormat(DecodeFormat.PREFER_RGB_565);
	}

	@Override
	public void registerComponents(Context context, Glide glide) {
	}
}
