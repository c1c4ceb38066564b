/*
 * Asks the server whether the current user may still post a comment, and passes the verdict to the
 * calling screen. checkCommentLimit sends the user id, the token and a level chosen by activity
 * type: 1 from PostDetailsActivity and 2 from any other activity. An OK reply with a result is
 * parsed into UserNumModel, and its limit flag and tip go to resultNumberCheck on a sub-comment or
 * post-details screen. doAfter dismisses the loading dialog in every case.
 */
package com.ai.qibo.request;

import com.ai.qibo.AppConfig;
import com.ai.qibo.base.BaseAppCompatActivity;
import com.ai.qibo.dao.domain.user.UserNumModel;
import com.ai.qibo.dao.enums.RequestEnum;
import com.ai.qibo.request.base.ViewResultRequest;
import com.ai.qibo.service.ViewResult;
import com.ai.qibo.ui.activity.PostDetailsActivity;
import com.ai.qibo.ui.activity.SubCommentActivity;
import com.ai.qibo.util.JsonUtil;
import com.ai.qibo.util.StringUtil;

/***
 * 评论前，先检查是否超限发送评论
 */
public class CommentCheckRequest extends ViewResultRequest {

    private BaseAppCompatActivity activity;

    public CommentCheckRequest(BaseAppCompatActivity activity) {
        this.activity = activity;
    }

    /**
     * A user must be logged in, because AppConfig.currentUser is dereferenced here without a
     * check.
     */
    public void checkCommentLimit(int postId) {
        putParam("userId", "" + AppConfig.currentUser.getUserId());
        putParam("x-token", AppConfig.currentUser.getToken());
        putParam("level", (activity instanceof PostDetailsActivity) ? "1" : "2");
        request(RequestEnum.POST.getRequestBuilder());
    }

    @Override
    public String getUrl() {
        return AppConfig.serverUrl + "/api/user/strawberry/comment/user/check";
    }

    @Override
    public void doSuccess(ViewResult viewResult) {
        if (viewResult != null && viewResult.getResult() != null && viewResult.isOk()) {
            final UserNumModel userNum = JsonUtil.Json2T(viewResult.getResult().toString(), UserNumModel.class);
            applyLimit(userNum.isLimit(),userNum.getTip());

        } else {
            // Only the post-details screen reports a failed reply; other screens get nothing here
            // beyond the loading dialog that doAfter dismisses.
            if (activity instanceof PostDetailsActivity) {
                activity.dismissLoadingDialog();
                activity.showToast((viewResult != null && StringUtil.isNotBlank(viewResult.getErrorMsg())) ? viewResult.getErrorMsg() : "评论失败");
            }
        }
    }

    /**
     * An activity of neither type receives nothing; limit is a boxed Boolean and is handed on
     * unchanged.
     */
    public void applyLimit(Boolean limit,String tip){
        if (activity instanceof SubCommentActivity) {
            ((SubCommentActivity) activity).resultNumberCheck(limit,tip);
        }
        if (activity instanceof PostDetailsActivity) {
            ((PostDetailsActivity) activity).resultNumberCheck(limit,tip);
        }
    }

    @Override
    public void doFail(String message) {
        showFailToast();
    }

    private void showFailToast() {
        activity.showToast("评论失败！");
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
