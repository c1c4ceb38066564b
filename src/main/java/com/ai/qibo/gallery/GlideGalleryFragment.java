package com.ai.qibo.gallery;

import cn.finalteam.galleryfinal.e;

import com.bumptech.glide.Glide;

public class GlideGalleryFragment extends e {

    /**
     * Both flags go straight to the superclass constructor unchanged.
     */
    public GlideGalleryFragment(boolean canMutiSelect, boolean useCamera) {
        super(canMutiSelect, useCamera);
    }

    @Override
    public void b() {
        Glide.with(a()).resumeRequests();
    }

    @Override
    public void c() {
        Glide.with(a()).pauseRequests();
    }

}
