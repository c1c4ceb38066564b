/*
 * A screen for publishing a reward post made of a single video, with no title or body text. It
 * reads the video path and thumbnail from the intent, shows them on the add-video button in
 * onResume, and on send checks only that a video exists and the network is up before it starts
 * VideoUploadRequest with this activity. It shares the forum screen's hooks, getVideoPlace, the
 * setters, showProgress, getPostParam and sendVideoAfter, and exposes a static instance that is
 * set in initHead and cleared in onDestroy. It also offers an underlined text link.
 */
package com.ai.qibo.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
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
import com.ai.qibo.util.StrawberryUtil;
import com.ai.qibo.util.StringUtil;
import com.ai.qibo.util.glide.GlideImageUtil;
import com.ai.qibo.util.netstate.TANetWorkUtil;
import com.ai.qibo.view.dialog.ActionSheetDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 发布悬赏之视频Activity
 */
public class SendRewardVideoActivity extends BaseAppCompatActivity implements View.OnClickListener {

	public SendRewardVideoActivity() {
		super(R.layout.activity_send_reward_video, true);
	}

	public static final String IMAGE_TAG = "IMAGE_TAG";
	public static final String VIDEO_TAG = "VIDEO_TAG";
	private String videoPlace = null;
	private String thumbnailVideo = null;
	private String videoUrl = null;
	@Bind(R.id.back)
	ImageView back;
	@Bind(R.id.title_name)
	TextView title_name;
	@Bind(R.id.btn_add_video)
	ImageView btn_add_video;
	@Bind(R.id.red_text)
	TextView red_text;
	@Bind(R.id.toastView)
	LinearLayout toastView;
	@Bind(R.id.progress_text)
	TextView progress_text;
	private List<PostDescModel> postDescModelList = null;
	private ActionSheetDialog sheetDialog = null;

	@Override
	@OnClick({ R.id.back, R.id.send_posts, R.id.btn_add_video, R.id.red_text })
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

		// Unlike the forum screen, no text checks run; sending needs only a video path and a
		// working network.
		case R.id.send_posts:

			if (StringUtil.isBlank(videoPlace)) {
				showToastPic("    还没添加悬赏内容~    \n    无法发布    ", this, R.drawable.icon_failed2, 0);
			} else {
				if (!TANetWorkUtil.isNetworkAvailable(this)) {
					// With no network, a plain text toast is shown instead of an icon toast.
					showToast("网络异常");
					break;
				}
				VideoUploadRequest videoUploadRequest = new VideoUploadRequest(this);
				videoUploadRequest.uploadVideo();
			}
			break;

		case R.id.btn_add_video:
			if (StringUtil.isBlank(videoPlace)) {
				Intent intent = new Intent(this, MediaRecorderActivity.class);
				// The recorder receives a "type" extra of 1, which the forum screen does not send.
				intent.putExtra("type", 1);
				startActivity(intent);
			}
			break;

		case R.id.red_text:
			// The link opens through StrawberryUtil.goUrl with code 1.
			StrawberryUtil.goUrl(1, this);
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
		instance = this;
		thumbnailVideo = getIntent().getStringExtra(IMAGE_TAG);
		videoPlace = getIntent().getStringExtra(VIDEO_TAG);

		postDescModelList = new ArrayList<PostDescModel>();

	}

	@Override
	protected void initContent() {
		// This screen shows its own back button and header text, and underlines red_text with
		// anti-aliasing so it reads as a link.
		back.setVisibility(View.VISIBLE);
		title_name.setText("悬赏");
		red_text.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		red_text.getPaint().setAntiAlias(true);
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
				Intent intent = new Intent(SendRewardVideoActivity.this, MediaRecorderActivity.class);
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
		// The thumbnail wins when both values are set; otherwise a frame extracted from the video
		// is shown, and a null frame leaves the button's image as it was.
		if (StringUtil.isNotBlank(thumbnailVideo)) {
			GlideImageUtil.setPhotoFast(this, null, thumbnailVideo, btn_add_video, R.drawable.photo_default);
		} else {
			if (StringUtil.isNotBlank(videoPlace)) {
				Bitmap first = VideoAdapter.extractFrame(videoPlace);
				if (first != null)
					btn_add_video.setImageBitmap(first);

			}

		}

	}

	/**
	 * The body holds only one entry, a type 3 entry with videoUrl and the size of a frame from the
	 * local video, plus the user id when someone is logged in. The entry is built before the list
	 * is cleared, so repeated calls still end with exactly one entry.
	 */
	public PostParam getPostParam() {
		PostParam param = new PostParam();
		if (AppConfig.currentUser != null)
			param.setUserId(AppConfig.currentUser.getUserId());
		PostDescModel imageModel = new PostDescModel();
		imageModel.setType((byte) 3);
		imageModel.setValue(videoUrl);
		Bitmap first = VideoAdapter.extractFrame(videoPlace);
		if (first != null) {
			imageModel.setWidth(first.getWidth());
			imageModel.setHeight(first.getHeight());
		}
		postDescModelList.clear();
		postDescModelList.add(imageModel);

		param.setValues(postDescModelList);
		// The post's own type is set to 1 here; the forum screen never sets it.
		param.setType((byte) 1);
		return param;
	}

	/**
	 * Runs on the UI thread. It hides the progress overlay, resets it to 0%, shows msg with a
	 * success or failure icon, and finishes the screen only on success.
	 */
	public void sendVideoAfter(final boolean isSuc, final String msg) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				dismissLoadingDialog();
				progress_text.setText("0%");
				toastView.setVisibility(View.GONE);
				showToastPic(msg, SendRewardVideoActivity.this, isSuc ? R.drawable.icon_hooray : R.drawable.icon_failed, 1);
				if (isSuc)
					finish();
			}
		});
	}

	public static SendRewardVideoActivity instance = null;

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
		// Cancels OkHttp requests tagged with this activity when the screen is destroyed.
		OkHttpUtils.getInstance().cancelTag(SendRewardVideoActivity.this);
	}

	/**
	 * Converts a fraction to a truncated percentage, so 1.0 shows "100%" and 0.999 shows "99%".
	 */
	public void showProgress(double progress) {
		if (toastView.getVisibility() == View.GONE)
			toastView.setVisibility(View.VISIBLE);
		int p = (int) (progress * 100);
		progress_text.setText(p + "%");
	}

}
