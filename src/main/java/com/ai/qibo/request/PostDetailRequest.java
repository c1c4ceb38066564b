/*
 * Loads a post's detail page for PostDetailsActivity. loadPostDetail sends postId, size and any
 * login credentials as a GET, and doSuccess parses a PostDetailPageModel for refreshSuccess. Every
 * failure path ends in postFail. doAfter ends the refresh with true, where CommentListRequest
 * passes false after a load-more.
 */
package com.ai.qibo.request;

import com.ai.qibo.AppConfig;
import com.ai.qibo.dao.domain.community.PostDetailPageModel;
import com.ai.qibo.dao.enums.RequestEnum;
import com.ai.qibo.request.base.ViewResultRequest;
import com.ai.qibo.service.ViewResult;
import com.ai.qibo.ui.activity.PostDetailsActivity;
import com.ai.qibo.util.JsonUtil;

public class PostDetailRequest extends ViewResultRequest {

    private PostDetailsActivity activity;
    private String postId;
    private int size;

    public PostDetailRequest(PostDetailsActivity activity) {
        this.activity = activity;
    }

    public void loadPostDetail(String postId, int size) {
        this.postId = postId;
        this.size = size;

        // Credentials are attached only for a logged-in user, so anonymous viewers still request
        // the page.
        if (AppConfig.currentUser != null) {
            putParam("x-token", AppConfig.currentUser.getToken());
            putParam("userId", "" + AppConfig.currentUser.getUserId());
        }
        putParam("postId", postId);
        putParam("size", "" + size);
        request(RequestEnum.GET.getRequestBuilder());
    }

    @Override
    public String getUrl() {
        return AppConfig.serverUrl + "/api/post/detail";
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
        // A missing result goes to postFail with the server's error text or the fixed fallback. A
        // parse that yields null goes to postFail with the error text, which is "null" if absent.
        if (result != null && result.getResult() != null) {
            PostDetailPageModel detailPageModel = JsonUtil.Json2T(result.getResult().toString(), PostDetailPageModel.class);
            if ((detailPageModel) != null) {
                activity.refreshSuccess(detailPageModel);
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
        activity.refreshLayoutAfter(true);
    }
}
