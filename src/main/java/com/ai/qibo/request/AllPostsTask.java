/*
 * Requests one page of all community posts and passes the parsed list to whichever of a
 * CommunityFragment or CommunityView the task was built with. Each constructor sets only one of
 * the two, and every callback checks both, so only the one that was set is notified. The refresh
 * flag fixed at construction decides whether a page replaces the shown list through postResult or
 * is appended through postMoreResult. The same flag is then handed to refreshLayoutAfter.
 */
package com.ai.qibo.request;

import com.ai.qibo.AppConfig;
import com.ai.qibo.dao.domain.community.PostsModel;
import com.ai.qibo.dao.enums.RequestEnum;
import com.ai.qibo.request.base.ViewResultRequest;
import com.ai.qibo.service.CommonParams;
import com.ai.qibo.service.ViewResult;
import com.ai.qibo.ui.fragment.CommunityFragment;
import com.ai.qibo.ui.view.CommunityView;
import com.ai.qibo.util.JsonUtil;

import java.util.List;

public class AllPostsTask extends ViewResultRequest {

    private CommunityFragment fragment = null;
    private CommunityView view = null;
    private String cursorId = null;

    /**
     * Sent as htime. It is fixed at construction and loadAllPosts never changes it, so moving to
     * another page means building a new task with a new cursor.
     */
    private long beforeTime;
    private int pageSize;
    private boolean refresh;

    @Override
    public Object getEntity() {
        return createResult();
    }

    public AllPostsTask(CommunityFragment fragment, long htime, int size, boolean refresh, String sid) {
        this.fragment = fragment;
        beforeTime = htime;
        pageSize = size;
        cursorId = sid;
        this.refresh = refresh;
    }

    public AllPostsTask(CommunityView view, long htime, int i, boolean refresh, String sid) {
        this.view = view;
        beforeTime = htime;
        pageSize = i;
        cursorId = sid;
        this.refresh = refresh;
    }

    /**
     * The int argument is not read; the query comes from the constructor fields. sid is left out
     * only when it is null, so an empty string is still sent.
     */
    public void loadAllPosts(int i) {
        putParam(CommonParams.commonParam());
        putParam("htime", beforeTime + "");
        putParam("size", pageSize + "");
        if (cursorId != null)
            putParam("sid", cursorId + "");
        request(RequestEnum.GET.getRequestBuilder());
    }

    @Override
    public String getUrl() {
        return AppConfig.serverUrl + "/api/post/all/get";
    }

    @Override
    public void doSuccess(ViewResult mViewResult) {
        // A ViewResult with no result counts as failure and reports its message; string
        // concatenation turns a null message into the text null.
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
