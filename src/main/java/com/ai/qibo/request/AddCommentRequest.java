/*
 * Posts a comment to the server for a post-details screen, or opens the login screen when nobody
 * is logged in. submit sends a POST to the comment-add URL with these parameters: the current
 * user's id and token, the constructor's userId as cuid, the optional parentId, the level and the
 * text. On an OK reply with a result, the result is parsed into an AddCommentModel and passed to
 * the activity together with the original text. Any other reply shows a failure toast, and doAfter
 * dismisses the activity's loading dialog.
 */
package com.ai.qibo.request;

import android.content.Intent;

import com.ai.qibo.AppConfig;
import com.ai.qibo.R;
import com.ai.qibo.dao.domain.community.AddCommentModel;
import com.ai.qibo.dao.enums.RequestEnum;
import com.ai.qibo.request.base.ViewResultRequest;
import com.ai.qibo.service.ViewResult;
import com.ai.qibo.ui.activity.NewLoginActivity;
import com.ai.qibo.ui.activity.PostDetailsActivity;
import com.ai.qibo.util.JsonUtil;
import com.ai.qibo.util.StringUtil;

/**
 * 添加评论
 */
public class AddCommentRequest extends ViewResultRequest {

    private PostDetailsActivity activity;

    private String parentId;
    private int level;
    private String text;
    long userId;

    public AddCommentRequest(PostDetailsActivity activity, String parentId, int level, String text, long userId) {
        this.activity = activity;
        this.parentId = parentId;
        this.level = level;
        this.text = text;
        this.userId = userId;
    }

    public void submit(int postId) {
        if (AppConfig.currentUser == null) {
            activity.startActivity(new Intent(activity, NewLoginActivity.class));
        } else {
            putParam("userId", AppConfig.currentUser.getUserId() + "");
            putParam("x-token", AppConfig.currentUser.getToken() + "");
            putParam("cuid", userId + "");//被回复的评论用户id（楼主的用户id或用户id）
            // pid is added only when parentId is non-null; with null the parameter is left out of
            // the request entirely.
            if (parentId!=null)
                putParam("pid", parentId);

            putParam("level", level+"");

            putParam("text", text);
            request(RequestEnum.POST.getRequestBuilder());
        }
    }

    @Override
    public String getUrl() {
        return AppConfig.serverUrl + "/api/user/comment/add";
    }
    @Override
    public void doSuccess(ViewResult viewResult) {
        if (viewResult != null && viewResult.isOk()&&viewResult.getResult()!=null) {
            AddCommentModel addCommentModel = JsonUtil.Json2T(viewResult.getResult().toString(), AddCommentModel.class);
            // The text kept from construction goes along with the parsed model, so the activity
            // receives the content it sent as well as the server's reply.
            activity.commentTaskSuccess(addCommentModel,text);
        } else {
            // The server's error message is used when the reply exists and the message is not
            // blank; otherwise the fixed failure text is shown.
            activity.showToastPic((viewResult != null && StringUtil.isNotBlank(viewResult.getErrorMsg())) ? viewResult.getErrorMsg() : "    评论失败~    ", activity, R.drawable.icon_failed, 1);
        }
    }
    @Override
    public void doFail(String message) {
        activity.showToastPic("    评论失败~    ",activity, R.drawable.icon_failed, 1);
    }
    @Override
    public void doAfter() {
        activity.dismissLoadingDialog();
    }
    @Override
    public Object getEntity() {
        return emptyResult();
    }

    public ViewResult emptyResult() {
        return null;
    }
}
