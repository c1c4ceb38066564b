/*
 * Fetches one page of the users who rewarded a post and hands them to a GratuityActivity.
 * loadRewards stores the refresh flag, sets the query parameters and sends a GET. The base request
 * then reports back through doSuccess or doFail, and afterwards through doAfter. The stored
 * refresh flag decides whether the parsed users replace the list or are appended to it.
 */
package com.ai.qibo.request;

import com.ai.qibo.AppConfig;
import com.ai.qibo.dao.domain.community.PagePostRewardUserModel;
import com.ai.qibo.dao.enums.RequestEnum;
import com.ai.qibo.request.base.ViewResultRequest;
import com.ai.qibo.service.ViewResult;
import com.ai.qibo.ui.activity.GratuityActivity;
import com.ai.qibo.util.JsonUtil;
import com.ai.qibo.util.StringUtil;

public class GratuityListRequest extends ViewResultRequest {

    private GratuityActivity activity;
    private boolean refresh;
    private int page;

    public GratuityListRequest(GratuityActivity activity) {
        this.activity = activity;
    }

    /**
     * The refresh flag must be stored here because the callbacks run later and read it to pick
     * between the refresh path and the load-more path.
     */
    public void loadRewards(String postId, int page, int size, boolean refresh) {
        this.page = page;
        this.refresh = refresh;
        // The user id and token go out as query parameters, with the token named x-token. Both are
        // left out when nobody is signed in.
        if (AppConfig.currentUser != null) {
            putParam("userId", "" + AppConfig.currentUser.getUserId());
            putParam("x-token", "" + AppConfig.currentUser.getToken());
        }
        putParam("postId", "" + postId);
        putParam("page", "" + page);
        putParam("size", "" + size);
        request(RequestEnum.GET.getRequestBuilder());
    }

    @Override
    public String getUrl() {
        return AppConfig.serverUrl + "/api/strawberry/post/reward/list";
    }

    @Override
    public void doSuccess(ViewResult result) {
        // A reply counts only when it is non-null, carries a payload and is ok. Otherwise the
        // toast shows the server's error message when it is not blank, or a generic retry text.
        if (result != null && result.getResult() != null && result.isOk()) {
            // The payload object is turned back into a JSON string with toString and then parsed
            // into the page model.
            PagePostRewardUserModel pageModel = JsonUtil.Json2T(result.getResult().toString(), PagePostRewardUserModel.class);
            if (refresh) {
                activity.refreshSuccess(pageModel.getUsers());
            } else {
                activity.LoadMoreSuccess(pageModel.getUsers());
            }
        } else {
            activity.showToast(result != null && StringUtil.isNotBlank(result.getErrorMsg()) ? result.getErrorMsg() : "获取失败请重试");
            activity.requestFail(refresh);
        }
    }

    @Override
    public Object getEntity() {
        return createEntity();
    }

    @Override
    public void doFail(String s) {
        activity.showToast("获取失败请重试");
        activity.requestFail(refresh);
    }

    @Override
    public void doAfter() {
        activity.refreshLayoutAfter(refresh);
        activity.dismissLoadingDialog();
    }

    public ViewResult createEntity() {
        return null;
    }
}
