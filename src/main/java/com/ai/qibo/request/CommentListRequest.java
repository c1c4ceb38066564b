/*
 * Fetches one page of comments for a post and hands the parsed list back to PostDetailsActivity.
 * loadComments fills the query parameters and issues a GET through the inherited request
 * machinery. The result then comes back through doSuccess or doFail, followed by doAfter. The
 * ctime and size arguments act as the paging cursor, and parsed pages go to loadMoreSuccess.
 */
package com.ai.qibo.request;

import com.ai.qibo.AppConfig;
import com.ai.qibo.dao.domain.community.CommentModel;
import com.ai.qibo.dao.enums.RequestEnum;
import com.ai.qibo.request.base.ViewResultRequest;
import com.ai.qibo.service.ViewResult;
import com.ai.qibo.ui.activity.PostDetailsActivity;
import com.ai.qibo.util.JsonUtil;

import java.util.List;

public class CommentListRequest extends ViewResultRequest {

    private PostDetailsActivity activity;

    public CommentListRequest(PostDetailsActivity activity) {
        this.activity = activity;
    }

    /**
     * Token and userId are added only when a user is logged in, so a logged-out caller still sends
     * postId, ctime and size.
     */
    public void loadComments(String postId, long ctime, int size) {
        if (AppConfig.currentUser != null) {
            putParam("x-token", AppConfig.currentUser.getToken());
            putParam("userId", "" + AppConfig.currentUser.getUserId());
        }
        putParam("postId", postId);
        putParam("ctime", "" + ctime);
        putParam("size", "" + size);
        request(RequestEnum.GET.getRequestBuilder());
    }

    @Override
    public String getUrl() {
        return AppConfig.serverUrl + "/api/post/comment/list";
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
        // A missing result goes to postFail with the server's error text, or the fixed fallback if
        // there is none. A list that fails to parse goes to postFail with the error text
        // concatenated to "", which gives "null" when it is absent.
        if (result != null && result.getResult() != null) {
            List<CommentModel> commentModellist = JsonUtil.Json2List(result.getResult().toString(), CommentModel.class);
            if ((commentModellist) != null) {
                activity.loadMoreSuccess(commentModellist);
            } else {
                activity.postFail("" + result.getErrorMsg());
            }
        } else {
            activity.postFail(result != null && result.getErrorMsg() != null ? result.getErrorMsg() : "获取失败");
        }
    }

    @Override
    public void doFail(String errorMsg) {
        activity.postFail("获取失败");
    }

    @Override
    public void doAfter() {
        // Passes false, whereas PostDetailRequest ends its detail refresh with true.
        activity.refreshLayoutAfter(false);
    }
}
