/*
 * Submits a report about user tuserId with a photo, type and content, then closes the activity on
 * an ok response. A non-ok response or a failure shows a retry toast and keeps the activity open,
 * and doAfter dismisses the activity's loading dialog.
 */
package com.ai.qibo.request;

import com.ai.qibo.AppConfig;
import com.ai.qibo.base.BaseAppCompatActivity;
import com.ai.qibo.dao.enums.RequestEnum;
import com.ai.qibo.request.base.ViewResultRequest;
import com.ai.qibo.service.ViewResult;

public class ReportUserTask extends ViewResultRequest {

    private BaseAppCompatActivity activity;

    public ReportUserTask(BaseAppCompatActivity activity) {
        this.activity = activity;
    }

    public void report(long tuserId,String photo,int type,String content) {

        if (AppConfig.currentUser != null) {
            putParam("userId", AppConfig.currentUser.getUserId() + "");
            putParam("x-token", AppConfig.currentUser.getToken() + "");
        }
        // Each value is converted with + "", so a null photo or content is sent as the text
        // "null".
        putParam("tUserId",tuserId+"");
        putParam("photo",photo+"");
        putParam("type",type+"");
        putParam("content",content+"");
        request(RequestEnum.POST.getRequestBuilder());
    }

    @Override
    public String getUrl() {
        return AppConfig.serverUrl + "/api/user/strawberry/report";
    }

    @Override
    public void doSuccess(ViewResult viewResult) {
        // A missing response is treated like a rejected one.
        if (viewResult == null || !viewResult.isOk()) {
            activity.showToast("举报失败请重试");
            return;
        }
        activity.showToastLong("举报成功，我们将在24小时内，做出处理！");
        // The activity is finished only after an ok response, so the user can retry from the same
        // screen after a failure.
        activity.finish();
    }

    @Override
    public void doFail(String msg) {
        activity.showToast("举报失败请重试");
    }

    @Override
    public void doAfter() {
        activity.dismissLoadingDialog();
    }

    @Override
    public Object getEntity() {
        return getViewResult();
    }

    public ViewResult getViewResult() {
        return null;
    }
}
