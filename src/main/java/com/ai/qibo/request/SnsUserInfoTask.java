/*
 * Loads a user's social profile for PersonInfoActivity. requestSnsUser opens a loading dialog,
 * adds platform, version and the target user id, and sends a GET. An ok response with a result is
 * parsed into SNSUserModel and passed to setInfoUi. Any other response, and a failed request, show
 * a failure dialog whose button closes the activity.
 */
package com.ai.qibo.request;

import android.view.View;

import com.ai.qibo.AppConfig;
import com.ai.qibo.dao.domain.community.SNSUserModel;
import com.ai.qibo.dao.enums.OsEnum;
import com.ai.qibo.dao.enums.RequestEnum;
import com.ai.qibo.request.base.ViewResultRequest;
import com.ai.qibo.service.ViewResult;
import com.ai.qibo.ui.activity.PersonInfoActivity;
import com.ai.qibo.util.JsonUtil;

/**
 * 获取用户的信息
 *
 */

public class SnsUserInfoTask extends ViewResultRequest {
    private PersonInfoActivity activity;

    @Override
    public Object getEntity() {
        return getViewResult();
    }

    public SnsUserInfoTask(PersonInfoActivity activity) {
        this.activity = activity;
    }

    public void requestSnsUser(long suserId) {
        // The dialog opened here is closed in doAfter. The version parameter carries
        // AppConfig.versionCode.
        activity.showLoadingDialog("正在加载");
        putParam("os", OsEnum.ANDROID.getType() + "");
        putParam("version", AppConfig.versionCode + "");
        putParam("suserId", suserId + "");
        request(RequestEnum.GET.getRequestBuilder());
    }

    @Override
    public String getUrl() {
        return AppConfig.serverUrl + "/api/user/strawberry/sns/get";
    }

    @Override
    public void doSuccess(ViewResult viewResult) {
        // Three cases lead to the failure dialog: no response, no result, or a response not
        // flagged ok.
        if (viewResult == null || viewResult.getResult() ==null || !viewResult.isOk())
            showLoadFailDialog();
        else {
            SNSUserModel snsUserModel = JsonUtil.Json2T(viewResult.getResult().toString(), SNSUserModel.class);
            activity.setInfoUi(snsUserModel);
        }
    }

    @Override
    public void doFail(String s) {
        showLoadFailDialog();
    }

    private void showLoadFailDialog() {
        // Confirming the dialog runs finish, so the profile page closes rather than staying open
        // without its data.
        activity.showDataFailDialog("数据加载失败", "亲，您的手机网络不太顺畅喔~", "确定", false, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        },activity);
    }

    @Override
    public void doAfter() {
        activity.dismissLoadingDialog();
    }

    public ViewResult getViewResult() {
        return null;
    }
}
