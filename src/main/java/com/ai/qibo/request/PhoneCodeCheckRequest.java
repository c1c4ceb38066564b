/*
 * Checks an SMS verification code with the server and moves the calling screen forward. The
 * constructor captures the phone, code, send time and password, and sendCheckCode POSTs all of
 * them except the password. On success a RegisterActivity caller is sent to RegisterInfoActivity,
 * while a ForgetPasswordOneActivity caller gets next(phone, checkCode). On failure a
 * RegisterActivity caller is told doEnd(true).
 */
package com.ai.qibo.request;

import android.content.Intent;

import com.ai.qibo.AppConfig;
import com.ai.qibo.base.BaseAppCompatActivity;
import com.ai.qibo.dao.enums.RequestEnum;
import com.ai.qibo.request.base.ViewResultRequest;
import com.ai.qibo.service.ViewResult;
import com.ai.qibo.ui.activity.ForgetPasswordOneActivity;
import com.ai.qibo.ui.activity.RegisterActivity;
import com.ai.qibo.ui.activity.RegisterInfoActivity;
import com.ai.qibo.util.LogUtil;

public class PhoneCodeCheckRequest extends ViewResultRequest {

    private BaseAppCompatActivity activity;
    private int countryCode;
    private String phone;
    private long timestamp;
    private String checkCode;
    private String password;
    private boolean isRegister;

    public PhoneCodeCheckRequest(BaseAppCompatActivity activity, int countryCode, String phone,
                                 long timestamp, String checkCode, String password) {
        this.activity = activity;
        this.phone = phone;
        this.countryCode = countryCode;
        this.timestamp = timestamp;
        this.checkCode = checkCode;
        this.password = password;
        // Computed once from the caller's type and sent as the reg parameter, as the string "true"
        // or "false".
        this.isRegister = activity instanceof RegisterActivity;
    }

    /**
     * The password is not sent here; it travels on only through the intent that goToRegisterInfo
     * starts.
     */
    public void sendCheckCode(int sim) {
        activity.showLoadingDialog("正在发送...");
        putParam("ccode", "" + countryCode);//国家码，比如86
        putParam("checkCode", checkCode);//短信验证码数字
        putParam("phone", "" + phone);//手机号码
        putParam("time", "" + timestamp);//客户端的短信发送时间(毫秒数:now.getTime())
        putParam("reg", "" + isRegister);
        LogUtil.d_msg("ccode=" + countryCode + "/phone" + phone + "/time" + timestamp + "/reg" + isRegister + "/");
        request(RequestEnum.POST.getRequestBuilder());
    }

    @Override
    public String getUrl() {
        return AppConfig.serverUrl + "/api/strawberry/phone/validCheckCode";
    }

    @Override
    public Object getEntity() {
        return getViewResult();
    }

    public ViewResult getViewResult() {
        return null;
    }

    @Override
    public void doSuccess(ViewResult result) {
        if (result != null && result.isOk()) {
            // Any other activity type gets no follow-up on success.
            if (activity instanceof RegisterActivity) {
                goToRegisterInfo();
            }
            if (activity instanceof ForgetPasswordOneActivity) {
                ((ForgetPasswordOneActivity) activity).next(phone, checkCode);
            }
        } else {
            // Without a result, the fixed message is shown. With one, its error text is shown,
            // which becomes "null" if the server sent none, because it is concatenated to "".
            activity.showToast(result != null ? "" + result.getErrorMsg() : "效验失败");
            if (activity instanceof RegisterActivity) {
                ((RegisterActivity) activity).doEnd(true);
            }
        }
    }

    /**
     * Carries phone, password and code as string extras into RegisterInfoActivity.
     */
    private void goToRegisterInfo() {
        Intent toRegisterInfo = new Intent(activity, RegisterInfoActivity.class);
        toRegisterInfo.putExtra("UserPhoneNumber", phone);
        toRegisterInfo.putExtra("UserPhonePassWord", password);
        toRegisterInfo.putExtra("UserPhoneCode", checkCode);
        activity.startActivity(toRegisterInfo);
    }

    @Override
    public void doFail(String errorMsg) {
        activity.showToastPic(errorMsg, activity);
        if (activity instanceof RegisterActivity) {
            // Here RegisterActivity is looked up through BaseAppCompatActivity.getActivity, while
            // doSuccess casts the activity field instead.
            BaseAppCompatActivity.getActivity(RegisterActivity.class).doEnd(true);
        }
    }

    @Override
    public void doAfter() {
        activity.dismissLoadingDialog();
    }
}
