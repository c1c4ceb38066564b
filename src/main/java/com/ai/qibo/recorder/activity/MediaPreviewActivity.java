/*
 * Shows a just-recorded video in a square, screen-width player, with a cover image over it until
 * playback starts. Intent extras drive everything: "output" is the video path, "image" is the
 * cover, "type" picks the forum or reward flow, "state" picks the label and action of the
 * top-right button, and "isAutoStart" starts playback at once. The play/pause button starts or
 * pauses the player, and the UniversalVideoView callbacks swap its drawable to match. Re-record
 * and send actions close this screen after handing the paths on. While playing, onPause saves the
 * position into the saved-state bundle.
 */
package com.ai.qibo.recorder.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.ai.qibo.R;
import com.ai.qibo.base.BaseAppCompatActivity;
import com.ai.qibo.dao.domain.user.UserMedia;
import com.ai.qibo.ui.activity.SendForumsVideoActivity;
import com.ai.qibo.ui.activity.SendRewardVideoActivity;
import com.ai.qibo.util.glide.GlideImageUtil;
import com.ai.qibo.view.dialog.AlertDialogBuilder;
import com.universalvideoview.UniversalMediaController;
import com.universalvideoview.UniversalVideoView;

/**
 * 视频预览界面
 */
public class MediaPreviewActivity extends BaseAppCompatActivity implements UniversalVideoView.VideoViewCallback {
    /**
     * Taken from the "state" extra: 2 labels the top-right button "上传", any other value labels it
     * "删除", and 1 makes a tap open a delete confirmation dialog.
     */
    int state = 0;
    boolean autoStart = false;
    View videoLayout, bottomLayout;
    TextView recordAgainText;
    ImageView imagePreview;
    TextView playOrPauseButton;
    UniversalVideoView videoView;
    UniversalMediaController mediaController;
    /**
     * Playback position in milliseconds, captured in onPause and carried through the
     * instance-state bundle under "SEEK_POSITION_KEY".
     */
    private int seekPosition;
    private int videoHeight;
    private boolean fullscreen;
    /**
     * Taken from the "type" extra: 0 is the forum flow and 1 is the reward flow. With any other
     * value, re-record only finishes this screen and send does nothing.
     */
    private int type = 0;

    public MediaPreviewActivity() {
        super(R.layout.activity_media_preview, true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Portrait is forced, and the sizing below uses mScreenWidth for both sides.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        state = getIntent().getIntExtra("state", 0);
        type = getIntent().getIntExtra("type", 0);
        this.videoLayout = findViewById(R.id.video_layout);
        this.bottomLayout = findViewById(R.id.bottom_layout);
        this.recordAgainText = (TextView) findViewById(R.id.icon_video_recording_again);
        this.playOrPauseButton = (TextView) findViewById(R.id.btn_play_or_pause);
        this.imagePreview = (ImageView) findViewById(R.id.image_preview);
        videoView = (UniversalVideoView) findViewById(R.id.videoView);
        mediaController = (UniversalMediaController) findViewById(R.id.media_controller);
        videoView.setMediaController(mediaController);


        // The cast needs videoView's parent to be a FrameLayout, or it throws ClassCastException.
        // On a 1080-pixel-wide screen the player becomes 1080×1080.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) videoView.getLayoutParams();
        params.width = mScreenWidth;
        params.height = mScreenWidth;
        videoView.setLayoutParams(params);

        // The cover gets the same params object, so it covers exactly the same square as the
        // video.
        imagePreview.setLayoutParams(params);

        // The video path is loaded in a posted runnable, so it is set after this method returns.
        setupVideoView();

        videoView.setVideoViewCallback(this);
        // When playback ends, the button goes back to the play drawable.
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                Log.d("MediaPreviewActivity", "onCompletion ");
                playOrPauseButton.setBackgroundResource(R.drawable.btn_record_play);
            }
        });

        View back = findViewById(R.id.back);
        back.setVisibility(View.GONE);
        TextView v = (TextView) findViewById(R.id.more);
        TextView vService = (TextView) findViewById(R.id.icon_video_user);
        v.setText(state == 2 ? "上传" : "删除");
        recordAgainText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Type 0 opens the recorder with no extras, type 1 passes "type"=1 on to it, and
                // both then close this preview.
                if (type == 0) {
                    startActivity(new Intent(MediaPreviewActivity.this, MediaRecorderActivity.class));
                } else if (type == 1) {
                    Intent intent = new Intent(MediaPreviewActivity.this, MediaRecorderActivity.class);
                    intent.putExtra("type", 1);
                    startActivity(intent);
                }
                finish();
            }
        });
        vService.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Type 0 forwards the cover and video paths as IMAGE_TAG and VIDEO_TAG to a new
                // SendForumsVideoActivity. Type 1 writes them into the running
                // SendRewardVideoActivity, and only when its static instance is non-null;
                // otherwise this screen stays open.
                if (type == 0) {
                    Intent intent = new Intent(MediaPreviewActivity.this, SendForumsVideoActivity.class);
                    intent.putExtra("IMAGE_TAG", getIntent().getStringExtra("image"));
                    intent.putExtra("VIDEO_TAG", getIntent().getStringExtra("output"));
                    startActivity(intent);
                    finish();
                } else if (type == 1) {
                    if (SendRewardVideoActivity.instance != null) {
                        getActivity(SendRewardVideoActivity.class).setThumbnailVideo(getIntent().getStringExtra("image"));
                        getActivity(SendRewardVideoActivity.class).setVideoPlace(getIntent().getStringExtra("output"));
                        finish();
                    }
                }
            }
        });
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shows the cover again and pauses any playback before the state-specific branch
                // runs.
                imagePreview.setVisibility(View.VISIBLE);
                if (videoView.isPlaying()) {
                    videoView.pause();
                }
                if (state == 2) {
                    int myPlace = videoView.getDuration() / 1000;
                } else if (state == 1) {
                    // For state 1, the UserMedia extra is read and the user is asked to confirm
                    // the deletion in a dialog.
                    UserMedia userMedia = (UserMedia) getIntent().getSerializableExtra("UserMedia");
                    new AlertDialogBuilder(MediaPreviewActivity.this).create().setMessage("确定删除视频?").centerMessage().setNegativeButton("取消", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    }).setPositiveButton("确定", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    }).show();
                }
            }
        });
        findViewById(R.id.btn_play_or_pause).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                togglePlayback();
            }
        });
        // The cover is loaded from the "image" path, with photo_default given as the default
        // drawable.
        GlideImageUtil.setPhotoFast(this, null, getIntent().getStringExtra("image"), imagePreview, R.drawable.photo_default);
        autoStart = getIntent().getBooleanExtra("isAutoStart", false);

        // With "isAutoStart" true, playback is toggled once here, which hides the cover and calls
        // start on the player.
        if (autoStart) {
            togglePlayback();
        }
    }

    /**
     * Pauses when playing and starts otherwise. The button drawable is not changed here; the
     * onStart and onPause player callbacks update it.
     */
    private void togglePlayback() {
        // The cover is hidden whichever branch runs below, and the button stays visible to toggle playback.
        imagePreview.setVisibility(View.GONE);
        playOrPauseButton.setVisibility(View.VISIBLE);
        if (videoView.isPlaying()) {
            videoView.pause();
        } else {
            videoView.start();
        }
    }

    /**
     * The base-class init hooks are left empty, and all setup happens in onCreate.
     */
    @Override
    protected void initHead() {

    }

    @Override
    protected void initContent() {

    }

    @Override
    protected void initLocation() {

    }

    @Override
    protected void initLogic() {

    }

    /**
     * Posting to videoLayout defers the work until after layout, when getWidth returns the
     * measured width rather than 0.
     */
    private void setupVideoView() {
        videoLayout.post(new Runnable() {
            @Override
            public void run() {
                int width = videoLayout.getWidth();
                // Applies a 405:720 ratio to the width: for example, 1080 gives 1080×405/720 =
                // 607.5, truncated to 607.
                videoHeight = (int) ((width * 405f) / 720f);
                ViewGroup.LayoutParams videoLayoutParams = videoLayout.getLayoutParams();
                videoLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                // The container is made full width and mScreenWidth tall, matching the square set
                // on the player.
                videoLayoutParams.height = mScreenWidth;
                videoLayout.setLayoutParams(videoLayoutParams);
                // The path comes from the "output" extra and is only set once the container has
                // its size.
                videoView.setVideoPath(getIntent().getStringExtra("output"));
                videoView.requestFocus();
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.d("MediaPreviewActivity", "onPause ");
        // The null check covers a pause that arrives before the view was found. The position is
        // only recorded when the player is playing.
        if (videoView != null && videoView.isPlaying()) {
            seekPosition = videoView.getCurrentPosition();
            Log.d("MediaPreviewActivity", "onPause mSeekPosition=" + seekPosition);
            videoView.pause();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Log.d("MediaPreviewActivity", "onSaveInstanceState Position=" + videoView.getCurrentPosition());
        // This stays 0 unless onPause recorded a position while videoView.isPlaying() was true.
        outState.putInt("SEEK_POSITION_KEY", seekPosition);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // getInt returns 0 when the key is absent, so the position then restarts from the
        // beginning.
        seekPosition = savedInstanceState.getInt("SEEK_POSITION_KEY");
        Log.d("MediaPreviewActivity", "onRestoreInstanceState Position=" + seekPosition);
    }

    @Override
    public void onScaleChange(boolean isFullscreen) {
    }

    @Override
    public void onPause(MediaPlayer mediaPlayer) { // 视频暂停
        Log.d("MediaPreviewActivity", "onPause UniversalVideoView callback");
        playOrPauseButton.setBackgroundResource(R.drawable.btn_record_play);
    }

    @Override
    public void onStart(MediaPlayer mediaPlayer) { // 视频开始播放或恢复播放时
        Log.d("MediaPreviewActivity", "onStart UniversalVideoView callback");
        playOrPauseButton.setBackgroundResource(R.drawable.btn_record_pause);
    }

    @Override
    public void onBufferingStart(MediaPlayer mediaPlayer) {// 开始缓冲时
        Log.d("MediaPreviewActivity", "onBufferingStart UniversalVideoView callback");
    }

    @Override
    public void onBufferingEnd(MediaPlayer mediaPlayer) {// 结束缓冲时
        Log.d("MediaPreviewActivity", "onBufferingEnd UniversalVideoView callback");
    }

    @Override
    public void onBackPressed() {
        // With fullscreen set, back first leaves fullscreen instead of closing the screen.
        if (this.fullscreen) {
            videoView.setFullscreen(false);
        } else {
            super.onBackPressed();
        }
    }

}
