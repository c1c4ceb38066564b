// Stand-in for UniversalVideoView (com.universalvideoview), which no registry serves: a VideoView that tells its
// VideoViewCallback about start, pause, buffering and full-screen changes, and shows its controller's loading view
// while buffering.
package com.universalvideoview;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.widget.VideoView;

/**
 * Only the callback hears of the change in this stub; it changes no orientation or layout, whereas
 * the library's setFullscreen also switches the activity's screen orientation and resizes the
 * view.
 */
public class UniversalVideoView extends VideoView {
    private UniversalMediaController controller;
    private VideoViewCallback callback;
    private MediaPlayer mediaPlayer;

    public UniversalVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mediaPlayer = mp;
                if (controller != null) {
                    controller.showLoading(false);
                }
            }
        });
        setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                boolean start = what == MediaPlayer.MEDIA_INFO_BUFFERING_START;
                if (start || what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
                    if (controller != null) {
                        controller.showLoading(start);
                    }
                    if (callback != null) {
                        if (start) {
                            callback.onBufferingStart(mp);
                        } else {
                            callback.onBufferingEnd(mp);
                        }
                    }
                }
                return false;
            }
        });
    }

    public void setMediaController(UniversalMediaController controller) {
        this.controller = controller;
    }

    public void setVideoViewCallback(VideoViewCallback callback) {
        this.callback = callback;
    }

    @Override
    public void start() {
        super.start();
        if (callback != null) {
            callback.onStart(mediaPlayer);
        }
    }

    @Override
    public void pause() {
        super.pause();
        if (callback != null) {
            callback.onPause(mediaPlayer);
        }
    }

    public void setFullscreen(boolean fullscreen) {
        if (callback != null) {
            callback.onScaleChange(fullscreen);
        }
    }

    public interface VideoViewCallback {
        void onScaleChange(boolean isFullscreen);

        void onPause(MediaPlayer mediaPlayer);

        void onStart(MediaPlayer mediaPlayer);

        void onBufferingStart(MediaPlayer mediaPlayer);

        void onBufferingEnd(MediaPlayer mediaPlayer);
    }
}
