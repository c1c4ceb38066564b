/*
 * Fetches a page of elite posts and delivers it to whichever host built the request, a
 * CommunityFragment or a CommunityView. Each constructor sets only its own host and leaves the
 * other null, and every callback checks both, so results reach just the one supplied. requestPosts
 * sends a GET with htime and size, adds the user id and token when someone is logged in, and adds
 * sid only when it is not blank. isRefresh routes results to postResult when true and to
 * postMoreResult when false, and it is passed to refreshLayoutAfter when the request ends.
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

/**
 * 请求帖子列表
 */
public class PostsListRequest extends ViewResultRequest {

    private CommunityFragment fragment = null;
    private CommunityView view=null;
    private long htime;
    private String sid;
    private int size;
    private boolean isRefresh;

    /**
     * htime and size are sent as given; sid may be null or blank, in which case it is not sent.
     */
    public PostsListRequest(CommunityFragment fragment, long htime, int size, boolean refresh, String sid) {
        this.fragment = fragment;
        this.htime = htime;
        this.sid = sid;
        this.size = size;
        this.isRefresh = refresh;
    }

    public PostsListRequest(CommunityView view, long htime, int size, boolean refresh, String sid) {
        this.view = view;
        this.htime = htime;
        this.sid = sid;
        this.size = size;
        this.isRefresh = refresh;
    }

    public void requestPosts(int gender) {
        if (AppConfig.currentUser != null) {
            putParam("userId", AppConfig.currentUser.getUserId() + "");
            putParam("x-token", AppConfig.currentUser.getToken());
        }
        putParam("htime", htime + "");
        putParam("size", size + "");
        if (StringUtil.isNotBlank(sid)) {
            putParam("sid", sid + "");
        }
        request(RequestEnum.GET.getRequestBuilder());
    }

    @Override
    public String getUrl() {
        return AppConfig.serverUrl + "/api/post/elite/get";
    }
    @Override
    public void doSuccess(ViewResult viewResult) {
        // Success here means only a non-null result, parsed as a list of PostsModel; the reply's
        // OK flag is not read.
        if (viewResult != null && viewResult.getResult() != null) {
            final List<PostsModel> posts = JsonUtil.Json2List(viewResult.getResult().toString(), PostsModel.class);
            if (isRefresh) {
                if (fragment != null) {
                    fragment.postResult(posts);
                }
                if (view!=null){
                    view.postResult(posts);
                }
            } else {
                if (fragment != null) {
                    fragment.postMoreResult(posts);
                }
                if (view!=null){
                    view.postMoreResult(posts);
                }
            }
        } else {
            if (fragment != null) {
                // A null reply gives the server-error text; a reply with a null message gives the
                // string "null", because of the concatenation with "".
                fragment.postFail(viewResult!=null?viewResult.getErrorMsg()+"":"服务端异常");
            }
            if (view!=null){
                view.postFail(viewResult!=null?viewResult.getErrorMsg()+"":"服务端异常");
            }
        }

    }
    @Override
    public void doFail(String message) {
        if (fragment != null) {
            fragment.postFail("请求失败");
        }
        if (view!=null){
            view.postFail("请求失败");
        }
    }
    @Override
    public void doAfter() {
        // Passes the refresh flag so the host knows which kind of load, refresh or further page,
        // has just finished.
        if (fragment != null) {
            fragment.refreshLayoutAfter(isRefresh);
        }
        if (view!=null){
            view.refreshLayoutAfter(isRefresh);
        }
    }
    @Override
    public Object getEntity() {
        return emptyResult();
    }

    public ViewResult emptyResult() {
        return null;
    }
}
