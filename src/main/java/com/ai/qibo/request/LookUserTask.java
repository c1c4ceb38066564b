/*
 * Posts a view record for user who on behalf of the current user; the response is only logged.
 * lookUser sends nothing for a non-positive id, when no user is logged in, or when who is the
 * user's own id.
 */
package com.ai.qibo.request;

import android.util.Log;

import com.ai.qibo.AppConfig;
import com.ai.qibo.base.BaseAppCompatActivity;
import com.ai.qibo.dao.enums.RequestEnum;
import com.ai.qibo.request.base.ViewResultRequest;
import com.ai.qibo.service.ViewResult;

public class LookUserTask extends ViewResultRequest {

    private BaseAppCompatActivity activity;

    public LookUserTask(BaseAppCompatActivity activity) {
        this.activity = activity;
    }

    public void lookUser(long who) {

        // Ids of 0 or below are ignored.
        if (who <= 0) {
            return;
        }

        // Also blocks self-views: a current user id of 42 with who 42 sends nothing.
        if (AppConfig.currentUser == null || AppConfig.currentUser.getUserId() == who) {
            return;
        }

        // currentUser is known to be non-null here because of the check above.
        putParam("userId", AppConfig.currentUser.getUserId() + "");
        putParam("x-token", AppConfig.currentUser.getToken() + "");

        putParam("who", who+"");
        request(RequestEnum.POST.getRequestBuilder());
    }

    @Override
    public String getUrl() {
        return AppConfig.serverUrl + "/api/user/look";
    }

    @Override
    public void doSuccess(ViewResult viewResult) {

        Log.d("lookuser","success");
    }

    @Override
    public void doFail(String message) {

    }

    @Override
    public void doAfter() {

    }

    @Override
    public Object getEntity() {
        return getViewResult();
    }

    public ViewResult getViewResult() {
        return null;
    }
}
