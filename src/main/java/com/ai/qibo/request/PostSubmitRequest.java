/*
 * Submits a new forum post built from a PostParam as a JSON POST for SendForums2Activity. sendPost
 * opens the login screen when no user is signed in. Otherwise it sets the token header and the
 * user id extra header, then posts the serialised parameters. The reply is handled on the UI
 * thread, and a failure closes the activity's loading dialog.
 */
package com.ai.qibo.request;

import android.content.Intent;

import com.ai.qibo.AppConfig;
import com.ai.qibo.dao.domain.community.PostParam;
import com.ai.qibo.request.base.JsonPostRequest;
import com.ai.qibo.service.ViewResult;
import com.ai.qibo.ui.activity.NewLoginActivity;
import com.ai.qibo.ui.activity.SendForums2Activity;
import com.ai.qibo.util.JsonUtil;
import com.ai.qibo.util.StringUtil;

public class PostSubmitRequest extends JsonPostRequest {

    private SendForums2Activity activity;
    PostParam postParam;

    @Override
    public Object getResult() {
        return createEntity();
    }

    public PostSubmitRequest(SendForums2Activity activity, PostParam postParam) {
        this.activity = activity;
        this.postParam = postParam;
    }

    /**
     * With no signed-in user, nothing is sent; the login activity is started instead.
     */
    public void sendPost() {
        if (AppConfig.currentUser == null) {
            activity.startActivity(new Intent(activity, NewLoginActivity.class));
        } else {
            setHeader("x-token",AppConfig.currentUser.getToken());
            setExtraHeader("userId", "" + AppConfig.currentUser.getUserId());
            post2(JsonUtil.Object2Json(postParam));
        }
    }

    @Override
    public String getUrl() {
        return AppConfig.serverUrl + "/api/user/post/add";
    }

    @Override
    public void onResult(final ViewResult result) {
        // The activity calls are posted with runOnUiThread so they run on the main thread whatever
        // thread delivers onResult.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (result != null && result.isOk()) {
                    // On success the loading dialog is not dismissed here; that is left to the
                    // activity's resultSendPost.
                    activity.resultSendPost(true);
                } else {
                    activity.dismissLoadingDialog();
                    activity.showToast(result != null && StringUtil.isNotBlank(result.getErrorMsg()) ? result.getErrorMsg() : "发帖失败！");
                }
            }
        });
    }

    @Override
    public void onFailure2(String msg) {
        // The transport message is appended to the fixed failure text. This call is not wrapped in
        // runOnUiThread.
        activity.showToast("发帖失败！" + msg);
        activity.dismissLoadingDialog();
    }

    public ViewResult createEntity() {
        return null;
    }
}
