package com.ai.qibo.util.glide;

import android.content.Context;

import com.bumptech.glide.d.a_2;
import com.bumptech.glide.e_2;
import com.bumptech.glide.f_2;
import com.bumptech.glide.load.DecodeFormat;

public class OkHttpGlideModule implements a_2 {
	/**
	 * RGB_565 takes 2 bytes per pixel and keeps no alpha, so a 1000×1000 image needs about 2 MB.
	 */
	@Override
	public void applyOptions(Context context, f_2 builder) {
		// decode format
		builder.a( DecodeFormat.PREFER_RGB_565 );
	}

	@Override
	public void registerComponents(Context context, e_2 glide) {
	}
}
