/*
 * Binds a coupon code to the signed-in user. It POSTs the code with the user's token and id to the
 * coupon-bind endpoint, and asks the main activity to show its coupon dialog when the server
 * reports success. Failures are only logged.
 */
package com.ai.qibo.advert.task;

import android.util.Log;

import com.ai.qibo.AppConfig;
import com.ai.qibo.MainActivity;
import com.ai.qibo.advert.model.ADService;
import com.ai.qibo.dao.enums.RequestEnum;
import com.ai.qibo.request.base.ViewResultRequest;
import com.ai.qibo.service.ViewResult;

public class BindCouponTask extends ViewResultRequest {
    private MainActivity activity;

    public BindCouponTask(MainActivity activity) {
        this.activity = activity;
    }

    /**
     * Reads AppConfig.currentUser for the token and id, so a user must be set before this is
     * called.
     */
    public void request(String couponCode){
        putParam("os", Integer.toString(1));

        putParam("code", couponCode);

        putParam("x-token", AppConfig.currentUser.getToken());
        putParam("userId", AppConfig.currentUser.getUserId()+"");

        request(RequestEnum.POST.getRequestBuilder());
    }

    @Override
    public String getUrl() {
        return ADService.bindCoupon;
    }

    @Override
    public void doSuccess(ViewResult result) {
        Log.e("BindCouponTask",result.toString() + ":  doSuccess" );
        // The dialog opens only for a non-null result whose isOk is true.
        if(result != null && result.isOk()) {
            activity.showCouponDialog();
        }
    }

    @Override
    public void doFail(String message) {
        Log.e("BindCouponTask",message+":  doFail" );
    }

    @Override
    public void doAfter() {

    }

    @Override
    public Object getEntity() {
        return null;
    }
}
