package com.ai.qibo.gallery;

import cn.finalteam.galleryfinal.e;

import com.bumptech.glide.e_2;

public class GlideGalleryFragment extends e {

    /**
     * Both flags go straight to the superclass constructor unchanged.
     */
    public GlideGalleryFragment(boolean canMutiSelect, boolean useCamera) {
        super(canMutiSelect, useCamera);
    }

    @Override
    public void b() {
        e_2.a(a()).c();
    }

    @Override
    public void c() {
        e_2.a(a()).b();
    }

}
