/*
 * Posts a new comment or reply for the signed-in user and reports the outcome to the
 * TwoReviewActivity that started it. requestAddComment fills form parameters from the constructor
 * values and the current user, then sends a POST to the address built by getUrl. The base request
 * then calls doSuccess or doFail, followed by doAfter. On success the result JSON is parsed into
 * an AddCommentModel and passed to the activity along with the submitted text. doAfter always
 * resets the activity's send flag through setCheckSend(false).
 */
package com.ai.qibo.request;

import com.ai.qibo.AppConfig;
import com.ai.qibo.R;
import com.ai.qibo.dao.domain.community.AddCommentModel;
import com.ai.qibo.dao.enums.RequestEnum;
import com.ai.qibo.request.base.ViewResultRequest;
import com.ai.qibo.service.ViewResult;
import com.ai.qibo.ui.activity.TwoReviewActivity;
import com.ai.qibo.util.JsonUtil;
import com.ai.qibo.util.StringUtil;

/**
 * 文件名 AddCommentTask
 */

public class AddCommentTask extends ViewResultRequest {
    private TwoReviewActivity activity;
    private int level;

    private String text;
    private String parentId;
    private String commentId;
    private int floor;
    long replyUserId;

    public AddCommentTask(TwoReviewActivity activity, String parentId, int level, String text, int floor, String commentId,long replyUserId) {
        super();
        this.activity = activity;
        this.parentId = parentId;
        this.level = level;
        this.text = text;
        this.floor = floor;
        this.commentId = commentId;
        this.replyUserId=replyUserId;
    }

    public void requestAddComment(int taskId) {

        // Without a signed-in user the method returns without adding parameters or sending any
        // request.
        if (AppConfig.currentUser != null) {
            putParam("userId", AppConfig.currentUser.getUserId() + "");

            putParam("x-token", AppConfig.currentUser.getToken() + "");

            // A null parentId leaves pid out of the request entirely.
            if(parentId!=null)
                putParam("pid",parentId);
            putParam("level",level+"");
            putParam("text",text);
            putParam("floor",floor+"");
            putParam("cid",commentId+"");

            // Zero is treated as absent, so cuid is added only for a non-zero replyUserId.
            if(replyUserId!=0){
                putParam("cuid",replyUserId+"");
            }

            request(RequestEnum.POST.getRequestBuilder());
        }
    }

    @Override
    public String getUrl() {

        StringBuilder sb = new StringBuilder();
        sb.append(AppConfig.serverUrl);
        sb.append("/api/user/comment/add");
        return sb.toString();
    }

    @Override
    public Object getEntity() {
        return createEntity();
    }
    public ViewResult createEntity(){
        return null;
    }
    @Override
    public void doSuccess(ViewResult viewResult) {

        if (viewResult == null || !viewResult.isOk()) {
            // A null response, or one whose error message is blank, shows the generic failure
            // text; otherwise the server's own message is shown.
            activity.showToastPic     (viewResult == null || !StringUtil.isNotBlank(viewResult.getErrorMsg()) ? "    评论失败~    " : viewResult.getErrorMsg(),activity, R.drawable.icon_failed,1);
            return;
        }

        AddCommentModel addCommentModel=JsonUtil.Json2T(viewResult.getResult().toString(),AddCommentModel.class);

        activity.subCommentSuccess(addCommentModel,text);
    }

    @Override
    public void doFail(String msg) {
        activity.showToastPic     ("    评论失败~    ",activity,R.drawable.icon_failed,1);


    }

    @Override
    public void doAfter() {
        // The dialog is dismissed only while the activity is still alive, but the send flag below
        // is reset in every case.
        if (activity != null && !activity.isFinishing())
            activity.dismissLoadingDialog();
        activity.setCheckSend(false);
    }
}
