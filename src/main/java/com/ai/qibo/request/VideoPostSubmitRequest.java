/*
 * Submits a video post as a JSON POST. The owning activity is expected to be a
 * SendForumsVideoActivity or a SendRewardVideoActivity. sendPost reads the post parameters from
 * that activity at send time and sets the token and user id headers. The reply handlers report
 * success or failure through the activity's sendVideoAfter with a message. Every branch casts to
 * one of the two activity types, and any activity that is not a SendForumsVideoActivity is cast to
 * SendRewardVideoActivity.
 */
package com.ai.qibo.request;

import android.content.Intent;

import com.ai.qibo.AppConfig;
import com.ai.qibo.base.BaseAppCompatActivity;
import com.ai.qibo.request.base.JsonPostRequest;
import com.ai.qibo.service.ViewResult;
import com.ai.qibo.ui.activity.NewLoginActivity;
import com.ai.qibo.ui.activity.SendForumsVideoActivity;
import com.ai.qibo.ui.activity.SendRewardVideoActivity;
import com.ai.qibo.util.JsonUtil;
import com.ai.qibo.util.StringUtil;

public class VideoPostSubmitRequest extends JsonPostRequest {

    private BaseAppCompatActivity activity;

    @Override
    public Object getResult() {
        return createEntity();
    }

    /**
     * The activity must be one of the two video posting activities, because the later casts fail
     * for any other type.
     */
    public VideoPostSubmitRequest(BaseAppCompatActivity activity) {
        this.activity = activity;
    }

    /**
     * With no signed-in user, the login screen opens and nothing is sent.
     */
    public void sendPost() {
        if (AppConfig.currentUser == null) {
            activity.startActivity(new Intent(activity, NewLoginActivity.class));
        } else {
            setHeader("x-token",AppConfig.currentUser.getToken());
            setExtraHeader("userId", "" + AppConfig.currentUser.getUserId());
            // The post parameters are fetched from the activity only now, so changes made before
            // sendPost are included.
            post2(JsonUtil.Object2Json(activity instanceof SendForumsVideoActivity ? ((SendForumsVideoActivity)activity).getPostParam() : ((SendRewardVideoActivity)activity).getPostParam()));
        }
    }

    @Override
    public String getUrl() {
        return AppConfig.serverUrl + "/api/user/post/add";
    }

    @Override
    public void onResult(final ViewResult result) {
        // Unlike PostSubmitRequest, this calls the activity directly on whatever thread delivers
        // onResult. Success always carries the fixed published-and-under-review text.
        if (result != null && result.isOk()) {
            if(activity instanceof SendForumsVideoActivity) {
                ((SendForumsVideoActivity) activity).sendVideoAfter(true, "  发布成功  \n  帖子审核中  ");
            }else{
                ((SendRewardVideoActivity) activity).sendVideoAfter(true, "  发布成功  \n  帖子审核中  ");
            }
        } else {
            // On failure, the server's error message is passed when it is not blank, and a fixed
            // failure text otherwise.
            if(activity instanceof SendForumsVideoActivity) {
                ((SendForumsVideoActivity) activity).sendVideoAfter(false, result != null && StringUtil.isNotBlank(result.getErrorMsg()) ? result.getErrorMsg() : "发帖失败");
            }else{
                ((SendRewardVideoActivity) activity).sendVideoAfter(false, result != null && StringUtil.isNotBlank(result.getErrorMsg()) ? result.getErrorMsg() : "发帖失败");
            }
        }
    }

    @Override
    public void onFailure2(String msg) {
        // The transport message is ignored; only the fixed failure text reaches the activity.
        if(activity instanceof SendForumsVideoActivity) {
            ((SendForumsVideoActivity) activity).sendVideoAfter(false, "发帖失败");
        }else{
            ((SendRewardVideoActivity) activity).sendVideoAfter(false, "发帖失败");
        }
    }

    public ViewResult createEntity() {
        return null;
    }
}
