/*
 * Uploads a video to Qiniu in two stages. uploadVideo checks the network, opens a loading dialog
 * and GETs an upload token from this server. doSuccess takes that token, reads the video path from
 * the calling activity and puts the file with UploadManager, sending progress back to the screen.
 * On completion it builds the file URL from the returned key, stores it on the activity and starts
 * VideoPostSubmitRequest. The caller must be SendForumsVideoActivity or SendRewardVideoActivity,
 * because any other type is cast to the latter.
 */
package com.ai.qibo.request;

import com.ai.qibo.AppConfig;
import com.ai.qibo.base.BaseAppCompatActivity;
import com.ai.qibo.dao.enums.RequestEnum;
import com.ai.qibo.request.base.ViewResultRequest;
import com.ai.qibo.service.ViewResult;
import com.ai.qibo.ui.activity.SendForumsVideoActivity;
import com.ai.qibo.ui.activity.SendRewardVideoActivity;
import com.ai.qibo.util.LogUtil;
import com.ai.qibo.util.netstate.TANetWorkUtil;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class VideoUploadRequest extends ViewResultRequest {

    private BaseAppCompatActivity activity;
    private volatile boolean uploading = false;

    public VideoUploadRequest(BaseAppCompatActivity activity) {
        this.activity = activity;
    }

    /**
     * Without a network it returns after a toast, before any dialog opens or request is sent.
     */
    public void uploadVideo() {
        // validata network
        if (!TANetWorkUtil.isNetworkAvailable(activity)) {
            activity.showToastPic("网络异常", activity);
            return;
        }

        // 显示提示框
        activity.showLoadingDialog("正在加载");
        // 获取token
        request(RequestEnum.GET.getRequestBuilder());
    }

    @Override
    public String getUrl() {
        return AppConfig.serverUrl + "/api/strawberry/vedio/upload";
    }

    @Override
    public Object getEntity() {
        return getViewResult();
    }

    public ViewResult getViewResult() {
        return null;
    }

    @Override
    public void doSuccess(ViewResult result) {
        this.activity.dismissLoadingDialog();
        // The loading dialog is closed first, because from here on progress is shown through the
        // activity's own progress display.
        String videoPlace = activity instanceof SendForumsVideoActivity ? ((SendForumsVideoActivity) activity).getVideoPlace() : ((SendRewardVideoActivity) activity).getVideoPlace();
        File videoFile = new File(videoPlace);
        if (!videoFile.exists()) {
            activity.showToast("视频文件不存在");
            return;
        }
        // The token check comes after the file check, so a missing file is reported even when the
        // token request also failed.
        if (result == null || result.getResult() == null) {
            activity.showToast("视频上传失败");
            this.activity.dismissLoadingDialog();
            return;
        }

        UploadManager uploadManager = new UploadManager();
        // The result string is the upload token. The key passed is null, and the stored key is
        // read back from response in the completion handler.
        uploadManager.put(videoFile, null, result.getResult().toString(), new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo info, JSONObject response) {
                //response包含hash、key等信息，具体字段取决于上传策略的设置
                if (info.isOK()) {
                    String videoUrl;
                    try {
                        // If serverUrl were S and the returned key were k, the URL would be
                        // "S/files/k".
                        videoUrl = AppConfig.serverUrl + "/files/" + response.get("key");
                        if (activity instanceof SendForumsVideoActivity) {
                            ((SendForumsVideoActivity) activity).setVideoUrl(videoUrl);
                        } else if (activity instanceof SendRewardVideoActivity) {
                            ((SendRewardVideoActivity) activity).setVideoUrl(videoUrl);
                        }
                        // The post is submitted only after the URL has been set on the activity,
                        // and only on a successful upload.
                        new VideoPostSubmitRequest(activity).sendPost();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    activity.showToast("视频上传失败");
                }
                // Runs for both outcomes. A JSONException while reading the key is only printed,
                // and in that case no post is submitted.
                activity.dismissProgressDialog();
            }
        }, new UploadOptions(null, null, false, new UpProgressHandler() {
            @Override
            public void progress(String key, double percent) {
                showUploadProgress(percent);
            }
        }, null));
    }

    /**
     * Each progress value from Qiniu is posted to the UI thread. Values are dropped once the
     * activity is finishing or null.
     */
    private void showUploadProgress(double progress) {
        if (activity != null && !activity.isFinishing()) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (activity instanceof SendForumsVideoActivity) {
                        ((SendForumsVideoActivity) activity).showProgress(progress);
                    } else if (activity instanceof SendRewardVideoActivity) {
                        ((SendRewardVideoActivity) activity).showProgress(progress);
                    }
                    LogUtil.d_msg("qiniu当前进度:" + progress);
                }
            });
        }
    }

    @Override
    public void doFail(String errorMsg) {
        // Closes both dialogs, since a failure may leave either one open.
        activity.showToast(errorMsg);
        activity.dismissLoadingDialog();
        activity.dismissProgressDialog();
    }

    /**
     * Left empty: dialogs are closed in doSuccess and in the Qiniu completion handler, which
     * finishes after the token request itself.
     */
    @Override
    public void doAfter() {

    }
}
