/*
 * Requests top community posts with a fixed size of 10 and delivers them through getTopSuccess to
 * the CommunityFragment or CommunityView given at construction, skipping whichever is null. No
 * refresh or load-more distinction exists here; each reply goes to the same single callback.
 */
package com.ai.qibo.request;

import com.ai.qibo.AppConfig;
import com.ai.qibo.dao.domain.community.PostsModel;
import com.ai.qibo.dao.enums.RequestEnum;
import com.ai.qibo.request.base.ViewResultRequest;
import com.ai.qibo.service.ViewResult;
import com.ai.qibo.ui.fragment.CommunityFragment;
import com.ai.qibo.ui.view.CommunityView;
import com.ai.qibo.util.JsonUtil;
import com.ai.qibo.util.StringUtil;

import java.util.List;

public class TopPostsTask extends ViewResultRequest {

    private CommunityFragment fragment = null;
    private CommunityView view = null;
    private String cursorId = null;

    @Override
    public Object getEntity() {
        return createResult();
    }

    /**
     * The sid is sent only when it is not blank, so a null sid asks for the first page.
     */
    public TopPostsTask(CommunityFragment fragment, String sid) {
        this.fragment = fragment;
        cursorId = sid;
    }

    public TopPostsTask(CommunityView view, String sid) {
        this.view = view;
        cursorId = sid;
    }

    public void loadTopPosts(int i) {
        if (AppConfig.currentUser != null) {
            putParam("userId", AppConfig.currentUser.getUserId() + "");
            putParam("x-token", AppConfig.currentUser.getToken());
        }
        if (StringUtil.isNotBlank(cursorId)) {
            putParam("sid", cursorId + "");
        }
        // The size is fixed at 10; the int argument of loadTopPosts is not read.
        putParam("size", 10 + "");
        request(RequestEnum.GET.getRequestBuilder());
    }

    @Override
    public String getUrl() {
        return AppConfig.serverUrl + "/api/post/top/get";
    }

    @Override
    public void doSuccess(ViewResult mViewResult) {
        if (mViewResult != null && mViewResult.getResult() != null) {
            List<PostsModel> posts = JsonUtil.Json2List(mViewResult.getResult().toString(), PostsModel.class);
            if (fragment != null)
                fragment.getTopSuccess(posts);
            if (view != null)
                view.getTopSuccess(posts);
        } else {
            // Every path that does not succeed calls getTopSuccess with null, including a missing
            // result here and a transport failure in doFail. The receiver can tell a failure apart
            // only by the null list.
            if (fragment != null)
                fragment.getTopSuccess(null);
            if (view != null)
                view.getTopSuccess(null);
        }
    }

    @Override
    public void doFail(String errorMsg) {
        if (fragment != null)
            fragment.getTopSuccess(null);
        if (view != null)
            view.getTopSuccess(null);
    }

    @Override
    public void doAfter() {

    }

    public ViewResult createResult() {
        return null;
    }
}
