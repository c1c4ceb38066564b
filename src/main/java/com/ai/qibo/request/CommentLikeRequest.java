/*
 * Toggles the like on a comment for the comment-list adapter. like saves the position, current
 * state and level, then sends the comment id with like set to the opposite of the current state,
 * so a comment that is liked now (true) sends "false". After an OK reply, the adapter is given the
 * new state, !liked, for the saved level. Failures and non-OK replies change nothing.
 */
package com.ai.qibo.request;

import com.ai.qibo.AppConfig;
import com.ai.qibo.adapter.listview.PostCommentAdapter;
import com.ai.qibo.dao.enums.RequestEnum;
import com.ai.qibo.request.base.ViewResultRequest;
import com.ai.qibo.service.ViewResult;

/**
 * 评论点赞
 */
public class CommentLikeRequest extends ViewResultRequest {

    private PostCommentAdapter adapter;
    private String commentId = null;
    private boolean liked;
    private int level;
    private int position;

    public CommentLikeRequest(PostCommentAdapter adapter) {
        this.adapter = adapter;
    }

    public void like(int position, boolean liked, String cid, int level) {
        this.commentId = cid;
        this.liked = liked;
        this.position = position;
        this.level = level;
        // A user must be logged in, because AppConfig.currentUser is read without a check.
        putParam("userId", AppConfig.currentUser.getUserId() + "");
        putParam("x-token", AppConfig.currentUser.getToken() + "");
        putParam("cid", cid + "");
        putParam("like", (!liked) + "");
        request(RequestEnum.POST.getRequestBuilder());
    }

    @Override
    public String getUrl() {
        return AppConfig.serverUrl+"/api/user/comment/like";
    }
    @Override
    public void doSuccess(ViewResult viewResult) {
        if (viewResult!=null&&viewResult.isOk()){
            updateLikeState();
        }
    }

    private void updateLikeState(){
        // Reads the fields saved by like, so a second like call on this object before the reply
        // arrives would overwrite them.
        adapter.updateLikeState(level,!liked);
    }

    @Override
    public void doFail(String message) {

    }
    @Override
    public void doAfter() {

    }
    @Override
    public Object getEntity() {
        return emptyResult();
    }

    public ViewResult emptyResult() {
        return null;
    }
}
