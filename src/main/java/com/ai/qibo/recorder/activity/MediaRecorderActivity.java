/*
 * Drives the camera in a fixed order: creating the preview surface checks permissions and opens
 * the camera, the start button hands the camera to a MediaRecorder, and stopping relocks it, saves
 * a thumbnail and opens the preview screen. The camera lives from surfaceCreated until
 * surfaceDestroyed or onDestroy. recorder is non-null only while a recording is set up, and the
 * button uses that to choose start or stop. discardRecording and releaseCamera do nothing when
 * there is nothing to release, so the teardown paths can call them in any combination.
 */
package com.ai.qibo.recorder.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.media.MediaRecorder;
import android.media.ThumbnailUtils;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.TextView;

import com.ai.qibo.R;
import com.ai.qibo.base.BaseAppCompatActivity;
import com.ai.qibo.ui.activity.LocationVideosActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Records a video with the back camera, or hands over to LocationVideosActivity to pick a local
 * one. A finished recording goes to MediaPreviewActivity with the "output" (video) and "image"
 * (thumbnail) paths and this screen's "type" (0 forum post, 1 reward video), and this screen
 * closes. The local-video list closes it itself once a video is chosen.
 */
public class MediaRecorderActivity extends BaseAppCompatActivity implements SurfaceHolder.Callback {

    private static final int REQUEST_PERMISSIONS = 1;
    private SurfaceHolder holder;
    private Camera camera;
    private MediaRecorder recorder;
    private File videoFile;
    private TextView timeText;
    private TextView startText;
    private int seconds;
    /**
     * Bound to the main looper, so the timer updates the TextView on the UI thread.
     */
    private final Handler timerHandler = new Handler(Looper.getMainLooper());
    private final Runnable timer = new Runnable() {
        @Override
        public void run() {
            // Shows the count before incrementing it, so the display starts at 00:00, and 75
            // seconds reads 01:15.
            timeText.setText(String.format("%02d:%02d", seconds / 60, seconds % 60));
            seconds++;
            timerHandler.postDelayed(this, 1000);
        }
    };

    public MediaRecorderActivity() {
        super(R.layout.activity_media_recorder, true);
    }

    @Override
    protected void initHead() {
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void initContent() {
        timeText = (TextView) findViewById(R.id.recorder_time);
        startText = (TextView) findViewById(R.id.recorder_start);
        ((SurfaceView) findViewById(R.id.recorder_surface)).getHolder().addCallback(this);
        startText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (recorder == null) startRecording();
                else stopRecording();
            }
        });
        findViewById(R.id.recorder_local).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MediaRecorderActivity.this, LocationVideosActivity.class);
                // Passes this screen's type on unchanged.
                intent.putExtra("type", getIntent().getIntExtra("type", 0));
                startActivity(intent);
            }
        });
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        holder = surfaceHolder;
        // Both camera and microphone are needed. If either is missing, both are requested, and
        // opening the camera waits for the result callback.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO}, REQUEST_PERMISSIONS);
        } else {
            openCamera();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                showToast("没有相机或录音权限，无法录制");
                return;
            }
        }
        // The surface may have been destroyed while the dialog was shown, and without a holder the
        // preview has nowhere to go.
        if (holder != null) openCamera();
    }

    private void openCamera() {
        try {
            camera = Camera.open();
            // Turns the preview 90 degrees; setOrientationHint(90) below gives the saved video the
            // same turn.
            camera.setDisplayOrientation(90);
            camera.setPreviewDisplay(holder);
            camera.startPreview();
        } catch (IOException | RuntimeException e) {
            showToast("无法打开相机");
            // Camera.open throws when the camera is in use, and returns null when there is no back
            // camera, which then fails at setDisplayOrientation; either way, any opened camera is
            // released and cleared.
            releaseCamera();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        holder = null;
        // Losing the surface mid-recording drops the partial file rather than finishing it.
        discardRecording();
        releaseCamera();
    }

    private void startRecording() {
        if (camera == null) {
            showToast("无法打开相机");
            return;
        }
        videoFile = new File(getExternalFilesDir(Environment.DIRECTORY_MOVIES), "VID_" + System.currentTimeMillis() + ".mp4");
        // The camera must be unlocked before MediaRecorder can use it; releaseRecorder locks it
        // again.
        camera.unlock();
        recorder = new MediaRecorder();
        recorder.setCamera(camera);
        // MediaRecorder requires this order: sources, then output format, then encoders and
        // parameters, then output file, then prepare.
        recorder.setAudioSource(MediaRecorder.AudioSource.CAMCORDER);
        recorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
        recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
        recorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
        recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
        recorder.setVideoSize(640, 480);
        recorder.setVideoEncodingBitRate(1500000);
        recorder.setOrientationHint(90);
        recorder.setOutputFile(videoFile.getPath());
        // holder is set here, since camera is only non-null between openCamera and
        // surfaceDestroyed.
        recorder.setPreviewDisplay(holder.getSurface());
        try {
            recorder.prepare();
            recorder.start();
        } catch (IOException | RuntimeException e) {
            showToast("录制失败");
            // recorder is already set, so discardRecording releases it, relocks the camera and
            // deletes the file.
            discardRecording();
            return;
        }
        seconds = 0;
        timerHandler.post(timer);
        startText.setText("停止");
    }

    /**
     * A recording stopped too soon holds no frames, and MediaRecorder.stop() then throws; it is
     * dropped with a toast.
     */
    private void stopRecording() {
        timerHandler.removeCallbacks(timer);
        startText.setText(R.string.h8_record_start);
        try {
            recorder.stop();
        } catch (RuntimeException e) {
            showToast("录制时间太短");
            discardRecording();
            return;
        }
        // stop() has finished the file; releasing now gives the camera back before leaving the
        // screen.
        releaseRecorder();
        String image = saveThumbnail(videoFile);
        Intent intent = new Intent(this, MediaPreviewActivity.class);
        intent.putExtra("output", videoFile.getPath());
        intent.putExtra("image", image);
        intent.putExtra("type", getIntent().getIntExtra("type", 0));
        intent.putExtra("state", 2);
        startActivity(intent);
        // Closing runs onDestroy, where discardRecording finds recorder null and leaves the saved
        // file alone.
        finish();
    }

    /**
     * The first frame as a JPEG beside the video; null when no frame could be read.
     */
    private String saveThumbnail(File video) {
        Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(video.getPath(), MediaStore.Images.Thumbnails.MINI_KIND);
        if (bitmap == null) return null;
        // Example: VID_123.mp4 gets VID_123.jpg in the same folder.
        File image = new File(video.getParent(), video.getName().replace(".mp4", ".jpg"));
        try (FileOutputStream out = new FileOutputStream(image)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 85, out);
        } catch (IOException e) {
            // A failed write returns null, the same as when no frame was read, so the preview
            // receives a null image either way.
            return null;
        }
        return image.getPath();
    }

    private void discardRecording() {
        if (recorder == null) return;
        timerHandler.removeCallbacks(timer);
        releaseRecorder();
        videoFile.delete();
    }

    private void releaseRecorder() {
        recorder.reset();
        recorder.release();
        recorder = null;
        // Locking after release returns control of the camera to this activity's Camera object.
        if (camera != null) camera.lock();
    }

    private void releaseCamera() {
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    @Override
    protected void initLocation() {
    }

    @Override
    protected void initLogic() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Repeats the surface teardown; both calls do nothing if surfaceDestroyed already ran.
        discardRecording();
        releaseCamera();
    }
}
