/*
 * Uploads a local image in four stages. The path is checked, the file is compressed with Luban,
 * the compressed file is Base64-encoded inside an AsyncTask, and the JSON payload is signed with
 * SignatureHelper and sent as a POST. The loading dialog opens when compression starts. It is
 * closed on a compression error, on cancellation, on an empty encoding, or in doAfter for every
 * caller except ShopCommentActivity. On success the result string goes to whichever supported
 * activity type started the upload.
 */
package com.ai.qibo.request;

import android.util.Base64;

import com.ai.qibo.AppConfig;
import com.ai.qibo.base.BaseAppCompatActivity;
import com.ai.qibo.dao.enums.RequestEnum;
import com.ai.qibo.hxchat.util.AsyncTask;
import com.ai.qibo.request.base.ViewResultRequest;
import com.ai.qibo.service.ViewResult;
import com.ai.qibo.service.crypto.SignatureHelper;
import com.ai.qibo.ui.activity.AccusationActivity;
import com.ai.qibo.ui.activity.PersonEditActivity;
import com.ai.qibo.ui.activity.RegisterInfoActivity;
import com.ai.qibo.ui.activity.SendForums2Activity;
import com.ai.qibo.ui.activity.ShopCommentActivity;
import com.ai.qibo.util.JsonUtil;
import com.ai.qibo.util.LogUtil;
import com.ai.qibo.util.StringUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class ImageUploadRequest extends ViewResultRequest {

    private BaseAppCompatActivity activity;

    public ImageUploadRequest(BaseAppCompatActivity activity) {
        this.activity = activity;
    }

    /**
     * A blank path or a missing file is rejected with a toast before the loading dialog opens, so
     * these early returns have nothing to dismiss.
     */
    public void uploadImage(final String imagePath) {
        if (StringUtil.isBlank(imagePath)) {
            activity.showToast("请先上传文件");
            return;
        }
        final File imageFile = new File(imagePath);
        if (!imageFile.exists()) {
            activity.showToast("文件路径不合法");
            return;
        }

        // compress the image first, then upload the compressed file
        Luban.get(activity).load(imageFile).putGear(Luban.THIRD_GEAR).setCompressListener(new OnCompressListener() {
            @Override
            public void onStart() {
                activity.showLoadingDialog("正在上传");
            }

            @Override
            public void onSuccess(File file) {
                // Only a compressed file that exists moves on to encoding.
                if (file.exists()) {
                    uploadEncryptedImage(file);
                }
            }

            @Override
            public void onError(Throwable e) {
                activity.showToast("图片异常");
                activity.dismissLoadingDialog();
            }
        }).launch();
    }

    /**
     * Encoding happens in doInBackground, and the request is built in onPostExecute from the
     * encoded string. The argument given to execute is ignored, because encodeImagePath reads the
     * captured imageFile instead.
     */
    private void uploadEncryptedImage(final File imageFile) {
        new AsyncTask<String, Void, String>() {
            @Override
            protected String doInBackground(String... strings) {
                return encodeImagePath(strings);
            }

            @Override
            protected void onPostExecute(final String encodeImage) {
                uploadEncodedImage(encodeImage);
            }

            protected String encodeImagePath(String... imagePath) {
                return encodeFileBase64(imageFile.getPath());
            }

            @Override
            protected void onCancelled() {
                super.onCancelled();
                // The toast and the dialog dismissal go through runOnUiThread, so they reach the
                // UI thread whichever thread runs onCancelled.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        activity.showToast("操作被取消");
                        activity.dismissLoadingDialog();
                    }
                });
            }

            // The payload is a JSON object holding imageName and imageData. This method runs from
            // onPostExecute with the encoded string.
            protected void uploadEncodedImage(String encodeImg) {
                if (StringUtil.isNotBlank(encodeImg)) {
                    Map<String, Object> postImage = new HashMap<>();
                    postImage.put("imageName", "" + imageFile.getName());
                    postImage.put("imageData", encodeImg);
                    String postJson = JsonUtil.Object2Json(postImage);
                    // Entry 0 of the array from signRequest is sent as haes and entry 1 as hdata.
                    // Signing failures are only logged.
                    String[] sing_data = new String[2];
                    try {
                        sing_data = SignatureHelper.signRequest(postJson);
                    } catch (Exception e) {
                        LogUtil.e("加密签名串失败");
                    }

                    putParam("haes", sing_data[0]);
                    putParam("hdata", sing_data[1]);
                    request(RequestEnum.POST.getRequestBuilder());
                } else {
                    // No request is sent on this path, so the toast and the dialog dismissal
                    // happen here directly.
                    activity.showToast("图片转码失败");
                    activity.dismissLoadingDialog();
                }
            }
        }.execute("");
    }

    @Override
    public String getUrl() {
        return AppConfig.serverUrl + "/api/strawberry/encrypt/image/push";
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
        // Requires isOk and a non-null result, whose string form is handed to every matching
        // activity type. RegisterInfoActivity and AccusationActivity then go on to register or
        // post at once. ShopCommentActivity and SendForums2Activity only store the value, and any
        // other activity type gets no callback.
        if (result != null && result.isOk() && result.getResult() != null) {
            if (activity instanceof PersonEditActivity) {
                ((PersonEditActivity) activity).update(result.getResult().toString());
            }
            if (activity instanceof RegisterInfoActivity) {
                ((RegisterInfoActivity) activity).setFace(result.getResult().toString());
                ((RegisterInfoActivity) activity).register();
            }
            if (activity instanceof AccusationActivity) {
                ((AccusationActivity) activity).setPicUrl(result.getResult().toString());
                ((AccusationActivity) activity).post();
            }
            if (activity instanceof ShopCommentActivity) {
                ((ShopCommentActivity) activity).setPicUrl(result.getResult().toString());
            }
            if (activity instanceof SendForums2Activity) {
                ((SendForums2Activity) activity).setPicUrl(result.getResult().toString());
            }
        } else {
            activity.showToast("上传失败");
        }
    }

    @Override
    public void doFail(String errorMsg) {
        activity.showToast("服务未响应，请稍后再试");
    }

    @Override
    public void doAfter() {
        // For ShopCommentActivity the loading dialog is left open by this method. Every other
        // caller has it closed here.
        if (!(activity instanceof ShopCommentActivity)) {
            activity.dismissLoadingDialog();
        }
    }

    /**
     * Reads the whole file into a buffer sized by available() and returns its Base64 form. The
     * encoding uses Android's DEFAULT flags, which wrap the output with line breaks. IOException
     * is only printed.
     */
    public static String encodeFileBase64(String fileFullName) {
        InputStream in;
        byte[] data = null;
        // 读取图片字节数组
        try {
            in = new FileInputStream(fileFullName);
            data = new byte[in.available()];
            in.read(data);
            in.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return Base64.encodeToString(data, Base64.DEFAULT);
    }
}
