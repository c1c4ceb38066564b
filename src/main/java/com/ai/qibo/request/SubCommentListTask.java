/*
 * Fetches a page of replies under one parent comment for TwoReviewActivity. requestChildren stores
 * whether the call is a refresh, then sends index, pid, size and, when non-zero, ctime as GET
 * parameters. doSuccess parses the payload array into SubCommentModel objects. It hands them to
 * refreshDataAfter on a refresh and to postMoreAfter otherwise. Failures are only logged, and
 * doAfter dismisses the loading dialog.
 */
package com.ai.qibo.request;

import android.util.Log;

import com.ai.qibo.AppConfig;
import com.ai.qibo.dao.domain.community.SubCommentModel;
import com.ai.qibo.dao.enums.RequestEnum;
import com.ai.qibo.request.base.ViewResultRequest;
import com.ai.qibo.service.ViewResult;
import com.ai.qibo.ui.activity.TwoReviewActivity;
import com.ai.qibo.util.JsonUtil;

import java.util.List;

/**
 * 文件名 SubCommentListTask
 */

public class SubCommentListTask extends ViewResultRequest {
    private TwoReviewActivity activity;
    private boolean refresh = false;
    private int pageSize;
    private String parentId;

    public SubCommentListTask(TwoReviewActivity activity) {
        super();
        this.activity = activity;
    }

    /**
     * refresh is stored before sending because doSuccess reads it later to choose the activity
     * callback. A ctime of 0 is treated as absent and is not sent.
     */
    public void requestChildren(boolean refresh, int index, String pid, long ctime, int pageSize) {
        this.refresh = refresh;
        this.parentId = pid;
        this.pageSize = pageSize;
        putParam("index", index+"");
        putParam("pid", pid);
        if(ctime!=0)
            putParam("ctime", ctime+"");
        putParam("size", pageSize+"");
        request(RequestEnum.GET.getRequestBuilder());
    }

    @Override
    public String getUrl() {
        StringBuilder sb = new StringBuilder();
        sb.append(AppConfig.serverUrl);
        sb.append("/api/comment/children");
        return sb.toString();
    }

    @Override
    public Object getEntity() {
        return createEntity();
    }
    public ViewResult createEntity(){
        return null;
    }
    @Override
    public void doSuccess(ViewResult viewResult) {
        // Only a null response or a null payload is rejected here; it is logged with the server
        // message when one exists, and no activity callback is made.
        if (viewResult == null || viewResult.getResult() == null) {
            logFail(viewResult != null ? viewResult.getErrorMsg() : null);
            return;
        }
        List<SubCommentModel> models = JsonUtil.Json2List(viewResult.getResult().toString(), SubCommentModel.class);

        if (!refresh) {
            activity.postMoreAfter(models);
        } else {
            activity.refreshDataAfter(models);
        }
    }

    @Override
    public void doFail(String msg) {
        logFail(msg);
    }

    private void logFail(String msg) {
        // msg is concatenated directly, so a null message appears as the text "null" in the log.
        Log.e("fail", "SubCommentModel get fail" + msg);
    }

    @Override
    public void doAfter() {
        activity.dismissLoadingDialog();
    }
}
