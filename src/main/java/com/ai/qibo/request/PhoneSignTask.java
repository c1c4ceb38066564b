/*
 * Requests a sign value for a phone number by POSTing it with a fixed code of 86, and returns the
 * result to a VerifyPhoneActivity. The activity is stored as a BaseAppCompatActivity, but every
 * callback casts it to VerifyPhoneActivity. Any other activity type therefore throws
 * ClassCastException when a reply arrives.
 */
package com.ai.qibo.request;

import com.ai.qibo.AppConfig;
import com.ai.qibo.base.BaseAppCompatActivity;
import com.ai.qibo.dao.PhoneSignDao;
import com.ai.qibo.dao.enums.RequestEnum;
import com.ai.qibo.request.base.ViewResultRequest;
import com.ai.qibo.service.ViewResult;
import com.ai.qibo.ui.activity.VerifyPhoneActivity;
import com.ai.qibo.util.JsonUtil;

public class PhoneSignTask extends ViewResultRequest {
    BaseAppCompatActivity activity;

    @Override
    public Object getEntity() {
        return createResult();
    }

    public PhoneSignTask(BaseAppCompatActivity activity) {
        this.activity = activity;
    }

    public void requestSign(String editPhone) {
        putParam("phone", editPhone);
        putParam("code", "86");
        request(RequestEnum.POST.getRequestBuilder());
    }

    @Override
    public String getUrl() {
        return AppConfig.serverUrl + "/api/phone/sign";
    }

    @Override
    public void doSuccess(ViewResult mViewResult) {
        // The result is parsed only when it is present. A null dao leads to getSignFailed with the
        // server message or a fixed text.
        PhoneSignDao dao = mViewResult != null && mViewResult.getResult() != null
                ? JsonUtil.Json2T(mViewResult.getResult().toString(), PhoneSignDao.class) : null;
        if (dao != null) {
            ((VerifyPhoneActivity) activity).getSignSuccess(dao.getSign());
        } else {
            ((VerifyPhoneActivity) activity).getSignFailed(mViewResult != null && mViewResult.getErrorMsg() != null ? mViewResult.getErrorMsg() : "请求失败，请稍后重试~");
        }

    }

    /**
     * The transport error text is passed on unchanged, unlike the success path, which substitutes
     * a fixed message.
     */
    @Override
    public void doFail(String errorMsg) {
        ((VerifyPhoneActivity) activity).getSignFailed(errorMsg);
    }

    @Override
    public void doAfter() {

    }

    public ViewResult createResult() {
        return null;
    }
}
