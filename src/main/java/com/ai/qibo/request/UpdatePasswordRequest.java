/*
 * Resets a password from the forgot-password screen. submit shows a loading dialog, then POSTs
 * ccode, the phone, the new password and the check code; doAfter dismisses that dialog again. An
 * OK reply finishes the activity and shows a success toast. Any other reply shows the server's
 * message or a retry prompt, and a network failure shows the retry prompt.
 */
package com.ai.qibo.request;

import com.ai.qibo.AppConfig;
import com.ai.qibo.dao.enums.RequestEnum;
import com.ai.qibo.request.base.ViewResultRequest;
import com.ai.qibo.service.ViewResult;
import com.ai.qibo.ui.activity.ForgetPasswordOneActivity;

/**
 * 忘记密码
 */
public class UpdatePasswordRequest extends ViewResultRequest {

    private ForgetPasswordOneActivity forgetPasswordActivity;

    public UpdatePasswordRequest(ForgetPasswordOneActivity forgetPasswordActivity) {
        this.forgetPasswordActivity = forgetPasswordActivity;
    }

    public void submit(int ccode, String phone, String password, String code) {
        forgetPasswordActivity.showLoadingDialog("正在加载...");
        putParam("ccode", ccode + "");
        putParam("phone", phone);
        putParam("newPwd", password);
        putParam("checkCode", code);
        request(RequestEnum.POST.getRequestBuilder());
    }

    @Override
    public String getUrl() {
        return AppConfig.serverUrl + "/api/strawberry/user/updatePwd";
    }
    @Override
    public void doSuccess(ViewResult viewResult) {
        if (viewResult != null && viewResult.isOk()) {
            forgetPasswordActivity.finish();
            forgetPasswordActivity.showToast("修改密码成功！");
        } else {
            // Only null is checked here, so an empty server message still takes the place of the
            // retry text.
            forgetPasswordActivity.showToast(viewResult != null && viewResult.getErrorMsg() != null ? viewResult.getErrorMsg() + "" : "修改失败请重试");
        }
    }
    @Override
    public void doFail(String message) {
        forgetPasswordActivity.showToast("修改失败请重试");
    }
    @Override
    public void doAfter() {
        forgetPasswordActivity.dismissLoadingDialog();
    }
    @Override
    public Object getEntity() {
        return emptyResult();
    }

    public ViewResult emptyResult() {
        return null;
    }
}
