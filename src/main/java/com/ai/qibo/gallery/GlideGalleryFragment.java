/*
 * Pauses and resumes all of the host activity's Glide image requests when the gallery library
 * calls pause and resume on this listener. The two constructor flags are passed straight to the
 * library base class.
 */
package com.ai.qibo.gallery;

import cn.finalteam.galleryfinal.PauseOnScrollListener;

import com.bumptech.glide.Glide;

public class GlideGalleryFragment extends PauseOnScrollListener {

    public GlideGalleryFragment(boolean canMutiSelect, boolean useCamera) {
        super(canMutiSelect, useCamera);
    }

    @Override
    public void resume() {
        Glide.with(getActivity()).resumeRequests();
    }

    @Override
    public void pause() {
        Glide.with(getActivity()).pauseRequests();
    }

}
