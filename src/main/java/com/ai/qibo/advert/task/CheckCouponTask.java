/*
 * Sends a GET to a caller-supplied URL with os, channel and app id appended, and passes any
 * response that carries data to MainActivity.bindCoupon.
 */
package com.ai.qibo.advert.task;

import android.util.Log;

import com.ai.qibo.AppConfig;
import com.ai.qibo.MainActivity;
import com.ai.qibo.advert.model.NewAdResultDao;
import com.ai.qibo.advert.task.base.AdvertBaseTask;

public class CheckCouponTask extends AdvertBaseTask {
    private MainActivity activity;
    private String url;

    public CheckCouponTask(MainActivity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    public void request(){
        request(true);
    }

    @Override
    public String getUrl() {
        return url + "&os=1&channel=" + AppConfig.channel + "&appId=2";
    }

    @Override
    public void doSuccess(NewAdResultDao result) {
        Log.e("CheckCouponTask",result.toString() );
        // A parsed response without data is logged and otherwise ignored.
        if(result != null && result.getData() != null) {
            activity.bindCoupon(result);
        }
    }

    @Override
    public void doFail(NewAdResultDao result, String message) {
        // result is null when the network is down or the error body can't be parsed
        Log.e("CheckCouponTask",String.valueOf(result) + " : " + message );
    }

    @Override
    public void doLogin() {

    }

    @Override
    public Object getEntity() {
        return null;
    }

    @Override
    public void doAfter() {

    }
}
