/*
 * A screen for composing a forum post that has a title, body text and one video. initHead reads
 * the local video path and an optional thumbnail from the intent, and onResume shows one of them
 * on the add-video button. On send, onClick checks the text lengths, the video and the network in
 * that order before it hands the work to VideoUploadRequest, which is given this activity. The
 * public setters, getVideoPlace, showProgress, getPostParam and sendVideoAfter are the hooks that
 * update this screen's state during and after an upload, and the static instance points at the
 * live screen between initHead and onDestroy.
 */
package com.ai.qibo.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.ai.qibo.AppConfig;
import com.ai.qibo.R;
import com.ai.qibo.adapter.VideoAdapter;
import com.ai.qibo.base.BaseAppCompatActivity;
import com.ai.qibo.request.VideoUploadRequest;
import com.ai.qibo.dao.domain.community.PostDescModel;
import com.ai.qibo.dao.domain.community.PostParam;
import com.ai.qibo.okhttp.OkHttpUtils;
import com.ai.qibo.recorder.activity.MediaRecorderActivity;
import com.ai.qibo.util.StringUtil;
import com.ai.qibo.util.glide.GlideImageUtil;
import com.ai.qibo.util.netstate.TANetWorkUtil;
import com.ai.qibo.view.dialog.ActionSheetDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 论坛发帖之视频页
 */
public class SendForumsVideoActivity extends BaseAppCompatActivity implements View.OnClickListener {

    /**
     * Intent extra keys: IMAGE_TAG carries the thumbnail location and VIDEO_TAG the local video
     * path, and both are read in initHead.
     */
    public static final String IMAGE_TAG = "IMAGE_TAG";
    public static final String VIDEO_TAG = "VIDEO_TAG";
    /**
     * A blank videoPlace means no video is attached yet, which blocks sending and lets the add
     * button open the recorder.
     */
    private String videoPlace = null;
    private String thumbnailVideo = null;
    /**
     * videoUrl stays null until setVideoUrl is called, and getPostParam writes it into the post's
     * video entry.
     */
    private String videoUrl = null;
    @Bind(R.id.et_post_title)
    EditText et_post_title;
    @Bind(R.id.et_post_content)
    EditText et_post_content;
    @Bind(R.id.btn_add_video)
    ImageView btn_add_video;
    @Bind(R.id.toastView)
    LinearLayout toastView;
    @Bind(R.id.progress_text)
    TextView progress_text;
    /**
     * Created in initHead and reused, cleared and refilled on every getPostParam call.
     */
    private List<PostDescModel> postDescModelList = null;
    private ActionSheetDialog sheetDialog = null;

    public SendForumsVideoActivity() {
        super(R.layout.activity_send_forums_video, true);
    }

    @Override
    @OnClick({ R.id.back, R.id.send_posts, R.id.btn_add_video })
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                showConfirmDialog(null, getString(R.string.exit_send_post_save_info), null, null, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                }, this);
                break;
            case R.id.send_posts: {
                String title = et_post_title.getText().toString();
                String content = et_post_content.getText().toString();
                // Lengths are String.length() values in UTF-16 units: a 3-character title fails
                // and a 4-character one passes. Each failed check shows a toast and breaks out
                // without sending.
                if (title.length() < 4 || title.length() > 25) {
                    showToast("标题必须为4-25个字符");
                    break;
                }
                if (content.length() < 10 || content.length() > 700) {
                    showToast("内容必须为10-700个字符");
                    break;
                }
                // The text rules run first, then the video check, then the network check, so the
                // user sees only the first problem.
                if (StringUtil.isBlank(videoPlace)) {
                    showToastPic("    您还没有上传视频哦~    ", this, R.drawable.icon_failed, 0);
                    break;
                }
                if (!TANetWorkUtil.isNetworkAvailable(this)) {
                    showToastPic("    网络异常    ", this, R.drawable.icon_failed, 0);
                    break;
                }

                // Nothing more happens in onClick; showProgress and sendVideoAfter are the methods
                // that update this screen during and after the upload.
                new VideoUploadRequest(SendForumsVideoActivity.this).uploadVideo();

            }
                break;

            case R.id.btn_add_video:
                // The recorder opens only while no video is attached, so a tap after a video is
                // set does nothing.
                if (StringUtil.isBlank(videoPlace)) {
                    Intent intent = new Intent(this, MediaRecorderActivity.class);
                    startActivity(intent);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initHead() {
        // instance is set here and set back to null in onDestroy.
        instance = this;
        thumbnailVideo = getIntent().getStringExtra(IMAGE_TAG);
        videoPlace = getIntent().getStringExtra(VIDEO_TAG);

        // getPostParam uses this list, so it must not be called before initHead has run.
        postDescModelList = new ArrayList<PostDescModel>();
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

    @SuppressWarnings("unused")
    private void initDialog() {
        sheetDialog = new ActionSheetDialog(this);
        sheetDialog.create();
        sheetDialog.setCancelable(true);
        sheetDialog.setCanceledOnTouchOutside(true);
        sheetDialog.addSheetItem("拍摄视频", ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
            @Override
            public void onClick(int which) {
                Intent intent = new Intent(SendForumsVideoActivity.this, MediaRecorderActivity.class);
                startActivity(intent);
            }
        });
        sheetDialog.addSheetItem("本地视频", ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
            @Override
            public void onClick(int which) {
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The thumbnail takes priority: when both values are set, only the thumbnail is loaded,
        // and a frame is pulled from the video only when no thumbnail exists. Doing this in
        // onResume means values set through the setters while paused show up when the screen
        // returns.
        if (StringUtil.isNotBlank(thumbnailVideo)) {
            GlideImageUtil.setPhotoFast(this, null, thumbnailVideo, btn_add_video, R.drawable.photo_default);
        } else {
            if (StringUtil.isNotBlank(videoPlace)) {
                Bitmap first = VideoAdapter.extractFrame(videoPlace);
                // If no frame can be extracted, the button keeps its current image.
                if (first != null)
                    btn_add_video.setImageBitmap(first);

            }

        }

    }

    /**
     * Builds the request body: the user id when someone is logged in, the title, then two entries
     * in order, a type 1 entry with the body text and a type 3 entry with videoUrl plus the size
     * of a frame taken from the local video. For example, a 1280x720 frame gives width 1280 and
     * height 720, while a null frame leaves the size unset.
     */
    public PostParam getPostParam() {
        PostParam param = new PostParam();
        // Clearing first keeps repeated calls from piling up duplicate entries.
        postDescModelList.clear();
        if (AppConfig.currentUser != null)
            param.setUserId(AppConfig.currentUser.getUserId());
        param.setTitle(et_post_title.getText().toString());

        PostDescModel contentModel = new PostDescModel();
        contentModel.setType((byte) 1);
        contentModel.setValue(et_post_content.getText().toString());
        postDescModelList.add(contentModel);

        PostDescModel imageModel = new PostDescModel();
        imageModel.setType((byte) 3);
        imageModel.setValue(videoUrl);
        Bitmap first = VideoAdapter.extractFrame(videoPlace);
        if (first != null) {
            imageModel.setWidth(first.getWidth());
            imageModel.setHeight(first.getHeight());
        }
        postDescModelList.add(imageModel);

        param.setValues(postDescModelList);
        return param;
    }

    /**
     * Posts to the UI thread, so background code may call it. It resets the progress text to 0%
     * and hides the overlay, shows msg with a success or failure icon, and finishes the screen
     * only on success, so a failed upload leaves the form open for another try.
     */
    public void sendVideoAfter(final boolean isSuc, final String msg) {
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                dismissLoadingDialog();
                progress_text.setText("0%");
                toastView.setVisibility(View.GONE);
                showToastPic(msg, SendForumsVideoActivity.this, isSuc ? R.drawable.icon_hooray : R.drawable.icon_failed, 1);
                if (isSuc)
                    finish();

            }
        });

    }

    public static SendForumsVideoActivity instance = null;

    public String getVideoPlace() {
        return videoPlace;
    }

    public void setVideoPlace(String videoPlace) {
        this.videoPlace = videoPlace;
    }

    public void setThumbnailVideo(String thumbnailVideo) {
        this.thumbnailVideo = thumbnailVideo;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        instance = null;
        // Cancels OkHttp requests tagged with this activity, so they stop once the screen is
        // destroyed.
        OkHttpUtils.getInstance().cancelTag(this);
    }

    /**
     * progress is a fraction that is multiplied by 100 and truncated, so 0.456 shows "45%". The
     * overlay becomes visible on the first update after it was hidden.
     */
    public void showProgress(double progress) {
        if (toastView.getVisibility() == View.GONE)
            toastView.setVisibility(View.VISIBLE);
        int p = (int) (progress * 100);
        progress_text.setText(p + "%");
    }
}
