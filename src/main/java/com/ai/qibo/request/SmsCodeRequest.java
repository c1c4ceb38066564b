/*
 * Requests an SMS verification code for a phone number. It serves RegisterActivity,
 * ForgetPasswordOneActivity or another BaseAppCompatActivity. The constructor fixes the phone,
 * country code and time, draws a random string and sets the register flag from the activity's
 * type. sendCode sends these values with a signature made from them and shows a loading dialog,
 * which doAfter closes. The reply handlers act differently depending on whether the activity is a
 * RegisterActivity, a ForgetPasswordOneActivity or neither.
 */
package com.ai.qibo.request;

import com.ai.qibo.AppConfig;
import com.ai.qibo.base.BaseAppCompatActivity;
import com.ai.qibo.dao.enums.RequestEnum;
import com.ai.qibo.request.base.ViewResultRequest;
import com.ai.qibo.service.ViewResult;
import com.ai.qibo.ui.activity.ForgetPasswordOneActivity;
import com.ai.qibo.ui.activity.RegisterActivity;
import com.ai.qibo.util.LogUtil;
import com.ai.qibo.util.StrawberryUtil;
import com.ai.qibo.util.StringUtil;
import com.ai.qibo.wxapi.MD5;

public class SmsCodeRequest extends ViewResultRequest {

    private BaseAppCompatActivity activity;
    private String randStr;
    private String phone;
    private long time;
    private boolean isRegister;
    private int countryCode;

    public SmsCodeRequest(BaseAppCompatActivity baseAppCompatActivity,int countryCode, String phone, long time){
        activity = baseAppCompatActivity;
        this.phone = phone;
        this.countryCode = countryCode;
        this.time = time;
        // isRegister is true only when this request belongs to a RegisterActivity.
        if(activity instanceof RegisterActivity){
            isRegister = true;
        }else{
            isRegister = false;
        }
        // The random string is drawn once per request object. Repeated sendCode calls on the same
        // object therefore send the same randStr and time.
        randStr = StrawberryUtil.getRandomStr();
    }

    public void sendCode(int position){
            activity.showLoadingDialog("正在发送...");
            putParam("ccode", "" +countryCode);
            putParam("phone","" +phone);
            putParam("time","" +time);
            putParam("randStr",randStr);
            // The flag is sent as the text true or false.
            putParam("reg",""+isRegister);
            // The sign is built from MD5.getSign over phone, randStr, time and country code. That
            // is digested with MD5.getMessageDigest and upper-cased.
            putParam("sign",""+ MD5.getMessageDigest(MD5.getSign(phone, randStr, time,countryCode).getBytes()).toUpperCase());

            // Logs every parameter, including a sign recomputed from the same inputs.
            LogUtil.d_msg("ccode="+countryCode+"/phone"+phone+
                    "/time"+time+
                    "/randStr"+randStr+
                    "/reg"+isRegister+
                    "/sign"+MD5.getMessageDigest(MD5.getSign(phone, randStr, time,countryCode).getBytes()).toUpperCase());
            request(RequestEnum.POST.getRequestBuilder());
    }

    @Override
    public String getUrl() {
        return AppConfig.serverUrl + "/api/strawberry/phone/getCheckCode";
    }

    @Override
    public void doSuccess(ViewResult result) {
        // On a null or not-ok reply, a RegisterActivity is told to end with doEnd(false). Other
        // activities only see the toast.
        if(result == null||!result.isOk()){
            activity.showToast(result != null&&StringUtil.isNotBlank(result.getErrorMsg()) ? result.getErrorMsg() : "发送失败请重试");
            if(activity instanceof RegisterActivity) {
                ((RegisterActivity) activity).doEnd(false);
            }
        }else{
            // On success, a RegisterActivity gets a toast and starts its countdown, and a
            // ForgetPasswordOneActivity gets sucessCode. Any other activity type gets no success
            // callback.
            if(activity instanceof RegisterActivity){
                activity.showToast("发送成功");
                ((RegisterActivity) activity).startCountdown();
            }
            if(activity instanceof ForgetPasswordOneActivity){
                ((ForgetPasswordOneActivity) activity).sucessCode();
            }
        }

    }

    @Override
    public Object getEntity() {
        return createEntity();
    }

    @Override
    public void doFail(String s) {
        // The failure string from the base class is shown as is in the picture toast.
        activity.showToastPic(s, activity);
        if(activity instanceof RegisterActivity) {
            ((RegisterActivity) activity).doEnd(false);
        }
    }

    @Override
    public void doAfter() {
        activity.dismissLoadingDialog();
    }

    public ViewResult createEntity() {
        return null;
    }
}
