/*
 * Loads one user's posts of a given type for PersonInfoPostFragment, either as a fresh list or as
 * a further slice. requestPosts stores the refresh flag and type, adds the query parameters and
 * sends a GET. On an ok response the pagination model is parsed. A refresh hands the posts to
 * refreshSuccess and also passes the model and type to the hosting activity's setPostNum. A
 * load-more hands them to loadMoreSuccess, and failures call requestFail with the refresh flag.
 */
package com.ai.qibo.request;

import com.ai.qibo.AppConfig;
import com.ai.qibo.dao.domain.community.PostPaginationModel;
import com.ai.qibo.dao.domain.community.PostsModel;
import com.ai.qibo.dao.enums.OsEnum;
import com.ai.qibo.dao.enums.RequestEnum;
import com.ai.qibo.request.base.ViewResultRequest;
import com.ai.qibo.service.ViewResult;
import com.ai.qibo.ui.fragment.PersonInfoPostFragment;
import com.ai.qibo.util.JsonUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 按照动态类型获取列表数据
 *
 */

public class PersonPostsTask extends ViewResultRequest {
    private PersonInfoPostFragment fragment;
    private boolean refresh;
    private int type;

    @Override
    public Object getEntity() {
        return getViewResult();
    }

    public PersonPostsTask(PersonInfoPostFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * The version parameter carries AppConfig.versionCode. No page number is sent; ctime and size
     * select the slice.
     */
    public void requestPosts(long userId, int type, long ctime, int size, boolean refresh) {
        // Both values are stored because doSuccess needs them once the response arrives. refresh
        // picks the callback, and type is forwarded to setPostNum.
        this.refresh = refresh;
        this.type = type;
        putParam("os", OsEnum.ANDROID.getType() + "");
        putParam("version", AppConfig.versionCode + "");
        putParam("ctime", ctime + "");
        putParam("size", size + "");
        putParam("type",type + "");
        putParam("postUserId",userId + "");

        request(RequestEnum.GET.getRequestBuilder());
    }

    @Override
    public String getUrl() {
        return AppConfig.serverUrl + "/api/strawberry/type/posts";
    }

    @Override
    public void doSuccess(ViewResult viewResult) {
        if (viewResult == null || viewResult.getResult() ==null || !viewResult. isOk()){
            fragment.requestFail(refresh);
        }else {
            PostPaginationModel postPaginationModel = JsonUtil.Json2T(viewResult.getResult().toString(), PostPaginationModel.class);
            // Starting from an empty list means the fragment always gets a non-null list, even
            // when the parsed model or its posts are null.
            List<PostsModel> postsModels = new ArrayList<>();
            if (postPaginationModel != null && postPaginationModel.getPosts() != null)
                postsModels = postPaginationModel.getPosts();
            if (refresh){
                fragment.refreshSuccess(postsModels);
                // Only a refresh updates the activity's count. A load-more leaves setPostNum
                // uncalled.
                fragment.activity().setPostNum(type,postPaginationModel);
            }
            else fragment.loadMoreSuccess(postsModels);
        }
    }

    @Override
    public void doFail(String s) {
        fragment.requestFail(refresh);
    }

    @Override
    public void doAfter() {

    }

    public ViewResult getViewResult() {
        return null;
    }
}
