/*
 * Requests a page of the newest community posts and hands the parsed list to the CommunityFragment
 * or CommunityView it was built with. Each constructor sets one of the two, and the callbacks skip
 * the one that is null. The query sends user credentials when someone is logged in, ctime as the
 * time cursor, and sid only when it is not blank. The refresh flag fixed at construction chooses
 * between replacing the list (postResult) and appending to it (postMoreResult), and it is also
 * passed to refreshLayoutAfter.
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

public class NewPostsTask extends ViewResultRequest {


    private CommunityFragment fragment = null;
    private CommunityView view = null;

    private long cursorTime;
    private String cursorId;
    private int pageSize;
    private boolean refresh;

    @Override
    public Object getEntity() {
        return createResult();
    }

    public NewPostsTask(CommunityFragment fragment, long htime, int size, boolean refresh, String sid) {
        this.fragment = fragment;
        cursorTime = htime;
        cursorId = sid;
        pageSize = size;
        this.refresh = refresh;
    }

    public NewPostsTask(CommunityView view, long htime, int i, boolean refresh, String sid) {
        this.view = view;
        cursorTime = htime;
        cursorId = sid;
        pageSize = i;
        this.refresh = refresh;
    }

    /**
     * The int argument is not read. Credentials are added only when a user is logged in, so an
     * anonymous call still sends just the cursor, size and optional sid.
     */
    public void loadPosts(int i) {
        if (AppConfig.currentUser != null) {
            putParam("userId", AppConfig.currentUser.getUserId() + "");
            putParam("x-token", AppConfig.currentUser.getToken());
        }
        putParam("ctime", cursorTime + "");
        putParam("size", pageSize + "");
        if (StringUtil.isNotBlank(cursorId)) {
            putParam("sid", cursorId + "");
        }
        request(RequestEnum.GET.getRequestBuilder());
    }

    @Override
    public String getUrl() {
        return AppConfig.serverUrl + "/api/post/new/get";
    }

    @Override
    public void doSuccess(ViewResult mViewResult) {
        // A ViewResult with no result is treated as failure. A null ViewResult falls back to the
        // fixed server-error text instead of a message.
        if (mViewResult != null && mViewResult.getResult() != null) {
            List<PostsModel> posts = JsonUtil.Json2List(mViewResult.getResult().toString(), PostsModel.class);
            if (refresh) {
                if (fragment != null)
                    fragment.postResult(posts);
                if (view != null)
                    view.postResult(posts);
            } else {
                if (fragment != null)
                    fragment.postMoreResult(posts);
                if (view != null)
                    view.postMoreResult(posts);
            }
        } else {
            if (fragment != null)
                fragment.postFail(mViewResult != null ? "" + mViewResult.getErrorMsg() : "服务端异常");
            if (view != null)
                view.postFail(mViewResult != null ? "" + mViewResult.getErrorMsg() : "服务端异常");
        }
    }

    /**
     * The errorMsg argument is ignored; each target that is set gets the same fixed request-failed
     * text.
     */
    @Override
    public void doFail(String errorMsg) {
        if (fragment != null)
            fragment.postFail("请求失败");
        if (view != null)
            view.postFail("请求失败");
    }

    @Override
    public void doAfter() {
        if (fragment != null)
            fragment.refreshLayoutAfter(refresh);
        if (view != null)
            view.refreshLayoutAfter(refresh);
    }

    public ViewResult createResult() {
        return null;
    }
}
